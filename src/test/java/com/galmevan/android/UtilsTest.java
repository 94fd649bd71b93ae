/*
 * Checks helper methods one at a time in a Robolectric application context. It covers barcode
 * drawing into an ImageView, network and GPS checks against shadowed system services, and the
 * shared Volley queue. draw gives the view a fixed 300x100 layout size before generating, and the
 * drawing test expects the bitmap to take exactly that size.
 */
package com.galmevan.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import zxing.library.ZXingUtils;

/** ZXingUtils, Tools and VolleySingleton. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
	private final Context context = RuntimeEnvironment.getApplication();

	private ImageView draw(BarcodeFormat format, String text) {
		ImageView view = new ImageView(context);
		view.setLayoutParams(new ViewGroup.LayoutParams(300, 100));
		ZXingUtils.generateAndSet(format, view, text);
		return view;
	}

	@Test
	public void generateAndSetDrawsSupportedFormatsOnly() {
		for (BarcodeFormat format : new BarcodeFormat[] { BarcodeFormat.EAN_13, BarcodeFormat.CODE_128 }) {
			Bitmap bitmap = ((BitmapDrawable) draw(format, "4006381333931").getDrawable()).getBitmap();
			assertEquals(300, bitmap.getWidth());
			assertEquals(100, bitmap.getHeight());
			int black = 0;
			for (int x = 0; x < 300; x++) {
				// Counts black pixels along the middle row, y = 50. A drawn barcode has some black
				// but is not all black, and its first pixel is white, as its margin.
				black += bitmap.getPixel(x, 50) == Color.BLACK ? 1 : 0;
			}
			assertTrue(black > 0 && black < 300 && bitmap.getPixel(0, 50) == Color.WHITE);
		}
		// QR_CODE is not among the drawn formats, so the view is left with no drawable and nothing
		// is thrown.
		assertNull(draw(BarcodeFormat.QR_CODE, "4006381333931").getDrawable());
	}

	@Test
	public void isOnlineNeedsAConnectedNetwork() {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Only the connection state differs between the two cases; the type stays Wi-Fi and
		// availability stays true. So the result turns on being connected alone.
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertTrue(Tools.isOnline(context));
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		assertFalse(Tools.isOnline(context));
	}

	@Test
	public void isGPSEnabledFollowsTheGpsProvider() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// Only the GPS provider is toggled, so the result can follow nothing else.
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		assertTrue(Tools.isGPSEnabled(context));
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		assertFalse(Tools.isGPSEnabled(context));
	}

	@Test
	public void volleyQueueIsOnePerProcess() {
		assertNotNull(VolleySingleton.getInstance(context));
		// assertSame on two calls shows that the same object comes back each time.
		assertSame(VolleySingleton.getInstance(context), VolleySingleton.getInstance(context));
	}
}
