/*
 * Drives MainActivity through Robolectric and checks what the user sees. It covers the home page
 * in the WebView, back navigation that ends in an exit dialog, and the barcode scanner being
 * opened, fed frames and closed. RecordingCamera is installed as the Camera shadow for every test
 * so that the scanner's camera can be reached and given frames. start gives each test a freshly
 * set-up activity, and screen views are read back from the lines Tracker logs under its tag.
 */
package com.galmevan.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.webkit.WebView;

import com.google.android.gms.analytics.Tracker;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;
import java.util.List;

/** The app as Android starts it: home screen, back handling and the barcode scanner. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = MainActivityTest.RecordingCamera.class)
public class MainActivityTest {
	/** Records the camera that the scanner opens, so that a test can feed it frames. */
	@Implements(Camera.class)
	public static class RecordingCamera extends ShadowCamera {
		/**
		 * This field is static, so it holds the last camera opened by any test. Tests that read it
		 * call openScanner first.
		 */
		static Camera opened;

		@Implementation
		protected static Camera open() {
			// Delegates to ShadowCamera.open so the usual shadowed camera is built, then keeps a
			// reference to it.
			return opened = ShadowCamera.open();
		}
	}

	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void start() {
		// setup takes the activity through create, start and resume, so its fragments and views
		// exist before each test.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	private ShadowWebView web() {
		return shadowOf((WebView) activity.findViewById(R.id.webView));
	}

	private String lastScreenView() {
		List<ShadowLog.LogItem> hits = ShadowLog.getLogsForTag(Tracker.TAG);
		// Returns the newest Tracker log line, which carries the screen name set before the last
		// send. It throws if nothing has been logged yet.
		return hits.get(hits.size() - 1).msg;
	}

	private void idle() {
		// Runs work posted to the main looper, such as fragment transactions committed by clicks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the scanner with the home screen's button and lets its surface come up, as on a device. */
	private void openScanner() {
		activity.findViewById(R.id.btnBarcode).performClick();
		idle();
		ContentFragment content = (ContentFragment) activity.getSupportFragmentManager()
				.findFragmentById(R.id.frag_content_container);
		BarcodeFragment scanner = (BarcodeFragment) content.getChildFragmentManager()
				.findFragmentById(R.id.main_content_frag);
		SurfaceHolder holder = ((SurfaceView) scanner.getView()).getHolder();
		// Robolectric does not bring surfaces up on its own, so every registered callback gets
		// surfaceCreated by hand. This call is what opens and previews the scanner's camera.
		for (SurfaceHolder.Callback callback : ((ShadowSurfaceView.FakeSurfaceHolder) holder).getCallbacks()) {
			callback.surfaceCreated(holder);
		}
	}

	@Test
	public void startShowsHomePageAndKeepsActiveFlags() {
		// Recreating checks that restoring state still leaves exactly one top-level fragment.
		controller.recreate();
		activity = controller.get();
		assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
		assertEquals(Config.HOME_URL, web().getLastLoadedUrl());
		assertTrue(((WebView) activity.findViewById(R.id.webView)).getSettings().getJavaScriptEnabled());
		assertTrue(GalmevanApplication.isActive(activity));
		controller.pause().stop();
		assertTrue(MainActivity.IS_ACTIVITY_STOP);
		controller.destroy();
		assertFalse(GalmevanApplication.isActive(activity));
	}

	@Test
	public void backGoesBackOnePageThenAsksToLeave() {
		// Three history entries allow two goBack steps. The third back press finds no history left
		// and shows the exit dialog.
		web().pushEntryToHistory(Config.HOME_URL);
		web().pushEntryToHistory(Config.HOME_URL + "a");
		web().pushEntryToHistory(Config.HOME_URL + "b");
		activity.onBackPressed();
		assertEquals(1, web().getGoBackInvocations());
		activity.onBackPressed();
		assertEquals(2, web().getGoBackInvocations());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		activity.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.uygulamadan_cikmak_istiyormusunuz), shadowOf(dialog).getMessage());
		// The negative button keeps the activity running. The later positive button finishes it
		// without another goBack.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());
		assertEquals(2, web().getGoBackInvocations());
	}

	@Test
	public void barcodeButtonOpensScanner() {
		openScanner();
		assertTrue(shadowOf(RecordingCamera.opened).isPreviewing());
		assertTrue(lastScreenView().contains(activity.getString(R.string.barcode_screen)));
		assertTrue(activity.isChildFragmentActive);

		// After recreate, the scanner is restored once inside ContentFragment. A store
		// ContentFragment has no children, so only the barcode action adds one.
		controller.recreate();
		activity = controller.get();
		ContentFragment content = (ContentFragment) activity.getSupportFragmentManager()
				.findFragmentById(R.id.frag_content_container);
		assertEquals(1, content.getChildFragmentManager().getFragments().size());

		ContentFragment store = ContentFragment.newInstance(ContentFragment.ACTION_STORE);
		activity.getSupportFragmentManager().beginTransaction().add(R.id.frag_content_container, store).commitNow();
		assertTrue(store.getChildFragmentManager().getFragments().isEmpty());
	}

	@Test
	public void scanOpensSearchAndClosesScanner() throws Exception {
		openScanner();
		// A 640x480 NV21 frame holds 307200 luminance bytes and then half as many chroma bytes,
		// 460800 in all. Filling it with 255 makes a blank white image with nothing to decode.
		byte[] frame = new byte[640 * 480 * 3 / 2];
		Arrays.fill(frame, (byte) 255);
		shadowOf(RecordingCamera.opened).invokePreviewCallback(frame);
		idle();
		assertEquals(Config.HOME_URL, web().getLastLoadedUrl());
		assertTrue(activity.isChildFragmentActive);

		// The 600x200 EAN-13 bars are drawn black into the luminance plane at x 20 to 619 and y
		// 140 to 339, leaving white margins inside the 640x480 frame. Each index is the row times
		// 640 plus the column.
		BitMatrix bars = new EAN13Writer().encode("4006381333931", BarcodeFormat.EAN_13, 600, 200);
		for (int y = 0; y < 200; y++) {
			for (int x = 0; x < 600; x++) {
				if (bars.get(x, y)) {
					frame[(y + 140) * 640 + x + 20] = 0;
				}
			}
		}
		shadowOf(RecordingCamera.opened).invokePreviewCallback(frame);
		idle();
		// A hit loads the barcode URL with the digits appended, removes the scanner fragment and
		// clears the child flag.
		assertEquals(Config.BARCODE_URL + "/4006381333931", web().getLastLoadedUrl());
		assertTrue(web().getLastLoadedUrl().startsWith("https://"));
		assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.frag_content_container));
		assertFalse(activity.isChildFragmentActive);
	}

	@Test
	public void arrowDownClosesScanner() {
		openScanner();
		activity.findViewById(R.id.btnArrowDown).performClick();
		idle();
		assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.frag_content_container));
		// The arrow closes the scanner and releases its camera. The WebView stays on the home page
		// without any goBack.
		assertTrue(shadowOf(RecordingCamera.opened).isReleased());
		assertTrue(lastScreenView().contains(activity.getString(R.string.home_screen)));
		assertEquals(Config.HOME_URL, web().getLastLoadedUrl());
		assertEquals(0, web().getGoBackInvocations());
	}
}
