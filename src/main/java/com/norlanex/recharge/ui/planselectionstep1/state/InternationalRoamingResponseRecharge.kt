/*
 * Gson model of a response holding ProductDetails entries under productDetails, together with the
 * fields inherited from BaseResponseModel.
 */
package com.norlanex.recharge.ui.planselectionstep1.state

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.norlanex.core.model.BaseResponseModel

@Keep
data class InternationalRoamingResponseRecharge (
     @SerializedName("productDetails")
     var productDetails : ArrayList<ProductDetails> = arrayListOf()
    ): BaseResponseModel()
