package com.ellavex.ZENOASIS466053.Games;

import com.ellavex.ZENOASIS466053.ActivityWMenu;

public class Jigsaw extends ActivityWMenu {
}
