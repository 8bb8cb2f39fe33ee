/*
 * Supplies the fully qualified PDRTermCellDocumentViewModel class name as a constant string.
 */
package com.norlanex.activation.ui.documentdetails;

public final class PDRTermCellDocumentViewModelClassName {
  public static String getClassName() {
    return "com.norlanex.activation.ui.documentdetails.PDRTermCellDocumentViewModel";
  }
}
