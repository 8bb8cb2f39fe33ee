/*
 * Gson-serialized metadata that adds an sdk_logs object, holding a tracking_frames list, to the
 * common metadata fields.
 */
package com.ralnonex.tvcoresdk.internal

import com.google.gson.annotations.SerializedName
import com.ralnonex.apisdk.data.TVCommonMetadata

class TrackingMetadata : TVCommonMetadata() {
    @SerializedName("sdk_logs")
    var sdkLogs: SdkLogs? = null

    /**
     * The frame list is set only through the constructor; the field is private and has no accessor
     * here.
     */
    class SdkLogs(trackingFrames: List<TrackingFrame>) {
        @SerializedName("tracking_frames")
        private var trackingFrames: List<TrackingFrame>? = null

        init {
            this.trackingFrames = trackingFrames
        }

        /**
         * One tracked frame: its index, box and landmark points, the original_ versions of both, a
         * time value and a score.
         */
        class TrackingFrame {
            @SerializedName("index")
            var index = 0

            @SerializedName("bbox")
            lateinit var bbox: FloatArray

            @SerializedName("landmarks")
            var landmarks: MutableList<FloatArray>? = null

            @SerializedName("original_bbox")
            lateinit var originalBbox: FloatArray

            @SerializedName("original_landmarks")
            var originalLandmarks: MutableList<FloatArray>? = null

            @SerializedName("time")
            var time: Long = 0

            @SerializedName("score")
            var score = 0.0
        }
    }
}
