/*
 * Loads the home page into a JavaScript-enabled WebView, and when the barcode button is pressed it
 * adds a barcode ContentFragment on the back stack. newUrl lets other code steer the same WebView,
 * and onBackPress walks its history. Both dereference webView, so they need onCreateView to have
 * run first; until then the field is null.
 */
package com.galmevan.android;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the shop's mobile site in a WebView, with a button that opens the barcode scanner above it.
 */
public class MainFragment extends BaseFragment {
	WebView webView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_main, container, false);
		webView = view.findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		// Keeps the site's own links inside this WebView and its history.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(Config.HOME_URL);
		// The scanner is added, not put in place of anything, so this view and its WebView history
		// stay as they were while it is open.
		view.findViewById(R.id.btnBarcode).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// BarcodeFragment pops this back stack entry after a scan.
				getFragmentManager().beginTransaction()
						.add(R.id.frag_content_container, ContentFragment.newInstance(ContentFragment.ACTION_BARCODE))
						.addToBackStack(null).commit();
			}
		});
		return view;
	}

	public void newUrl(String url) {
		webView.loadUrl(url);
	}

	/**
	 * Goes back one page and returns true when the WebView has one, else returns false.
	 */
	public boolean onBackPress() {
		// Returning false leaves the back press to the caller; the activity test shows the exit
		// dialog in that case.
		if (webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return false;
	}
}
