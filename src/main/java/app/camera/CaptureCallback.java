/*
 * Listener contract, extending BaseView, through which a capture flow reports torch changes, face
 * detection, captured image bytes with their saved paths, results, pause, finish and errors, and
 * answers readiness and capturing queries.
 */
package app.camera;

import app.common.BaseView;

import co.hyperverge.hypersnapsdk.model.c_2;
import co.hyperverge.hypersnapsdk.objects.HVError;

public interface CaptureCallback extends BaseView {
    void onTorchChanged(boolean on);

    void onResult(co.hyperverge.hypersnapsdk.model.b_2 result);

    void onImagesReady(byte[] data, byte[] previewData, String fullPath, String cropPath, String watermarkPath);

    void onFaceDetected(boolean b);

    boolean isReady();

    boolean isCapturing();

    void onCaptureStarted();

    void onQualityResult(c_2 qualityResult);

    void onFinished();

    void onPaused();

    void onError(HVError hvError);
}
