/*
 * Application subclass that lazily builds one shared analytics tracker. It also reports whether
 * the main activity counts as active.
 */
package com.galmevan.android;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;

public class GalmevanApplication extends Application {
	Tracker mTracker;
	private static final String PROPERTY_ID = "UA-00000000-0";

	/**
	 * Synchronized, so concurrent first calls still create a single tracker; verbose logging is
	 * switched on at that first call only.
	 */
	synchronized public Tracker getTracker() {
		if (mTracker == null) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			analytics.getLogger().setLogLevel(Logger.LogLevel.VERBOSE);
			mTracker = analytics.newTracker(PROPERTY_ID);
		}
		return mTracker;
	}

	public static boolean isActive(Context c) {
		SharedPreferences prefs = c.getSharedPreferences(Config.SHARED_INFO, Context.MODE_PRIVATE);
		// Both must hold: the persisted preference can outlive the process, while the static flag
		// starts false in a new one.
		return prefs.getBoolean("active", false) && MainActivity.ACTIVE;
	}
}
