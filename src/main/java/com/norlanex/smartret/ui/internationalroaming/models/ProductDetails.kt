/*
 * Gson model for one roaming product entry. It pairs the product identifiers and categories with
 * the country, operator, network, price, validity and text fields.
 */
package com.norlanex.smartret.ui.internationalroaming.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * All twelve values stay raw strings, priceInr and validity included, so any parsing or formatting
 * falls to the readers. Only oneLineBenefit and partNumberNtk are declared non-null.
 */
@Keep
data class ProductDetails(
        @SerializedName("prodCategory")
        var prodCategory: String?,
        @SerializedName("partNumber")
        var partNumber: String?,
        @SerializedName("country")
        var country: String?,
        @SerializedName("oneLineBenefit")
        var oneLineBenefit: String,
        @SerializedName("partNumberNtk")
        var partNumberNtk: String,
        @SerializedName("readMore")
        var readMore: String?,
        @SerializedName("priceInr")
        var priceInr: String?,
        @SerializedName("networkCode")
        var networkCode: String?,
        @SerializedName("prodSubCategory")
        var prodSubCategory: String?,
        @SerializedName("prodName")
        var prodName: String?,
        @SerializedName("operatorName")
        var operatorName: String?,
        @SerializedName("validity")
        var validity: String?
)
