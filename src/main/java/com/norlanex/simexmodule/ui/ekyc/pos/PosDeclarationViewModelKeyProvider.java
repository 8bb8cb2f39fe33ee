/*
 * Exposes the PosDeclarationViewModel class-name string through a Provider; the not-null check
 * always passes because the value is a string literal.
 */
package com.norlanex.simexmodule.ui.ekyc.pos;

import javax.inject.Provider;

public final class PosDeclarationViewModelKeyProvider implements Provider<String> {
    @Override
    public String get() {
        return getViewModelKey();
    }

  public static String getViewModelKey() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(
        PosDeclarationViewModelClassName.getClassName());
  }
}
