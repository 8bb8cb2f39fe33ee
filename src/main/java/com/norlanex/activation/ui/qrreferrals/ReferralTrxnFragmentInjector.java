/*
 * Declares one injection entry point that fills an ActivationReferralTrxnFragment's dependencies.
 */
package com.norlanex.activation.ui.qrreferrals;

public interface ReferralTrxnFragmentInjector {
    void inject(ActivationReferralTrxnFragment fragment);
}
