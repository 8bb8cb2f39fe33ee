package com.norlanex.rv.ui.ekyc.customer;

public final class BiometricViewModelName {
  /**
   * Returns the fully qualified name of the biometric view model.
   */
  public static String viewModelName() {
    // Must match the view model's class name exactly, so change it on any rename.
    return "com.norlanex.rv.ui.ekyc.customer.ViewModelCustomerBiometricRV";
  }
}
