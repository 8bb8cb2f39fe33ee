package com.norlanex.simexmodule.ui.ekyc.pos;

import javax.inject.a_2;

public final class PosDeclarationViewModelKeyProvider implements a_2 {
  /**
   * The key is derived from the class name string, so the two change together.
   */
  public static String getViewModelKey() {
    return dagger.internal.d_2.d(
        PosDeclarationViewModelClassName.getClassName());
  }
}
