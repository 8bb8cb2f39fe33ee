/*
 * Builds a SimexRepositoryProvider from a context, preferences and request helper. Each call
 * creates a new provider.
 */
package com.norlanex.simexmodule.data.di

import android.app.Application
import android.content.Context
import com.norlanex.core.mfphelper.ClusterRequestHelper
import com.norlanex.core.prefs.PrefsManager
import com.norlanex.simexmodule.util.SimexRepositoryProvider

class SimexRepositoryModule {

    /**
     * The cast needs the application context, because any other Context type throws
     * ClassCastException.
     */
    fun provideSimexRepositoryProvider(
        applicationContext: Context,
        appPreferencesHelper: PrefsManager,
        mfpRequest: ClusterRequestHelper
    ) = SimexRepositoryProvider(
        applicationContext as Application,
        appPreferencesHelper,
        mfpRequest
    )

}
