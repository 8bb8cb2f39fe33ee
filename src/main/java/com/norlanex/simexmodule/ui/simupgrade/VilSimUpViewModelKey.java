package com.norlanex.simexmodule.ui.simupgrade;

/**
 * A class that holds the fully qualified class name of {@link VilSimUpViewModel}.
 */
public final class VilSimUpViewModelKey {
  /**
   * Returns the fully qualified class name of {@link VilSimUpViewModel}.
   */
  public static String viewModelClassName() {
    // This must equal the view model's full class name. The literal does not follow renames.
    return "com.norlanex.simexmodule.ui.simupgrade.VilSimUpViewModel";
  }
}
