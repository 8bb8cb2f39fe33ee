/*
 * Holds customer details that Gson reads from a JSON response: name parts, proof-of-identity type
 * and number, SIM number, email, title, alternate number, customer id and father-or-spouse name.
 * The property poiNumber is filled from the JSON key POITypeID, not from a key named after the
 * number.
 */
package com.norlanex.rv.ui.authentication.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.norlanex.core.model.BaseResponseModel

@Keep
data class RvCustInfo(

    @SerializedName("name")
    @Expose
    val name: String? = null,
    @SerializedName("lastName")
    @Expose
    val lastName: String? = null,
    @SerializedName("firstName")
    @Expose
    val firstName: String? = null,
    @SerializedName("middleName")
    @Expose
    val middleName: String? = null,
    @SerializedName("POITypeID")
    @Expose
    val poiNumber: String? = null,
    @SerializedName("POIType")
    @Expose
    val poiType: String? = null,
    @SerializedName("SIMNumber")
    @Expose
    val SIMNumber: String? = null,
    @SerializedName("emailID")
    @Expose
    val emailID: String? = null,
    @SerializedName("title")
    @Expose
    val title: String? = null,
    @SerializedName("custAltNo")
    @Expose
    val custAltNo: String? = null,
    @SerializedName("customerId")
    @Expose
    val customerId: String? = null,
    @SerializedName("FatherOrSpouceName")
    @Expose
    val fatherOrSpouceName: String? = null
) : BaseResponseModel()
