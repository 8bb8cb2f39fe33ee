/*
 * Carries a sanity-check score, a pass flag and a message. They are filled through
 * SanityResultBuilder's chained setters, and build() copies them into the private constructor, so
 * only the builder can create an instance.
 */
package com.ralnonex.tvsdk;

import java.io.Serializable;

public class TVSanityResult implements Serializable {
    private float score;
    private boolean passed;
    private String message;

    public String getMessage() {
        return message;
    }

    /**
     * This getter returns the raw float, unlike the liveness result's getter, which widens its
     * score to double.
     */
    public float getScore() {
        return score;
    }

    public boolean isPassed() {
        return passed;
    }

    private TVSanityResult(SanityResultBuilder builder) {
        score = builder.score;
        passed = builder.passed;
        String details = builder.details;
        message = builder.message;
    }


    public static class SanityResultBuilder {
        /**
         * Without setters, score is 0, passed is false and message is null. Callers of
         * getMessage() should expect null.
         */
        private float score;
        private boolean passed;
        private String message;
        private String details;

        public TVSanityResult build() {
            return new TVSanityResult(this);
        }

        public SanityResultBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public SanityResultBuilder setPassed(boolean passed) {
            this.passed = passed;
            return this;
        }

        public SanityResultBuilder setScore(float score) {
            this.score = score;
            return this;
        }


    }
}
