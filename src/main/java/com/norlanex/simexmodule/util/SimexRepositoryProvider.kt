/*
 * Owns the three repositories and gives each the same application, preferences manager and request
 * helper.
 */
package com.norlanex.simexmodule.util

import android.app.Application
import com.norlanex.core.mfphelper.ClusterRequestHelper
import com.norlanex.core.prefs.PrefsManager
import com.norlanex.simexmodule.data.resitory.SimexDkycRepositoryImpl
import com.norlanex.simexmodule.data.resitory.SimexEkycRepositoryImpl
import com.norlanex.simexmodule.data.resitory.SimexSharedRepositoryImpl

class SimexRepositoryProvider(
    private val application: Application,
    private val mAppPreferencesHelper: PrefsManager,
    private val mfpRequest: ClusterRequestHelper
) {

    /**
     * by lazy builds each repository on its first read and then returns that same instance; the
     * default lazy mode synchronizes that first build across threads.
     */
    val simexSharedRepository by lazy {
        SimexSharedRepositoryImpl(application,mAppPreferencesHelper, mfpRequest)
    }

    val simexDkycRepository by lazy {
        SimexDkycRepositoryImpl(application, mAppPreferencesHelper, mfpRequest)
    }
    val simexEkycRepository by lazy {
        SimexEkycRepositoryImpl(application, mAppPreferencesHelper, mfpRequest)
    }

}
