package com.ellavex.ZENOASIS466053.Utilities;

import android.graphics.drawable.Drawable;

/**
 * GridViewIconInfo: The icon and text of one grid cell.
 */
public class GridViewIconInfo {
	/**
	 * A plain holder with no checks. Every field stays null until the caller fills it.
	 */
	public Drawable IconImage;
	public String IconText;
	public String IconImageName;
}
