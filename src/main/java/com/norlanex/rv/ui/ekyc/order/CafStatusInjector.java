/*
 * Declares the single inject call that HiltRvEkycCafStatus casts its generated component to.
 */
package com.norlanex.rv.ui.ekyc.order;

public interface CafStatusInjector {
  void inject(FragmentRvEkycCafStatus fragment);
}
