/*
 * Gson model for a liveness-check response. imageUri holds the captured image's location, and the
 * "result" key fills a nested Result whose error text, live flag, liveness score and review flag
 * are all kept as strings.
 */
package com.norlanex.ekyc.hyperverge.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class LiveFace extends HyperResponseBaseModel {

    @SerializedName("imageUri")
    private String imageUri;

    @SerializedName("result")
    private Result result;

    public LiveFace() {

    }

    public String getImageUri() {
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    @Keep
    public class Result {
        @SerializedName("error")
        private String error;

        @SerializedName("live")
        private String live;

        @SerializedName("liveness-score")
        private String livenessScore;

        /**
         * The JSON key to-be-reviewed maps to a field named toBeReview, so the accessor names
         * differ from the key.
         */
        @SerializedName("to-be-reviewed")
        private String toBeReview;

        public Result() {

        }

        public String getError() {
            return error;
        }

        public void setError(String error) {
            this.error = error;
        }

        public String getLive() {
            return live;
        }

        public void setLive(String live) {
            this.live = live;
        }

        public String getLivenessScore() {
            return livenessScore;
        }

        public void setLivenessScore(String livenessScore) {
            this.livenessScore = livenessScore;
        }

        public String getToBeReview() {
            return toBeReview;
        }

        public void setToBeReview(String toBeReview) {
            this.toBeReview = toBeReview;
        }
    }

}
