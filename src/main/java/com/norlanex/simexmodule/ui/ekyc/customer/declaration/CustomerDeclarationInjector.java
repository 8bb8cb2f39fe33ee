/*
 * Callback the Hilt component implements to fill a declaration fragment's fields.
 */
package com.norlanex.simexmodule.ui.ekyc.customer.declaration;

public interface CustomerDeclarationInjector {
  void inject(FragmentCustomerDeclarationSimexEkyc ekyc);
}
