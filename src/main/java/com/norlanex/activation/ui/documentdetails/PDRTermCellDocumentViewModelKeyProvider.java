/*
 * Exposes that class name as a String key, both statically and through the Provider interface. get
 * simply returns getViewModelKey.
 */
package com.norlanex.activation.ui.documentdetails;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PDRTermCellDocumentViewModelKeyProvider implements Provider<String> {
  public static String getViewModelKey() {
    // checkNotNullFromProvides rejects a null value; the constant returned here is a non-null
    // literal.
    return Preconditions.checkNotNullFromProvides(PDRTermCellDocumentViewModelClassName.getClassName());
  }

  /** The key as a Provider hands it out. */
  @Override
  public String get() {
    return getViewModelKey();
  }
}
