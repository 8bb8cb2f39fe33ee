/*
 * Supplies core dependencies on request: the request helper and preferences manager are
 * initialized before their shared instances are fetched, the repository and Gson are built anew on
 * each call, and resources and the user come from the context or a shared instance.
 */
package com.norlanex.core.di

import android.app.Application
import android.content.Context
import android.content.res.Resources

import com.google.gson.Gson
import com.norlanex.core.dbhelper.room.AIReportRepository
import com.norlanex.core.model.SmartUser
import com.norlanex.core.mfphelper.ClusterRequestHelper
import com.norlanex.core.prefs.PrefsManager

class CoreModule() {
    fun provideMfpHelper(): ClusterRequestHelper {
        ClusterRequestHelper.initialize()
        return ClusterRequestHelper.getInstance()
    }

    fun providePrefsManager(applicationContext: Context): PrefsManager {
        // The cast needs the application context; any other Context throws ClassCastException.
        PrefsManager.initialize(applicationContext as Application)
        return PrefsManager.getInstance()
    }

    fun provideAppDatabase(
        applicationContext: Context
    ): AIReportRepository {
        return AIReportRepository(applicationContext)
    }

    fun provideGson(): Gson? {
        return Gson()
    }

    fun provideResources(
        applicationContext: Context
    ): Resources {
        return applicationContext.getResources()
    }

    fun provideSmartUser(): SmartUser {
        return SmartUser.getInstance()
    }
}
