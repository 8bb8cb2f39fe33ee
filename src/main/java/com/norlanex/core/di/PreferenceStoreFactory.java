/*
 * Builds a PrefsManager on each get call by taking a Context from appProvider and passing it to
 * CoreModule.providePrefsManager.
 */
package com.norlanex.core.di;

import android.content.Context;

import com.norlanex.core.prefs.PrefsManager;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PreferenceStoreFactory implements Provider<PrefsManager> {
    private final CoreModule module;

    private final Provider<Context> appProvider;

    public PreferenceStoreFactory(CoreModule module, Provider<Context> appProvider) {
        this.module = module;
        this.appProvider = appProvider;
    }

    @Override
    public PrefsManager get() {
        // appProvider is queried again on every call; the context is not captured when the factory
        // is constructed.
        return providePreferenceStore(module, appProvider.get());
    }

    public static PrefsManager providePreferenceStore(CoreModule module, Context app) {
        // If the module returns a null PrefsManager, an exception is thrown instead of the null
        // being returned.
        return Preconditions.checkNotNullFromProvides(module.providePrefsManager(app));
    }
}
