/*
 * Provider of the MPIN ViewModel class name; get and the static method both return that name after
 * Dagger's checkNotNullFromProvides confirms it is non-null.
 */
package com.norlanex.recharge.ui.planselectionstep3;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelRchMPinProvider implements Provider {
    @Override
    public String get() {
        return getViewModelClassName();
    }

    public static String getViewModelClassName() {
        return Preconditions.checkNotNullFromProvides(ViewModelRchMPinNames.getViewModelClassName());
    }

}
