package com.norlanex.activation.ui.qrreferrals;

public final class QrReferralViewModelNameProvider implements javax.inject.Provider<String> {
  public static String provide() {
    // Static, so no instance is needed. The value comes from QrReferralViewModelName.
    return dagger.internal.Preconditions.checkNotNullFromProvides(QrReferralViewModelName.getViewModelName());
  }

  /** The key as a Provider hands it out. */
  @Override
  public String get() {
    return provide();
  }
}
