/*
 * Lets the component inject the members of a DocumentInfoFragment.
 */
package com.evlatix.documents;

public interface DocumentsInjector {
    public void inject(DocumentInfoFragment fragment);
}
