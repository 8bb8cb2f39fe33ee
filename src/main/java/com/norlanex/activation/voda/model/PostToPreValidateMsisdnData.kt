/*
 * Holds one parsed response body for validating a number in the post-to-pre flow, filled by Gson
 * from JSON. Every field is a nullable String that defaults to null, so a key missing from the
 * JSON leaves its field null. Flags such as rvAllow and finalRVAllowed arrive as text rather than
 * booleans, so callers compare strings.
 */
package com.norlanex.activation.voda.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.norlanex.core.model.BaseResponseModel

@Keep
data class PostToPreValidateMsisdnData(
    @SerializedName(value = "customerCircle")
    val customerCircle: String? = null,
    @SerializedName(value = "rvAllow")
    val rvAllow: String? = null,
    @SerializedName(value = "segment")
    val segment: String? = null,
    @SerializedName(value = "tafcofStatus")
    val tafcofStatus: String? = null,
    @SerializedName(value = "rvStatus")
    val rvStatus: String? = null,
    @SerializedName(value = "rejectionReason")
    val rejectionReason: String? = null,
    @SerializedName(value = "rvSubmissionDate")
    val rvSubmissionDate: String?=null,
    @SerializedName(value = "rvType")
    val rvType: String? = null,
    @SerializedName(value = "requesterMsisdn")
    val requesterMsisdn: String? = null,
    @SerializedName(value = "requesterName")
    val requesterName: String? = null,
    @SerializedName(value = "a2Date")
    val a2Date: String? = null,
    @SerializedName(value = "errorCode")
    val errorCode: String? = null,
    @SerializedName(value = "errorDesc")
    val errorDescription: String? = null,
    @SerializedName(value = "cafNumber")
    val rVCAFNumber: String? = null,
    @SerializedName(value = "finalRVAllowed")
    val finalRVAllowed: String? = null
) : BaseResponseModel()
