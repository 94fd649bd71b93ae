/*
 * Container screen whose action argument, stored by newInstance, decides which child it hosts. For
 * ACTION_BARCODE it adds a BarcodeFragment into main_content_frag unless that frame already holds
 * one. Its down-arrow button goes through the host's back handling.
 */
package com.galmevan.android;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class ContentFragment extends BaseFragment {
	/**
	 * With ACTION_STORE, onCreateView adds no child and only wires the arrow button.
	 */
	public final static int ACTION_BARCODE = 1;
	public final static int ACTION_STORE = 2;

	/**
	 * Bundle key that newInstance writes and onCreateView reads back.
	 */
	public final static String ACTION = "mAction";

	Integer mCurrentAction;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_content, container, false);
		Button button = view.findViewById(R.id.btnBarcode);
		FragmentManager fm = getChildFragmentManager();
		mCurrentAction = getArguments().getInt(ACTION);
		if (mCurrentAction == null) {
			view = null;
		} else {
			Fragment fragment = null;
			String tag = "";
			// Only ACTION_BARCODE selects a child fragment; a restored one is kept.
			if (mCurrentAction == ACTION_BARCODE) {
				fragment = new BarcodeFragment();
				tag = "BarcodeFragment";
			}
			// The findFragmentById check stops a second scanner being added after recreation, when
			// the child fragment manager has already restored the first one.
			if (fragment != null && fm.findFragmentById(R.id.main_content_frag) == null) {
				fm.beginTransaction().add(R.id.main_content_frag, fragment, tag).commit();
			}
			// Closing this screen takes the same path as the system back key.
			view.findViewById(R.id.btnArrowDown).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.onBackPressed();
				}
			});
		}
		return view;
	}

	/**
	 * Passing the action in the arguments Bundle lets it survive recreation, because Android
	 * rebuilds fragments with their saved arguments.
	 */
	public static final ContentFragment newInstance(int action) {
		ContentFragment f = new ContentFragment();
		Bundle bundle = new Bundle();
		bundle.putInt(ACTION, action);
		f.setArguments(bundle);
		return f;
	}
}
