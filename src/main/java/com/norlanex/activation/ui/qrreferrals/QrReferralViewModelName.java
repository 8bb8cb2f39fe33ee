/*
 * Supplies the fully qualified QrReferralViewModel class name as a fixed string.
 */
package com.norlanex.activation.ui.qrreferrals;

public final class QrReferralViewModelName {
  public static String getViewModelName() {
    return "com.norlanex.activation.ui.qrreferrals.QrReferralViewModel";
  }
}
