package com.norlanex.simexmodule.ui.ekyc.customer.aadhaarinput;

/**
 * Injects the members of a {@link CustomBottomSheet}.
 **/
public interface CustomBottomSheetInjector {
  /**
   * The object from generatedComponent must implement this, because the sheet base casts it to
   * this type.
   */
  void injectSheet(CustomBottomSheet sheet);
}
