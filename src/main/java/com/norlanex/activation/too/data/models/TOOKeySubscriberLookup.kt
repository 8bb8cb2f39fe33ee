/*
 * Holds the result of a subscriber lookup as parsed by Gson, on top of the fields inherited from
 * BaseResponseModel. Every property is a nullable String that defaults to null, so a key missing
 * from the JSON leaves its property null rather than failing the parse. Numeric, date and flag
 * values also arrive as text, and callers convert them.
 */
package com.norlanex.activation.too.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.norlanex.core.model.BaseResponseModel

/**
 * Gson matches the SerializedName keys, not the property names, so renaming a property is safe but
 * changing a key is not. Several keys differ from their properties: "amount" fills simExFees,
 * "POITypeID" fills poiNumber, "POTType" fills poiType and "mnp" fills isMnp. Keep stops code
 * shrinking from renaming or removing these fields, which reflection-based parsing needs.
 */
@Keep
data class TOOKeySubscriberLookup(
    @SerializedName("customerType")
    @Expose
    var customerType: String? = null,
    @SerializedName("circleId")
    @Expose
    var circleId: String? = null,
    @SerializedName("status")
    @Expose
    var status: String? = null,
    @SerializedName("amount")
    @Expose
    var simExFees: String? = null,
    @SerializedName("firstName")
    @Expose
    var firstName: String? = null,
    @SerializedName("middleName")
    @Expose
    var middleName: String? = null,
    @SerializedName("lastName")
    @Expose
    var lastName: String? = null,
    @SerializedName("alternateNo")
    @Expose
    var alternateNo: String? = null,
    @SerializedName("brand")
    @Expose
    var brand: String? = null,
    @SerializedName("altNumberDateUpdateScore")
    @Expose
    var altNumberDateUpdateScore: String? = null,
    @SerializedName("emailIdDateUpdateScore")
    @Expose
    var emailIdDateUpdateScore: String? = null,
    @SerializedName("dob")
    @Expose
    var dob: String? = null,
    @SerializedName("SIMNumber")
    @Expose
    var sIMNumber: String? = null,
    @SerializedName("customerId")
    @Expose
    var customerId: String? = null,
    @SerializedName("imsi")
    @Expose
    var imsi: String? = null,
    @SerializedName("name")
    @Expose
    var name: String? = null,
    @SerializedName("POITypeID")
    @Expose
    var poiNumber: String? = null,
    @SerializedName("POTType")
    @Expose
    var poiType: String? = null,
    @SerializedName("activationType")
    @Expose
    var activationType: String? = null,
    @SerializedName("activationDate")
    @Expose
    var activationDate: String? = null,
    @SerializedName("mnp")
    @Expose
    var isMnp: String? = null
): BaseResponseModel()
