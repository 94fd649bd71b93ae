/*
 * Static helpers that query system services: isOnline checks the active network, and isGPSEnabled
 * checks the GPS location provider.
 */
package com.galmevan.android;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Tools {
	public static boolean isOnline(Context context) {
		boolean connected = false;
		// Any exception here leaves connected false, so a failed query reads as offline.
		try {
			ConnectivityManager conMgr = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = conMgr.getActiveNetworkInfo();
			// A null info means there is no default network. Otherwise the network must be both
			// available and connected.
			if (info != null && info.isAvailable() && info.isConnected()) {
				connected = true;
			} else {
				connected = false;
			}
		} catch (Exception e) {
		}
		return connected;
	}

	public static Boolean isGPSEnabled(Context ctx) {
		LocationManager manager = (LocationManager) ctx
				.getSystemService(Context.LOCATION_SERVICE);
		// Boxed into a Boolean for the caller.
		return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}
}
