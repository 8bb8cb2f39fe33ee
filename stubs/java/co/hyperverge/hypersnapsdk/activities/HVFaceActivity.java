// Stand-in for the HyperVerge HyperSnap SDK: the face camera. It takes the next face frame (see
// HVImages) and runs the liveness check on it.
package co.hyperverge.hypersnapsdk.activities;

import android.app.Activity;

import org.json.JSONObject;

import java.io.File;

import co.hyperverge.hypersnapsdk.HVImages;
import co.hyperverge.hypersnapsdk.HyperSnapSDK;
import co.hyperverge.hypersnapsdk.listeners.FaceCaptureCompletionHandler;
import co.hyperverge.hypersnapsdk.network.HVNetworkHelper;
import co.hyperverge.hypersnapsdk.objects.HVError;
import co.hyperverge.hypersnapsdk.objects.HVFaceConfig;
import co.hyperverge.hypersnapsdk.objects.HVResponse;

public class HVFaceActivity {
    /**
     * The config is ignored in this stub, so its liveness endpoint, parameters and headers go
     * unused and liveness is scored on this device. The real SDK opens its face camera and calls
     * that endpoint.
     */
    public static void start(Activity activity, HVFaceConfig config, FaceCaptureCompletionHandler handler) {
        HVImages.post(() -> {
            if (!HyperSnapSDK.isInitialized()) {
                handler.onResult(new HVError(HVError.NOT_INITIALIZED, "SDK not initialized"), null);
                return;
            }
            File frame = HVImages.takeFrame(activity, "face");
            if (frame == null) {
                handler.onResult(new HVError(HVError.CAMERA_ERROR, "Camera not available"), null);
                return;
            }
            try {
                File compressed = HVImages.compress(frame);
                JSONObject result = HVNetworkHelper.liveness(frame.getPath());
                if (result == null) {
                    handler.onResult(new HVError(HVError.NO_FACE_DETECTED, "Face not detected"), null);
                } else {
                    handler.onResult(null, new HVResponse(result, HVImages.headers(),
                            frame.getPath(), compressed.getPath()));
                }
            } catch (Exception e) {
                handler.onResult(new HVError(HVError.CAMERA_ERROR, e.getMessage()), null);
            }
        });
    }
}
