package com.norlanex.smartret.ui.home.vtopup.transaction.secondarytransaction;

/**
 * Receives a {@link FragmentAutoC2CPaid} the first time it is attached.
 */
public interface AutoC2CPaidListener {

    /**
     * Called with the fragment itself; the base class blocks repeat calls through its injected
     * flag.
     */
    void onAutoC2CPaid(FragmentAutoC2CPaid autoC2CPaidFragment);
}
