/*
 * Builds an ESIMRepository from the given context, request helper and Gson, making a new instance
 * on every call.
 */
package com.norlanex.core.esim.di

import android.app.Application
import android.content.Context

import com.google.gson.Gson
import com.norlanex.core.esim.repository.ESIMRepository
import com.norlanex.core.mfphelper.ClusterRequestHelper

class ESimModule {
    fun provideEsimRepository(
        applicationContext: Context,
        mfpRequest: ClusterRequestHelper,
        gson: Gson
    ): ESIMRepository? {
        // Throws ClassCastException unless the context is an Application.
        return ESIMRepository(applicationContext as Application, mfpRequest, gson)
    }
}
