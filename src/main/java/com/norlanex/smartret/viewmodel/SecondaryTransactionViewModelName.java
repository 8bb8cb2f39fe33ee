/*
 * Returns a fixed, fully qualified view model class name as a plain string.
 */
package com.norlanex.smartret.viewmodel;

public final class SecondaryTransactionViewModelName {
    public static String getViewModelClassName() {
        return "com.norlanex.smartret.viewmodel.ViewModelSecondaryTransaction";
    }
}
