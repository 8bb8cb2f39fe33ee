/*
 * Static helpers that each write one dependency straight into an EVBusinessRegFragment field.
 * Those fields must be non-private, since this class assigns them directly.
 */
package com.evlatix.businessdetails;

import com.norlanex.core.model.SmartUser;
import com.norlanex.core.prefs.PrefsManager;
import com.norlanex.ekyc.hyperverge.HypervergeSession;

public final class EVBusinessRegFragmentMembersInjector {
  /**
   * There is no null check, so whatever is passed replaces the field.
   */
  public static void injectPrefs(EVBusinessRegFragment instance, PrefsManager prefs) {
    instance.preferencesHelper = prefs;
  }

  public static void injectHypervergeSession(EVBusinessRegFragment instance,
      HypervergeSession hypervergeSession) {
    instance.hypervergeSession = hypervergeSession;
  }

  public static void injectSmartUser(EVBusinessRegFragment instance, SmartUser smartUser) {
    instance.smartUser = smartUser;
  }
}
