package com.norlanex.smartret.ui.home.myprofile;

// Entry point through which the fragment component injects MyProfileFragment.
public interface ProfileFragmentInjector {

    /**
     * Called once per fragment instance, from ProfileFragmentBase.injectIfNeeded.
     */
    void injectFragment(MyProfileFragment myProfileFragment);
}
