/*
 * Logging wrapper that writes to android.util.Log under one tag only while DEBUG is true. With
 * DEBUG false, as here, every call does nothing.
 */
package com.galmevan.android;

public abstract class Log {
	private static final String TAG = "ali";
	public static final boolean DEBUG = false;

	public static void d(String msg) {
		if (DEBUG) {
			android.util.Log.d(TAG, "============== " + msg);
		}
	}

	public static void i(String msg) {
		if (DEBUG) {
			android.util.Log.i(TAG, msg);
		}
	}

	public static void w(String msg) {
		if (DEBUG) {
			android.util.Log.w(TAG, msg);
		}
	}

	public static void e(String msg) {
		if (DEBUG) {
			android.util.Log.e(TAG, msg);
		}
	}

	public static void e(String msg, Exception e) {
		if (DEBUG) {
			android.util.Log.e(TAG, msg, e);
		}
	}
}
