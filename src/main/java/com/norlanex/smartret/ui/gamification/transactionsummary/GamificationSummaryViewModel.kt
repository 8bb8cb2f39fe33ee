/*
 * loadSummary marks loading, asks the given repository for the msisdn's summary, and on either
 * callback clears loading and posts the model or the failure message to the LiveData the screen
 * observes.
 */
package com.norlanex.smartret.ui.gamification.transactionsummary

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.norlanex.core.listener.ApiCallback
import com.norlanex.smartret.model.gamification.GamificationTransactionSummaryModel
import com.norlanex.smartret.ui.gamification.repository.GamificationRepository

/** Loads the day-by-day score calendar of the transaction summary screen. */
class GamificationSummaryViewModel(application: Application) : AndroidViewModel(application) {
    @JvmField
    val summaryLiveData = MutableLiveData<GamificationTransactionSummaryModel>()
    @JvmField
    val loadingLiveData = MutableLiveData<Boolean>()
    @JvmField
    val errorLiveData = MutableLiveData<String>()

    fun loadSummary(repository: GamificationRepository, msisdn: String) {
        // setValue must run on the main thread, so loadSummary is called from there; the callbacks
        // use postValue and may arrive on any thread.
        loadingLiveData.value = true
        repository.fetchTransactionSummary(msisdn, object : ApiCallback<GamificationTransactionSummaryModel> {
            override fun onSuccess(model: GamificationTransactionSummaryModel?) {
                loadingLiveData.postValue(false)
                // A null model is posted as it is.
                summaryLiveData.postValue(model)
            }

            override fun onError(failureMessage: String?) {
                loadingLiveData.postValue(false)
                errorLiveData.postValue(failureMessage)
            }
        })
    }
}
