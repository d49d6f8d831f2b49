/*
 * Feeds a grid from a map keyed by position. getCount and getItem read that map, and getView
 * builds a new vertical cell on every call. The colour setters have to be called before the grid
 * draws, because getView reads the fields while it builds each cell. A colour that is never set
 * stays 0, which is fully transparent.
 */
package com.ellavex.ZENOASIS466053.Adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellavex.ZENOASIS466053.Utilities.GridViewIconInfo;

import java.util.HashMap;

/**
 * LauncherAdapter: One grid cell per module, its icon above its title.
 */
public class LauncherAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Keys are expected to run from 0 to size minus 1 with no gaps, because getCount uses the
	 * map's size while getItem and getView look up by position; a gap makes getItem return null.
	 */
	private HashMap<Integer, GridViewIconInfo> mMapGridCells;
	private int PanelColor, TextColor, TitleColor;

	public LauncherAdapter(Context c,
			HashMap<Integer, GridViewIconInfo> mMapGridCells) {
		mContext = c;
		this.mMapGridCells = mMapGridCells;
	}

	public void setPanelColor(int color) {
		PanelColor = color;
	}

	public void setTextColor(int color) {
		TextColor = color;
	}

	public void setTitleColor(int color) {
		TitleColor = color;
	}

	public int getCount() {
		return mMapGridCells.size();
	}

	public Object getItem(int position) {
		return mMapGridCells.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * convertView is never reused, so every call creates fresh views.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		GridViewIconInfo icon = mMapGridCells.get(position);
		LinearLayout cell = new LinearLayout(mContext);
		cell.setOrientation(LinearLayout.VERTICAL);
		cell.setGravity(Gravity.CENTER_HORIZONTAL);

		ImageView image = new ImageView(mContext);
		image.setImageDrawable(icon.IconImage);
		cell.addView(image);

		// The label takes the title colour while the cell is pressed
		TextView label = new TextView(mContext);
		label.setText(icon.IconText);
		label.setGravity(Gravity.CENTER);
		label.setBackgroundColor(PanelColor);
		// Entries are matched in order: the pressed entry first, then the empty set, which matches
		// any state. So a pressed cell shows TitleColor and any other cell shows TextColor.
		label.setTextColor(new ColorStateList(new int[][] {
				{ android.R.attr.state_pressed }, {} }, new int[] {
				TitleColor, TextColor }));
		// The grid sets the pressed state on the cell, so this lets the label pick it up and
		// switch its text colour.
		label.setDuplicateParentStateEnabled(true);
		cell.addView(label, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		return cell;
	}
}
