/*
 * Returns the fully qualified class name of ViewModelAutoC2CPending as a fixed string key.
 */
package com.norlanex.smartret.ui.home.vtopup.transaction.secondarytransaction;

public final class AutoC2CPendingViewModelName {

    public static String getName() {
        return "com.norlanex.smartret.ui.home.vtopup.transaction.secondarytransaction.ViewModelAutoC2CPending";
    }
}
