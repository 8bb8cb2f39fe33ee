/*
 * Injection entry point that the fragment's Hilt base class casts its component to.
 */
package com.norlanex.rv.ui.document.poi;

public interface RvPoiDocumentInjector {
    void injectFragment(FragmentRVPoiDocument fragmentRVPoiDocument);
}
