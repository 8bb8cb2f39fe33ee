/*
 * Loads one of two report lists from RepositoryRV and publishes the result as LiveData for the UI.
 * Both fetch methods collect a repository flow in viewModelScope. They set loadingLiveData to true
 * when the flow starts and to false on each emitted item. A ReportRVResponse goes to
 * reportLiveData, and any other item goes to responseLiveData.
 */
package com.norlanex.rv.ui.myreverification.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.norlanex.core.base.BaseViewModel
import com.norlanex.rv.data.RepositoryRV
import com.norlanex.rv.ui.myreverification.models.ReportRVResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

internal class ViewModelRVReportList(
        private val application: Application,
        private val repository: RepositoryRV
) : BaseViewModel(application) {
    var reportLiveData = MutableLiveData<ReportRVResponse>()
        private set

    fun getEKycRV() {
        viewModelScope.launch {
            // flowOn(Dispatchers.IO) applies to everything above it, including onStart and onEach.
            // Those blocks therefore run off the main thread, so they use postValue.
            repository.fetchEKycRv().onStart {
                loadingLiveData.postValue(true)
            }.onEach {
                loadingLiveData.postValue(false)
                when (it) {
                    is ReportRVResponse -> {
                        reportLiveData.postValue(it)
                    }
                    else -> {
                        responseLiveData.postValue(it)
                    }
                }
            }.flowOn(Dispatchers.IO).collect()
        }
    }

    /**
     * Follows the same steps as getEKycRV but calls fetchTafcopRv. Both methods post into the same
     * reportLiveData, so whichever result arrives last is the one observers keep.
     */
    fun getTafcopRV() {
        viewModelScope.launch {
            repository.fetchTafcopRv().onStart {
                loadingLiveData.postValue(true)
            }.onEach {
                loadingLiveData.postValue(false)
                when (it) {
                    is ReportRVResponse -> {
                        reportLiveData.postValue(it)
                    }
                    else -> {
                        responseLiveData.postValue(it)
                    }
                }
            }.flowOn(Dispatchers.IO).collect()
        }
    }

}
