package com.norlanex.simexmodule.ui.simupgrade;

import com.norlanex.core.model.SmartUser;

/**
 * A class to set {@link VILFragmentSimUpgrade} fields.
 */
public final class VilSimUpgradeFragmentSetters {
  /**
   * Sets VILFragmentSimUpgrade fields.
   */
  public static void setSmartUser(VILFragmentSimUpgrade instance, SmartUser smartUser) {
    // This writes the field directly, so a null smartUser is stored as is.
    instance.smartUser = smartUser;
  }
}
