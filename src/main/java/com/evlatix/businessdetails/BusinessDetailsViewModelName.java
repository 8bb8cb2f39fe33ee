package com.evlatix.businessdetails;

public final class BusinessDetailsViewModelName {
  /**
   * Returns the fully qualified class name of BusinessDetailsViewModel.
   */
  public static String getViewModelClassName() {
    // This is a plain string, so it must be updated by hand if BusinessDetailsViewModel is renamed
    // or moved.
    return "com.evlatix.businessdetails.BusinessDetailsViewModel";
  }
}
