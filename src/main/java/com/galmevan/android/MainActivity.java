/*
 * Host activity that places a MainFragment in frag_container, reusing a restored one, and turns
 * scanned barcodes into a search URL for it. onStart and onDestroy keep the static ACTIVE flag and
 * the persisted "active" preference in step for GalmevanApplication.isActive. A back press first
 * closes whatever is in frag_content_container, then lets MainFragment consume it, and only then
 * asks before exiting.
 */
package com.galmevan.android;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.zxing.Result;

@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends FragmentActivity implements BarcodeFragment.BarcodeListener {
	/**
	 * Cleared in onStart and set in onStop; being static, it reflects the last instance to change
	 * it.
	 */
	public static boolean IS_ACTIVITY_STOP = false;
	public static boolean ACTIVE = false;

	private static final int CONNECTION_FAILURE_RESOLUTION_REQUEST = 9000;
	private MainFragment fragment;
	/**
	 * Written by BarcodeFragment, true from its onStart until its onDestroy.
	 */
	public boolean isChildFragmentActive;

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// After a recreation the fragment manager has already restored the home fragment.
		fragment = (MainFragment) getSupportFragmentManager().findFragmentById(R.id.frag_container);

		if (fragment == null) {
			fragment = new MainFragment();

			if (!fragment.isAdded()) {
				getSupportFragmentManager().beginTransaction().add(R.id.frag_container, fragment).commit();
			}
		}
	}

	@Override
	public void onResult(Result result, Bitmap bm, float scaleFactor) {
		// Example: scanned text "ab c" becomes BARCODE_URL, a slash, then "ab%20c"; Uri.encode
		// escapes spaces and reserved characters so the text stays in one path segment.
		fragment.newUrl(Config.BARCODE_URL + "/" + Uri.encode(result.getText()));
	}

	@Override
	protected void onStart() {
		super.onStart();
		SharedPreferences prefs = getSharedPreferences(Config.SHARED_INFO, MODE_PRIVATE);
		// Persists the flag for GalmevanApplication.isActive. commit writes synchronously before
		// onStart continues.
		prefs.edit().putBoolean("active", true).commit();

		IS_ACTIVITY_STOP = false;
		MainActivity.ACTIVE = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		IS_ACTIVITY_STOP = true;
	}

	@Override
	protected void onDestroy() {
		// Cleared before super.onDestroy, so isActive reads false once this instance is torn down.
		ACTIVE = false;
		SharedPreferences prefs = getSharedPreferences(Config.SHARED_INFO, MODE_PRIVATE);
		prefs.edit().putBoolean("active", false).commit();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// There is at least one other fragment above
		if (getSupportFragmentManager().findFragmentById(R.id.frag_content_container) != null) {
			super.onBackPressed();
			// After the default handling, the home screen view is reported to analytics.
			if (fragment != null) {
				Tracker t = ((GalmevanApplication) getApplication()).getTracker();
				t.setScreenName(getString(R.string.home_screen));
				t.send(new HitBuilders.AppViewBuilder().build());
			}
		} else {
			if (fragment != null) {
				// A false return means MainFragment did not consume the press, and only then is
				// the exit dialog shown.
				if (!fragment.onBackPress()) {
					new AlertDialog.Builder(this).setMessage(R.string.uygulamadan_cikmak_istiyormusunuz)
							.setPositiveButton(R.string.evet, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// MainActivity.super reaches FragmentActivity's handling from
									// the anonymous listener; a plain onBackPressed() call would
									// re-enter this override and show the dialog again.
									MainActivity.super.onBackPressed();
								}
							}).setNegativeButton(R.string.hayir, new DialogInterface.OnClickListener() {
								// Choosing No only dismisses the dialog, and the activity stays.
								@Override
								public void onClick(DialogInterface dialog, int which) {
								}
							}).create().show();
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Decide what to do based on the original request code
		switch (requestCode) {
		// The resolution request code has no handling, and other codes are ignored as well.
		case CONNECTION_FAILURE_RESOLUTION_REQUEST:
			break;
		}
	}
}
