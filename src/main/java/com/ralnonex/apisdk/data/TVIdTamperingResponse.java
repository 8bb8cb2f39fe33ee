/*
 * Deserialized result of an ID tampering check: the inherited common response fields, the ids of
 * the two stored images and a tampering block. The block carries an overall score, a verdict and a
 * list of per-check details, and getError turns a verdict other than good into an error object.
 */
package com.ralnonex.apisdk.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class TVIdTamperingResponse extends TVCommonResponse {
    public TVCardTampering getCardTampering() {
        return cardTampering;
    }

    public String getImage2Id() {
        return image2Id;
    }

    public String getImageId() {
        return imageId;
    }

    @SerializedName("card_tampering")
    private TVCardTampering cardTampering;
    @SerializedName("image_id")
    private String imageId;
    @SerializedName("image2_id")
    private String image2Id;

    public class TVCardTampering {
        public float getScore() {
            return score;
        }

        public String getVerdict() {
            return verdict;
        }

        /**
         * Compares against good ignoring case, so GOOD yields null, while any other verdict, or a
         * missing one, yields an error whose two arguments both hold the verdict.
         */
        public TVApiError getError() {
            if (!"good".equalsIgnoreCase(verdict)) {
                return new TVApiError(verdict, verdict);
            }
            return null;
        }

        public List<TVCardTamperingDetail> getDetails() {
            return details;
        }

        @SerializedName("score")
        private float score;
        @SerializedName("verdict")
        private String verdict;
        @SerializedName("details")
        private List<TVCardTamperingDetail> details;
    }

    public class TVCardTamperingDetail {
        public String getName() {
            return name;
        }

        public float getScore() {
            return score;
        }

        public String getVerdict() {
            return verdict;
        }

        @SerializedName("name")
        private String name;
        /**
         * Also accepts the alternate key listed in the annotation, so either key from the server
         * fills the score.
         */
        @SerializedName(value = "score", alternate = {"scrore"})
        private float score;
        @SerializedName("verdict")

        private String  verdict;
    }
}
