/*
 * Keeps one static reference to the running Application, set in onCreate, and one cart shared
 * across the whole process.
 */
package com.ellavex.ZENOASIS466053.Utilities;

import android.app.Application;
import android.content.Context;

/**
 * MyApplication: Gives the application's context and its shopping cart.
 */
public class MyApplication extends Application {
	private static MyApplication instance;
	private static ShoppingCart sCart = new ShoppingCart();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	/**
	 * Returns null until onCreate has run.
	 */
	public static Context getContext() {
		return instance;
	}

	public static ShoppingCart getShoppingCart() {
		return sCart;
	}
}
