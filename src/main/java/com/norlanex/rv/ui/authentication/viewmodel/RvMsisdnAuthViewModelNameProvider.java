/*
 * Dagger provider for the MSISDN authentication view model's class name, guarded against null.
 */
package com.norlanex.rv.ui.authentication.viewmodel;

import dagger.internal.Preconditions;

public final class RvMsisdnAuthViewModelNameProvider implements javax.inject.Provider {
  @Override
  public String get() {
    return provideViewModelClassName();
  }

  public static String provideViewModelClassName() {
    // The name comes from RvMsisdnAuthViewModelNames.
    return Preconditions.checkNotNullFromProvides(RvMsisdnAuthViewModelNames.viewModelClassName());
  }
}
