/*
 * Holds the inputs for one AI request: the images to compare and their upload tags, document
 * flags, options passed as "yes"/"no" strings, and the card types to accept. Only channel,
 * transactionId, aiCountPurpose and aiApiStatus lack defaults, so every instance needs those four
 * values. The secondary constructor takes exactly these four and leaves every other field at its
 * default. All fields but ralnoNexCardTypeList are var, so callers can set the rest after
 * construction.
 */
package com.ai.data.models

import androidx.annotation.Keep
import com.ai.data.AIApiStatus
import com.ai.data.AIChannel
import com.norlanex.core.model.BaseResponseModel
import com.ralnonex.tvcoresdk.external.TVCardType

/**
 * By default compareImage1 is tagged CUST_LIVE, compareImage2 CUST_NONLIVE and aiUploadCompareTag
 * CUST_LIVE_AGENT_LIVE; returnMinusOneForAbsentFace, isAllowOnlyWhiteBackground and
 * isAllowEyesClosed are strings defaulting to "no", "yes" and "no".
 */
@Keep
class AIRequestData constructor(
    var imageName: String? = null,
    var appName: String? = null,
    var channel: AIChannel,
    var referenceId: String? = null,
    var transactionId: String,
    var circle: String? = null,
    var journey: String? = null,
    var compareImage1: String? = null,
    var image1UploadTag: AIUploadCompareTag = AIUploadCompareTag.CUST_LIVE,
    var compareImage2: String? = null,
    var image2UploadTag: AIUploadCompareTag = AIUploadCompareTag.CUST_NONLIVE,
    var docName: String? = null,
    var isPoiFront: Boolean = false,
    var isPoaFront: Boolean = false,
    var isPoi: Boolean = false,
    var isSameAsPoa: Boolean = false,
    var isSupported: Boolean = false,
    var returnMinusOneForAbsentFace: String = "no",
    var isAllowOnlyWhiteBackground: String = "yes",
    var aiCountPurpose: AICountPurpose,
    var isNoFacesResultRequired: Boolean = false,
    var aiUploadCompareTag: AIUploadCompareTag = AIUploadCompareTag.CUST_LIVE_AGENT_LIVE,
    val ralnoNexCardTypeList: List<TVCardType> = emptyList(),
    var isFrontDocument: Boolean = false,
    var isCameraBack: Boolean = true,
    var isDocumentChange: Boolean = true,
    var countryID: String? = null,
    var documentID: String? = null,
    var transactionTypeHV: String? = null,
    var aiApiStatus: AIApiStatus,
    var isAllowEyesClosed: String = "no"
) : BaseResponseModel() {

    /**
     * Takes the transaction id before the channel, the reverse of the primary constructor's order,
     * so positional calls must follow this order.
     */
    constructor(
        mTransactionId: String,
        mChannel: AIChannel,
        aiCountPurpose: AICountPurpose,
        aiApiStatus: AIApiStatus
    ) : this(
        channel = mChannel,
        transactionId = mTransactionId,
        aiCountPurpose = aiCountPurpose,
        aiApiStatus = aiApiStatus
    )

}
