/*
 * Holds the app, preferences, request helper and Gson, and builds each of two repositories from
 * them on first access. Later accesses reuse that instance.
 */
package com.norlanex.rv.util

import android.app.Application
import com.google.gson.Gson
import com.norlanex.core.mfphelper.ClusterRequestHelper
import com.norlanex.core.prefs.PrefsManager
import com.norlanex.rv.data.RepositoryRV
import com.norlanex.rv.data.RvEkycRepositoryImpl

class RvRepositoryProvider(
    private val application: Application,
    private val mAppPreferencesHelper: PrefsManager,
    private val mfpRequest: ClusterRequestHelper,
    private val gson: Gson
) {

    /**
     * This constructor takes the request helper before the preferences.
     */
    val rvDkycRepository: RepositoryRV by lazy {
        RepositoryRV(application, mfpRequest, gson, mAppPreferencesHelper)
    }

    /**
     * The argument order differs here: preferences come before the request helper.
     */
    val rvEkycRepository: RvEkycRepositoryImpl by lazy {
        RvEkycRepositoryImpl(application, mAppPreferencesHelper, mfpRequest, gson)
    }

}
