package com.norlanex.simexmodule.ui.shared.msisdncustinfo;

import dagger.internal.d_2;

/**
 * Provides the checked class name of {@link MsisdnCustomerInfoViewModel}.
 *
 * @see MsisdnCustomerInfoViewModelKey
 */
public final class MsisdnCustomerInfoViewModelProvider implements javax.inject.a_2 {
  public static String provideViewModelClassName() {
    // This is always derived from the key class, so its literal is the one place to update.
    return d_2.d(MsisdnCustomerInfoViewModelKey.viewModelClassName());
  }
}
