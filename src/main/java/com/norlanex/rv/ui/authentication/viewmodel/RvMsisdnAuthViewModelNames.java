/*
 * Holds the authentication view model's class name as a fixed string.
 */
package com.norlanex.rv.ui.authentication.viewmodel;

public final class RvMsisdnAuthViewModelNames {
  public static String viewModelClassName() {
    return "com.norlanex.rv.ui.authentication.viewmodel.ViewModelRVMsisdnAuthentication";
  }
}
