package com.evlatix.posaddress;

import dagger.internal.Preconditions;

import javax.inject.Provider;

// Supplies the view model's class name as its key.
public final class PosEVBiometricViewModelKey implements Provider<String> {
    @Override
    public String get() {
        return getKey();
    }

    /**
     * Both entry points return the same constant name, so the key never changes.
     */
    public static String getKey() {
        return Preconditions.checkNotNullFromProvides(PosEVBiometricViewModelClassName.getClassName());
    }
}
