package com.norlanex.simexmodule.ui.shared.mpinsimex;

/**
 * The object generatedComponent() returns is cast to this type in MpinSimexBaseFragment.injectIfNeeded.
 */
public interface MpinFragmentSimexInjector {
  void inject(MpinFragmentSimex arg0);
}
