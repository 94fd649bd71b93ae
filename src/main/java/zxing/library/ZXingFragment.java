/*
 * Shows a camera preview on a SurfaceView it builds itself and runs zxing over each preview frame.
 * The surface callbacks own the camera: surfaceCreated opens it and starts frames flowing into
 * onPreviewFrame. surfaceDestroyed, onPause and a successful decode all release it through
 * releaseCamera, which is harmless to call more than once. setDecodeCallback must be called before
 * a frame can decode, because a hit goes straight to that callback with no null check.
 */
package zxing.library;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;

/**
 * Camera preview that decodes its frames with zxing and hands the first hit to a DecodeCallback.
 */
public class ZXingFragment extends Fragment implements SurfaceHolder.Callback, Camera.PreviewCallback
{
    /**
     * One reader serves every frame; the reset in the finally block clears its state after each
     * attempt, hit or miss.
     */
    private final MultiFormatReader mReader = new MultiFormatReader();
    private DecodeCallback mDecodeCallback;
    private Camera mCamera;
    private Camera.Size mPreviewSize;

    public void setDecodeCallback(DecodeCallback aDecodeCallback)
    {
        mDecodeCallback = aDecodeCallback;
    }

    @Override
    public View onCreateView(LayoutInflater aInflater, ViewGroup aContainer, Bundle aSavedInstanceState)
    {
        SurfaceView lPreview = new SurfaceView(getActivity());
        lPreview.getHolder().addCallback(this);
        return lPreview;
    }

    @Override
    public void surfaceCreated(SurfaceHolder aHolder)
    {
        mCamera = Camera.open();
        mPreviewSize = mCamera.getParameters().getPreviewSize();
        try
        {
            mCamera.setPreviewDisplay(aHolder);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        mCamera.setPreviewCallback(this);
        mCamera.startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder aHolder, int aFormat, int aWidth, int aHeight)
    {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder aHolder)
    {
        releaseCamera();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        releaseCamera();
    }

    /**
     * Decodes the luminance plane of an NV21 frame. A frame with no barcode is passed over; the
     * first hit stops the camera and goes to the callback with a thumbnail of the frame and its
     * scale against the frame.
     */
    @Override
    public void onPreviewFrame(byte[] aData, Camera aCamera)
    {
        Camera.Size lSize = mPreviewSize;
        // Reads the first width times height bytes as luminance over the whole frame: left and top
        // 0, full size, not mirrored. For example, a 640x480 frame gives 307200 luminance bytes.
        PlanarYUVLuminanceSource lSource = new PlanarYUVLuminanceSource(aData, lSize.width, lSize.height, 0, 0,
                lSize.width, lSize.height, false);
        Result lResult;
        try
        {
            lResult = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(lSource)));
        }
        catch (NotFoundException e)
        {
            // With no barcode found, the camera keeps running and the next frame gets a fresh try;
            // the finally block still resets the reader.
            return;
        }
        finally
        {
            mReader.reset();
        }
        // The camera is released before the callback, so no later frame reaches this method and
        // the callback fires at most once per camera session.
        releaseCamera();
        int lWidth = lSource.getThumbnailWidth();
        Bitmap lBitmap = Bitmap.createBitmap(lSource.renderThumbnail(), lWidth, lSource.getThumbnailHeight(),
                Bitmap.Config.ARGB_8888);
        // The scale is the thumbnail width over the frame width, computed in float. Because zxing
        // halves the frame for its thumbnail, a 640-wide frame gives a 320-wide bitmap and a scale
        // of 0.5.
        mDecodeCallback.handleBarcode(lResult, lBitmap, (float) lWidth / lSize.width);
    }

    private void releaseCamera()
    {
        // The null check lets onPause, surfaceDestroyed and a decode each call this in any order.
        if (mCamera != null)
        {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }
}
