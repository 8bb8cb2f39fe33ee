/*
 * Builds the PosGpsService used for location reporting by returning a new
 * PosLocationGpsNwsRepository over the given context and ClusterRequestHelper on every call.
 */
package com.norlanex.core.posgpslocation.data.di

import android.content.Context
import com.norlanex.core.mfphelper.ClusterRequestHelper
import com.norlanex.core.posgpslocation.data.repository.PosLocationGpsNwsRepository
import com.norlanex.core.posgpslocation.data.service.PosGpsService

class PosLocationServiceFactory {


    fun createPosLocationService(
        applicationContext: Context,
        mfpRequest: ClusterRequestHelper,
    ): PosGpsService {
        return PosLocationGpsNwsRepository(
            applicationContext,
            mfpRequest,
        )
    }
}
