package com.norlanex.simexmodule.ui.ekyc.pos;

/**
 * The object returned by generatedComponent() is cast to this type in injectIfNeeded.
 */
public interface PosDeclarationEkycInjector {
  void inject(FragmentPosDeclarationSimexEkyc arg0);
}
