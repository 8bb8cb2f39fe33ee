/*
 * The referral screen can be idle, hold a boolean flag, or hold a loaded list of QRReferralItem
 * results.
 */
package com.norlanex.activation.ui.qrreferrals

import com.norlanex.core.refer.data.model.QRReferralItem

sealed class ReferralState {
    object ReferralIdleState : ReferralState()
    class ReferralFlagState(val flag: Boolean) : ReferralState()
    class ReferralListState(val result: List<QRReferralItem>) : ReferralState()
}
