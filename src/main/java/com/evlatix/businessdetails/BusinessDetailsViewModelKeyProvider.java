/*
 * Yields the BusinessDetailsViewModel class name as a key, either statically or through
 * Provider.get(). Dagger's Preconditions throws NullPointerException if the name lookup returns
 * null.
 */
package com.evlatix.businessdetails;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Provides the BusinessDetailsViewModel class name as its key.
 */
public final class BusinessDetailsViewModelKeyProvider implements Provider {
  public static String getViewModelKey() {
    return Preconditions.checkNotNullFromProvides(BusinessDetailsViewModelName.getViewModelClassName());
  }

  @Override
  public String get() {
    return getViewModelKey();
  }
}
