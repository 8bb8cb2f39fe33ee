/*
 * Holds one QR referral record; every field is nullable, and only status is mutable.
 */
package com.norlanex.core.refer.data.model

import androidx.annotation.Keep

@Keep
data class QRReferralItem(
    val msisdn: String?,
    val referralDateTime: String?,
    val commAmount: String?,
    val remark: String?,
    var status: String?
)
