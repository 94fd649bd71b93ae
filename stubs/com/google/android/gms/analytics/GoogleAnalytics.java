// Stand-in for the analytics service's client, which no registry here serves: only what the app calls.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
	private final Logger logger = new Logger();

	public static GoogleAnalytics getInstance(Context context) {
		// Gives a new instance per call, unlike the library's singleton.
		return new GoogleAnalytics();
	}

	public Logger getLogger() {
		return logger;
	}

	public Tracker newTracker(String propertyId) {
		return new Tracker(propertyId);
	}
}
