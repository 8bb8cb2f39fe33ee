package com.norlanex.smartret.ui.home.refer.ui;

import javax.inject.a_2;

public final class ViAppReferViewModelKeyProvider implements a_2 {
  public static String getViewModelKey() {
    // The key follows the string in getClassName, so renaming the view model needs that string
    // updated too.
    return dagger.internal.d_2.d(ViAppReferViewModelClassName.getClassName());
  }
}
