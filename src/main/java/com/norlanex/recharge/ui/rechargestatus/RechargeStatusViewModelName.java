/*
 * Returns the fixed view model class name used by RechargeStatusViewModelKeyProvider.
 */
package com.norlanex.recharge.ui.rechargestatus;

public final class RechargeStatusViewModelName {
  public static String getViewModelClassName() {
    return "com.norlanex.recharge.ui.rechargestatus.ViewModelRechargeStatus";
  }
}
