package com.norlanex.simexmodule.ui.dkyc.cusdeclaration;

/**
  * Injects the members of a {@link CustomerDeclarationFragmentSimex}.
  *
 **/
public interface CustomerDeclarationFragmentInjector {
  /**
   * Called from HiltCustomerDeclarationFragment.inject, whose flag limits it to one call per
   * fragment.
   */
  void inject(CustomerDeclarationFragmentSimex customerDeclarationFragment);
}
