/*
 * Holds the POI document view model's class name as a fixed string.
 */
package com.norlanex.rv.ui.document.poi;

public final class RvPoiDocumentViewModelNames {
  public static String viewModelClassName() {
    return "com.norlanex.rv.ui.document.poi.ViewModelRVPoiDocument";
  }
}
