package com.norlanex.simexmodule.ui.dkyc.identityDoc;

import dagger.internal.Preconditions;

/**
  * A class that declares the key of the {@link androidx.lifecycle.ViewModel} it is associated with.
  *
 **/
public final class IdentityDocumentViewModelProvider implements javax.inject.Provider<String> {
    @Override
    public String get() {
        return getViewModelKey();
    }

    /**
     * The key of the {@link androidx.lifecycle.ViewModel} this class is associated with.
     *
     */
    public static String getViewModelKey() {
        // Derived from IdentityDocumentViewModelName, so renaming the view model changes this key
        // too.
        return Preconditions.checkNotNullFromProvides(IdentityDocumentViewModelName.getViewModelName());
    }
}
