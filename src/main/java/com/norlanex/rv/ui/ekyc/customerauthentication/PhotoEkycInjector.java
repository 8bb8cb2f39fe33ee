/*
 * Declares the single inject call that HiltCustomerPhotoEkycRv casts its generated component to.
 */
package com.norlanex.rv.ui.ekyc.customerauthentication;

public interface PhotoEkycInjector {
  void inject(FragmentCustomerPhotoEkycRv fragment);
}
