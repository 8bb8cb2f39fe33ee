package com.norlanex.simexmodule.ui.shared.msisdncustinfo;

/**
 * A class that holds the fully qualified class name of {@link MsisdnCustomerInfoViewModel}.
 */
public final class MsisdnCustomerInfoViewModelKey {
  /**
   * Returns the fully qualified class name of {@link MsisdnCustomerInfoViewModel}.
   */
  public static String viewModelClassName() {
    // This must equal the view model's full class name. The literal does not follow a rename or
    // move.
    return "com.norlanex.simexmodule.ui.shared.msisdncustinfo.MsisdnCustomerInfoViewModel";
  }
}
