/*
 * Callback that receives FragmentSecondaryTransactions when Hilt_FragmentSecondaryTransactions
 * first attaches.
 */
package com.norlanex.smartret.ui.home.vtopup.transaction.secondarytransaction;

public interface SecondaryTransactionsListener {

    void onSecondaryTransactions(FragmentSecondaryTransactions fragment);
}
