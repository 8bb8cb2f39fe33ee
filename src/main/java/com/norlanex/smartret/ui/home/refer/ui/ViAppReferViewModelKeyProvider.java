/*
 * Supplies the ViAppReferViewModel class name as a key; get and getViewModelKey return the same
 * string.
 */
package com.norlanex.smartret.ui.home.refer.ui;

import javax.inject.Provider;

public final class ViAppReferViewModelKeyProvider implements Provider {
  @Override
  public String get() {
    return getViewModelKey();
  }

  public static String getViewModelKey() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(ViAppReferViewModelClassName.getClassName());
  }
}
