package com.norlanex.smartret.ui.home.vtopup.transaction.apptransaction.fragment;

/**
 * Receives a {@link FragmentAppTransaction} the first time it is attached.
 */
public interface TransactionListener {

    /**
     * Called with the fragment itself; the base class blocks repeat calls through its injected
     * flag.
     */
    void onAppTransaction(FragmentAppTransaction appTransactionFragment);

}
