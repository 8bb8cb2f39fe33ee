/*
 * Holds one customer's identity, contact, address and account details read from JSON by Gson, with
 * each property bound to a JSON key through @SerializedName, and extends BaseResponseModel. Every
 * property is a nullable String defaulting to null, so an absent key leaves it null and the yes/no
 * flags arrive as text.
 */
package com.norlanex.activation.too.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.norlanex.core.model.BaseResponseModel

@Keep
data class TOOCustInfo(
    @SerializedName("name") var name: String? = null,
    @SerializedName("lastName") var lastName: String? = null,
    @SerializedName("firstName") var firstName: String? = null,
    @SerializedName("middleName") var middleName: String? = null,
    @SerializedName("POITypeID") var poiNumber: String? = null,
    @SerializedName("POIType") var poiType: String? = null,
    @SerializedName("SIMNumber") var SIMNumber: String? = null,
    @SerializedName("emailID") var emailID: String? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("custAltNo") var custAltNo: String? = null,
    @SerializedName("FatherOrSpouceName") var fatherOrSpouceName: String? = null,
    @SerializedName("dob") var dob: String? = null,
    @SerializedName("houseNo") var houseNo: String? = null,
    @SerializedName("street") var street: String? = null,
    @SerializedName("locality") var locality: String? = null,
    @SerializedName("landmark") var landmark: String? = null,
    @SerializedName("vtc") var town: String? = null,
    @SerializedName("pincode") var pinCode: String? = null,
    @SerializedName("accountNumber") var accountNumber: String? = null,
    @SerializedName("isCOCPCustomer") var isCOCPCustomer: String? = null,
    @SerializedName("isFamilyCustomer") var isFamilyCustomer: String? = null,
) : BaseResponseModel()
