package com.ellavex.ZENOASIS466053.Games;

import com.ellavex.ZENOASIS466053.ActivityWMenu;

public class WackAMoleActivity extends ActivityWMenu {
}
