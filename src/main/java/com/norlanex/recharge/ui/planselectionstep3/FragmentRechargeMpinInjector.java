/*
 * Injection entry point; MpinHiltFragment casts its component to this type to inject the MPIN
 * fragment.
 */
package com.norlanex.recharge.ui.planselectionstep3;

public interface FragmentRechargeMpinInjector {
    void injectFragmentRechargeMpin(FragmentRechargeMpin fragment);
}
