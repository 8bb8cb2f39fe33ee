/*
 * Exposes that class name through a javax.inject Provider; get and the static method return the
 * same string after Dagger's not-null check for provided values.
 */
package com.norlanex.smartret.viewmodel;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SecondaryTransactionViewModelProvider implements Provider<String> {
    @Override
    public String get() {
        return provideViewModelClassName();
    }

    public static String provideViewModelClassName() {
        return Preconditions.checkNotNullFromProvides(SecondaryTransactionViewModelName.getViewModelClassName());
    }
}
