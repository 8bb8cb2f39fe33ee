package com.evlatix.posaddress.permanent;

import dagger.internal.Preconditions;

import javax.inject.Provider;

// Supplies the view model's class name as its key.
public final class PosEVPermanentAddressViewModelKey implements Provider<String> {
    @Override
    public String get() {
        return getKey();
    }

    /**
     * Both entry points return the same constant class name, so the key never changes between
     * calls.
     */
    public static String getKey() {
        return Preconditions.checkNotNullFromProvides(PosEVPermanentAddressViewModelClassName.getClassName());
    }
}
