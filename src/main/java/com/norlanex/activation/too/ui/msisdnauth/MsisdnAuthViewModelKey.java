/*
 * Supplies a fully qualified ViewModel class name as a string key.
 */
package com.norlanex.activation.too.ui.msisdnauth;

public final class MsisdnAuthViewModelKey {
  public static String viewModelClassName() {
    return "com.norlanex.activation.too.ui.msisdnauth.TOOMsisdnAuthenticationViewModel";
  }
}
