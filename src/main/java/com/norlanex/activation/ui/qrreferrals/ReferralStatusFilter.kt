/*
 * A fixed set of referral status filters. QrReferralAdapter compares each filter's label with an
 * item's status to choose the card colours.
 */
package com.norlanex.activation.ui.qrreferrals

sealed class ReferralStatusFilter(val label: String) {
    object AllReferralsFilter : ReferralStatusFilter("all referrals")

    object ProcessedReferralsFilter : ReferralStatusFilter("processed")

    object FailedReferralsFilter : ReferralStatusFilter("failed")

    object PendingReferralsFilter : ReferralStatusFilter("pending")
}
