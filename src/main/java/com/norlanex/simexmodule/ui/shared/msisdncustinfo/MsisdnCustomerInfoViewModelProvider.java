/*
 * Supplies MsisdnCustomerInfoViewModel's class name as a Provider value.
 */
package com.norlanex.simexmodule.ui.shared.msisdncustinfo;

import dagger.internal.Preconditions;

/**
 * Provides the checked class name of {@link MsisdnCustomerInfoViewModel}.
 *
 * @see MsisdnCustomerInfoViewModelKey
 */
public final class MsisdnCustomerInfoViewModelProvider implements javax.inject.Provider<String> {
    @Override
    public String get() {
        return provideViewModelClassName();
    }

  public static String provideViewModelClassName() {
    // checkNotNullFromProvides throws if the key returns null; the shown key returns a literal.
    return Preconditions.checkNotNullFromProvides(MsisdnCustomerInfoViewModelKey.viewModelClassName());
  }
}
