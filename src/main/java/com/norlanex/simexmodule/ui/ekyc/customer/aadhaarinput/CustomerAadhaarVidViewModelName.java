package com.norlanex.simexmodule.ui.ekyc.customer.aadhaarinput;

// Class name of the view model, used as its key.
public final class CustomerAadhaarVidViewModelName {
  /**
   * A literal rather than a class reference, so renaming the view model means editing it here.
   */
  public static String getName() {
    return "com.norlanex.simexmodule.ui.ekyc.customer.aadhaarinput.CustomerAadhaarVidSimexViewModel";
  }
}
