package com.ralnonex.tvcoresdk.external;

import com.ralnonex.tvcoresdk.internal.TrackingMetadata;

import java.util.List;

/**
 * Contract for the face-capture screen: capture-state flags, liveness metadata, camera side, the
 * owning activity and the handoff of selfie images to the confirm step.
 */
public interface BaseFaceDetectorView extends BaseView {
	void setFinishedCapturingAnimation(boolean finishedCapturingAnimation);

	boolean isFinishedCapturingAnimation();

	void setVideoTaken(boolean videoTaken);

	boolean isVideoTaken();

	void setStopped(boolean stopped);

	boolean isStopped();

	void setVerifyLivenessMetadata(TrackingMetadata trackingMetadata);

	TrackingMetadata getVerifyLivenessMetadata();

	void setTvActivity(BaseTrustVisionActivity baseTrustVisionActivity);

	BaseTrustVisionActivity getTvActivity();

	void finishFaceDetecting();

	CameraSide getCameraSide();

	void setCameraSide(CameraSide cameraSide);

	void prepareToGoToConfirmFragment(List<SelfieImage> selfieImageList);

	void showLoading(boolean isShow);
}
