package com.norlanex.simexmodule.ui.shared.newSimDetails;

import dagger.internal.Preconditions;

/**
 * Provides the checked class name of {@link NewSimDetailsViewModel}.
 *
 * @see NewSimDetailsViewModelKey
 */
public final class NewSimDetailsViewModelProvider implements javax.inject.Provider<String> {
    @Override
    public String get() {
        return provideViewModelClassName();
    }

  public static String provideViewModelClassName() {
    // This is always derived from the key class, so the literal there must stay correct.
    return Preconditions.checkNotNullFromProvides(NewSimDetailsViewModelKey.viewModelClassName());
  }
}
