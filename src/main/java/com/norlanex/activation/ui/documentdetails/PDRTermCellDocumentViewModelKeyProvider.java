package com.norlanex.activation.ui.documentdetails;

import dagger.internal.d_2;

import javax.inject.Provider;

public final class PDRTermCellDocumentViewModelKeyProvider implements Provider {
  public static String getViewModelKey() {
    // Derived from the class name string, so both must change together if the view model is
    // renamed.
    return d_2.d(PDRTermCellDocumentViewModelClassName.getClassName());
  }
}
