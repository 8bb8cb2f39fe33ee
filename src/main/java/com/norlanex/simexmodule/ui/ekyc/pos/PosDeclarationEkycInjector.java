package com.norlanex.simexmodule.ui.ekyc.pos;

/**
 * The object returned by p1() is cast to this type in injectIfNeeded.
 */
public interface PosDeclarationEkycInjector {
  void inject(FragmentPosDeclarationSimexEkyc arg0);
}
