/*
 * Contract for the presenter behind the face detector screen. It receives view lifecycle events,
 * alert changes, resets and each new selfie image tagged with the gesture at capture time, and it
 * answers how many pictures remain. Frame batches are handed over with a listener that signals
 * when shipping is complete.
 */
package com.ralnonex.tvcoresdk.external;

import java.util.List;

public interface FaceDetectorPresenter {
    void onViewCreated();

    void onErrorMessageChanged(BaseFaceDetectorFragment.AlertCode alertCode);

    void onNewImageTaken(SelfieImage selfieImage, TVGestureImage.GestureType gestureWhenTaken);

    int getQuantityRemainingPicturesToTake();

    int countNumOfFrontalImage();

    void finishFaceDetectingIfReady();

    void onCreate();

    void onViewDestroy();

    void onRestartLivenessDetection();

    void onFinishFaceDetecting();

    void onFrameBatchReadyToShip(BaseDetectionFragment.FrameTag frameTag, List<TVFrameClass> frames,
	                             FrameBatchShippingListener frameBatchShippingListener);

    void reset(BaseFaceDetectorFragment.ResetReason resetReason);

    void onFirstValidFaceDetected(TVGestureImage.GestureType gestureWhenDetected);

    boolean shouldShowVerticalError();
}
