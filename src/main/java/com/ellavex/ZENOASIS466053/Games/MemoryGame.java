package com.ellavex.ZENOASIS466053.Games;

import com.ellavex.ZENOASIS466053.ActivityWMenu;

public class MemoryGame extends ActivityWMenu {
}
