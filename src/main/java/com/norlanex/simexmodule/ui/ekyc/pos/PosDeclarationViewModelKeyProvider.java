package com.norlanex.simexmodule.ui.ekyc.pos;

import javax.inject.Provider;

public final class PosDeclarationViewModelKeyProvider implements Provider {
  /**
   * The key is derived from the class name string, so the two change together.
   */
  public static String getViewModelKey() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(
        PosDeclarationViewModelClassName.getClassName());
  }
}
