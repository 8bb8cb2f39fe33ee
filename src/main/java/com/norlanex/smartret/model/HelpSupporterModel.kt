/*
 * Holds a supporter's contact details, with PRIORITY transient and outside equality.
 */
package com.norlanex.smartret.model

import androidx.annotation.Keep

@Keep
data class HelpSupporterModel(
    val name: String,
    val contactNo: String,
    val supporterType: String
) {
    @Transient
    var PRIORITY = 0
}
