/*
 * Assigns the given SmartUser straight into the fragment's smartUser field during injection.
 */
package com.norlanex.activation.too.ui.msisdnauth;

import com.norlanex.core.model.SmartUser;

public final class MsisdnAuthUserInjector {
  public static void setUser(TOOMsisdnAuthenticationFragment instance, SmartUser user) {
    instance.smartUser = user;
  }
}
