/*
 * Injection entry point; InternationalRoamingRechargeHiltFragment casts its component to this type
 * for injection.
 */
package com.norlanex.recharge.ui.planselectionstep1.state;

public interface FragmentInternationalRoamingRechargeInjector {
    void injectFragmentInternationalRoamingRecharge(FragmentInternationalRoamingRecharge fragment);
}
