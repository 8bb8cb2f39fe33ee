/*
 * Holds fixed defaults as static constants: frame sizes, image qualities, file names, timings,
 * thresholds and server date patterns. It also holds retry request keys. The holder cannot be
 * instantiated and exposes a single INSTANCE.
 */
package com.ralnonex.tvcoresdk.external;

public final class Constant {
    public static final int ID_FRAME_MAX_WIDTH = 400;
    public static final int ID_FRAME_MAX_HEIGHT = 800;
    public static final int ID_CAPTURING_SAVING_FRAME_IMAGE_QUALITY = 80;
    public static final int SELFIE_MAX_UPLOAD_WIDTH = 400;
    public static final int SELFIE_MAX_UPLOAD_HEIGHT = 400;
    public static final int SELFIE_SAVING_FRAME_IMAGE_QUALITY = 90;
    public static final int DEFAULT_SELFIE_IMAGE_QUALITY = 100;
    public static final String VIDEO_LABEL = "video";
    public static final String AUDIO_LABEL = "audio";
    public static final String LIVENESS_CHECK_VIDEO = "liveness-check-video.mp4";
    public static final String ID_CARD_CAPTURING_VIDEO = "id-card-capturing-video.mp4";
    public static final String CARD_TYPE_VN_PASSPORT = "vn.passport";
    public static final String CARD_DETECTION_DOWNLOAD_URL = "https://storage.googleapis.com/tv-model-mobile/quantized_model.tflite";
    public static final String CARD_DETECTION_MODEL_ENCRYPTED_FILE_NAME = "id_card_model";
    public static final String EXIF_DATA_ENCRYPTION_KEY = "YOUR_EXIF_DATA_ENCRYPTION_KEY";
    /**
     * These patterns differ in fraction and zone. FORMAT_2 has milliseconds and no zone, FORMAT_1
     * and FORMAT_3 differ only in how many Z letters give the zone, and the authentication pattern
     * pairs milliseconds with the five-letter zone.
     */
    public static final String SERVER_DATE_FORMAT_1 = "yyyy-MM-dd'T'HH:mm:ssZ";
    public static final String SERVER_DATE_FORMAT_2 = "yyyy-MM-dd'T'HH:mm:ss.SSS";
    public static final String SERVER_DATE_FORMAT_3 = "yyyy-MM-dd'T'HH:mm:ssZZZZZ";
    public static final String SERVER_DATE_FORMAT_AUTHENTICATION = "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ";
    /**
     * This and PERFORMANCE_DEBUG are compile-time boolean constants, so javac inlines them into
     * the code that reads them, and changing either means recompiling that code too.
     */
    public static final boolean SHOW_FRAME_PROCESSING_LOG = false;
    
    public static final boolean PERFORMANCE_DEBUG = false;
    public static final String PERFORMANCE_TAG = "performance_tag";
    public static final int MAX_TIME_MS_ALLOW_NO_FACE = 1000;
    public static final int ACTIVE_LIVENESS_FLOW_INTERVAL_TIME_MS_DEFAULT = 2000;
    public static final int FACE_TRACKING_MAX_INTERVAL_TIME_MS_DEFAULT = 2000;
    public static final int MAX_NO_FACE_FRAME_DEFAULT = 6;
    public static final double GLARE_THRESHOLD_DEFAULT = 0.001;
    public static final double BLUR_THRESHOLD_DEFAULT = 0.291;
    public static final int LIVENESS_CHECK_RECORDING_MAX_DURATION_DEFAULT = 45;
    public static final int ID_FLOW_INTERVAL_TIME_MS_DEFAULT = 2000;
    public static final int ID_RECORDING_MAX_DURATION_SECONDS_DEFAULT = 30;

    public static final Constant INSTANCE = new Constant();

    private Constant() {}

    /**
     * String keys that name the two start-transaction retry modes, infinite and limited, kept on
     * their own holder that cannot be instantiated.
     */
    public static final class CustomRequestType {
        public static final CustomRequestType INSTANCE = new CustomRequestType();

        public static final String INFINITE_RETRY_START_TRANSACTION = "infinite_retry_start_transaction";
        public static final String LIMITED_RETRY_START_TRANSACTION = "limited_retry_start_transaction";

        private CustomRequestType() {}
    }
}
