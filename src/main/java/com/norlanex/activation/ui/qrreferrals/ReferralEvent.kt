/*
 * Declares the referral screen's events; the only one carries an MSISDN string.
 */
package com.norlanex.activation.ui.qrreferrals

sealed class ReferralEvent {
    class ReferralMsisdnEvent(val msisdn: String) : ReferralEvent()
}
