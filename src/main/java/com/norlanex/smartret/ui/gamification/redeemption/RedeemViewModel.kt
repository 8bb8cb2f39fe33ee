package com.norlanex.smartret.ui.gamification.redeemption

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.b0

import com.norlanex.core.listener.ApiCallback
import com.norlanex.smartret.ui.gamification.graph.models.GamificationGraphResponse
import com.norlanex.smartret.ui.gamification.repository.GamificationRepository

class RedeemViewModel(application: Application) : AndroidViewModel(application) {
    var graphResponse = b0<GamificationGraphResponse>()
    var loading = b0<Boolean>()
    var errorMessage = b0<String>()


    @JvmName("redeem")
    fun redeem(iGamification: GamificationRepository, redeemType: String) {
        // loading is raised before the request and lowered again in both onSuccess and onError, so
        // each finished request clears it, whether it succeeds or fails.
        loading.n(true)
        iGamification.fetchGraphForPeriod(object : ApiCallback<GamificationGraphResponse> {
            override fun onSuccess(t: GamificationGraphResponse) {
                loading.l(false)
                graphResponse.l(t)

            }

            override fun onError(errorMessage: String?) {
                loading.l(false)
                // The qualified this is needed because the onError parameter shadows the
                // errorMessage property.
                this@RedeemViewModel.errorMessage.l(errorMessage)
            }

        }, redeemType)
    }
}
