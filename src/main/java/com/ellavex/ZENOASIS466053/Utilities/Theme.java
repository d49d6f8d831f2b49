/*
 * Fetches the theme map once, in the constructor, through WebService, which performs network I/O.
 * applyTheme then colours and fills the title bar found under root. Colours arrive as strings;
 * when a key is absent, a default is used. A failed fetch leaves the map empty, so every getter
 * falls back to its default and isEcommerceEnabled returns false.
 */
package com.ellavex.ZENOASIS466053.Utilities;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.ellavex.ZENOASIS466053.R;

import java.util.HashMap;

/**
 * Theme: Read from the web service off the UI thread; applied on it.
 */
public class Theme {
	private View root;
	private HashMap<String, String> mTheme;
	private boolean showHome = true;
	private String pageTitle = "";

	public Theme(View root) {
		this.root = root;
		mTheme = new WebService().getTheme();
	}

	public void setShowHome(boolean showHome) {
		this.showHome = showHome;
	}

	public void setPageTitle(String pageTitle) {
		this.pageTitle = pageTitle;
	}

	public boolean isEcommerceEnabled() {
		return "true".equals(mTheme.get("Ecommerce"));
	}

	public int getTitlePanelColor() {
		return getColor("TitlePanelColor", Color.DKGRAY);
	}

	public int getTextColor() {
		return getColor("TextColor", Color.WHITE);
	}

	public int getTitleTextColor() {
		return getColor("TitleTextColor", Color.WHITE);
	}

	public void applyTheme() {
		root.findViewById(R.id.lytTitle).setBackgroundColor(
				getTitlePanelColor());
		TextView txtTitle = (TextView) root.findViewById(R.id.txtTitle);
		txtTitle.setText(pageTitle);
		txtTitle.setTextColor(getTitleTextColor());
		root.findViewById(R.id.btnHome).setVisibility(
				showHome ? View.VISIBLE : View.GONE);
	}

	private int getColor(String name, int defaultColor) {
		String color = mTheme.get(name);
		// A string that parseColor can read, such as #FF0000, gives Color.RED. A string it cannot
		// read throws IllegalArgumentException, and nothing here catches it.
		return color == null ? defaultColor : Color.parseColor(color);
	}
}
