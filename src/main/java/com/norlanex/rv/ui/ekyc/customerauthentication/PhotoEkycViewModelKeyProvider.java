package com.norlanex.rv.ui.ekyc.customerauthentication;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides the key under which the photo eKYC view model is bound.
 */
public final class PhotoEkycViewModelKeyProvider implements Provider {
  @Override
  public Object get() {
    return viewModelKey();
  }

  /**
   * get() returns this same string, taken from PhotoEkycViewModelName.
   */
  public static String viewModelKey() {
    return Preconditions.checkNotNullFromProvides(PhotoEkycViewModelName.viewModelName());
  }
}
