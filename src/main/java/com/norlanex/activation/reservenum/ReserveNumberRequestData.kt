package com.norlanex.activation.reservenum

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * dataClass 13 variable
 * include expose and serialized
 *
 */
@Keep
data class ReserveNumberRequestData(
        @Expose
        @SerializedName("brand") var brand: String,
        @Expose
        @SerializedName("circleId") var circleId: String,
        @Expose
        @SerializedName("cynType") var cynType: String,
        @Expose
        @SerializedName("entOrgId") var entOrgId: String,
        @Expose
        @SerializedName("entityTypeId") var entityTypeId: String,
        @Expose
        @SerializedName("etopNumber") var etopNumber: String,
        @Expose
        @SerializedName("isPremium") var isPremium: String,
        @Expose
        @SerializedName("isReserved") var isReserved: String,
        @Expose
        @SerializedName("mpin") var mpin: String,
        @Expose
        @SerializedName("msisdn") var msisdn: String,
        @Expose
        @SerializedName("posCircleId") var posCircleId: String,
        @Expose
        @SerializedName("requestType") var requestType: String,
        @Expose
        @SerializedName("agentMsisdn") var agentMsisdn: String
) {
}
