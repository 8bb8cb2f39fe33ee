package com.norlanex.activation.too.ui.msisdnauth;

import dagger.internal.d_2;

public final class MsisdnAuthViewModelKeyProvider implements javax.inject.a_2 {
  /**
   * Derived from MsisdnAuthViewModelKey, so changing that class name changes this key.
   */
  public static String viewModelKey() {
    return d_2.d(MsisdnAuthViewModelKey.viewModelClassName());
  }
}
