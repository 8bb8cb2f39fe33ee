package com.norlanex.rv.ui.document.poi;

import dagger.internal.Preconditions;

import javax.inject.a_2;

public final class RvPoiDocumentViewModelNameProvider implements a_2 {
  public static String provideViewModelClassName() {
    // Static. Returns the RvPoiDocumentViewModelNames literal through Preconditions.d.
    return Preconditions.d(RvPoiDocumentViewModelNames.viewModelClassName());
  }
}
