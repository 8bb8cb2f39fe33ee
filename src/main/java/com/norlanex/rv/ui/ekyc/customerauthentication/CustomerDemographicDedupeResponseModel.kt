/*
 * Holds a demographic dedupe response whose three match flags Gson fills from JSON string fields,
 * each staying null when its key is absent.
 */
package com.norlanex.rv.ui.ekyc.customerauthentication

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.norlanex.core.model.BaseResponseModel

/**
 * Keep stops shrinking from renaming fields Gson fills by reflection; the key isaddressMatch is
 * matched case-sensitively, lowercase a included.
 */
@Keep
data class CustomerDemographicDedupeResponseModel (

	@SerializedName("isNameMatch") @Expose val isNameMatch: String? = null,
	@SerializedName("isaddressMatch") @Expose val isaddressMatch: String? = null,
	@SerializedName("isFatherNameMatch") @Expose val isFatherNameMatch: String? = null
):BaseResponseModel()
