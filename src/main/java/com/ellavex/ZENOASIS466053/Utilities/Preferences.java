/*
 * Reads notification states from the private shared preferences file named Notifications.
 */
package com.ellavex.ZENOASIS466053.Utilities;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences: The states stored for the user notifications.
 */
public class Preferences {
	private SharedPreferences mNotifications;

	public void loadNotifications() {
		mNotifications = MyApplication.getContext().getSharedPreferences(
				"Notifications", Context.MODE_PRIVATE);
	}

	/**
	 * loadNotifications must run first; an unknown ID gives null.
	 */
	public String getNotificationState(String NotificationID) {
		return mNotifications.getString(NotificationID, null);
	}
}
