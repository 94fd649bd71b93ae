/*
 * Builds one Volley request queue per process, using double-checked locking, and returns it to
 * every caller.
 */
package com.galmevan.android;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class VolleySingleton {

	private static RequestQueue instance = null;

	public static RequestQueue getInstance(Context context) {
		if (VolleySingleton.instance == null) {
			synchronized (VolleySingleton.class) {
				if (VolleySingleton.instance == null) {
					// Only the first caller's context reaches Volley; later contexts are ignored.
					VolleySingleton.instance = Volley.newRequestQueue(context);
				}
			}
		}
		return VolleySingleton.instance;
	}
}
