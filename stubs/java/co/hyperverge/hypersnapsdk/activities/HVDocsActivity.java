// Stand-in for the HyperVerge HyperSnap SDK: the document camera. It takes the next document
// frame (see HVImages).
package co.hyperverge.hypersnapsdk.activities;

import android.app.Activity;

import org.json.JSONObject;

import java.io.File;

import co.hyperverge.hypersnapsdk.HVImages;
import co.hyperverge.hypersnapsdk.HyperSnapSDK;
import co.hyperverge.hypersnapsdk.listeners.DocCaptureCompletionHandler;
import co.hyperverge.hypersnapsdk.network.HVNetworkHelper;
import co.hyperverge.hypersnapsdk.objects.HVDocConfig;
import co.hyperverge.hypersnapsdk.objects.HVError;
import co.hyperverge.hypersnapsdk.objects.HVResponse;

public class HVDocsActivity {
    /**
     * The config is ignored in this stub: no camera screen opens and the next doc frame is taken
     * as it is. The real SDK shows its document camera, set up by that config.
     */
    public static void start(Activity activity, HVDocConfig config, DocCaptureCompletionHandler handler) {
        HVImages.post(() -> {
            if (!HyperSnapSDK.isInitialized()) {
                handler.onResult(new HVError(HVError.NOT_INITIALIZED, "SDK not initialized"), null);
                return;
            }
            File frame = HVImages.takeFrame(activity, "doc");
            if (frame == null) {
                handler.onResult(new HVError(HVError.CAMERA_ERROR, "Camera not available"), null);
                return;
            }
            try {
                File compressed = HVImages.compress(frame);
                handler.onResult(null, new HVResponse(new JSONObject(), HVImages.headers(),
                        frame.getPath(), compressed.getPath()));
            } catch (Exception e) {
                handler.onResult(new HVError(HVError.CAMERA_ERROR, e.getMessage()), null);
            }
        });
    }
}
