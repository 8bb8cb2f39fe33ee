/*
 * Injection entry point that BaseHiltMviFragment.inject reaches by casting the generated
 * component.
 */
package com.norlanex.recharge.ui.rechargestatus;

public interface RechargeStatusFragmentInjector {
  void injectFragment(FragmentRechargeStatus fragmentRechargeStatus);
}
