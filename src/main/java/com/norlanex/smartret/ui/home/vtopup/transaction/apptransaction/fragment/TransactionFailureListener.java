package com.norlanex.smartret.ui.home.vtopup.transaction.apptransaction.fragment;

/**
 * Receives a {@link FragmentAppTransactionFailure} the first time it is attached.
 */
public interface TransactionFailureListener {

    /**
     * Called with the fragment itself; the base class blocks repeat calls through its injected
     * flag.
     */
    void onFailure(FragmentAppTransactionFailure failureFragment);
}
