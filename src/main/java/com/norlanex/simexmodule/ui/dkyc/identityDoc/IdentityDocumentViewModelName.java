package com.norlanex.simexmodule.ui.dkyc.identityDoc;

/**
  * A class that declares the name of the {@link androidx.lifecycle.ViewModel} it is associated with.
  *
 **/
public final class IdentityDocumentViewModelName {
    /**
     * The name of the {@link androidx.lifecycle.ViewModel} this class is associated with.
     *
     */
    public static String getViewModelName() {
        // Must stay equal to the view model's fully qualified class name if that class moves.
        return "com.norlanex.simexmodule.ui.dkyc.identityDoc.IdentityDocumentViewModel";
    }
}
