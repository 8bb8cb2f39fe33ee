package com.norlanex.activation.ui.qrreferrals;

public final class QrReferralViewModelNameProvider implements javax.inject.Provider {
  public static String provide() {
    // Static, so no instance is needed. The value comes from QrReferralViewModelName.
    return dagger.internal.Preconditions.checkNotNullFromProvides(QrReferralViewModelName.getViewModelName());
  }
}
