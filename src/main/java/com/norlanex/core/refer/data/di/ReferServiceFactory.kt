/*
 * Builds a ReferService as a ReferRepositoryImpl over the given ClusterRequestHelper and Gson. The
 * context is cast to Application, so any other Context throws ClassCastException.
 */
package com.norlanex.core.refer.data.di

import android.app.Application
import android.content.Context
import com.google.gson.Gson
import com.norlanex.core.mfphelper.ClusterRequestHelper
import com.norlanex.core.refer.data.repository.ReferRepositoryImpl
import com.norlanex.core.refer.data.service.ReferService

class ReferServiceFactory {


    fun createReferService(
        applicationContext: Context,
        mfpRequest: ClusterRequestHelper,
        gson: Gson
    ): ReferService {
        return ReferRepositoryImpl(
            applicationContext as Application,
            mfpRequest,
            gson
        )
    }
}
