package com.norlanex.rv.ui.declaration.pos.viewmodel;

import dagger.internal.Preconditions;

public final class RvPosDeclarationViewModelNameProvider implements javax.inject.a_2 {
  public static String provideViewModelClassName() {
    // Static. Returns the RvPosDeclarationViewModelNames literal through Preconditions.d.
    return Preconditions.d(RvPosDeclarationViewModelNames.viewModelClassName());
  }
}
