package com.norlanex.smartret.ui.internationalroaming.fragment;

/**
 * Hands FragmentInternationalRoaming to its fragment component on the first attach.
 */
public interface InternationalRoamingFragmentInjector {
    void injectFragmentInternationalRoaming(FragmentInternationalRoaming fragment);
}
