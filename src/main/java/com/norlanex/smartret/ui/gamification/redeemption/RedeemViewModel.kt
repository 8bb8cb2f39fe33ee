/*
 * Exposes redeem results to the UI as LiveData. redeem marks loading, then asks the given
 * GamificationRepository for the redeem-type graph. When either callback fires, it clears loading
 * and posts the response or the error text.
 */
package com.norlanex.smartret.ui.gamification.redeemption

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.norlanex.core.listener.ApiCallback
import com.norlanex.smartret.ui.gamification.graph.models.GamificationGraphResponse
import com.norlanex.smartret.ui.gamification.repository.GamificationRepository

class RedeemViewModel(application: Application) : AndroidViewModel(application) {
    var graphResponse = MutableLiveData<GamificationGraphResponse>()
    var loading = MutableLiveData<Boolean>()
    var errorMessage = MutableLiveData<String>()


    @JvmName("redeem")
    fun redeem(iGamification: GamificationRepository, redeemType: String) {
        // setValue needs the main thread, so redeem must be called from it; the callbacks use
        // postValue because they may run on any thread.
        loading.setValue(true)
        iGamification.fetchGraphForPeriod(object : ApiCallback<GamificationGraphResponse> {
            override fun onSuccess(t: GamificationGraphResponse) {
                loading.postValue(false)
                graphResponse.postValue(t)

            }

            override fun onError(errorMessage: String?) {
                loading.postValue(false)
                this@RedeemViewModel.errorMessage.postValue(errorMessage)
            }

        }, redeemType)
    }
}
