package com.norlanex.rv.ui.ekyc.order;

public final class CafStatusViewModelName {
  /**
   * Returns the fully qualified name of the CAF status view model.
   */
  public static String viewModelName() {
    // Must match the view model's class name exactly, so change it on any rename.
    return "com.norlanex.rv.ui.ekyc.order.ViewModelRvEkycCafStatus";
  }
}
