package com.ralnonex.tvcoresdk.external

import com.google.gson.annotations.SerializedName
import org.json.JSONObject
import java.io.Serializable

class TVDetectionResult : Serializable {
    /**
     * These five fields have no initializer, so both constructors must assign them. The error
     * constructor sets four of them to null for that reason.
     */
    @SerializedName("livenessResult")
    private var livenessResult: TVLivenessResult?
    @SerializedName("faceCompareResult")
    private var faceCompareResult: TVCompareFacesResult?
    @SerializedName("cardInfoResult")
    private var cardInfoResult: TVCardInfoResult?
    @SerializedName("detectIDCardsResult")
    private var detectIDCardsResult: TVDetectIDCardsResult?
    @SerializedName("error")
    private var error: TVDetectionError?
    @SerializedName("cardType")
    private var cardType: TVCardType? = null
    @SerializedName("actionMode")
    private var actionMode: TVSDKConfiguration.TVActionMode? = null

    private var frontCardImage: TVImageClass? = null
    private var backCardImage: TVImageClass? = null
    private var frontIdQr: TVCardQr? = null
    private var backIdQr: TVCardQr? = null

    /**
     * The JSON key differs from the field name. Renaming the field keeps the key
     * "croppedIdFrontImageId", but changing the annotation breaks readers of JSON already written.
     */
    @SerializedName("croppedIdFrontImageId")
    private var croppedCardFrontImageId: String? = null

    @SerializedName("croppedIdBackImageId")
    private var croppedCardBackImageId: String? = null
    private var selfieImages: List<SelfieImage>? = null
    @SerializedName("selfieSanityResult")
    private var selfieSanityResult: TVSanityResult? = null
    @SerializedName("idSanityResult")
    private var idSanityResult: TVSanityResult? = null
    @SerializedName("idTamperingResult")
    private var idTamperingResult: TVSanityResult? = null


    /**
     * Both Java serialization and Gson's default exclusion of transient fields skip this field, so
     * it reads back as null after either round trip.
     */
    @Transient
    private var selfieVideos: List<ByteArray>? = null

    /**
     * JSONObject is not Serializable, so this field has to stay transient. Under Gson's defaults
     * the transient modifier wins, and the "livenessMetadata" key is never written.
     */
    @SerializedName("livenessMetadata")
    @Transient
    private var livenessMetadata: JSONObject? = null
    @SerializedName("livenessFrameBatchIds")
    private var livenessFrameBatchIds: Collection<String>? = null
    @SerializedName("frontCardFrameBatchIds")
    private var frontCardFrameBatchIds: Collection<String>? = null
    @SerializedName("backCardFrameBatchIds")
    private var backCardFrameBatchIds: Collection<String>? = null
    private var selfieImageUrl: String? = null
    @SerializedName("selfieImageId")
    private var selfieImageId: String? = null
    private var idFrontImageUrl: String? = null
    @SerializedName("idFrontImageId")
    private var idFrontImageId: String? = null
    private var idBackImageUrl: String? = null
    @SerializedName("idBackImageId")
    private var idBackImageId: String? = null

    /**
     * Builds an error-only result: every field except error stays null, including cardType and
     * actionMode.
     */
    constructor(error: TVDetectionError) {
        this.livenessResult = null
        this.faceCompareResult = null
        this.cardInfoResult = null
        this.detectIDCardsResult = null
        this.error = error
    }

    /**
     * Only references are copied here. Lists, collections, byte arrays and the JSONObject remain
     * shared with the builder and with any other result built from it.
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

    @JvmName("getLivenessResult")
    fun getLivenessResult(): TVLivenessResult? {
        return this.livenessResult
    }

    @JvmName("getFaceCompareResult")
    fun getFaceCompareResult(): TVCompareFacesResult? {
        return this.faceCompareResult
    }

    @JvmName("getCardInfoResult")
    fun getCardInfoResult(): TVCardInfoResult? {
        return this.cardInfoResult
    }

    @JvmName("getDetectIDCardsResult")
    fun getDetectIDCardsResult(): TVDetectIDCardsResult? {
        return this.detectIDCardsResult
    }

    @JvmName("getError")
    fun getError(): TVDetectionError? {
        return this.error
    }

    @JvmName("getCardType")
    fun getCardType(): TVCardType? {
        return this.cardType
    }

    @JvmName("getActionMode")
    fun getActionMode(): TVSDKConfiguration.TVActionMode? {
        return this.actionMode
    }

    @JvmName("getFrontCardImage")
    fun getFrontCardImage(): TVImageClass? {
        return this.frontCardImage
    }

    @JvmName("getBackCardImage")
    fun getBackCardImage(): TVImageClass? {
        return this.backCardImage
    }

    @JvmName("getFrontIdQr")
    fun getFrontIdQr(): TVCardQr? {
        return this.frontIdQr
    }

    /**
     * This setter and setBackIdQr are the only ways to change a result after it is built.
     */
    fun setFrontIdQr(frontIdQr: TVCardQr?) {
        this.frontIdQr = frontIdQr
    }

    @JvmName("getBackIdQr")
    fun getBackIdQr(): TVCardQr? {
        return this.backIdQr
    }

    fun setBackIdQr(backIdQr: TVCardQr?) {
        this.backIdQr = backIdQr
    }

    @JvmName("getCroppedCardFrontImageId")
    fun getCroppedCardFrontImageId(): String? {
        return this.croppedCardFrontImageId
    }

    @JvmName("getCroppedCardBackImageId")
    fun getCroppedCardBackImageId(): String? {
        return this.croppedCardBackImageId
    }

    @JvmName("getSelfieImages")
    fun getSelfieImages(): List<SelfieImage>? {
        return this.selfieImages
    }

    @JvmName("getSelfieSanityResult")
    fun getSelfieSanityResult(): TVSanityResult? {
        return this.selfieSanityResult
    }

    @JvmName("getIdSanityResult")
    fun getIdSanityResult(): TVSanityResult? {
        return this.idSanityResult
    }

    @JvmName("getIdTamperingResult")
    fun getIdTamperingResult(): TVSanityResult? {
        return this.idTamperingResult
    }

    @JvmName("getSelfieVideos")
    fun getSelfieVideos(): List<ByteArray>? {
        return this.selfieVideos
    }

    @JvmName("getLivenessMetadata")
    fun getLivenessMetadata(): JSONObject? {
        return this.livenessMetadata
    }

    @JvmName("getLivenessFrameBatchIds")
    fun getLivenessFrameBatchIds(): Collection<String>? {
        return this.livenessFrameBatchIds
    }

    @JvmName("getFrontCardFrameBatchIds")
    fun getFrontCardFrameBatchIds(): Collection<String>? {
        return this.frontCardFrameBatchIds
    }

    @JvmName("getBackCardFrameBatchIds")
    fun getBackCardFrameBatchIds(): Collection<String>? {
        return this.backCardFrameBatchIds
    }

    @JvmName("getSelfieImageUrl")
    fun getSelfieImageUrl(): String? {
        return this.selfieImageUrl
    }

    @JvmName("getSelfieImageId")
    fun getSelfieImageId(): String? {
        return this.selfieImageId
    }

    @JvmName("getIdFrontImageUrl")
    fun getIdFrontImageUrl(): String? {
        return this.idFrontImageUrl
    }

    @JvmName("getIdFrontImageId")
    fun getIdFrontImageId(): String? {
        return this.idFrontImageId
    }

    @JvmName("getIdBackImageUrl")
    fun getIdBackImageUrl(): String? {
        return this.idBackImageUrl
    }

    @JvmName("getIdBackImageId")
    fun getIdBackImageId(): String? {
        return this.idBackImageId
    }

    /**
     * No field is required and nothing is checked, so build() on a fresh builder returns a result
     * whose fields, error included, are all null. An error and results can be set together. Each
     * setter overwrites the earlier value and returns this for chaining.
     */
    class DetectionResultBuilder {
        internal var mLivenessResult: TVLivenessResult? = null
        internal var mFaceCompareResult: TVCompareFacesResult? = null
        internal var mCardInfoResult: TVCardInfoResult? = null
        internal var mDetectIDCardsResult: TVDetectIDCardsResult? = null
        /**
         * These fields are internal so the outer private constructor can read them directly.
         * Kotlin code elsewhere in the module can also read or write them.
         */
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
         * Unlike the other setters, this parameter is non-null. Kotlin callers cannot clear the
         * value, and a Java caller passing null fails Kotlin's parameter check with a
         * NullPointerException.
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


        fun setError(mError: TVDetectionError?): DetectionResultBuilder {
            this.mError = mError
            return this
        }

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
         * This can be called repeatedly. Each call returns a new result that shares the builder's
         * current references, so later setter calls do not affect results already built.
         */
        fun build(): TVDetectionResult {
            return TVDetectionResult(this)
        }
    }
}
