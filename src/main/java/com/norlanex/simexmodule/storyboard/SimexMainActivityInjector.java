package com.norlanex.simexmodule.storyboard;

/**
  * Injects the members of a {@link SimexMainActivity}.
  *
 **/
public interface SimexMainActivityInjector {
  /**
   * Called from Hilt_SimexMainActivity.inject, whose flag limits it to one call per activity.
   */
  void inject(SimexMainActivity simexMainActivity);
}
