package com.ellavex.ZENOASIS466053.Utilities;

/**
 * ShoppingCart: The application's shopping cart.
 */
public class ShoppingCart {
}
