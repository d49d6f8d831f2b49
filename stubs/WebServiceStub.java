// Stand-in for the app's web service, which cannot be had here. GET /NAME serves the file NAME
// of its data folder (404 when there is none); POST /applaunch counts the launches.
// Run: java stubs/WebServiceStub.java [dataDir] [port] (defaults stubs/data and 8053).
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class WebServiceStub {
	public static int appLaunches = 0;

	public static HttpServer start(final File dataDir, int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", exchange -> {
			File file = new File(dataDir, exchange.getRequestURI().getPath().substring(1));
			byte[] body = new byte[0];
			int status = 404;
			if (exchange.getRequestMethod().equals("POST") && file.getName().equals("applaunch")) {
				System.out.println("app launch " + ++appLaunches);
				status = 200;
			} else if (file.isFile()) {
				body = Files.readAllBytes(file.toPath());
				status = 200;
			}
			exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(new File(args.length > 0 ? args[0] : "stubs/data"),
				args.length > 1 ? Integer.parseInt(args[1]) : 8053);
	}
}
