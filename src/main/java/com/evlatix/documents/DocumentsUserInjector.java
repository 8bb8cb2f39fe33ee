/*
 * Sets the smartUser field of a given DocumentInfoFragment to the supplied SmartUser, overwriting
 * any earlier value.
 */
package com.evlatix.documents;

import com.norlanex.core.model.SmartUser;

public final class DocumentsUserInjector {
    public DocumentsUserInjector() {
    }

    public static void injectUser(DocumentInfoFragment instance, SmartUser user) {
        instance.smartUser = user;
    }
}
