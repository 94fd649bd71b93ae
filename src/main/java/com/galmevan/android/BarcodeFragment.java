/*
 * Scanner screen that hands each decoded barcode to its hosting activity and then pops the back
 * stack. onAttach requires the host to implement BarcodeListener and keeps it, and onCreate
 * registers this fragment as the ZXing decode callback, so results reach handleBarcode. onStart
 * and onDestroy switch the host MainActivity's isChildFragmentActive flag on and off. onResume
 * reports a screen view to analytics.
 */
package com.galmevan.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.zxing.Result;

import zxing.library.DecodeCallback;
import zxing.library.ZXingFragment;

public class BarcodeFragment extends ZXingFragment implements DecodeCallback {
	/**
	 * Set in onAttach; every decoded result is forwarded to it.
	 */
	BarcodeListener barcodeListener;
	/**
	 * Set only when the host is a MainActivity; onStart and onDestroy write its
	 * isChildFragmentActive flag through this field.
	 */
	MainActivity activity;

	/**
	 * Code item scan callback
	 * 
	 */
	public interface BarcodeListener {
		public void onResult(Result result, Bitmap bm, float scaleFactor);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers handleBarcode as the receiver of decode results from the ZXingFragment base.
		this.setDecodeCallback(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.isChildFragmentActive = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		Tracker t = ((GalmevanApplication) getActivity().getApplication()).getTracker();
		t.setScreenName(getString(R.string.barcode_screen));
		t.send(new HitBuilders.AppViewBuilder().build());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		activity.isChildFragmentActive = false;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Ensures activity implements BarcodeListener interface
		if (activity instanceof BarcodeListener) {
			barcodeListener = (BarcodeListener) activity;
		} else {
			throw new ClassCastException(activity.toString() + " must implement BarcodeListener");
		}
		if (activity instanceof MainActivity) {
			this.activity = (MainActivity) activity;
		}
	}

	@Override
	public void handleBarcode(Result result, Bitmap barcode, float scaleFactor) {
		barcodeListener.onResult(result, barcode, scaleFactor);
		// The back stack is popped only after the listener has run, so the host already has the
		// result.
		getActivity().getSupportFragmentManager().popBackStack();
	}
}
