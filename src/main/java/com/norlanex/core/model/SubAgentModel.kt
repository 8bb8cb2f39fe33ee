/*
 * Holds one sub-agent record as read from or written to JSON by Gson, with each Kotlin property
 * tied to its wire key through @SerializedName. Every property has a default, so the class can be
 * built with no arguments. Implementing Serializable lets an instance be written with Java
 * serialization.
 */
package com.norlanex.core.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class SubAgentModel(
    @SerializedName("dsmid")
    var dsmid: String = "",

    @SerializedName("Name")
    var name: String = "",

    @SerializedName("MSISDN")
    var mSISDN: String = "",

    @SerializedName("Aadhar")
    var aadhar: String = "",

    @SerializedName("ActPerm")
    var actPermissions: String = "",

    @SerializedName("Brand")
    var sbaBrand: String = "",

    @SerializedName("VerificationStatus")
    var sbaVerifyStatus: String = "",

    @SerializedName("RejectionReason")
    var rejectionReason: String = "",

    @SerializedName("isTextExpanded")
    var isTextExpanded: Boolean = false,

    @SerializedName("eVerificationStatus")
    var eVerificationStatus: String = "",

    @SerializedName("VerificationDate")
    var verificationDate: String = "",

    @SerializedName("garreViaDate")
    var garreViaDate: String = "",

    @SerializedName("eVerificationDate")
    var eVerificationDate: String = "",

    @SerializedName("eVerificationRejectionReason")
    var eVerificationRejectionReason: String = "",

    @SerializedName("isGarreViaReceived")
    var isGarreViaReceived: Boolean = false,

    @SerializedName("trxnId")
    var transactionId: String = "",

    @SerializedName("isEVerificationStatusAvailable")
    var isEVerificationStatusAvailable: Boolean = false

) : Serializable
