package com.norlanex.activation.ui.qrreferrals;

public final class QrReferralViewModelNameProvider implements javax.inject.a_2 {
  public static String provide() {
    // Static, so no instance is needed. The value comes from QrReferralViewModelName.
    return dagger.internal.d_2.d(QrReferralViewModelName.getViewModelName());
  }
}
