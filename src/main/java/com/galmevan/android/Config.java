package com.galmevan.android;

public class Config {
	public static final String SHARED_INFO = "info";
	protected static final String EXTRA_ALERT = "alert";
	protected static final String URL = "http://m.shop.example/";
	protected static final String URLS = "https://m.shop.example/";
	/**
	 * Base for scanned barcode lookups, built on the https URL.
	 */
	public static final String BARCODE_URL = URLS + "search/";
	public static final String HOME_URL = URL;
}
