/*
 * Lets the component inject the members of a DeclarationFragment.
 */
package com.evlatix.declaration;

public interface DeclarationInjector {
    public void inject(DeclarationFragment fragment);
}
