// Stand-in for the barcode scanner view (me.dm7.barcodescanner:zxing, not served by the registry).
// A plain view with the library's calls; there is no camera here, so no frame is decoded and the
// result handler is never called.
package me.dm7.barcodescanner.zxing;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.zxing.Result;

public class ZXingScannerView extends FrameLayout {
    private ResultHandler resultHandler;
    private boolean cameraStarted;

    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    public ZXingScannerView(Context context) {
        super(context);
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public void startCamera() {
        cameraStarted = true;
    }

    public void stopCamera() {
        cameraStarted = false;
    }

    public void setAutoFocus(boolean autoFocus) {
    }
}
