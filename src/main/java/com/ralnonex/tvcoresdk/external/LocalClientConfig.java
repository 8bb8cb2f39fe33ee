/*
 * Supplies capture settings for selfie, ID card and QR flows through getters, and subclasses need
 * only say whether the client is UI-only. Most values are final and fixed here, while the
 * non-final booleans start at Java's default false and have no setters in this class. The capture
 * animation flag is read from the SDK theme when the object is built, and enableBackCardDetection
 * derives its answer from front card detection and the card type.
 */
package com.ralnonex.tvcoresdk.external;

public abstract class LocalClientConfig {
    private final int compressImageQuality = 100;
    private boolean enableCheckNetwork;
    private boolean selfieShouldSupportNonGeometrySensorDevices;
    private boolean isAlwaysEnableLivenessCaptureButton;
    private boolean isEnableSelfieFrameLogging;
    private boolean idCardShouldSupportNonGeometrySensorDevices;
    private boolean enableSelfieVerticalChecking;
    private boolean enableIdCardVerticalChecking;
    private boolean enableIdCardGlareChecking;
    private boolean enableIdCardBlurChecking;
    private boolean enableFrontCardDetection;
    private boolean useFaceTracking;
    private boolean shouldUploadSelfieVideo;
    private boolean shouldTerminateIfNoFace;
    private boolean shouldSaveSelfieFrames;
    private boolean shouldSaveIDFrames;
    private boolean shouldLimitLivenessCheckingTime;
    private boolean shouldLimitIdCapturingTime;

    /**
     * Pictures per selfie session by mode: 3 in passive mode, 4 in active mode and 1 in the none
     * mode.
     */
    private final int quantitySelfieImageToTakePassiveMode = 3;
    private final int quantitySelfieImageToTakeActiveMode = 4;
    private final int quantityPictureToTakeNoneMode = 1;
    /**
     * Evaluated once per instance during construction, so a theme change made after this config
     * exists is not reflected here. The theme chain must also be reachable whenever a subclass is
     * instantiated.
     */
    private final boolean shouldShowCaptureAnimation =
	    !BaseTrustVisionSDK.Companion.getTheme().getSelfieCapturingTheme().getProgressTheme().isHidden();
    /**
     * Both frame-saving intervals are 190: this one for selfie frames and saveIdFramesIntervalMs
     * for ID frames. They are separate fields, so changing one leaves the other as it is.
     */
    private final int saveSelfieFramesIntervalMs = 190;
    /**
     * The selfie and ID card vertical checks share a threshold of 40, but each reads its own field
     * and getter.
     */
    private final int selfieVerticalCheckingThreshold = 40;
    private final int idCardVerticalCheckingThreshold = 40;

    private final int maxRetriesNetworkIssue = 5;
    private final String livenessPromptMessagePlacement = "";
    private final String livenessMaskViewType = "square";
    /**
     * Upload bounds are given per side rather than as width and height: 1000 for the bigger side
     * and 660 for the smaller.
     */
    private final int idCardMaxUploadBiggerSide = 1000;
    private final int idCardMaxUploadSmallerSide = 660;
    private final boolean isDisableIdCardCaptureButtonIfAlert = true;
    private final int saveIdFramesIntervalMs = 190;
    private final int idCardWaitForBestImageTimeMs = 3000;
    private final int qrCodeMaxScanningTimeSeconds = 15;
    private final boolean isEnableCheckCardSideValidation = true;
    private boolean isEnableScanQrFlow;

    public LocalClientConfig() {
    }

    /**
     * True only when front card detection is on and TVCommonUtils does not classify the card type
     * as a passport. Since enableFrontCardDetection starts false and has no setter here, this base
     * result stays false unless that field gets a value some other way.
     */
    public boolean enableBackCardDetection(String currentCardType) {
	return getEnableFrontCardDetection() && !TVCommonUtils.INSTANCE.isPassportCard(currentCardType);
    }

    /**
     * The only abstract member, so each concrete config decides whether the flows run UI-only.
     */
    public abstract boolean isUiOnly();

    public boolean getUseFaceTracking() {
	return useFaceTracking;
    }

    public boolean isEnableCheckCardSideValidation() {
	return isEnableCheckCardSideValidation;
    }

    public boolean getIdCardShouldSupportNonGeometrySensorDevices() {
	return idCardShouldSupportNonGeometrySensorDevices;
    }

    public boolean getSelfieShouldSupportNonGeometrySensorDevices() {
	return selfieShouldSupportNonGeometrySensorDevices;
    }

    public boolean getEnableSelfieVerticalChecking() {
	return enableSelfieVerticalChecking;
    }

    public boolean getEnableIdCardVerticalChecking() {
	return enableIdCardVerticalChecking;
    }

    public boolean getEnableIdCardBlurChecking() {
	return enableIdCardBlurChecking;
    }

    public boolean getEnableIdCardGlareChecking() {
	return enableIdCardGlareChecking;
    }

    public boolean getEnableFrontCardDetection() {
	return enableFrontCardDetection;
    }

    public boolean getEnableCheckNetwork() {
	return enableCheckNetwork;
    }

    public boolean getShouldLimitIdCapturingTime() {
	return shouldLimitIdCapturingTime;
    }

    public boolean getShouldShowCaptureAnimation() {
	return shouldShowCaptureAnimation;
    }

    public int getQuantitySelfieImageToTakePassiveMode() {
	return quantitySelfieImageToTakePassiveMode;
    }

    public int getQuantitySelfieImageToTakeActiveMode() {
	return quantitySelfieImageToTakeActiveMode;
    }

    public int getQuantityPictureToTakeNoneMode() {
	return quantityPictureToTakeNoneMode;
    }

    public String getLivenessPromptMessagePlacement() {
	return livenessPromptMessagePlacement;
    }

    public String getLivenessMaskViewType() {
	return livenessMaskViewType;
    }

    public int getSaveSelfieFramesIntervalMs() {
	return saveSelfieFramesIntervalMs;
    }

    public int getSaveIdFramesIntervalMs() {
	return saveIdFramesIntervalMs;
    }

    public int getIdCardWaitForBestImageTimeMs() {
	return idCardWaitForBestImageTimeMs;
    }

    public int getSelfieVerticalCheckingThreshold() {
	return selfieVerticalCheckingThreshold;
    }

    public int getIdCardVerticalCheckingThreshold() {
	return idCardVerticalCheckingThreshold;
    }

    public int getIdCardMaxUploadBiggerSide() {
	return idCardMaxUploadBiggerSide;
    }

    public int getIdCardMaxUploadSmallerSide() {
	return idCardMaxUploadSmallerSide;
    }

    public boolean getShouldSaveSelfieFrames() {
	return shouldSaveSelfieFrames;
    }

    public boolean getShouldSaveIDFrames() {
	return shouldSaveIDFrames;

    }

    public boolean getShouldLimitLivenessCheckingTime() {
	return shouldLimitLivenessCheckingTime;
    }

    public int getMaxRetriesNetworkIssue() {
	return maxRetriesNetworkIssue;
    }

    public int getQrCodeMaxScanningTimeSeconds() {
	return qrCodeMaxScanningTimeSeconds;
    }

    public int getCompressImageQuality() {
	return compressImageQuality;
    }

    /**
     * The backing field is final and true, so this base implementation cannot return false. The
     * same holds for isEnableCheckCardSideValidation.
     */
    public boolean isDisableIdCardCaptureButtonIfAlert() {
	return isDisableIdCardCaptureButtonIfAlert;
    }

    public boolean getShouldTerminateIfNoFace() {
	return shouldTerminateIfNoFace;
    }

    public boolean getShouldUploadSelfieVideo() {
	return shouldUploadSelfieVideo;
    }

    public boolean isEnableScanQrFlow() {
	return isEnableScanQrFlow;
    }

    public boolean isAlwaysEnableLivenessCaptureButton() {
	return isAlwaysEnableLivenessCaptureButton;
    }

    public boolean isEnableSelfieFrameLogging() {
	return isEnableSelfieFrameLogging;
    }
}
