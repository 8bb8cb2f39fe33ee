/*
 * Writes the given SmartUser straight into the fragment's smartUser field, null included.
 */
package com.norlanex.recharge.ui.rechargestatus;

import com.norlanex.core.model.SmartUser;

public final class RechargeStatusMembersInjector {
  public static void injectUser(FragmentRechargeStatus instance, SmartUser user) {
    instance.smartUser = user;
  }

}
