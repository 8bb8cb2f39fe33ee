/*
 * Carries a liveness score and a live/not-live flag. Values are set through
 * LivenessResultBuilder's chained setters, and build() copies them into the private constructor.
 */
package com.ralnonex.tvsdk;

import java.io.Serializable;

public class TVLivenessResult implements Serializable {
    private float score;
    private boolean live;

    /**
     * The stored float is widened to double here. Precision stays that of the float, so 0.1f comes
     * back as 0.10000000149011612.
     */
    public double getScore() {
        return score;
    }

    public boolean isLive() {
        return live;
    }

    private TVLivenessResult(LivenessResultBuilder builder) {
        score = builder.score;
        live = builder.live;
        String details = builder.details;
    }

    public static class LivenessResultBuilder {
        /**
         * Unset builder fields keep their defaults. A result built with no setters therefore reads
         * as not live with score 0.
         */
        private float score;
        private boolean live;
        private String details;

        public TVLivenessResult build() {
            return new TVLivenessResult(this);
        }

        public LivenessResultBuilder setLive(boolean live) {
            this.live = live;
            return this;
        }

        public LivenessResultBuilder setScore(float score) {
            this.score = score;
            return this;
        }


    }
}
