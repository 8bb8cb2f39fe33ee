/*
 * Provider for that class-name string: both get and provide return it after Dagger's non-null
 * check, which a constant literal always passes.
 */
package com.norlanex.activation.ui.qrreferrals;

public final class QrReferralViewModelNameProvider implements javax.inject.Provider {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(QrReferralViewModelName.getViewModelName());
  }
}
