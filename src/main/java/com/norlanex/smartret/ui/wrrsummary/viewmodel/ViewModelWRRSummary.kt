/*
 * Loads a WRR summary by collecting a repository flow inside viewModelScope, setting the inherited
 * loading flag when collection starts and clearing it on each emission. Emitted responses are
 * routed by type into wrrSummary or the inherited responseLiveData.
 */
package com.norlanex.smartret.ui.wrrsummary.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.norlanex.core.base.BaseViewModel
import com.norlanex.smartret.ui.wrrsummary.models.WRRSummaryResponse
import com.norlanex.smartret.ui.wrrsummary.repository.RepositoryWRRSummary
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class ViewModelWRRSummary(
    application: Application,
    private val repository: RepositoryWRRSummary,
) : BaseViewModel(application) {

    /**
     * Set with postValue from an IO thread, so observers may see only the latest of several quick
     * emissions.
     */
    val wrrSummary = MutableLiveData<WRRSummaryResponse>()

    /**
     * Null until the first call; kept so a later call can cancel the running collection.
     */
    private var wrrSummaryJob: Job? = null

    fun getWRRSummary(retailerMsisdn: String, sbaMsisdn: String, circle: String, userType: String) {
        // Cancelled when the ViewModel is cleared; each call replaces the previous collection.
        wrrSummaryJob?.cancel()
        wrrSummaryJob = viewModelScope.launch {
            // Because flowOn comes after onStart and onEach, the repository flow and both
            // callbacks run on Dispatchers.IO, while collect() just drives the flow.
            repository.getWRRSummary(retailerMsisdn, sbaMsisdn, circle, userType)
                .onStart { loadingLiveData.postValue(true) }
                .onEach { baseResponseModel ->
                    loadingLiveData.postValue(false)
                    // Summary responses go to their own LiveData; anything else is a generic response
                    when (baseResponseModel) {
                        is WRRSummaryResponse -> wrrSummary.postValue(baseResponseModel)
                        else -> responseLiveData.postValue(baseResponseModel)
                    }
                }
                .flowOn(Dispatchers.IO)
                .collect()
        }
    }
}
