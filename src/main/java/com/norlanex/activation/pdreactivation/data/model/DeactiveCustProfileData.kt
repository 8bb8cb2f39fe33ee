/*
 * Models a deactivated customer's profile as JSON, with each property bound to its JSON key
 * through @SerializedName so Kotlin names and wire names can differ, as with SIMNumber. Every
 * parameter has a default, so Kotlin also generates a no-argument constructor, and Gson can use it
 * to keep those defaults for keys absent from the payload. Only retailerNo and agentNo are var, so
 * they can be set after the object is built; every other field is fixed at construction.
 */
package com.norlanex.activation.pdreactivation.data.model

import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.norlanex.activation.model.CposBaseResponse

/**
 * Keeps the class and its fields through code shrinking, since Gson reaches them only by
 * reflection and would otherwise find nothing to fill.
 */
@Keep
data class DeactiveCustProfileData(
        @SerializedName("trxnId")
        val trxnId: String? = "",
        @SerializedName("isPremiumCheckRequired")
        val isPremiumCheckRequired: Boolean? = false,
        @SerializedName("customerMsisdn")
        val customerMsisdn: String = "",
        @SerializedName("customerCircle")
        val customerCircle: String = "",
        @SerializedName("segment")
        val segment: String = "",
        @SerializedName("firstName")
        val firstName: String = "",
        @SerializedName("middleName")
        val middleName: String = "",
        @SerializedName("lastName")
        val lastName: String = "",
        @SerializedName("dob")
        val dob: String = "",
        @SerializedName("fatherHusbandName")
        val fatherHusbandName: String = "",
        @SerializedName("churnDate")
        val churnDate: String = "",
        @SerializedName("churnReason")
        val churnReason: String = "",
        @SerializedName("churnReasonType")
        val churnReasonType: String = "",
        @SerializedName("quarantineStatus")
        val quarantineStatus: String = "",
        @SerializedName("whitelist")
        val whitelist: String = "",
        @SerializedName("faID")
        val faID: String = "",
        @SerializedName("mnp")
        val mnp: String = "",
        @SerializedName("nMnp")
        val nMnp: String = "",
        @SerializedName("subscriberType")
        val subscriberType: String = "",
        @SerializedName("isViSeries")
        val isViSeries: String = "",
        @SerializedName("emailID")
        val emailID: String = "",
        @SerializedName("alternateNo")
        val alternateNo: String = "",
        @SerializedName("premiumStatus")
        val premiumStatus: String = "",
        @SerializedName("cposStatus")
        val cposStatus: String = "",
        @SerializedName("premiumAmount")
        val premiumAmount: String = "",
        @SerializedName("quarantineDaysRemaining")
        val quarantineDaysRemaining: String = "",
        @SerializedName("subscriberId")
        val subscriberId: String ="",
        @SerializedName("tariffPlan")
        val tariffPlan: String = "",
        @SerializedName("retailerNo")
        var retailerNo: String = "",
        @SerializedName("agentNo")
        var agentNo: String = "",
        @SerializedName("SIMNumber")
        val SIMNumber: String = ""

) : CposBaseResponse() {

    // Renders the object as JSON rather than the data-class default, including fields inherited
    // from CposBaseResponse; a default instance starts
    // {"trxnId":"","isPremiumCheckRequired":false,...}.
    override fun toString(): String {
        // A new Gson instance is created on every call.
        return Gson().toJson(this)
    }
}
