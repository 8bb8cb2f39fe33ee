package com.norlanex.activation.too.ui.demographic;

import dagger.internal.d_2;

public final class DemographicViewModelKeyProvider implements javax.inject.a_2 {
  /**
   * Derived from DemographicViewModelKey, so changing that class name changes this key.
   */
  public static String viewModelKey() {
    return d_2.d(DemographicViewModelKey.viewModelClassName());
  }
}
