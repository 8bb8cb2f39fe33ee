package com.norlanex.simexmodule.ui.dkyc.identityDoc;

/**
  * Injects the members of an {@link IdentityDocumentFragment}.
  *
 **/
public interface IdentityDocumentFragmentInjector {
  /**
   * Called from HiltIdentityDocumentFragment.inject, whose flag limits it to one call per
   * fragment.
   */
  void inject(IdentityDocumentFragment identityDocumentFragment);
}
