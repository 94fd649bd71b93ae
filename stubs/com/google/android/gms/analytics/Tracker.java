// Stand-in for the analytics service's tracker: it sends nothing, it logs each hit with its screen name.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
	public static final String TAG = "Analytics";
	private final String propertyId;
	private String screenName;

	Tracker(String propertyId) {
		this.propertyId = propertyId;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void send(Map<String, String> hit) {
		// Only logs the hit; the library dispatches hits to the service.
		android.util.Log.i(TAG, propertyId + " " + screenName + " " + hit);
	}
}
