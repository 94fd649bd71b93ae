/*
 * Draws a one-dimensional barcode into an ImageView at the view's layout size. It picks a ZXing
 * writer for the format, encodes the string into a bit matrix, and copies each cell into a black
 * or white pixel of a new bitmap. It then sets that bitmap on the view. Unsupported formats and
 * encoding failures leave the view's image unchanged.
 */
package zxing.library;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.oned.Code39Writer;
import com.google.zxing.oned.EAN13Writer;
import com.google.zxing.oned.EAN8Writer;

/**
 * Class for utils
 */
public class ZXingUtils
{
    /**
     * Generates a barcode image within given barcodeformat with using 
     * given barcodeString and put it into given imageView.
     * @param aFormat
     * @param aView
     * @param aBarCode
     */
    public static void generateAndSet(BarcodeFormat aFormat, ImageView aView, String aBarCode)
    {
        Bitmap lBarCodeImage = null;
        Writer lCodeWriter = null;
        // Layout width and height serve directly as pixel sizes for encoding and for the bitmap.
        // They must be positive exact values, because MATCH_PARENT and WRAP_CONTENT are negative
        // constants that Bitmap.createBitmap rejects.
        ViewGroup.LayoutParams lParams = aView.getLayoutParams();
        
        // Only these four formats get a writer; any other format leaves lCodeWriter null, and
        // nothing is drawn.
        switch (aFormat)
        {
            case CODE_39: lCodeWriter = new Code39Writer(); break;
            case CODE_128: lCodeWriter = new Code128Writer(); break;
            case EAN_8: lCodeWriter = new EAN8Writer(); break;
            case EAN_13: lCodeWriter = new EAN13Writer(); break;
        }
        
        if (lCodeWriter != null)
        {
            try
            {
                BitMatrix lBm = lCodeWriter.encode(aBarCode, aFormat, lParams.width, lParams.height);
                lBarCodeImage = Bitmap.createBitmap(lParams.width, lParams.height, Bitmap.Config.ARGB_8888);

                // Walks columns, then rows, with one setPixel per pixel, so a 300x100 view takes
                // 30,000 calls.
                for (int j = 0; j < lParams.width; j++)
                {
                    for (int k = 0; k < lParams.height; k++)
                    {
                        // A set bit marks a bar and becomes black; unset bits become white.
                        lBarCodeImage.setPixel(j, k, (lBm.get(j, k) ? Color.BLACK : Color.WHITE));
                    }
                }
            } 
            catch (WriterException e)
            {
                // lBarCodeImage stays null after this, so the check below keeps the view's
                // previous image.
                e.printStackTrace();
            }
            
            if (lBarCodeImage != null)
            {
                aView.setImageBitmap(lBarCodeImage);
            }
        }
    }
}
