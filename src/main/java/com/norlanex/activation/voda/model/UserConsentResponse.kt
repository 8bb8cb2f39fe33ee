/*
 * Holds the status and user-consent strings of a JSON reply, on top of the shared base response.
 */
package com.norlanex.activation.voda.model

import com.google.gson.annotations.SerializedName
import com.norlanex.core.model.BaseResponseModel

/**
 * Gson fills each field from the JSON key named in its annotation.
 */
class UserConsentResponse(
    @field:SerializedName("Status")
    val status: String,
    @field:SerializedName("UserConsent")
    private val consent: String
) : BaseResponseModel()
