/*
 * Support fragment base that stores the host activity in onAttach so subclasses can reach it
 * later.
 */
package com.galmevan.android;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * Support fragment that keeps the activity it is attached to.
 */
public class BaseFragment extends Fragment {
	protected Activity activity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}
}
