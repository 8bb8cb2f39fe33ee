/*
 * Both get() and the static getViewModelName() return the same literal class name from
 * PosAuthenticationViewModelName, run through an identical null check.
 */
package com.norlanex.simexmodule.ui.dkyc.posAuthentication;

import dagger.internal.Preconditions;

import javax.inject.Provider;

// Provides the view model's class name, failing on null.
public final class PosAuthenticationViewModelNameProvider implements Provider<String> {
  @Override
  public String get() {
    return Preconditions.checkNotNullFromProvides(PosAuthenticationViewModelName.getName());
  }

  public static String getViewModelName() {
    // Callable without a Provider instance.
    return Preconditions.checkNotNullFromProvides(PosAuthenticationViewModelName.getName());
  }
}
