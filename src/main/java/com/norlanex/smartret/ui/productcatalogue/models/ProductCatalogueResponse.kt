/*
 * Wraps the list of catalogue entries returned together as one response.
 */
package com.norlanex.smartret.ui.productcatalogue.models

import androidx.annotation.Keep

@Keep
data class ProductCatalogueResponse(
    val list: List<ProductCatalogueData>
)
