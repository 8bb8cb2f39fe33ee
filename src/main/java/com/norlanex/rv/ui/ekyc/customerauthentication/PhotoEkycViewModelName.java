package com.norlanex.rv.ui.ekyc.customerauthentication;

public final class PhotoEkycViewModelName {
  /**
   * Returns the fully qualified name of the photo eKYC view model.
   */
  public static String viewModelName() {
    // Must match the view model's class name exactly, so change it on any rename.
    return "com.norlanex.rv.ui.ekyc.customerauthentication.ViewModelCustomerPhotoEkycRv";
  }
}
