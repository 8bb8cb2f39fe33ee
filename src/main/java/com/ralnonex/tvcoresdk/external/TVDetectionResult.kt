/*
 * Carries the outcome of a detection run: liveness, face comparison, card info and card detection
 * results, an error, card images and QR data, sanity results, frame batch ids, and image ids and
 * URLs. Callers fill a nested DetectionResultBuilder through chained setters that each store one
 * value and return the builder. build() then hands the builder to a private constructor that
 * copies every field across. A second public constructor makes a result that holds only an error.
 * Every property except the two QR fields has a private setter, so a result is fixed once built;
 * Gson annotations set the JSON key names, and the class is Java-serializable.
 */
package com.ralnonex.tvcoresdk.external

import com.google.gson.annotations.SerializedName
import org.json.JSONObject
import java.io.Serializable

class TVDetectionResult : Serializable {
    /**
     * These five properties have no initializer, so every constructor must assign them; that is
     * why the error constructor sets the four results to null explicitly.
     */
    @SerializedName("livenessResult")
    var livenessResult: TVLivenessResult?
        private set
    @SerializedName("faceCompareResult")
    var faceCompareResult: TVCompareFacesResult?
        private set
    @SerializedName("cardInfoResult")
    var cardInfoResult: TVCardInfoResult?
        private set
    @SerializedName("detectIDCardsResult")
    var detectIDCardsResult: TVDetectIDCardsResult?
        private set
    @SerializedName("error")
    var error: TVDetectionError?
        private set
    /**
     * From here down, properties start as null, so the error constructor can leave them unset.
     */
    @SerializedName("cardType")
    var cardType: TVCardType? = null
        private set
    @SerializedName("actionMode")
    var actionMode: TVSDKConfiguration.TVActionMode? = null
        private set

    var frontCardImage: TVImageClass? = null
        private set
    var backCardImage: TVImageClass? = null
        private set
    /**
     * Unlike the properties around it, this and backIdQr keep public setters, so callers can
     * replace the QR data after build().
     */
    var frontIdQr: TVCardQr? = null
    var backIdQr: TVCardQr? = null

    /**
     * The JSON key differs from the property name, so renaming the property leaves the JSON
     * unchanged, while changing the annotation breaks existing JSON.
     */
    @SerializedName("croppedIdFrontImageId")
    var croppedCardFrontImageId: String? = null
        private set

    @SerializedName("croppedIdBackImageId")
    var croppedCardBackImageId: String? = null
        private set
    var selfieImages: List<SelfieImage>? = null
        private set
    @SerializedName("selfieSanityResult")
    var selfieSanityResult: TVSanityResult? = null
        private set
    @SerializedName("idSanityResult")
    var idSanityResult: TVSanityResult? = null
        private set
    @SerializedName("idTamperingResult")
    var idTamperingResult: TVSanityResult? = null
        private set


    /**
     * Transient, so both Java serialization and Gson's default exclusion of transient fields skip
     * the video bytes; after a round trip this reads null.
     */
    @Transient
    var selfieVideos: List<ByteArray>? = null
        private set

    /**
     * Transient as well, so it is skipped like selfieVideos; the key given here only matters to a
     * Gson instance configured to include transient fields.
     */
    @SerializedName("livenessMetadata")
    @Transient
    var livenessMetadata: JSONObject? = null
        private set
    @SerializedName("livenessFrameBatchIds")
    var livenessFrameBatchIds: Collection<String>? = null
        private set
    @SerializedName("frontCardFrameBatchIds")
    var frontCardFrameBatchIds: Collection<String>? = null
        private set
    @SerializedName("backCardFrameBatchIds")
    var backCardFrameBatchIds: Collection<String>? = null
        private set
    var selfieImageUrl: String? = null
        private set
    @SerializedName("selfieImageId")
    var selfieImageId: String? = null
        private set
    var idFrontImageUrl: String? = null
        private set
    @SerializedName("idFrontImageId")
    var idFrontImageId: String? = null
        private set
    var idBackImageUrl: String? = null
        private set
    @SerializedName("idBackImageId")
    var idBackImageId: String? = null
        private set

    /**
     * Builds an error-only result: the four results are nulled and error is set, while every other
     * property keeps its null default. For example, TVDetectionResult(e) gives error e, with
     * cardType and all image ids null.
     */
    constructor(error: TVDetectionError) {
        this.livenessResult = null
        this.faceCompareResult = null
        this.cardInfoResult = null
        this.detectIDCardsResult = null
        this.error = error
    }

    /**
     * Reached only through build(); it assigns each builder field by reference, so lists, byte
     * arrays and the JSONObject are shared with whatever the caller passed to the setters.
     */
    private constructor(builder: DetectionResultBuilder) {
        this.livenessResult = builder.mLivenessResult
        this.faceCompareResult = builder.mFaceCompareResult
        this.cardInfoResult = builder.mCardInfoResult
        this.detectIDCardsResult = builder.mDetectIDCardsResult
        this.cardType = builder.cardType
        this.actionMode = builder.actionMode
        this.frontCardImage = builder.frontCardImage
        this.backCardImage = builder.backCardImage
        this.frontIdQr = builder.frontIdQr
        this.backIdQr = builder.backIdQr
        this.croppedCardFrontImageId = builder.croppedCardFrontImageId
        this.croppedCardBackImageId = builder.croppedCardBackImageId
        this.selfieImages = builder.selfieImages
        this.selfieSanityResult = builder.selfieSanity
        this.idSanityResult = builder.idSanity
        this.idTamperingResult = builder.idTampering

        this.error = builder.mError

        this.selfieVideos = builder.selfieVideos

        this.livenessMetadata = builder.livenessMetadata
        this.livenessFrameBatchIds = builder.livenessFrameBatchIds
        this.frontCardFrameBatchIds = builder.frontCardFrameBatchIds
        this.backCardFrameBatchIds = builder.backCardFrameBatchIds
        this.selfieImageUrl = builder.selfieImageUrl
        this.selfieImageId = builder.selfieImageId
        this.idFrontImageUrl = builder.idFrontImageUrl
        this.idFrontImageId = builder.idFrontImageId
        this.idBackImageUrl = builder.idBackImageUrl
        this.idBackImageId = builder.idBackImageId
    }































    /**
     * Each setter overwrites the previous value, so calling one twice keeps the last. The fields
     * are internal, which lets the outer class's private constructor read them while code outside
     * the module only sees the setters. For example,
     * DetectionResultBuilder().setError(e).setCardType(t).build() yields a result with error e,
     * cardType t and everything else null. Nothing stops an error and success results being set
     * together; the built object then carries both.
     */
    class DetectionResultBuilder {
        internal var mLivenessResult: TVLivenessResult? = null
        internal var mFaceCompareResult: TVCompareFacesResult? = null
        internal var mCardInfoResult: TVCardInfoResult? = null
        internal var mDetectIDCardsResult: TVDetectIDCardsResult? = null
        internal var mError: TVDetectionError? = null


        fun setLivenessResult(
            mLivenessResult: TVLivenessResult?
        ): DetectionResultBuilder {
            this.mLivenessResult = mLivenessResult
            return this
        }

        fun setFaceCompareResult(
            mFaceCompareResult: TVCompareFacesResult?
        ): DetectionResultBuilder {
            this.mFaceCompareResult = mFaceCompareResult
            return this
        }

        fun setCardInfoResult(
            mCardInfoResult: TVCardInfoResult?
        ): DetectionResultBuilder {
            this.mCardInfoResult = mCardInfoResult
            return this
        }

        /**
         * Takes a non-null argument, unlike the other setters, so once set on a builder this value
         * cannot be cleared back to null.
         */
        fun setDetectIDCardsResult(
            mDetectIDCardsResult: TVDetectIDCardsResult
        ): DetectionResultBuilder {
            this.mDetectIDCardsResult = mDetectIDCardsResult
            return this
        }

        internal var cardType: TVCardType? = null

        fun setCardType(cardType: TVCardType?): DetectionResultBuilder {
            this.cardType = cardType
            return this
        }

        internal var actionMode: TVSDKConfiguration.TVActionMode? = null
        fun setActionMode(actionMode: TVSDKConfiguration.TVActionMode?): DetectionResultBuilder {
            this.actionMode = actionMode
            return this
        }

        internal var frontCardImage: TVImageClass? = null
        fun setFrontCardImage(frontCardImage: TVImageClass?): DetectionResultBuilder {
            this.frontCardImage = frontCardImage
            return this
        }

        internal var backCardImage: TVImageClass? = null
        fun setBackCardImage(backCardImage: TVImageClass?): DetectionResultBuilder {
            this.backCardImage = backCardImage
            return this
        }

        internal var frontIdQr: TVCardQr? = null

        fun setFrontIdQr(frontIdQr: TVCardQr?): DetectionResultBuilder {
            this.frontIdQr = frontIdQr
            return this
        }

        internal var backIdQr: TVCardQr? = null

        fun setBackIdQr(backIdQr: TVCardQr?): DetectionResultBuilder {
            this.backIdQr = backIdQr
            return this
        }

        internal var selfieSanity: TVSanityResult? = null

        fun setSelfieSanityResult(selfieSanity: TVSanityResult?): DetectionResultBuilder {
            this.selfieSanity = selfieSanity
            return this
        }

        internal var idSanity: TVSanityResult? = null

        fun setIdSanityResult(idSanity: TVSanityResult?): DetectionResultBuilder {
            this.idSanity = idSanity
            return this
        }

        internal var idTampering: TVSanityResult? = null

        fun setIdTamperingResult(idTampering: TVSanityResult?): DetectionResultBuilder {
            this.idTampering = idTampering
            return this
        }


        internal var croppedCardFrontImageId: String? = null

        fun setCroppedCardFrontImageId(croppedCardFrontImageId: String?): DetectionResultBuilder {
            this.croppedCardFrontImageId = croppedCardFrontImageId
            return this
        }

        internal var croppedCardBackImageId: String? = null

        fun setCroppedCardBackImageId(croppedCardBackImageId: String?): DetectionResultBuilder {
            this.croppedCardBackImageId = croppedCardBackImageId
            return this
        }

        internal var selfieImages: List<SelfieImage>? = null

        fun setSelfieImages(selfieImages: List<SelfieImage>?): DetectionResultBuilder {
            this.selfieImages = selfieImages
            return this
        }


        /**
         * Accepts null, so a reused builder can drop an earlier error before the next build().
         */
        fun setError(mError: TVDetectionError?): DetectionResultBuilder {
            this.mError = mError
            return this
        }

        /**
         * The byte arrays reach the result, but the result drops them when serialized, because its
         * matching property is transient.
         */
        internal var selfieVideos: List<ByteArray>? = null

        fun setSelfieVideos(selfieVideos: List<ByteArray>?): DetectionResultBuilder {
            this.selfieVideos = selfieVideos
            return this
        }

        internal var livenessMetadata: JSONObject? = null
        fun setLivenessMetadata(livenessMetadata: JSONObject?): DetectionResultBuilder {
            this.livenessMetadata = livenessMetadata
            return this
        }

        internal var livenessFrameBatchIds: Collection<String>? = null
        fun setLivenessFrameBatchIds(livenessFrameBatchIds: Collection<String>?): DetectionResultBuilder {
            this.livenessFrameBatchIds = livenessFrameBatchIds
            return this
        }

        internal var frontCardFrameBatchIds: Collection<String>? = null

        fun setFrontCardFrameBatchIds(frontCardFrameBatchIds: Collection<String>?): DetectionResultBuilder {
            this.frontCardFrameBatchIds = frontCardFrameBatchIds
            return this
        }

        internal var backCardFrameBatchIds: Collection<String>? = null

        fun setBackCardFrameBatchIds(backCardFrameBatchIds: Collection<String>?): DetectionResultBuilder {
            this.backCardFrameBatchIds = backCardFrameBatchIds
            return this
        }

        internal var selfieImageUrl: String? = null
        fun setSelfieImageUrl(selfieImageUrl: String?): DetectionResultBuilder {
            this.selfieImageUrl = selfieImageUrl
            return this
        }

        internal var selfieImageId: String? = null

        fun setSelfieImageId(selfieImageId: String?): DetectionResultBuilder {
            this.selfieImageId = selfieImageId
            return this
        }

        internal var idFrontImageUrl: String? = null

        fun setIdFrontImageUrl(idFrontImageUrl: String?): DetectionResultBuilder {
            this.idFrontImageUrl = idFrontImageUrl
            return this
        }

        internal var idFrontImageId: String? = null

        fun setIdFrontImageId(idFrontImageId: String?): DetectionResultBuilder {
            this.idFrontImageId = idFrontImageId
            return this
        }

        internal var idBackImageUrl: String? = null

        fun setIdBackImageUrl(idBackImageUrl: String?): DetectionResultBuilder {
            this.idBackImageUrl = idBackImageUrl
            return this
        }

        internal var idBackImageId: String? = null

        fun setIdBackImageId(idBackImageId: String?): DetectionResultBuilder {
            this.idBackImageId = idBackImageId
            return this
        }

        /**
         * Each call makes a new result from the builder's current state, and the builder stays
         * usable afterwards. Later setter calls do not change results already built, though a
         * shared collection or object mutated in place is seen by both.
         */
        fun build(): TVDetectionResult {
            return TVDetectionResult(this)
        }
    }
}
