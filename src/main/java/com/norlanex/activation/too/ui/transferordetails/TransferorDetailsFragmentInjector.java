package com.norlanex.activation.too.ui.transferordetails;

/**
 * The component from generatedComponent is cast to this type during injection.
 */
public interface TransferorDetailsFragmentInjector {
  /**
   * Injects the dependencies of {@link TransferorsDetailsFragment}
   */
  void injectFragment(TransferorsDetailsFragment fragment);
}
