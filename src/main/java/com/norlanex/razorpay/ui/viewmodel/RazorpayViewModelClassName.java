package com.norlanex.razorpay.ui.viewmodel;

/** Holds the fully qualified class name of RazorpayViewModel. */
public final class RazorpayViewModelClassName {
  /** @return The fully qualified class name of RazorpayViewModel. */
  public static String getClassName() {
    // Must match the view model's package and class name exactly; moving or renaming that class
    // does not update this literal.
    return "com.norlanex.razorpay.ui.viewmodel.RazorpayViewModel";
  }
}
