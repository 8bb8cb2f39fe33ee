/*
 * Response holder that adds six mutable string properties to BaseResponseModel, each defaulting to
 * an empty string.
 */
package com.garrevia.model

import androidx.annotation.Keep
import com.norlanex.core.model.BaseResponseModel

@Keep
data class SendAadhaarOtpResponseModel(
    var uidStatus: String = "",
    var respCode: String = "",
    var respDateTime: String = "",
    var maskedMobile: String = "",
    var maskedEmail: String = "",
    var txn: String = ""
) : BaseResponseModel()
