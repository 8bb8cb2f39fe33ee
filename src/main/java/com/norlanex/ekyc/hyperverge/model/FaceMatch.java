/*
 * Gson model for a face-match response. The "faceMatchingResult" key fills a FaceMatchResult,
 * which holds a MatchResult and a score. The "result" key fills a flat Result with confidence,
 * match, score and review values. Missing keys leave fields null, or 0 for conf, and @Keep stops
 * code shrinking from removing or renaming the classes and fields that Gson reaches by reflection.
 */
package com.norlanex.ekyc.hyperverge.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class FaceMatch extends HyperResponseBaseModel {
    /**
     * The same response can carry both the nested faceMatchingResult block and the flat result
     * block, and nothing here reconciles them, so callers choose which to read.
     */
    @SerializedName("faceMatchingResult")
    private FaceMatchResult faceMatchingResult;
    @SerializedName("result")
    private Result result;

    public FaceMatch() {
    }


    public FaceMatchResult getFaceMatchingResult() {
        return faceMatchingResult;
    }

    public void setFaceMatchingResult(FaceMatchResult faceMatchingResult) {
        this.faceMatchingResult = faceMatchingResult;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    @Keep
    public class FaceMatchResult {
        @SerializedName("matchResult")
        private MatchResult matchResult;
        /**
         * The score is kept as text, so a caller comparing it to a threshold must parse it and
         * cope with a null or non-numeric value.
         */
        @SerializedName("score")
        private String score;

        public FaceMatchResult() {
        }

        public MatchResult getMatchResult() {
            return matchResult;
        }

        public void setMatchResult(MatchResult matchResult) {
            this.matchResult = matchResult;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }
    }

    @Keep
    public class Result {
        /**
         * conf is the only numeric field here, and a missing key leaves it 0, which cannot be told
         * apart from a real zero.
         */
        @SerializedName("conf")
        private int conf;
        @SerializedName("match")
        private String match;
        @SerializedName("match-score")
        private String matchScore;
        @SerializedName("to-be-reviewed")
        private String toBeReviewed;

        public Result() {
        }

        public int getConf() {
            return conf;
        }

        public void setConf(int conf) {
            this.conf = conf;
        }

        public String getMatch() {
            return match;
        }

        public void setMatch(String match) {
            this.match = match;
        }

        public String getMatchScore() {
            return matchScore;
        }

        public void setMatchScore(String matchScore) {
            this.matchScore = matchScore;
        }

        public String getToBeReviewed() {
            return toBeReviewed;
        }

        public void setToBeReviewed(String toBeReviewed) {
            this.toBeReviewed = toBeReviewed;
        }
    }

    @Keep
    public class MatchResult {
        @SerializedName("name")
        private String name;

        public MatchResult() {
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
