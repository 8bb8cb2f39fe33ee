/*
 * Face comparison result: a list of scored pairs that link face ids, plus the two compared images
 * and their face lists. The match verdict is kept as a raw string and turned into a MatchResult by
 * getResult each time it is called.
 */
package com.ralnonex.apisdk.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TVCompareFaceResponse extends TVCommonResponse {
    @SerializedName("compare_faces")
    private List<CompareFaces> compareFaces;
    @SerializedName("image1")
    private Image image1;
    @SerializedName("image2")
    private Image image2;

    public List<CompareFaces> getCompareFaces() {
        return compareFaces;
    }

    public Image getImage1() {
        return image1;
    }

    public Image getImage2() {
        return image2;
    }

    /**
     * One pairing between a face from each image; score is 0.0 when missing.
     */
    public static class CompareFaces {
        @SerializedName("score")
        private float score;
        @SerializedName("result")
        private String result;
        @SerializedName("face2_id")
        private String face2Id;
        @SerializedName("face1_id")
        private String face1Id;


        public String getFace1Id() {
            return face1Id;
        }

        public String getFace2Id() {
            return face2Id;
        }

        /**
         * Returns null when result is missing or is not one of the three known values.
         */
        public MatchResult getResult() {
            return MatchResult.fromValue(result);
        }

        public float getScore() {
            return score;
        }
    }

    /**
     * Verdicts, with wire strings kept in value and matched by fromValue.
     */
    public enum MatchResult {
        MATCHED("matched"),
        UNMATCHED("unmatched"),
        UNSURE("unsure");

        public final String value;

        private MatchResult(String value) {
            this.value = value;
        }

        /**
         * Tries an exact match first and then the lowercased input. For example, "Matched"
         * lowercases to "matched" and gives MATCHED, while null or an unknown string gives null.
         */
        public static MatchResult fromValue(String result) {
            if (result == null) return null;
            for (MatchResult matchResult : MatchResult.values()) {
                if (matchResult.value.equals(result) || matchResult.value.equals(result.toLowerCase()))
                    return matchResult;
            }
            return null;
        }
    }

    /**
     * Inner (non-static) TVImage subtype whose faces are kept as untyped Objects, since their
     * fields are not modeled here.
     */
    public class Image extends TVImage {

        @SerializedName("faces")
        private List<Object> faces;


        public List<Object> getFaces() {
            return faces;
        }
    }
}
