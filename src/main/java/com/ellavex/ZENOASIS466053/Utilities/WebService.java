/*
 * Fetches JSON files and images from a base URL taken from the WebServiceURL string resource. Each
 * file name is appended directly, so the separator has to be part of baseURL. getList turns a JSON
 * array of objects into a map keyed by one field, with toMap flattening each object's fields to
 * strings. Because HashMap keeps no order, the keys are also recorded in service order in
 * mapSorting.
 */
package com.ellavex.ZENOASIS466053.Utilities;

import android.graphics.drawable.Drawable;

import com.ellavex.ZENOASIS466053.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Scanner;

/**
 * WebService: The app's web service (JSON over HTTP). A failure gives an empty
 * map or list, or null.
 */
public class WebService {
	private String baseURL;
	private ArrayList<String> mapSorting = new ArrayList<String>();

	public WebService() {
		baseURL = MyApplication.getContext().getString(R.string.WebServiceURL);
	}

	public HashMap<String, HashMap<String, String>> getModules() {
		return getList("modules.json", "ModuleID");
	}

	public HashMap<String, HashMap<String, String>> getNotifications() {
		return getList("notifications.json", "NotificationID");
	}

	// Keys of the last list fetched, in the service's order
	public ArrayList<String> getMapSorting() {
		return mapSorting;
	}

	public HashMap<String, String> getTheme() {
		try {
			return toMap(new JSONObject(read("theme.json")));
		} catch (Exception e) {
			return new HashMap<String, String>();
		}
	}

	public Drawable getImage(String name) {
		try {
			return Drawable.createFromStream(connect(name).getInputStream(), name);
		} catch (Exception e) {
			return null;
		}
	}

	public void postAppLaunch() {
		try {
			HttpURLConnection conn = connect("applaunch");
			conn.setRequestMethod("POST");
			// Reading the response code is what actually sends the request; any error is ignored.
			conn.getResponseCode();
		} catch (Exception e) {
		}
	}

	private HashMap<String, HashMap<String, String>> getList(String name,
			String key) {
		HashMap<String, HashMap<String, String>> map = new HashMap<String, HashMap<String, String>>();
		// A new list is made on each call, so getMapSorting only reflects the most recent getList.
		mapSorting = new ArrayList<String>();
		try {
			JSONArray array = new JSONArray(read(name));
			for (int Index = 0; Index < array.length(); Index++) {
				HashMap<String, String> val = toMap(array.getJSONObject(Index));
				// An object without the key is stored under a null key. A repeated key replaces
				// the earlier map, yet it is added to mapSorting a second time.
				map.put(val.get(key), val);
				mapSorting.add(val.get(key));
			}
		} catch (Exception e) {
			// A failure partway through discards the entries already read, so the result is all or
			// nothing.
			map.clear();
			mapSorting.clear();
		}
		return map;
	}

	private HashMap<String, String> toMap(JSONObject object)
			throws JSONException {
		HashMap<String, String> val = new HashMap<String, String>();
		Iterator<String> keys = object.keys();
		while (keys.hasNext()) {
			String field = keys.next();
			val.put(field, object.getString(field));
		}
		return val;
	}

	private String read(String name) throws IOException {
		return new Scanner(connect(name).getInputStream(), "UTF-8")
				.useDelimiter("\\A").next();
	}

	private HttpURLConnection connect(String name) throws IOException {
		return (HttpURLConnection) new URL(baseURL + name).openConnection();
	}
}
