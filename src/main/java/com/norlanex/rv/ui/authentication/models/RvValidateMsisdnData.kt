/*
 * Holds the result of an MSISDN validation call as Gson maps it from JSON: customer circle, the
 * rvAllow and finalRVAllowed flags, segment, statuses, rejection reason, submission and a2 dates,
 * requester details, error code and description, and CAF number. Every value is kept as a nullable
 * String, including the dates and flags, so callers have to parse or compare the text themselves.
 * Two Kotlin names differ from their JSON keys: errorDesc fills errorDescription, and cafNumber
 * fills rVCAFNumber.
 */
package com.norlanex.rv.ui.authentication.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.norlanex.core.model.BaseResponseModel

@Keep
data class RvValidateMsisdnData( @SerializedName("customerCircle")
                                 val customerCircle: String? = null,
                                 @SerializedName("rvAllow")
                                 val rvAllow: String? = null,
                                 @SerializedName("segment")
                                 val segment: String? = null,
                                 @SerializedName("tafcofStatus")
                                 val tafcofStatus: String? = null,
                                 @SerializedName("rvStatus")
                                 val rvStatus: String? = null,
                                 @SerializedName("rejectionReason")
                                 val rejectionReason: String? = null,
                                 @SerializedName("rvSubmissionDate")
                                 val rvSubmissionDate: String? = null,
                                 @SerializedName("rvType")
                                 val rvType: String? = null,
                                 @SerializedName("requesterMsisdn")
                                 val requesterMsisdn: String? = null,
                                 @SerializedName("requesterName")
                                 val requesterName: String? = null,
                                 @SerializedName("a2Date")
                                 val a2Date: String? = null,
                                 @SerializedName("errorCode")
                                 val errorCode: String? = null,
                                 @SerializedName("errorDesc")
                                 val errorDescription: String? = null,
                                 @SerializedName("cafNumber")
                                 val rVCAFNumber: String? = null,
                                 @SerializedName("finalRVAllowed")
                                 val finalRVAllowed: String? = null


) : BaseResponseModel()
