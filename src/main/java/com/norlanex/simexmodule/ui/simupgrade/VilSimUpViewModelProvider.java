package com.norlanex.simexmodule.ui.simupgrade;

import dagger.internal.Preconditions;

/**
 * Provides the checked class name of {@link VilSimUpViewModel}.
 *
 * @see VilSimUpViewModelKey
 */
public final class VilSimUpViewModelProvider implements javax.inject.Provider<String> {
    @Override
    public String get() {
        return provideViewModelClassName();
    }

  public static String provideViewModelClassName() {
    // This is always derived from the key class, whose literal must stay correct.
    return Preconditions.checkNotNullFromProvides(VilSimUpViewModelKey.viewModelClassName());
  }
}
