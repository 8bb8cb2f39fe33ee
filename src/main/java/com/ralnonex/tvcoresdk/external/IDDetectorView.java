package com.ralnonex.tvcoresdk.external;

import java.util.ArrayList;
import java.util.Map;

/**
 * View side of ID capture: which card side is shown, the capture button, the QR reading state and
 * sending frame batches to the host app.
 */
public interface IDDetectorView extends BaseView {
    boolean isBackSide();

    void setBackSide(boolean isBackSide);

    void onDeviceOrientationChanged(boolean isBadOrientation);

    void enableCaptureButton(boolean isEnable);

    void onCallingApi();

    void finishCurrentStep();

    void openConfirmFragment();

    void prepareToFinishWithoutQrImage();

    boolean isReadingQRCode();

    void setReadingQRCode(boolean isReadingQRCode);

    void startQRDetection();

    TVImageClass getQrImage();

    /**
     * extra carries string key-value data sent along with the frames.
     */
    void sendFrameBatchToHostApp(BaseDetectionFragment.FrameTag frameTag, ArrayList<TVFrameClass> frames,
                                 Map<String, String> extra, FrameBatchShippingListener frameBatchShippingListener);

    String getCardLabel();

    void setCardLabel(String cardLabel);
}
