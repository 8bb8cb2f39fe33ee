package com.norlanex.smartret.ui.home.vtopup.transaction.apptransaction.fragment;

/**
 * Receives a {@link FragmentAppTransactionSuccess} the first time it is attached.
 */
public interface TransactionSuccessListener {

    /**
     * Called with the fragment itself; the base class blocks repeat calls through its injected
     * flag.
     */
    void onSuccess(FragmentAppTransactionSuccess successFragment);
}
