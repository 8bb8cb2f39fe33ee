package com.norlanex.smartret.ui.home.vtopup.transaction.secondarytransaction;

import dagger.internal.Preconditions;

import javax.inject.a_2;

public final class AutoC2CPendingViewModelKey implements a_2 {

    /**
     * Derived from AutoC2CPendingViewModelName, so renaming the view model changes this key too.
     */
    public static String getKey() {
        return Preconditions.d(AutoC2CPendingViewModelName.getName());
    }
}
