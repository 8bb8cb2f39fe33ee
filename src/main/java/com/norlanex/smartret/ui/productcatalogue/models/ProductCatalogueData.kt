/*
 * Holds one catalogue entry's mrp, description and category, all nullable, read by Gson from the
 * same-named keys.
 */
package com.norlanex.smartret.ui.productcatalogue.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ProductCatalogueData(
    @SerializedName("mrp") val mrp: String?,

    @SerializedName("description") val description: String?,

    @SerializedName("category") val category: String?
)
