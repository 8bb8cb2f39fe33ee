package com.norlanex.activation.too.ui.demographic;

import dagger.internal.Preconditions;

public final class DemographicViewModelKeyProvider implements javax.inject.Provider<String> {
  /**
   * Derived from DemographicViewModelKey, so changing that class name changes this key.
   */
  public static String viewModelKey() {
    return Preconditions.checkNotNullFromProvides(DemographicViewModelKey.viewModelClassName());
  }

  /** The key as a Provider hands it out. */
  @Override
  public String get() {
    return viewModelKey();
  }
}
