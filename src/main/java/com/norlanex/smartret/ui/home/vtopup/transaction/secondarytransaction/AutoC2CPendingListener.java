package com.norlanex.smartret.ui.home.vtopup.transaction.secondarytransaction;

/**
 * Receives a {@link FragmentAutoC2CPending} the first time it is attached.
 */
public interface AutoC2CPendingListener {

    /**
     * Called with the fragment itself; the base class blocks repeat calls through its injected
     * flag.
     */
    void onAutoC2CPending(FragmentAutoC2CPending autoC2CPendingFragment);
}
