/*
 * Runs LauncherActivity under Robolectric against WebServiceStub on port 8053, which serves JSON
 * files that each test writes into its own temporary folder. launch() builds the activity, runs
 * its queued AsyncTask work and idles the main looper, so the screen is filled before any
 * assertion.
 */
package com.ellavex.ZENOASIS466053;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.ellavex.ZENOASIS466053.Activities.*;
import com.ellavex.ZENOASIS466053.Utilities.GridViewIconInfo;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.util.*;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.*;

import stubs.WebServiceStub;

/** The home screen's jobs, against the web service stand-in on the tests' own data. */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();
	private HttpServer server;

	@Before
	public void setUp() throws Exception {
		// The first module's icon file, so that getImage returns a drawable for it.
		Files.copy(new File("stubs/data/about.png").toPath(), new File(data.getRoot(), "about.png").toPath());
		// org.json accepts single quotes. Module 1 is a URL module, module 2 is guarded by a
		// password, and module 3 has a type that opens nothing.
		write("modules.json", "[{'ModuleID':'1','ModuleType':'URL','IconImage':'about.png','Title':'Web','Password':''},"
				+ "{'ModuleID':'2','ModuleType':'Coupon','Title':'Locked','Password':'secret'},"
				+ "{'ModuleID':'3','ModuleType':'Unknown','Title':'Odd','Password':''}]");
		write("theme.json", "{'TitlePanelColor':'#FF0000','TitleTextColor':'#0000FF'}");
		// tearDown stops this server so that the next test can bind the same port.
		server = WebServiceStub.start(data.getRoot(), 8053);
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private void write(String name, String json) throws Exception {
		Files.write(new File(data.getRoot(), name).toPath(), json.getBytes());
	}

	private LauncherActivity launch() {
		PausedExecutorService executor = new PausedExecutorService();
		// AsyncTask work waits on the paused executor until runAll runs it on this thread; idle
		// then delivers the results posted to the main looper.
		ShadowPausedAsyncTask.overrideExecutor(executor);
		LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
		executor.runAll();
		shadowOf(getMainLooper()).idle();
		return activity;
	}

	private List<String> cells(LauncherActivity activity) {
		GridView grid = activity.findViewById(R.id.gridview);
		List<String> labels = new ArrayList<String>();
		for (int Index = 0; Index < grid.getCount(); Index++)
			labels.add(((GridViewIconInfo) grid.getItemAtPosition(Index)).IconText);
		return labels;
	}

	@Test
	public void startShowsTheModulesInOrderWithTheTheme() {
		LauncherActivity activity = launch();
		assertEquals(Arrays.asList("Web", "Locked", "Odd"), cells(activity));
		GridView grid = activity.findViewById(R.id.gridview);
		assertNotNull(((GridViewIconInfo) grid.getItemAtPosition(0)).IconImage);
		TextView title = activity.findViewById(R.id.txtTitle);
		assertEquals("Zen Oasis", title.getText().toString());
		assertEquals(Color.BLUE, title.getCurrentTextColor());
		// Child 1 of a cell is the label, after the icon. The theme's #FF0000 panel colour gives
		// Color.RED, and its #0000FF title colour gives Color.BLUE when pressed.
		TextView label = (TextView) ((ViewGroup) grid.getAdapter().getView(0, null, grid)).getChildAt(1);
		assertEquals(Color.RED, ((ColorDrawable) label.getBackground()).getColor());
		assertEquals(Color.BLUE, label.getTextColors().getColorForState(new int[] { android.R.attr.state_pressed }, 0));
	}

	@Test
	public void startReportsOneAppLaunch() {
		// The check is relative because appLaunches is static and keeps growing across tests in
		// the same JVM.
		int launches = WebServiceStub.appLaunches;
		launch();
		assertEquals(launches + 1, WebServiceStub.appLaunches);
	}

	@Test
	public void unseenNotificationPutsMessagesFirst() throws Exception {
		write("notifications.json", "[{'NotificationID':'n1'}]");
		assertEquals("Messages", cells(launch()).get(0));
		// Storing a state for n1 in the Notifications preferences marks it as seen, so the next
		// launch drops the Messages cell.
		RuntimeEnvironment.getApplication().getSharedPreferences("Notifications", 0).edit()
				.putString("n1", "seen").commit();
		assertEquals("Web", cells(launch()).get(0));
	}

	@Test
	public void ecommercePutsShoppingCartFirst() throws Exception {
		write("notifications.json", "[{'NotificationID':'n1'}]");
		write("theme.json", "{'Ecommerce':'true'}");
		// Shopping Cart comes before Messages, and both come ahead of the modules in service
		// order.
		assertEquals(Arrays.asList("Shopping Cart", "Messages", "Web", "Locked", "Odd"), cells(launch()));
	}

	@Test
	public void tapOpensTheModuleThroughTheInterstitial() {
		LauncherActivity activity = launch();
		GridView grid = activity.findViewById(R.id.gridview);
		grid.performItemClick(null, 0, 0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(InterstitialActivity.class.getName(), intent.getComponent().getClassName());
		// The launcher goes through InterstitialActivity, which hands every extra on to the class
		// named in ModuleClass and then finishes; the module screen takes its title from
		// ModuleName.
		assertTrue(intent.getBooleanExtra("loadFromWS", false));

		InterstitialActivity interstitial = Robolectric.buildActivity(InterstitialActivity.class, intent).setup().get();
		Intent module = shadowOf(interstitial).getNextStartedActivity();
		assertTrue(interstitial.isFinishing());
		assertEquals(WebViewActivity.class.getName(), module.getComponent().getClassName());
		assertEquals("Web", Robolectric.buildActivity(WebViewActivity.class, module).setup().get().getTitle());

		grid.performItemClick(null, 2, 2);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	/**
	 * Position 1 is the module with a password; Continue checks the typed text against that
	 * module's Password field.
	 */
	private Intent enterPassword(LauncherActivity activity, String password) {
		((GridView) activity.findViewById(R.id.gridview)).performItemClick(null, 1, 1);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((TextView) dialog.findViewById(R.id.editPassword)).setText(password);
		dialog.findViewById(R.id.btnContinue).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void protectedModuleOpensOnlyWithItsPassword() {
		LauncherActivity activity = launch();
		// A wrong password starts nothing and shows a toast. The right one starts the interstitial
		// with CouponActivity as its ModuleClass.
		assertNull(enterPassword(activity, "wrong"));
		assertEquals("Password is incorrect, please try again.", ShadowToast.getTextOfLatestToast());
		assertEquals(CouponActivity.class.getName(), enterPassword(activity, "secret").getStringExtra("ModuleClass"));
	}

	@Test
	public void menuHoldsTheDefaultItemsThenMessages() {
		LauncherActivity activity = launch();
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		// The menu is prepared twice to show that Messages is added only once: 3 default items
		// plus 1 gives 4.
		activity.onPrepareOptionsMenu(menu);
		activity.onPrepareOptionsMenu(menu);
		assertEquals(4, menu.size());
		assertEquals("View All Messages", menu.getItem(3).getTitle());

		// Menu.FIRST + 2 sits between Refresh (FIRST + 1) and Exit (FIRST + 3) from ActivityWMenu.
		activity.onOptionsItemSelected(menu.findItem(Menu.FIRST + 2));
		assertEquals(UserNotificationsActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getStringExtra("ModuleClass"));
		activity.onOptionsItemSelected(menu.findItem(Menu.FIRST));
		assertEquals(LauncherActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.onOptionsItemSelected(menu.findItem(Menu.FIRST + 3));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void noModulesShowsTheErrorAndCloses() throws Exception {
		write("modules.json", "[]");
		// An empty module list counts as an error, giving a toast and then finish.
		assertTrue(launch().isFinishing());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("An Error has occured!"));
		// With the server stopped the fetch fails outright and gives the same result, so the toast
		// count across both launches is 2.
		server.stop(0);
		assertTrue(launch().isFinishing());
		assertEquals(2, ShadowToast.shownToastCount());
	}
}
