/*
 * Groups QR referral records into processed, pending and failed lists, any of which may be null.
 */
package com.norlanex.core.refer.data.model

import androidx.annotation.Keep
import com.norlanex.core.model.BaseResponseModel

@Keep
data class QRReferralResponse(
    val processed: List<QRReferralItem>?,
    val pending: List<QRReferralItem>?,
    val failed: List<QRReferralItem>?,
) : BaseResponseModel()
