/*
 * Boots LauncherActivity under Robolectric with native graphics and runs its queued AsyncTask work
 * on a paused executor. It then idles the main looper so the grid is filled before anything is
 * drawn. The test starts no server of its own, so a web service must already be answering at the
 * app's configured URL.
 */
package com.ellavex.ZENOASIS466053;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;

import com.ellavex.ZENOASIS466053.Utilities.GridViewIconInfo;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The start: Robolectric, the host here, opens the home screen against the web
 * service (stubs/WebServiceStub.java), draws it into target/launcher.png and
 * prints the cells in grid order.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		PausedExecutorService executor = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(executor);
		Activity activity = Robolectric.buildActivity(LauncherActivity.class)
				.setup().get();
		executor.runAll();
		shadowOf(getMainLooper()).idle();

		View decor = activity.getWindow().getDecorView();
		// The size comes from the layout done during setup(); a width or height of zero would make
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(),
				decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// The target folder must already exist, or FileOutputStream throws.
		FileOutputStream out = new FileOutputStream("target/launcher.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();

		GridView grid = (GridView) activity.findViewById(R.id.gridview);
		for (int Index = 0; Index < grid.getCount(); Index++)
			System.out.println(((GridViewIconInfo) grid.getItemAtPosition(Index)).IconText);
	}
}
