/*
 * Gson response model that wraps the ProductDetails entries read from the JSON key productDetails.
 */
package com.norlanex.smartret.ui.internationalroaming.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.norlanex.core.model.BaseResponseModel

@Keep
data class InternationalRoamingResponse(
        @SerializedName("productDetails")
        var productDetails: ArrayList<ProductDetails>
) : BaseResponseModel()
