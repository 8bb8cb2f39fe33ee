/*
 * Dagger provider for the POS declaration view model's class name, guarded against null.
 */
package com.norlanex.rv.ui.declaration.pos.viewmodel;

import dagger.internal.Preconditions;

public final class RvPosDeclarationViewModelNameProvider implements javax.inject.Provider {
  @Override
  public String get() {
    return provideViewModelClassName();
  }

  public static String provideViewModelClassName() {
    // The name comes from RvPosDeclarationViewModelNames.
    return Preconditions.checkNotNullFromProvides(RvPosDeclarationViewModelNames.viewModelClassName());
  }
}
