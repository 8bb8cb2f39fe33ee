/*
 * Gson model of the country response: a list of country strings plus the base response fields such
 * as exceptionCode.
 */
package com.norlanex.recharge.ui.planselectionstep1.state

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.norlanex.core.model.BaseResponseModel

@Keep
data class CountryModelIRRecharge(
    @SerializedName("countryList")
    var countryList: ArrayList<String> = arrayListOf()
) : BaseResponseModel()
