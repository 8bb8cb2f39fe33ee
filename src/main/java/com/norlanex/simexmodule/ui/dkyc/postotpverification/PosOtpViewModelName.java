package com.norlanex.simexmodule.ui.dkyc.postotpverification;

// Class name of the view model, used as its key.
public final class PosOtpViewModelName {
  /**
   * A literal rather than a class reference, so renaming the view model means editing it here.
   */
  public static String getName() {
    return "com.norlanex.simexmodule.ui.dkyc.postotpverification.PosOtpViewmodelSimex";
  }
}
