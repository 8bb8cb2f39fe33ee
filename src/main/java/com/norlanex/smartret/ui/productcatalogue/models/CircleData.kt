/*
 * Pairs a circle name with its code; toString yields just the name.
 */
package com.norlanex.smartret.ui.productcatalogue.models

import androidx.annotation.Keep

@Keep
class CircleData(
    val name: String = "",
    val circleCode: String = ""
) {
    override fun toString(): String {
        return name
    }
}
