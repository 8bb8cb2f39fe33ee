package com.norlanex.simexmodule.ui.transactiondetails;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelClassNameProvider implements Provider<String> {
    /**
     * Returns the ViewModelClassName string after passing it through Preconditions.checkNotNullFromProvides.
     */
    @Override
    public String get() {
        return Preconditions.checkNotNullFromProvides(ViewModelClassName.viewModelClassName());
    }
}
