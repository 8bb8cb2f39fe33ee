/*
 * Injection entry point that BaseHiltFragment.inject calls with the transaction fragment.
 */
package com.norlanex.simexmodule.ui.transactiondetails;

public interface SimExTransactionFragmentInjector{
    void inject(SimExTransactionFragment simExTransactionFragment);
}
