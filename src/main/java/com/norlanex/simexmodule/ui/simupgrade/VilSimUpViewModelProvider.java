package com.norlanex.simexmodule.ui.simupgrade;

import dagger.internal.d_2;

/**
 * Provides the checked class name of {@link VilSimUpViewModel}.
 *
 * @see VilSimUpViewModelKey
 */
public final class VilSimUpViewModelProvider implements javax.inject.a_2 {
  public static String provideViewModelClassName() {
    // This is always derived from the key class, whose literal must stay correct.
    return d_2.d(VilSimUpViewModelKey.viewModelClassName());
  }
}
