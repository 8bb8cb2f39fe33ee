/*
 * Fetches secondary transaction details from the repository's flow and hands the results to
 * observers through LiveData. The loading flag is raised before collection starts and cleared on
 * each emission or on failure. Each non-null response is routed by its exception code: "1000"
 * publishes the model on transactionLiveData, and any other code goes to the inherited
 * responseLiveData.
 */
package com.norlanex.smartret.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.norlanex.core.base.BaseViewModel
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.smartret.model.SecondaryTransactionModel
import com.norlanex.smartret.repository.RepositorySecondaryTransaction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

class ViewModelSecondaryTransaction(
    mApplication: Application,
    private val repository: RepositorySecondaryTransaction
) : BaseViewModel(mApplication) {

    private val application: Application

    init {
        application = mApplication
    }

    /**
     * Lazy, so it is created on first access; observers and the handler share this one instance.
     */
    val transactionLiveData by lazy { MutableLiveData<SecondaryTransactionModel>() }

    private fun handleTransactionDetailsResponse(
        baseModel: BaseResponseModel?
    ) {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                // A null response is dropped without updating either LiveData.
                baseModel?.let {
                    if (it.exceptionCode != null && it.exceptionCode == "1000") {
                        if (it.exceptionCode != null && it.exceptionCode.equals(
                                "1000",
                                true
                            )
                        ) {
                            // Assumes responses with code "1000" are SecondaryTransactionModel
                            // instances.
                            val transactionModel = baseModel as SecondaryTransactionModel?
                            transactionLiveData.value = transactionModel
                        } else {
                            responseLiveData.value = baseModel
                        }
                    } else {
                        // Non-"1000" or null codes go to the shared response channel for generic
                        // handling.
                        responseLiveData.value = baseModel
                    }
                }
            }
        }
    }

    fun getSecondaryTransactionDetails() {
        viewModelScope.launch {
            // flowOn(IO) also moves the operators above it onto IO, so they use postValue, while
            // the handler switches to Main itself.
            repository.getSecondaryTransactions()
                .onStart {
                    loadingLiveData.postValue(true)
                }.onEach {
                    loadingLiveData.postValue(false)
                    handleTransactionDetailsResponse(it)
                }.catch {
                    // Errors are swallowed here, so observers only see loading stop.
                    loadingLiveData.postValue(false)
                }.flowOn(Dispatchers.IO)
                .collect()
        }
    }

}
