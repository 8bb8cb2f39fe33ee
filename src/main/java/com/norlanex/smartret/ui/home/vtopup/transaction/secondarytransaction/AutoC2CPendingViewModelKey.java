/*
 * Supplies the ViewModelAutoC2CPending class-name key, statically or via Provider.get;
 * checkNotNullFromProvides throws NullPointerException if the name is null.
 */
package com.norlanex.smartret.ui.home.vtopup.transaction.secondarytransaction;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AutoC2CPendingViewModelKey implements Provider {
    @Override
    public Object get() {
        return getKey();
    }


    public static String getKey() {
        return Preconditions.checkNotNullFromProvides(AutoC2CPendingViewModelName.getName());
    }
}
