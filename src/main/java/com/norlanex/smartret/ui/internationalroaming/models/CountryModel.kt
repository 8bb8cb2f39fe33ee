/*
 * Gson response model that holds the strings under the JSON key countryList, along with the fields
 * of BaseResponseModel.
 */
package com.norlanex.smartret.ui.internationalroaming.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.norlanex.core.model.BaseResponseModel

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor and the list starts empty.
 */
@Keep
data class CountryModel(
        @SerializedName("countryList")
        var countryList: ArrayList<String> = ArrayList()
) : BaseResponseModel()
