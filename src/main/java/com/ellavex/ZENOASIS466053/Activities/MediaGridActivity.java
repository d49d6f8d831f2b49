/*
 * Screen adding nothing to ActivityWMenu: titled from the ModuleName extra, with the default menu.
 */
package com.ellavex.ZENOASIS466053.Activities;

import com.ellavex.ZENOASIS466053.ActivityWMenu;

public class MediaGridActivity extends ActivityWMenu {
}
