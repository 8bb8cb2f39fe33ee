/*
 * Injection entry point that the fragment's Hilt base class casts its component to.
 */
package com.norlanex.rv.ui.declaration.customer;

public interface RvCustomerDeclarationInjector {
    void injectFragment(FragmentRVCustomerDeclaration fragmentRVCustomerDeclaration);
}
