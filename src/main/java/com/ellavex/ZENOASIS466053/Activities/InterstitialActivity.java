package com.ellavex.ZENOASIS466053.Activities;

import android.content.Intent;
import android.os.Bundle;

import com.ellavex.ZENOASIS466053.ActivityWMenu;

/**
 * InterstitialActivity: Opens the module class named by "ModuleClass" with
 * the same extras, then closes.
 */
public class InterstitialActivity extends ActivityWMenu {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The intent must carry extras, and ModuleClass must be a full class name inside this
		// app's package.
		Bundle b = getIntent().getExtras();

		Intent intent = new Intent();
		intent.setClassName(this, b.getString("ModuleClass"));
		intent.putExtras(b);
		startActivity(intent);
		// Finishing here keeps this screen out of the back stack, so Back from the module skips
		// it.
		finish();
	}
}
