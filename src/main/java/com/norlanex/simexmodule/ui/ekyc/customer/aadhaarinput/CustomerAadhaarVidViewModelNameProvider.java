/*
 * Both get() and the static getViewModelName() return the same literal class name from
 * CustomerAadhaarVidViewModelName, run through an identical null check.
 */
package com.norlanex.simexmodule.ui.ekyc.customer.aadhaarinput;

import dagger.internal.Preconditions;

import javax.inject.Provider;

// Provides the view model's class name, failing on null.
public final class CustomerAadhaarVidViewModelNameProvider implements Provider<String> {
  @Override
  public String get() {
    return Preconditions.checkNotNullFromProvides(CustomerAadhaarVidViewModelName.getName());
  }

  public static String getViewModelName() {
    // Callable without a Provider instance, same result.
    return Preconditions.checkNotNullFromProvides(CustomerAadhaarVidViewModelName.getName());
  }
}
