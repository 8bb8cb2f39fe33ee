package com.norlanex.core.di;

import android.content.Context;

import com.norlanex.core.prefs.PrefsManager;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Static provider that passes the app context to CoreModule.providePrefsManager.
 */
public final class PreferenceStoreFactory implements Provider<PrefsManager> {
    public static PrefsManager providePreferenceStore(CoreModule module, Context app) {
        return Preconditions.checkNotNullFromProvides(module.providePrefsManager(app));
    }
}
