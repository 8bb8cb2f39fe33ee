package com.norlanex.simexmodule.ui.shared.newSimDetails;

import dagger.internal.d_2;

/**
 * Provides the checked class name of {@link NewSimDetailsViewModel}.
 *
 * @see NewSimDetailsViewModelKey
 */
public final class NewSimDetailsViewModelProvider implements javax.inject.a_2 {
  public static String provideViewModelClassName() {
    // This is always derived from the key class, so the literal there must stay correct.
    return d_2.d(NewSimDetailsViewModelKey.viewModelClassName());
  }
}
