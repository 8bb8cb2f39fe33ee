/*
 * Response holder with the same shape: six mutable string properties on BaseResponseModel, each
 * defaulting to empty.
 */
package com.garrevia.model

import androidx.annotation.Keep
import com.norlanex.core.model.BaseResponseModel

/**
 * Because every parameter has a default, Kotlin also generates a no-argument constructor for this
 * class.
 */
@Keep
data class SubmitDAVerificationResponseModel(
    var errorDesc: String = "",
    var errorCode: String = "",
    var transactionId: String = "",
    var posMSISDN: String = "",
    var channelName: String = "",
    var circleId: String = ""
) : BaseResponseModel()
