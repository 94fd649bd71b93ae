package zxing.library;

import android.graphics.Bitmap;

import com.google.zxing.Result;

/**
 * Callback for decoding a barcode
 * 
 */
public interface DecodeCallback {
	/**
	 * BarcodeFragment implements this and forwards all three values unchanged.
	 */
	public abstract void handleBarcode(Result aBarcode, Bitmap aMatchingImage, float aScaleFactor);
}
