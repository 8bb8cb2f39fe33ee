package com.norlanex.simexmodule.ui.transactiondetails;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelClassNameProvider implements Provider {
    /**
     * Returns the ViewModelClassName string after passing it through Preconditions.checkNotNullFromProvides.
     */
    public static String get() {
        return Preconditions.checkNotNullFromProvides(ViewModelClassName.viewModelClassName());
    }
}
