/*
 * Carries a customer lookup result (identity, SIM, contact and activation data) that Gson reads
 * from JSON into a BaseResponseModel subclass. Every field is a nullable String defaulting to
 * null, so absent keys stay null. Dates such as dob or activationDate stay as unparsed text.
 */
package com.norlanex.rv.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.norlanex.core.model.BaseResponseModel

@Keep
data class CustomerLookupModel(

    @Expose
    @SerializedName("customerType")
    var customerType: String? = null,

    @Expose
    @SerializedName("circleId")
    var circleId: String? = null,

    @Expose
    @SerializedName("status")
    var status: String? = null,

    @Expose
    @SerializedName("amount")
    var simExFees: String? = null,


    @Expose
    @SerializedName("firstName")
    var firstName: String? = null,

    @Expose
    @SerializedName("middleName")
    var middleName: String? = null,

    @Expose
    @SerializedName("lastName")
    var lastName: String? = null,

    @Expose
    @SerializedName("alternateNo")
    var alternateNo: String? = null,


    @Expose
    @SerializedName("brand")
    var brand: String? = null,

    @Expose
    @SerializedName("altNumberDateUpdateScore")
    var altNumberDateUpdateScore: String? = null,

    @Expose
    @SerializedName("emailIdDateUpdateScore")
    var emailIdDateUpdateScore: String? = null,

    @Expose
    @SerializedName("dob")
    var dob: String? = null,

    @Expose
    @SerializedName("SIMNumber")
    var SIMNumber: String? = null,

    @Expose
    @SerializedName("customerId")
    var customerId: String? = null,

    @Expose
    @SerializedName("imsi")
    var imsi: String? = null,

    @Expose
    @SerializedName("name")
    var name: String? = null,

    @Expose
    @SerializedName("POITypeID")
    var poiNumber: String? = null,

    @Expose
    @SerializedName("POTType")
    var poiType: String? = null,

    @Expose
    @SerializedName("activationType")
    var activationType: String? = null,

    @Expose
    @SerializedName("emailAddress")
    var emailAddress: String? = null,

    @Expose
    @SerializedName("activationDate")
    var activationDate: String? = null,

    @Expose
    @SerializedName("subscriberId")
    var subscriberId: String? = null

) : BaseResponseModel()
