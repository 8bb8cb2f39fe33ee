/*
 * Builds the too repository as a TooApiService from a context, a ClusterRequestHelper and a
 * SmartUser. The context must be an Application, or the cast throws ClassCastException.
 */
package com.norlanex.activation.too.data.di

import android.app.Application
import android.content.Context
import com.norlanex.activation.too.data.repository.TOORepositoryImpl
import com.norlanex.activation.too.data.service.TooApiService
import com.norlanex.core.mfphelper.ClusterRequestHelper
import com.norlanex.core.model.SmartUser

class TooRepositoryProvider {

    fun provideRepository(applicationContext: Context, mfpRequest: ClusterRequestHelper, smartUser: SmartUser): TooApiService {
        return TOORepositoryImpl(applicationContext as Application, mfpRequest, smartUser)
    }
}
