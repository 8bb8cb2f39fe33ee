/*
 * Injection entry point that the fragment's Hilt base class casts its component to.
 */
package com.norlanex.rv.ui.authentication;

public interface RvMsisdnAuthenticationInjector {
    void injectFragment(FragmentRVMsisdnAuthentication fragmentRVMsisdnAuthentication);
}
