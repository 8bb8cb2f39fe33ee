package com.norlanex.recharge;

/**
 * Hilt_RechargeActivity casts the object from generatedComponent() to this type and calls inject with itself.
 */
public interface RechargeActivityInjector {
  void inject(RechargeActivity activity);
}
