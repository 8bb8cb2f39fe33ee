/*
 * Holds the fully qualified class name of ViAppReferViewModel as a constant string.
 */
package com.norlanex.smartret.ui.home.refer.ui;

public final class ViAppReferViewModelClassName {
  public static String getClassName() {
    return "com.norlanex.smartret.ui.home.refer.ui.ViAppReferViewModel";
  }
}
