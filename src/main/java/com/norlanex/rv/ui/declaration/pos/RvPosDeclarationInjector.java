/*
 * Injection entry point that the fragment's Hilt base class casts its component to.
 */
package com.norlanex.rv.ui.declaration.pos;

public interface RvPosDeclarationInjector {

    void injectFragment(FragmentRVPosDeclaration fragmentRVPosDeclaration);
}
