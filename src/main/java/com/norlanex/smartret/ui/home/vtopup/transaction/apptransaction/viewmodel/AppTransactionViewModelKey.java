package com.norlanex.smartret.ui.home.vtopup.transaction.apptransaction.viewmodel;

import dagger.internal.Preconditions;

import javax.inject.a_2;

public final class AppTransactionViewModelKey implements a_2 {

    /**
     * Derived from AppTransactionViewModelName, so renaming the view model changes this key too.
     */
    public static String getKey() {
        return Preconditions.d(AppTransactionViewModelName.getName());
    }
}
