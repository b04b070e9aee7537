// Stand-in for the BGAQRCode library (cn.bingoogolapple.qrcode), which no registry here serves.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A scanner view. The camera is a device this build has none of: the view is a dark panel, and the
 * frames a camera would give are handed in through onPreviewFrame. While spotting, a frame that
 * decodes goes to the delegate's onScanQRCodeSuccess, and spotting stops until startSpot is called again.
 */
public abstract class QRCodeView extends FrameLayout {
    private Delegate delegate;
    private boolean spotting;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void startSpot() {
        spotting = true;
    }

    public void stopCamera() {
        spotting = false;
    }

    public void onDestroy() {
        spotting = false;
        delegate = null;
    }

    /** A camera frame: decoded while spotting; a code found ends spotting and goes to the delegate. */
    public void onPreviewFrame(Bitmap frame) {
        if (!spotting || delegate == null) {
            return;
        }
        String result = decode(frame);
        if (result != null) {
            spotting = false;
            delegate.onScanQRCodeSuccess(result);
        }
    }

    /** The text of the code in the frame, or null when none is found. */
    protected abstract String decode(Bitmap frame);

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();

        void onCameraAmbientBrightnessChanged(boolean isDark);
    }
}
