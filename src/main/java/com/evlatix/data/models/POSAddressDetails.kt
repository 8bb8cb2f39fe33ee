/*
 * Holds an address parsed by Gson, with each snake_case JSON key mapped onto a property by its
 * annotation; every property defaults to an empty string, and the class inherits from
 * BaseResponseModel.
 */
package com.evlatix.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.norlanex.core.model.BaseResponseModel

/**
 * Keep stops code shrinking from removing or renaming the fields that Gson fills in by reflection.
 */
@Keep
data class POSAddressDetails (


	@SerializedName("house_no") var addressLine1 : String = "",
	@SerializedName("street") var addressLine2 : String = "",
	@SerializedName("area_sector_locality") var addressLine3 : String = "",
	@SerializedName("city") var city : String = "",
	@SerializedName("landmark") var landMark : String = "",
	@SerializedName("pincode") var pinCode : String = "",
	@SerializedName("state") var state : String = "",
	@SerializedName("district") var district : String = "",
	@SerializedName("billing_address_id") var billingAddressId: String = "",
) : BaseResponseModel()
