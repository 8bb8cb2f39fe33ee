/*
 * Gson-mapped reply holding a status string and the consent value, on top of BaseResponseModel.
 */
package com.norlanex.activation.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.norlanex.core.model.BaseResponseModel

@Keep
class UserConsentResponse(
    @SerializedName("Status")
    var status  : String,

    @SerializedName("UserConsent")
    var consent : String
): BaseResponseModel()
