package com.norlanex.rv.ui.ekyc.order;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides the key under which the CAF status view model is bound.
 */
public final class CafStatusViewModelKeyProvider implements Provider {
  @Override
  public Object get() {
    return viewModelKey();
  }

  /**
   * get() returns this same string, taken from CafStatusViewModelName.
   */
  public static String viewModelKey() {
    return Preconditions.checkNotNullFromProvides(CafStatusViewModelName.viewModelName());
  }
}
