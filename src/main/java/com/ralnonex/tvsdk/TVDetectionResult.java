/*
 * Holds the outcome of one detection run: liveness, face comparison, card info, two sanity
 * results, several session strings (transaction ID, access token, phone number, reference code,
 * session ID) and an error. A result is made in one of two ways. DetectionResultBuilder's chained
 * setters fill its fields, and build() hands the builder to the private constructor, which copies
 * them over. The public constructor instead takes only an error. The class implements
 * Serializable, so every field type must serialize too, or writing an instance fails at run time.
 */
package com.ralnonex.tvsdk;

import com.ralnonex.tvsdk.internal.TVCardType;

import java.io.Serializable;

public class TVDetectionResult implements Serializable {
    /**
     * These three start as null, the same as the default. They stay null when the error-only
     * constructor is used or when the builder never set them, so callers must null-check them.
     */
    private TVLivenessResult liveness = null;
    private TVCompareFacesResult compareFaces = null;
    private TVCardInfoResult cardInfo = null;
    /**
     * This is the only field that both constructors set.
     */
    private TVDetectionError error;
    private String transactionId;
    private String accessToken;
    private String phoneNumber;
    private String referenceCode;
    private String sessionId;
    /**
     * The result keeps two independent sanity results, one of them named for the back. Each comes
     * only from its own builder setter.
     */
    private TVSanityResult sanityResult;
    private TVSanityResult backSanityResult;

    public TVCardInfoResult getCardInfo() {
        return cardInfo;
    }

    public TVDetectionError getError() {
        return error;
    }

    public TVCompareFacesResult getCompareFaces() {
        return compareFaces;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getReferenceCode() {
        return referenceCode;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public TVSanityResult getBackSanityResult() {
        return backSanityResult;
    }

    public TVLivenessResult getLiveness() {
        return liveness;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public TVSanityResult getSanityResult() {
        return sanityResult;
    }


    /**
     * This constructor is reachable only through build(). It copies each builder reference once,
     * so a later setter call on the same builder does not change a result that was already built.
     * A shared result object mutated afterwards, however, would still be seen by both.
     */
    private TVDetectionResult(DetectionResultBuilder builder) {
        liveness = builder.liveness;
        compareFaces = builder.compareFaces;
        cardInfo = builder.cardInfo;
        TVCardType cardType = builder.cardType;
        TVSDKConfiguration.TVActionMode actionMode = builder.actionMode;
        transactionId = builder.transactionId;
        accessToken = builder.accessToken;
        phoneNumber = builder.phoneNumber;
        referenceCode = builder.referenceCode;
        String language = builder.language;
        sessionId = builder.sessionId;
        sanityResult = builder.sanityResult;
        backSanityResult = builder.backSanityResult;
        error = builder.error;
        String deviceModel = builder.deviceModel;
        String appVersion = builder.appVersion;
    }

    /**
     * Every field except error stays null here. A consumer should check getError() before relying
     * on the other getters.
     */
    public TVDetectionResult(TVDetectionError error) {
        this.error = error;
    }

    /**
     * Each setter assigns one field and returns this, so calls can be chained in any order. Fields
     * never set keep Java defaults: null for all these object and string fields.
     */
    public static class DetectionResultBuilder {
        private TVLivenessResult liveness;
        private TVCompareFacesResult compareFaces;
        private TVCardInfoResult cardInfo;
        private TVDetectionError error;
        private TVCardType cardType;
        private TVSDKConfiguration.TVActionMode actionMode;
        private String transactionId;
        private String accessToken;
        private String phoneNumber;
        private String sessionId;
        private String referenceCode;
        private String language;
        private String deviceModel;
        private String appVersion;
        private TVSanityResult sanityResult;
        private TVSanityResult backSanityResult;

        public DetectionResultBuilder setAccessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        public DetectionResultBuilder setBackSanityResult(TVSanityResult backSanityResult) {
            this.backSanityResult = backSanityResult;
            return this;
        }

        public DetectionResultBuilder setLiveness(TVLivenessResult liveness) {
            this.liveness = liveness;
            return this;
        }


        public DetectionResultBuilder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public DetectionResultBuilder setTransactionId(String transactionId) {
            this.transactionId = transactionId;
            return this;
        }

        public DetectionResultBuilder setSanityResult(TVSanityResult sanityResult) {
            this.sanityResult = sanityResult;
            return this;
        }

        /**
         * build() may be called more than once. Each call yields a new result holding the
         * builder's values at that moment.
         */
        public TVDetectionResult build() {
            return new TVDetectionResult(this);
        }

        public DetectionResultBuilder setActionMode(TVSDKConfiguration.TVActionMode actionMode) {
            this.actionMode = actionMode;
            return this;
        }

        public DetectionResultBuilder setCardInfo(TVCardInfoResult cardInfo) {
            this.cardInfo = cardInfo;
            return this;
        }

        public DetectionResultBuilder setCardType(TVCardType cardType) {
            this.cardType = cardType;
            return this;
        }

        public DetectionResultBuilder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public DetectionResultBuilder setDeviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
            return this;
        }

        public DetectionResultBuilder setCompareFaces(TVCompareFacesResult compareFaces) {
            this.compareFaces = compareFaces;
            return this;
        }

        public DetectionResultBuilder setLanguage(String language) {
            this.language = language;
            return this;
        }

        public DetectionResultBuilder setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
            return this;
        }

        public DetectionResultBuilder setReferenceCode(String referenceCode) {
            this.referenceCode = referenceCode;
            return this;
        }

    }
}
