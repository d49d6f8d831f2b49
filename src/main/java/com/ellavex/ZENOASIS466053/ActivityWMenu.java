package com.ellavex.ZENOASIS466053;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

/**
 * ActivityWMenu: Base of every screen, with its title and default menu.
 */
public class ActivityWMenu extends Activity {
	/**
	 * Menu.FIRST + 2 is left free for the launcher's View All Messages item, so subclasses must
	 * not reuse these ids.
	 */
	private static final int HOME_MENU_ID = Menu.FIRST;
	private static final int REFRESH_MENU_ID = Menu.FIRST + 1;
	private static final int EXIT_MENU_ID = Menu.FIRST + 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Title the screen with its module's name
		String ModuleName = getIntent().getStringExtra("ModuleName");
		if (ModuleName != null)
			setTitle(ModuleName);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// All items share order 0, so they show in the order they are added.
		menu.add(0, HOME_MENU_ID, 0, "Home");
		menu.add(0, REFRESH_MENU_ID, 0, "Refresh");
		menu.add(0, EXIT_MENU_ID, 0, "Exit");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case HOME_MENU_ID:
			// Back to the home screen, closing the screens above it
			Intent intent = new Intent(this, LauncherActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			return true;
		case REFRESH_MENU_ID:
			// Recreating runs onCreate again, so the screen reloads its data.
			recreate();
			return true;
		case EXIT_MENU_ID:
			// Closes this activity and every activity below it in the task that shares its
			// affinity.
			finishAffinity();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
