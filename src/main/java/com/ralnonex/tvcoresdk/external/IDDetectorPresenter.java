package com.ralnonex.tvcoresdk.external;

import android.graphics.Bitmap;

import com.otaliastudios.cameraview.size.Size;

import java.util.ArrayList;

/**
 * Presenter for ID card capture: lifecycle, reset reasons, alerts, QR detection, capture button
 * and frame batch shipping.
 */
public interface IDDetectorPresenter {
    void onDestroy();

    void onActivityCreated();

    void onViewCreated();

    void onSetupView();

    boolean getShouldCallApi();

    boolean isEnableCardChecker();

    boolean getShouldDetectQrCode();

    void onReset(CoreIDDetectorFragment.ResetReason resetReason);

    void onErrorMessageChanged(CoreIDDetectorFragment.AlertCode alertCode);

    void onPrepareToFinishCapturing(TVImageClass tvImageClass);

    /**
     * The decoded QR text comes with its bounding box and the bitmap it was read from.
     */
    void onQrDetected(String qrCode, Size boundingBox, Bitmap qrBitmap);

    void saveQrImage(TVImageClass tvImageClass);

    void onStartFlow();

    void onClickCaptureButton();

    void onFrameBatchReadyToShip(BaseDetectionFragment.FrameTag frameTag, ArrayList<TVFrameClass> frames,
                                 FrameBatchShippingListener frameBatchShippingListener);

    void onFinishAutoCapturing();

    void onFinishIDCapturing();

    String getMediaLabel();
}
