/*
 * Returns the fully qualified class name of ViewModelAppTransaction as a fixed string key.
 */
package com.norlanex.smartret.ui.home.vtopup.transaction.apptransaction.viewmodel;

public final class AppTransactionViewModelName {

    public static String getName() {
        return "com.norlanex.smartret.ui.home.vtopup.transaction.apptransaction.viewmodel.ViewModelAppTransaction";
    }
}
