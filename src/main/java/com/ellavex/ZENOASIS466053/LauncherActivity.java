/*
 * Home screen that loads the app's modules from a web service, shows them as a grid of icons and
 * opens the tapped module. onCreate shows a progress dialog and starts two background tasks: one
 * reports the app launch, the other fetches notifications and modules, downloads each icon, and
 * fills two maps keyed by grid position. That task may also insert a Messages cell and a Shopping
 * Cart cell, shifting the existing cells, then binds a LauncherAdapter on the UI thread. A tap
 * looks up the ModuleInfo at that position, asks for a password when one is set, and launches the
 * module through InterstitialActivity. If no modules come back, a toast is shown and the screen
 * closes.
 */
package com.ellavex.ZENOASIS466053;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ellavex.ZENOASIS466053.Activities.ContactActivity;
import com.ellavex.ZENOASIS466053.Activities.CouponActivity;
import com.ellavex.ZENOASIS466053.Activities.DiscographyActivity;
import com.ellavex.ZENOASIS466053.Activities.EventsActivity;
import com.ellavex.ZENOASIS466053.Activities.FormsActivity;
import com.ellavex.ZENOASIS466053.Activities.InterstitialActivity;
import com.ellavex.ZENOASIS466053.Activities.Media2ColumnActivity;
import com.ellavex.ZENOASIS466053.Activities.MediaCoverFlowActivity;
import com.ellavex.ZENOASIS466053.Activities.MediaGridActivity;
import com.ellavex.ZENOASIS466053.Activities.MediaListActivity;
import com.ellavex.ZENOASIS466053.Activities.MenuActivity;
import com.ellavex.ZENOASIS466053.Activities.ShoppingCartActivity;
import com.ellavex.ZENOASIS466053.Activities.SocialLinksActivity;
import com.ellavex.ZENOASIS466053.Activities.UserNotificationsActivity;
import com.ellavex.ZENOASIS466053.Activities.WebViewActivity;
import com.ellavex.ZENOASIS466053.Adapters.LauncherAdapter;
import com.ellavex.ZENOASIS466053.Games.Jigsaw;
import com.ellavex.ZENOASIS466053.Games.MemoryGame;
import com.ellavex.ZENOASIS466053.Games.WackAMoleActivity;
import com.ellavex.ZENOASIS466053.Utilities.DialogProgress;
import com.ellavex.ZENOASIS466053.Utilities.GridViewIconInfo;
import com.ellavex.ZENOASIS466053.Utilities.MyApplication;
import com.ellavex.ZENOASIS466053.Utilities.Preferences;
import com.ellavex.ZENOASIS466053.Utilities.ShoppingCart;
import com.ellavex.ZENOASIS466053.Utilities.Theme;
import com.ellavex.ZENOASIS466053.Utilities.WebService;

import java.util.ArrayList;
import java.util.HashMap;

// ///////////////////////////////////////////////////
// This is the "Home" Screen //
// ///////////////////////////////////////////////////
public class LauncherActivity extends ActivityWMenu {
	/**
	 * Shared by onPrepareOptionsMenu, which adds the item, and onOptionsItemSelected, which
	 * handles it.
	 */
	private static final int MESSAGES_MENU_ID = Menu.FIRST + 2;
	private GridView gridview;
	private Preferences mPrefs;
	private WebService WS, WS_AppLaunch;
	private LauncherAdapter lA;
	private DialogProgress progress;
	private LinearLayout lytNav;
	private Theme theme;
	private Context context;
	private ShoppingCart sCart;
	/**
	 * Notifications returned by the web service, keyed by the entries of its sort list.
	 */
	private HashMap<String, HashMap<String, String>> mMap = new HashMap<String, HashMap<String, String>>();
	private HashMap<String, HashMap<String, String>> mMapModules = new HashMap<String, HashMap<String, String>>();
	/**
	 * Cell icon and caption per grid position; the adapter draws from this map.
	 */
	private HashMap<Integer, GridViewIconInfo> mMapGridCells = new HashMap<Integer, GridViewIconInfo>();
	/**
	 * Module settings per grid position, kept index-aligned with mMapGridCells so a tapped
	 * position finds the module behind that cell.
	 */
	private HashMap<Integer, ModuleInfo> mMapModuleInfo = new HashMap<Integer, ModuleInfo>();
	/**
	 * Stays empty in this class and is handed to the interstitial as the ad URL.
	 */
	private String AdURL = "";
	/**
	 * Kept as a field so the Continue button's listener can dismiss the current password dialog.
	 */
	private Dialog dialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Ensure Title bar is not shown
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The no-title request above must come before setContentView, which is why it precedes the
		// layout being set.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.launcher);

		gridview = (GridView) findViewById(R.id.gridview);
		lytNav = (LinearLayout) findViewById(R.id.lytNav);
		lytNav.setVisibility(View.GONE);
		mPrefs = new Preferences();
		context = this;

		// Detect click on a module
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				// The grid gets an adapter only after the load task has filled both maps, so every
				// clickable position has a ModuleInfo.
				ModuleInfo module = mMapModuleInfo.get(position);

				// An empty password marks an unprotected module, which opens straight away.
				if (module.Password.equals(""))
					launchModuleActivity(module);
				else
					showPasswordDialog(module);
			}
		});

		// //////////////////////////////
		// Get all modules from Web API //
		// //////////////////////////////
		progress = new DialogProgress(this);
		// The dialog stays up until RunWebServiceTask.onPostExecute dismisses it, whether loading
		// succeeded or not.
		progress.setShowProgress(true);
		progress.show();

		// Each background task gets its own WebService instance.
		WS = new WebService();
		WS_AppLaunch = new WebService();

		// Do web service access in background
		new RunAppLaunchTask().execute();
		new RunWebServiceTask().execute();
	}

	// /////////////////////////////////
	// Overide Menu Methods //
	// /////////////////////////////////
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the Messages item is handled here; every other id goes to the base class.
		boolean rc = false;
		switch (item.getItemId()) {
		case MESSAGES_MENU_ID:
			// A synthetic module with only a title and type; ModuleID keeps its empty default, so
			// the interstitial gets an empty AppModuleID.
			ModuleInfo module = new ModuleInfo();
			module.Title = "Messages";
			module.ModuleType = "UserNotifications";
			launchModuleActivity(module);
			rc = true;
			break;
		default:
			rc = super.onOptionsItemSelected(item);
			break;
		}
		return rc;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Add the messages item once, after the default menu items
		if (menu.size() == 3) {
			// Added only when the menu holds exactly three items; after adding, the size is four,
			// so later calls skip this and the item is not duplicated.
			menu.add(0, MESSAGES_MENU_ID, 0, "View All Messages").setIcon(
					R.drawable.messages);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Criticall error toast message: Simply displays a toast message
	 */
	private void criticalError() {
		CharSequence text = "An Error has occured!\n"
				+ "You may need to turn on your Data connection or WIFI.\n"
				+ "Please try again later.";
		int duration = Toast.LENGTH_LONG;
		Toast toast = Toast.makeText(context.getApplicationContext(), text,
				duration);
		toast.show();
		// Closing the activity keeps the user from being left on an empty grid.
		finish();
	}

	/**
	 * Show a password dialog for a protected module: Launch the module if the
	 * entered password matches.
	 * 
	 * @param module
	 */
	private void showPasswordDialog(final ModuleInfo module) {
		// A new dialog is built for each protected tap and overwrites the field.
		dialog = new Dialog(this);

		// Inflate the password layout
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent because the view is given to the dialog with setContentView
		// below.
		final View viewDialog = inflater.inflate(R.layout.module_password, null);

		Button btnContinue = (Button) viewDialog.findViewById(R.id.btnContinue);
		btnContinue.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The typed text must match the module's password exactly, case included; the
				// dialog closes in both outcomes, so a wrong entry means tapping the module again.
				TextView tv = (TextView) viewDialog
						.findViewById(R.id.editPassword);
				// Check password
				if (tv.getText().toString().equals(module.Password))
					launchModuleActivity(module);
				else {
					CharSequence text = "Password is incorrect, please try again.";
					int duration = Toast.LENGTH_LONG;
					Toast toast = Toast.makeText(
							context.getApplicationContext(), text, duration);
					toast.show();
				}
				dialog.dismiss();
			}
		});

		// Display dialog
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The dialog's no-title request above has to come before this call.
		dialog.setContentView(viewDialog);
		dialog.show();
	}

	/**
	 * Launch Activity for the selected module: Also collects and sends module
	 * data to newly loaded module activity.
	 * 
	 * @param module
	 * @return - success or fail
	 */
	private boolean launchModuleActivity(ModuleInfo module) {
		// Chosen by exact match on ModuleType; several types share a screen, e.g. RSS, SoundBoard,
		// PhotosGrid and VideosGrid all map to MediaGridActivity, and URL and Contents both map to
		// WebViewActivity with loadFromWS set.
		Class ModuleClass = null;
		Bundle b = new Bundle();

		if (module.ModuleType.equals("Contact")) {
			ModuleClass = ContactActivity.class;
		} else if (module.ModuleType.equals("URL")) {
			ModuleClass = WebViewActivity.class;
			b.putBoolean("loadFromWS", true);
		} else if (module.ModuleType.equals("SocialLinks")) {
			ModuleClass = SocialLinksActivity.class;
		} else if (module.ModuleType.equals("Contents")) {
			ModuleClass = WebViewActivity.class;
			b.putBoolean("loadFromWS", true);
		} else if (module.ModuleType.equals("RSS")) {
			ModuleClass = MediaGridActivity.class;
		} else if (module.ModuleType.equals("Coupon")) {
			ModuleClass = CouponActivity.class;
		} else if (module.ModuleType.equals("SoundBoard")) {
			ModuleClass = MediaGridActivity.class;
		} else if (module.ModuleType.equals("Forms")) {
			ModuleClass = FormsActivity.class;
		} else if (module.ModuleType.equals("Events")) {
			ModuleClass = EventsActivity.class;
		} else if (module.ModuleType.equals("Discography")) {
			ModuleClass = DiscographyActivity.class;
		} else if (module.ModuleType.equals("PhotosCoverFlow")
				|| module.ModuleType.equals("VideosCoverFlow")) {
			ModuleClass = MediaCoverFlowActivity.class;
		} else if (module.ModuleType.equals("PhotosGrid")
				|| module.ModuleType.equals("VideosGrid")) {
			ModuleClass = MediaGridActivity.class;
		} else if (module.ModuleType.equals("Photos2Column")
				|| module.ModuleType.equals("Videos2Column")) {
			ModuleClass = Media2ColumnActivity.class;
		} else if (module.ModuleType.equals("PhotosList")
				|| module.ModuleType.equals("VideosList")) {
			ModuleClass = MediaListActivity.class;
		} else if (module.ModuleType.equals("Menus")) {
			ModuleClass = MenuActivity.class;
		} else if (module.ModuleType.equals("ShoppingCart")) {
			ModuleClass = ShoppingCartActivity.class;
		} else if (module.ModuleType.equals("UserNotifications")) {
			ModuleClass = UserNotificationsActivity.class;
		} else if (module.ModuleType.equals("Jigsaw")) {
			ModuleClass = Jigsaw.class;
		} else if (module.ModuleType.equals("WackAMole")) {
			ModuleClass = WackAMoleActivity.class;
		} else if (module.ModuleType.equals("MemoryGame")) {
			ModuleClass = MemoryGame.class;
		} else {
			// Unknown types start nothing; the click handler and menu handler ignore this return
			// value.
			return false;// exit if the moduletype does not match one of the
						// definitions above
		}

		// Fire new Activity through the interstitial, which then opens the
		// module class
		Intent intent = new Intent(this, InterstitialActivity.class);
		// The target screen travels as a class name string, e.g. type Coupon gives the fully
		// qualified name of CouponActivity, for the interstitial to open.
		b.putString("AppModuleID", module.ModuleID);
		b.putString("ModuleName", module.Title);
		b.putString("ModuleType", module.ModuleType);
		b.putString("ModuleClass", ModuleClass.getName());
		// The ad flag is always false from this screen.
		b.putBoolean("diplayAd", false);
		b.putString("AdURL", AdURL);

		intent.putExtras(b);
		this.startActivity(intent);
		return true;
	}

	@Override
	protected void onResume() {
		// Force display to refresh when coming here
		if (theme != null && theme.isEcommerceEnabled() && lA != null)
			lA.notifyDataSetChanged();
		super.onResume();
	}

	/**
	 * ModuleInfo: Because fetching module data through multiple methods will be
	 * needed, just create a class to store module settings.
	 */
	private class ModuleInfo {
		/**
		 * Fields default to empty strings so the equals checks on ModuleType and Password work on
		 * modules built by hand, like Messages and Shopping Cart.
		 */
		public String ModuleType = "";
		public String ModuleID = "";
		public String TabPosition = "";
		public String Title = "";
		public String ViewControler = "";
		public String IconImage = "";
		public Integer Position = 0;
		public String Password = "";
	}

	/**
	 * RunWebServiceTask: Background class thats used to load web service data, and
	 * implement a progress bar while doing so.
	 */
	private class RunWebServiceTask extends AsyncTask<Void, Void, Boolean> {
		/**
		 * Written in doInBackground and read by onProgressUpdate on the UI thread after each
		 * publishProgress.
		 */
		String progressText;
		int progressValue = 0, progressMax = 0;
		boolean showNotificationModule = false;
		/**
		 * These two flags choose between inserting the extra cells at position 0 or appending them
		 * after the last module.
		 */
		boolean putNotificationFront = true;
		boolean putShoppingCartFront = true;
		ModuleInfo NotificationModule, ShoppingCartModule;
		GridViewIconInfo NotificationIcon, ShoppingCartIcon;

		@Override
		protected Boolean doInBackground(Void... params) {
			Resources res;

			// Get Theme information
			theme = new Theme(findViewById(R.id.lytRoot));
			theme.setShowHome(false);
			theme.setPageTitle(getString(R.string.AppName));

			// Check for user notifications
			mMap = WS.getNotifications();
			// The sort list follows the most recent fetch, so it is read again after getModules
			// below.
			ArrayList<String> mapSorting = WS.getMapSorting();
			int Size = mapSorting.size();
			if (mMap.size() > 0) {
				mPrefs.loadNotifications();
				for (int Index = 0; Index < Size; Index++) {
					HashMap<String, String> val = mMap.get(mapSorting
							.get(Index));
					String NotificationID = val.get("NotificationID");
					// A null state means this notification has no stored state yet; one such
					// notification is enough to add the Messages cell.
					String show = mPrefs.getNotificationState(NotificationID);
					if (show == null)// not found? show it!
						showNotificationModule = true;
				}
			}

			// Get HashMap of modules
			mMapModules = WS.getModules();
			mapSorting = WS.getMapSorting();
			// With no modules the task fails and criticalError closes the screen, even if
			// notifications were found.
			if (mMapModules.size() < 1) {
				return false;
			} else {
				// The bar's maximum is the module count, while the loop runs over the sort list,
				// so the two are expected to match.
				progressMax = mMapModules.size();
				progress.setProgMax(progressMax);
				Size = mapSorting.size();
				for (int Index = 0; Index < Size; Index++) {
					// Store module information for later
					HashMap<String, String> val = mMapModules.get(mapSorting
							.get(Index));
					ModuleInfo module = new ModuleInfo();
					module.ModuleID = val.get("ModuleID");
					module.ModuleType = val.get("ModuleType");
					module.IconImage = val.get("IconImage");
					module.TabPosition = val.get("TabPosition");
					module.Title = val.get("Title");
					module.ViewControler = val.get("ViewControler");
					module.Password = val.get("Password");

					// Update the progress bar
					progressText = "Downloading item" + " \n" + " ["
							+ (Index + 1) + " of " + progressMax + "]";
					// One step per module, e.g. the third of five shows "[3 of 5]" and value 3.
					progressValue = Index + 1;
					publishProgress();

					// Load Icon and Text into the grid cells
					GridViewIconInfo icon = new GridViewIconInfo();
					// The icon image is fetched here, inside the loop, once per module.
					icon.IconImage = WS.getImage(val.get("IconImage"));
					icon.IconText = val.get("Title");
					// Use a HashMapfor storage of the images and text
					mMapGridCells.put(Index, icon);
					// Same index as the grid cell, so cell and module stay paired.
					mMapModuleInfo.put(Index, module);
				}

				// //////////////
				// Add Messages Module//
				// //////////////
				if (showNotificationModule) {
					// Setup module information
					NotificationModule = new ModuleInfo();
					NotificationModule.ModuleType = "UserNotifications";
					NotificationModule.Title = "Messages";

					// Setup module icon
					res = context.getResources();
					NotificationIcon = new GridViewIconInfo();
					NotificationIcon.IconImage = res
							.getDrawable(R.drawable.message);
					NotificationIcon.IconText = "Messages";

					// Place Messages either in front or behind other modules
					if (putNotificationFront) {
						// Shifting from the highest index down moves each entry before its slot is
						// overwritten; with Size 3, entries go 2 to 3, 1 to 2, 0 to 1, then
						// Messages takes 0.
						for (int Index = Size - 1; Index >= 0; Index--) {
							GridViewIconInfo icon = mMapGridCells.get(Index);
							ModuleInfo module = mMapModuleInfo.get(Index);
							mMapGridCells.put((Index + 1), icon);
							mMapModuleInfo.put((Index + 1), module);
						}
						mMapGridCells.put(0, NotificationIcon);
						mMapModuleInfo.put(0, NotificationModule);
					} else {
						mMapGridCells.put(Size, NotificationIcon);
						mMapModuleInfo.put(Size, NotificationModule);
					}
					// Size now counts the Messages cell, so the cart step below shifts it as well.
					Size++;
				}

				// ////////////////////
				// If ecommerce is enabled, add shopping cart module//
				// ////////////////////
				if (theme.isEcommerceEnabled()) {
					// Setup module information
					ShoppingCartModule = new ModuleInfo();
					ShoppingCartModule.ModuleType = "ShoppingCart";
					ShoppingCartModule.Title = "Shopping Cart";

					// Setup module icon
					res = context.getResources();
					ShoppingCartIcon = new GridViewIconInfo();
					ShoppingCartIcon.IconImage = res
							.getDrawable(R.drawable.cart_empty);
					ShoppingCartIcon.IconText = "Shopping Cart";
					// Set only on the cart icon; module icons leave this field unset.
					ShoppingCartIcon.IconImageName = "--Shopping Cart--";

					// Get the application's shopping cart
					sCart = MyApplication.getShoppingCart();

					// Place Shopping Cart either in front or behind other
					// modules
					if (putShoppingCartFront) {
						for (int Index = Size - 1; Index >= 0; Index--) {
							GridViewIconInfo icon = mMapGridCells.get(Index);
							ModuleInfo module = mMapModuleInfo.get(Index);
							mMapGridCells.put((Index + 1), icon);
							mMapModuleInfo.put((Index + 1), module);
						}
						mMapGridCells.put(0, ShoppingCartIcon);
						mMapModuleInfo.put(0, ShoppingCartModule);
					} else {
						mMapGridCells.put(Size, ShoppingCartIcon);
						mMapModuleInfo.put(Size, ShoppingCartModule);
					}
					// With three modules plus Messages and cart both in front, the cart sits at 0,
					// Messages at 1 and the modules at 2 to 4.
					Size++;
				}
				return true;
			}
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			// Runs on the UI thread, so the dialog can be updated safely from the task's fields.
			progress.setText(progressText);
			progress.setProgValue(progressValue);
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			progress.dismiss();
			// True only when at least one module was loaded and the maps are filled.
			if (result) {
				// The grid's background is cleared once there are cells to show.
				gridview.setBackgroundDrawable(null);
				// The adapter reads the cell map whose keys match the positions used by the click
				// handler.
				lA = new LauncherAdapter(context, mMapGridCells);
				lA.setPanelColor(theme.getTitlePanelColor());
				lA.setTextColor(theme.getTextColor());
				lA.setTitleColor(theme.getTitleTextColor());
				gridview.setAdapter(lA);
				theme.applyTheme();
			} else
				criticalError();
			super.onPostExecute(result);
		}
	}

	/**
	 * Reports the app launch to the web service in the background.
	 */
	private class RunAppLaunchTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
			// The result of the post is not checked; the task reports success regardless.
			WS_AppLaunch.postAppLaunch();
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
		}
	}
}
