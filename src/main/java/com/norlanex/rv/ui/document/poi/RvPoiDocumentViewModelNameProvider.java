/*
 * Dagger provider for the POI document view model's class name, guarded against null.
 */
package com.norlanex.rv.ui.document.poi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RvPoiDocumentViewModelNameProvider implements Provider {
  @Override
  public String get() {
    return provideViewModelClassName();
  }

  public static String provideViewModelClassName() {
    // The name comes from RvPoiDocumentViewModelNames.
    return Preconditions.checkNotNullFromProvides(RvPoiDocumentViewModelNames.viewModelClassName());
  }
}
