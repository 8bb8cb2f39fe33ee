/*
 * Supplies PD reactivation with a PdrService by building a PDReactivationRepository from the given
 * context, request helper, user and preferences.
 */
package com.norlanex.activation.pdreactivation.data.di

import android.app.Application
import android.content.Context
import com.norlanex.activation.pdreactivation.data.repository.PDReactivationRepository
import com.norlanex.activation.pdreactivation.data.service.PdrService
import com.norlanex.core.mfphelper.ClusterRequestHelper
import com.norlanex.core.model.SmartUser
import com.norlanex.core.prefs.PrefsManager

class PDReactivationModule {


    /**
     * The result is typed as PdrService, so callers depend only on that type.
     */
    fun createRepository(
        applicationContext: Context,
        mfpRequest: ClusterRequestHelper,
        smartUser: SmartUser,
        appPrefHelper: PrefsManager
    ): PdrService {
        // The cast needs applicationContext to be an Application; any other Context throws
        // ClassCastException.
        return (PDReactivationRepository(
            applicationContext as Application,
            mfpRequest, smartUser, appPrefHelper
        ))
    }


}
