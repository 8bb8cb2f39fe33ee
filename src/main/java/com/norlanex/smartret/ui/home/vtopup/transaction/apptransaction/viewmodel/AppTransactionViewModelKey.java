/*
 * Supplies the ViewModelAppTransaction class-name key as a String, statically or via Provider.get;
 * checkNotNullFromProvides throws NullPointerException if the name is null.
 */
package com.norlanex.smartret.ui.home.vtopup.transaction.apptransaction.viewmodel;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppTransactionViewModelKey implements Provider {

    public static String getKey() {
        return Preconditions.checkNotNullFromProvides(AppTransactionViewModelName.getName());
    }

    @Override
    public String get() {
        return getKey();
    }
}
