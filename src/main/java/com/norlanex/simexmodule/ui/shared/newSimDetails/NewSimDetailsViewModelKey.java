package com.norlanex.simexmodule.ui.shared.newSimDetails;

/**
 * A class that holds the fully qualified class name of {@link NewSimDetailsViewModel}.
 */
public final class NewSimDetailsViewModelKey {
  /**
   * Returns the fully qualified class name of {@link NewSimDetailsViewModel}.
   */
  public static String viewModelClassName() {
    // This must match the view model's full class name. The literal does not track renames.
    return "com.norlanex.simexmodule.ui.shared.newSimDetails.NewSimDetailsViewModel";
  }
}
