/*
 * Holds the client settings that the server returns, as a tree of plain data classes that Gson
 * fills from JSON through the @SerializedName keys. Reads go downward from the top-level object,
 * through Settings and then SDKSettings, into one nested block per feature. The scan-QR mode, the
 * face-tracking limit scope and the inherited match parsing are not stored as enums. Their raw
 * strings are converted in getters each time those getters are called. Boolean and Integer wrapper
 * fields return null when the key is absent. Primitive fields fall back to false or 0 in that
 * case, so callers cannot tell absence from an explicit false or zero.
 */
package com.ralnonex.apisdk.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * Top-level settings response; it extends TVCommonResponse, so it also carries the request id and
 * server infos. Each of its three fields is null when its key is missing from the JSON.
 */
public class TVClientSettings extends TVCommonResponse {
    @SerializedName("settings")
    private Settings settings;
    @SerializedName("card_types")
    private List<TVCardType> cardTypes;
    @SerializedName("country")
    private String country;

    public List<TVCardType> getCardTypes() {
        return cardTypes;
    }

    public String getCountry() {
        return country;
    }

    public Settings getSettings() {
        return settings;
    }

    public enum TVLivenessOption {
        @SerializedName("passive")
        PASSIVE,
        @SerializedName("active")
        ACTIVE
    }

    /**
     * Values of selfie_camera_options, mapped from "back" and "front" in the same way as the
     * liveness options.
     */
    public enum TVSelfieOption {
        @SerializedName("back")
        BACK,
        @SerializedName("front")
        FRONT
    }

    /**
     * Feature flags and device lists under the "settings" key. The wrapper fields here
     * (fullscreen, supportTransaction) can be null, while the primitive flags read false when
     * their key is missing.
     */
    public static class Settings {
        @SerializedName("liveness_modes")
        private List<TVLivenessOption> livenessModes;
        @SerializedName("fullscreen")
        private Boolean fullscreen;
        @SerializedName("support_transaction")
        private Boolean supportTransaction;
        @SerializedName("scan_qr")
        private String scanQr;

        /**
         * This flag and the three primitive flags below it default to false when the key is
         * absent.
         */
        @SerializedName("selfie_enable_detect_multiple_face")
        private boolean selfieEnableDetectMultipleFace;
        @SerializedName("enable_verify_portrait_sanity")
        private boolean enableVerifyPortraitSanity;
        @SerializedName("enable_verify_id_card_sanity")
        private boolean enableVerifyIdCardSanity;
        @SerializedName("enable_detect_id_card_tampering")
        private boolean enableDetectIdCardTampering;
        @SerializedName("selfie_camera_options")
        private List<TVSelfieOption> selfieCameraOptions;
        /**
         * Device identifier strings are returned exactly as received; each list is null when its
         * key is missing.
         */
        @SerializedName("zoom_issue_devices")
        private List<String> zoomIssueDevices;
        @SerializedName("format_jpeg_devices")
        private List<String> formatJpegDevices;
        @SerializedName("format_jpeg_selfie_devices")
        private List<String> formatJpegSelfieDevices;
        @SerializedName("sdk_settings")
        private SDKSettings sdkSettings;

        public List<String> getFormatJpegDevices() {
            return formatJpegDevices;
        }

        public List<String> getFormatJpegSelfieDevices() {
            return formatJpegSelfieDevices;
        }

        public List<TVLivenessOption> getLivenessOptions() {
            return livenessModes;
        }

        /**
         * Parses the raw scan_qr string on every call instead of storing an enum. It returns null
         * when the key was absent or the string matches no TVScanQrSetting.
         */
        public TVScanQrSetting getScanQr() {
            return TVScanQrSetting.fromName(scanQr);
        }

        public SDKSettings getSdkSettings() {
            return sdkSettings;
        }

        public List<TVSelfieOption> getSelfieOptions() {
            return selfieCameraOptions;
        }

        /**
         * Raw nullable value; use isSupportTransaction when a missing key should count as false.
         */
        public Boolean getSupportTransaction() {
            return supportTransaction;
        }

        public List<String> getZoomIssueDevices() {
            return zoomIssueDevices;
        }

        public boolean isEnableDetectIdCardTampering() {
            return enableDetectIdCardTampering;
        }

        /**
         * Backed by enable_verify_id_card_sanity, despite the different getter name.
         */
        public boolean isEnableIDSanityChecking() {
            return enableVerifyIdCardSanity;
        }

        /**
         * Backed by selfie_enable_detect_multiple_face.
         */
        public boolean isEnableMultipleFaceDetection() {
            return selfieEnableDetectMultipleFace;
        }

        /**
         * Backed by enable_verify_portrait_sanity.
         */
        public boolean isEnableSelfieSanityChecking() {
            return enableVerifyPortraitSanity;
        }

        /**
         * Returns null, not false, when fullscreen is absent.
         */
        public Boolean isFullscreen() {
            return fullscreen;
        }

        /**
         * Boolean.TRUE.equals turns both null and false into false, so only an explicit true gives
         * true.
         */
        public boolean isSupportTransaction() {
            return Boolean.TRUE.equals(supportTransaction);
        }
    }

    /**
     * Scan-QR modes whose wire strings are kept in the name field. They are parsed by hand in
     * fromName because Settings stores scan_qr as a plain String.
     */
    public enum TVScanQrSetting {
        NONE("none"),
        SEPARATE_STEP("separate_step"),
        WITH_CARD("with_card");

        /**
         * Holds the lowercase wire string such as "with_card". This is separate from Enum.name(),
         * which returns the constant name such as "WITH_CARD".
         */
        public final String name;

        private TVScanQrSetting(String name) {
            this.name = name;
        }

        /**
         * Tries each constant against the input as given and then lowercased. For example,
         * "WITH_CARD" fails the exact test but its lowercase "with_card" matches WITH_CARD. Null
         * input, or input such as "qr" that matches nothing, returns null.
         */
        public static TVScanQrSetting fromName(String name) {
            if (name == null) return null;
            for (TVScanQrSetting option : TVScanQrSetting.values()) {
                if (option.name.equals(name) || option.name.equals(name.toLowerCase()))
                    return option;
            }
            return null;
        }
    }

    /**
     * Per-feature SDK configuration blocks; any block whose key is missing from the JSON is null,
     * so callers must check before going deeper.
     */
    public static class SDKSettings {
        @SerializedName("liveness_settings")
        private LivenessSettings livenessSettings;
        /**
         * Free-form camera options; under Gson's handling of Object, nested objects become maps
         * and JSON numbers arrive as Double.
         */
        @SerializedName("camera_selfie")
        private Map<String, Object> cameraSelfieSettings;

        @SerializedName("server_log_settings")
        private ServerLogSettings serverLogSettings;

        @SerializedName("check_network")
        private CheckNetwork checkNetwork;
        @SerializedName("camera_id_card")
        private Map<String, Object> cameraIdCardSettings;
        /**
         * Null when the key is absent, which is distinct from an explicit false.
         */
        @SerializedName("disable_record_screen")
        private Boolean disableRecordScreen;

        @SerializedName("active_liveness_settings")
        private ActiveLivenessSettings activeLivenessSettings;
        @SerializedName("id_detection_settings")
        private IDDetectionSettings idDetectionSettings;
        @SerializedName("result_settings")
        private ResultSettings resultSettings;

        public ActiveLivenessSettings getActiveLivenessSettings() {
            return activeLivenessSettings;
        }

        public Map<String, Object> getCameraIdCardSettings() {
            return cameraIdCardSettings;
        }

        public Map<String, Object> getCameraSelfieSettings() {
            return cameraSelfieSettings;
        }

        public CheckNetwork getCheckNetwork() {
            return checkNetwork;
        }

        public Boolean getDisableRecordScreen() {
            return disableRecordScreen;
        }

        public IDDetectionSettings getIdDetectionSettings() {
            return idDetectionSettings;
        }

        public LivenessSettings getLivenessSettings() {
            return livenessSettings;
        }

        public ResultSettings getResultSettings() {
            return resultSettings;
        }

        public ServerLogSettings getServerLogSettings() {
            return serverLogSettings;
        }

        /**
         * Single limit for result images; getImageMaxSizeKb returns 0 when image_max_size_kb is
         * missing.
         */
        public static class ResultSettings {
            @SerializedName("image_max_size_kb")
            private int imageMaxSizeKb;

            public int getImageMaxSizeKb() {
                return imageMaxSizeKb;
            }
        }

        /**
         * Display and capture options for the liveness screen. Its ExifDataSettings and
         * VerticalCheck blocks are null when absent.
         */
        public static class LivenessSettings {
            @SerializedName("mask_view_type")
            private String maskViewType;

            @SerializedName("prompt_message_placement")
            private String promptMessagePlacement;

            @SerializedName("exif_data_settings")
            private ExifDataSettings exifDataSettings;

            @SerializedName("is_always_enable_capture_button")
            private AlwaysEnableCaptureButton alwaysEnableCaptureButton;

            @SerializedName("vertical_check")
            private VerticalCheck verticalCheck;

            public ExifDataSettings getExifDataSettings() {
                return exifDataSettings;
            }

            public String getMaskViewType() {
                return maskViewType;
            }

            public String getPromptMessagePlacement() {
                return promptMessagePlacement;
            }

            public VerticalCheck getVerticalCheck() {
                return verticalCheck;
            }

            // Null when not configured or when the circle is not in the configured list
            public Boolean isAlwaysEnableCaptureButton(String circle_id) {
                // No block at all means the caller gets null rather than false.
                if (alwaysEnableCaptureButton == null) {
                    return null;
                }
                // A null circle list places no restriction, so the enable value applies to every
                // circle id.
                List<String> applyCircles = alwaysEnableCaptureButton.getApplyCirclesId();
                // For example, with apply_circles_id ["c1"], a circle id of "c2" returns null
                // here, while "c1" goes on to return enable, which can itself be null.
                if (applyCircles != null && !applyCircles.contains(circle_id)) {
                    return null;
                }
                return alwaysEnableCaptureButton.isEnable();
            }

            /**
             * Capture-button override; enable can be null, and a null applyCirclesId makes the
             * override apply to every circle.
             */
            public static class AlwaysEnableCaptureButton {
                @SerializedName("enable")
                private Boolean enable;
                @SerializedName("apply_circles_id")
                private List<String> applyCirclesId;

                public List<String> getApplyCirclesId() {
                    return applyCirclesId;
                }

                public Boolean isEnable() {
                    return enable;
                }
            }

            /**
             * Liveness-side EXIF switch, which is a separate type from the ID-detection
             * ExifDataSettings even though the JSON shape is the same.
             */
            public static class ExifDataSettings {
                @SerializedName("enable")
                private Boolean enable;

                public Boolean isEnable() {
                    return enable;
                }
            }
        }

        /**
         * Timing and recording options for active liveness; flowIntervalTimeMs is 0 when missing,
         * and every nested block is null when missing.
         */
        public static class ActiveLivenessSettings {
            @SerializedName("flow_interval_time_ms")
            private int flowIntervalTimeMs;
            @SerializedName("save_encoded_frames")
            private SaveEncodedFramesSettings saveEncodedFrames;
            @SerializedName("limit_time_liveness_check")
            private LimitTimeLivenessCheckSettings limitTimeLivenessCheck;
            @SerializedName("record_video")
            private RecordVideoSettings recordVideo;
            @SerializedName("face_tracking_setting")
            private FaceTrackingSetting faceTrackingSetting;
            @SerializedName("terminate_if_no_face")
            private TerminateIfNoFaceSettings terminateIfNoFace;


            public FaceTrackingSetting getFaceTrackingSetting() {
                return faceTrackingSetting;
            }

            public int getFlowIntervalTimeMs() {
                return flowIntervalTimeMs;
            }

            public LimitTimeLivenessCheckSettings getLimitTimeLivenessCheckSettings() {
                return limitTimeLivenessCheck;
            }

            public RecordVideoSettings getRecordVideoSettings() {
                return recordVideo;
            }

            public SaveEncodedFramesSettings getSaveEncodedFramesSettings() {
                return saveEncodedFrames;
            }

            public TerminateIfNoFaceSettings getTerminateIfNoFaceSettings() {
                return terminateIfNoFace;
            }

            /**
             * Time limit for the whole liveness check; enable is false and limitTimeSecond is 0
             * when their keys are absent.
             */
            public static class LimitTimeLivenessCheckSettings {
                @SerializedName("enable")
                private boolean enable;
                @SerializedName("limit_time_second")
                private int limitTimeSecond;

                public int getLimitTimeSecond() {
                    return limitTimeSecond;
                }

                public boolean isEnable() {
                    return enable;
                }
            }

            public static class RecordVideoSettings {
                @SerializedName("enable")
                private boolean enable;

                public boolean isEnable() {
                    return enable;
                }
            }

            /**
             * Frame-saving options for active liveness. qualityAndroid, framesBatchLen and
             * enableLogging are wrappers, so each is null when absent, while enable and
             * framesIntervalMs fall back to false and 0.
             */
            public static class SaveEncodedFramesSettings {
                @SerializedName("enable")
                private boolean enable;
                @SerializedName("frames_interval_ms")
                private int framesIntervalMs;
                @SerializedName("quality_android")
                private Integer qualityAndroid;
                @SerializedName("frames_batch_len")
                private Integer framesBatchLen;
                @SerializedName("enable_logging")
                private Boolean enableLogging;

                public Integer getFramesBatchLen() {
                    return framesBatchLen;
                }

                public int getFramesIntervalMs() {
                    return framesIntervalMs;
                }

                public Integer getQualityAndroid() {
                    return qualityAndroid;
                }

                public boolean isEnable() {
                    return enable;
                }

                public Boolean isEnableLogging() {
                    return enableLogging;
                }
            }

            /**
             * Conditions for ending liveness when no face is found; all three values are
             * primitives, so missing keys read as false and 0.
             */
            public static class TerminateIfNoFaceSettings {
                @SerializedName("enable")
                private boolean enable;
                @SerializedName("max_invalid_frame")
                private int maxInvalidFrame;
                @SerializedName("max_interval_time_ms")
                private int maxIntervalTimeMs;

                public int getMaxIntervalTimeMs() {
                    return maxIntervalTimeMs;
                }

                public int getMaxInvalidFrame() {
                    return maxInvalidFrame;
                }

                public boolean isEnable() {
                    return enable;
                }
            }

            /**
             * Face-tracking limits. Only the android_-prefixed thresholds are mapped, and they are
             * exposed through getters without that prefix.
             */
            public static class FaceTrackingSetting {
                @SerializedName("enable")
                private boolean enable;
                @SerializedName("android_warning_threshold")
                private double androidWarningThreshold;
                @SerializedName("android_terminate_threshold")
                private double androidTerminateThreshold;
                @SerializedName("max_warning_time")
                private int maxWarningTime;
                @SerializedName("limit_for")
                private String limitFor;
                @SerializedName("max_interval_ms")
                private int maxIntervalMs;

                /**
                 * Scope of the face-tracking limits, with wire strings kept in value; it is parsed
                 * by getLimitFor rather than by Gson.
                 */
                public enum LimitFor {
                    ALL_FLOW("all_flow"), EACH_GESTURE("each_gesture");
                    public final String value;

                    LimitFor(String value) {
                        this.value = value;
                    }
                }

                /**
                 * Only a case-insensitive match of "each_gesture" gives EACH_GESTURE. "all_flow",
                 * any other string, or a missing key (null, for which equalsIgnoreCase returns
                 * false) all give ALL_FLOW.
                 */
                public LimitFor getLimitFor() {
                    if (LimitFor.EACH_GESTURE.value.equalsIgnoreCase(limitFor)) {
                        return LimitFor.EACH_GESTURE;
                    }
                    return LimitFor.ALL_FLOW;
                }

                public int getMaxIntervalMs() {
                    return maxIntervalMs;
                }

                public int getMaxWarningTime() {
                    return maxWarningTime;
                }

                /**
                 * Reads android_terminate_threshold; 0.0 when the key is missing.
                 */
                public double getTerminateThreshold() {
                    return androidTerminateThreshold;
                }

                /**
                 * Reads android_warning_threshold; 0.0 when the key is missing.
                 */
                public double getWarningThreshold() {
                    return androidWarningThreshold;
                }

                public boolean isEnable() {
                    return enable;
                }
            }
        }

        /**
         * Options for the ID card capture step. Each nested block is null when absent, and
         * flowIntervalTimeMs is 0.
         */
        public static class IDDetectionSettings {
            @SerializedName("id_detection")
            private DetectionSettings idDetection;
            @SerializedName("vil_id_detection")
            private VilDetectionSettings vilIdDetection;
            @SerializedName("blur_check")
            private BlurCheckSettings blurCheck;
            /**
             * Reuses the BlurCheckSettings shape of threshold plus enable for the glare_check key.
             */
            @SerializedName("glare_check")
            private BlurCheckSettings glareCheck;
            @SerializedName("auto_capture")
            private AutoCaptureSettings autoCapture;
            @SerializedName("disable_capture_button_if_alert")
            private Boolean disableCaptureButtonIfAlert;
            @SerializedName("save_frame_settings")
            private SaveFramesSettings saveFramesSettings;
            @SerializedName("flow_interval_time_ms")
            private int flowIntervalTimeMs;
            @SerializedName("limit_time_settings")
            private LimitTimeSettings limitTimeSettings;
            @SerializedName("scan_qr_settings")
            private ScanQrSettings scanQrSettings;
            @SerializedName("exif_data_settings")
            private ExifDataSettings exifDataSettings;
            @SerializedName("max_size_image")
            private MaxSizeIdCardImage maxSizeIdCardImage;
            @SerializedName("vertical_check")
            private VerticalCheck verticalCheck;
            /**
             * Card mask list, returned as received; null when the key is missing.
             */
            @SerializedName(value = "mask_view_cards")
            private List<TVMaskViewCard> maskViewCards;

            public AutoCaptureSettings getAutoCapture() {
                return autoCapture;
            }

            public BlurCheckSettings getBlurCheck() {
                return blurCheck;
            }

            public ExifDataSettings getExifDataSettings() {
                return exifDataSettings;
            }

            public int getFlowIntervalTimeMs() {
                return flowIntervalTimeMs;
            }

            public BlurCheckSettings getGlareCheck() {
                return glareCheck;
            }

            public DetectionSettings getIdDetection() {
                return idDetection;
            }

            public LimitTimeSettings getLimitTimeSettings() {
                return limitTimeSettings;
            }

            public List<TVMaskViewCard> getMaskViewCards() {
                return maskViewCards;
            }

            public MaxSizeIdCardImage getMaxSizeIdCardImage() {
                return maxSizeIdCardImage;
            }

            public SaveFramesSettings getSaveFramesSettings() {
                return saveFramesSettings;
            }

            public ScanQrSettings getScanQrSettings() {
                return scanQrSettings;
            }

            public VerticalCheck getVerticalCheck() {
                return verticalCheck;
            }

            public VilDetectionSettings getVilIdDetection() {
                return vilIdDetection;
            }

            public Boolean isDisableCaptureButtonIfAlert() {
                return disableCaptureButtonIfAlert;
            }

            /**
             * Auto-capture options; waitForBestImageTimeMs is null when absent, and the two flags
             * are false.
             */
            public static class AutoCaptureSettings {
                @SerializedName("enable")
                private boolean enable;
                @SerializedName("show_capture_button")
                private boolean showCaptureButton;
                @SerializedName("wait_for_best_image_time_ms")
                private Integer waitForBestImageTimeMs;

                public Integer getWaitForBestImageTimeMs() {
                    return waitForBestImageTimeMs;
                }

                public boolean isEnable() {
                    return enable;
                }

                public boolean isShowCaptureButton() {
                    return showCaptureButton;
                }
            }

            /**
             * Threshold and enable pair shared by blur_check and glare_check; the threshold is 0.0
             * when missing.
             */
            public static class BlurCheckSettings {
                @SerializedName("threshold")
                private double threshold;
                @SerializedName("enable")
                private boolean enable;

                public double getThreshold() {
                    return threshold;
                }

                public boolean isEnable() {
                    return enable;
                }
            }

            public static class DetectionSettings {
                @SerializedName("enable")
                private boolean enable;

                public boolean isEnable() {
                    return enable;
                }
            }

            /**
             * ID-detection EXIF switch; unlike the liveness variant, its field is public, so it
             * can also be read directly.
             */
            public static class ExifDataSettings {
                @SerializedName("enable")
                public Boolean enable;

                public Boolean isEnable() {
                    return enable;
                }
            }

            /**
             * Time limit for ID capture; getTimeSecond returns 0 and isEnable returns null when
             * their keys are missing.
             */
            public static class LimitTimeSettings {
                @SerializedName("limit_time_second")
                private int limitTimeSecond;
                @SerializedName("enable")
                private Boolean enable;

                public int getTimeSecond() {
                    return limitTimeSecond;
                }

                public Boolean isEnable() {
                    return enable;
                }
            }

            /**
             * Optional size bounds for ID card images, split into the bigger and the smaller side;
             * each value is null when absent.
             */
            public static class MaxSizeIdCardImage {
                @SerializedName("enable")
                private Boolean enable;
                @SerializedName("bigger_side_size")
                private Integer biggerSideSize;
                @SerializedName("smaller_side_size")
                private Integer smallerSideSize;

                public Integer getBiggerSideSize() {
                    return biggerSideSize;
                }

                public Integer getSmallerSideSize() {
                    return smallerSideSize;
                }

                public Boolean isEnable() {
                    return enable;
                }
            }

            /**
             * Frame-saving options for ID capture. Unlike SaveEncodedFramesSettings, enable here
             * is a nullable Boolean and there is no logging flag.
             */
            public static class SaveFramesSettings {
                @SerializedName("enable")
                private Boolean enable;
                @SerializedName("frames_interval_ms")
                private int framesIntervalMs;
                @SerializedName("quality_android")
                private Integer qualityAndroid;
                @SerializedName("frames_batch_len")
                private Integer framesBatchLen;

                public Integer getFramesBatchLen() {
                    return framesBatchLen;
                }

                public int getFramesIntervalMs() {
                    return framesIntervalMs;
                }

                public Integer getQualityAndroid() {
                    return qualityAndroid;
                }

                public Boolean isEnable() {
                    return enable;
                }
            }

            /**
             * QR scan options for ID capture; getEnable is null and getLimitTimeSeconds is 0 when
             * their keys are missing.
             */
            public static class ScanQrSettings {
                @SerializedName("limit_time_second")
                private int limitTimeSecond;
                @SerializedName("enable")
                private Boolean enable;

                public Boolean getEnable() {
                    return enable;
                }

                public int getLimitTimeSeconds() {
                    return limitTimeSecond;
                }
            }

            /**
             * Enable flag plus an optional CircleWise scope, which is null when circle_wise is
             * absent.
             */
            public static class VilDetectionSettings {
                @SerializedName("enable")
                private boolean enable;
                @SerializedName("circle_wise")
                private CircleWise circleWise;

                public CircleWise getCircleWise() {
                    return circleWise;
                }

                public boolean isEnable() {
                    return enable;
                }
            }
        }

        /**
         * Vertical-check block used by both LivenessSettings and IDDetectionSettings. threshold
         * and the geomagnetic flag are nullable, while enable defaults to false.
         */
        public static class VerticalCheck {
            @SerializedName("enable")
            private boolean enable;
            @SerializedName("timer")
            private VerticalCheckTimer timer;
            @SerializedName("threshold")
            private Integer threshold;
            @SerializedName("support_none_geomagnetic_sensor_devices")
            private Boolean supportNoneGeomagneticSensorDevices;

            public Integer getThreshold() {
                return threshold;
            }

            public VerticalCheckTimer getTimer() {
                return timer;
            }

            public boolean isEnable() {
                return enable;
            }

            /**
             * Backed by support_none_geomagnetic_sensor_devices.
             */
            public Boolean isSupportNonGeomagneticSensorDevices() {
                return supportNoneGeomagneticSensorDevices;
            }
        }

        /**
         * Timer for the vertical check; getTime returns time_second, which is 0 when missing.
         */
        public static class VerticalCheckTimer {
            @SerializedName("time_second")
            private int timeSecond;
            @SerializedName("enable")
            private boolean enable;
            @SerializedName("circle_wise")
            private CircleWise circleWise;

            public CircleWise getCircleWise() {
                return circleWise;
            }

            public int getTime() {
                return timeSecond;
            }

            public boolean isEnable() {
                return enable;
            }
        }

        /**
         * Scope data shared by VilDetectionSettings and VerticalCheckTimer. It holds a map from
         * circle id to a Boolean and a list of SDK version strings, and each is null when absent.
         */
        public static class CircleWise {
            @SerializedName("apply_circles_id")
            private Map<String, Boolean> applyCirclesId;
            @SerializedName("apply_for_sdk_versions")
            private List<String> applyForSdkVersions;

            public Map<String, Boolean> getApplyCirclesId() {
                return applyCirclesId;
            }

            public List<String> getApplyForSdkVersions() {
                return applyForSdkVersions;
            }
        }

        /**
         * Server log options; the regexp lists are returned as raw strings without being compiled,
         * and each list is null when missing.
         */
        public static class ServerLogSettings {
            @SerializedName("enable")
            private boolean enable;
            @SerializedName("enable_for_debug_build")
            @Deprecated()
            private boolean enableForDebugBuild;
            @SerializedName("enable_for_versions")
            private List<String> enableForVersions;
            @SerializedName("skipped_tag_regexps")
            private List<String> skippedTagRegexps;
            @SerializedName("accepted_tag_regexps")
            private List<String> acceptedTagRegexps;
            @SerializedName("skipped_event_regexps")
            private List<String> skippedEventRegexps;
            @SerializedName("accepted_event_regexps")
            private List<String> acceptedEventRegexps;

            public List<String> getAcceptedEventRegexps() {
                return acceptedEventRegexps;
            }

            public List<String> getAcceptedTagRegexps() {
                return acceptedTagRegexps;
            }

            public boolean getEnable() {
                return enable;
            }

            public List<String> getEnableForVersions() {
                return enableForVersions;
            }

            public List<String> getSkippedEventRegexps() {
                return skippedEventRegexps;
            }

            public List<String> getSkippedTagRegexps() {
                return skippedTagRegexps;
            }

            public boolean isEnableForDebugBuild() {
                return enableForDebugBuild;
            }
        }

        /**
         * Network check options; both values are wrappers, so each is null when its key is
         * missing.
         */
        public static class CheckNetwork {
            @SerializedName("enable")
            private Boolean enable;
            @SerializedName("max_retries")
            private Integer maxRetries;

            public Integer getMaxRetries() {
                return maxRetries;
            }

            public Boolean isEnable() {
                return enable;
            }
        }
    }
}
