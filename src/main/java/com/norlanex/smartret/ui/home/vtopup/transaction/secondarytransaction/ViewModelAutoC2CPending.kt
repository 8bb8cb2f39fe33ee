/*
 * Loads one C2C transaction's details for a list row and reports the result tagged with that row's
 * adapter position. getC2CTransactionDetails collects the repository flow on IO, toggling
 * loadingLiveData, and passes each response to handleC2CTransactionDetailsResponse, which switches
 * to Main and sends it to either the details or the error LiveData.
 */
package com.norlanex.smartret.ui.home.vtopup.transaction.secondarytransaction

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.norlanex.core.base.BaseViewModel
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.smartret.model.C2CTransactionDetailsModel
import com.norlanex.smartret.repository.RepositorySecondaryTransaction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

class ViewModelAutoC2CPending(private val mApplication: Application,
                              private val repository: RepositorySecondaryTransaction) : BaseViewModel(mApplication) {

    /**
     * The Int is the adapter position that was passed in, so the observer knows which row to
     * update.
     */
    val c2cTransactionDetailsLiveData: MutableLiveData<Pair<C2CTransactionDetailsModel?, Int>> by lazy { MutableLiveData<Pair<C2CTransactionDetailsModel?, Int>>() }
    val c2cErrorLiveData: MutableLiveData<Pair<BaseResponseModel, Int>> by lazy { MutableLiveData<Pair<BaseResponseModel, Int>>() }

    fun getC2CTransactionDetails(c2cTransactionId: String, adapterPosition: Int) {
        viewModelScope.launch {
            // The stages before flowOn run on the IO dispatcher, so loading state is posted
            repository.getC2CTransactionDetails(token = c2cTransactionId).onStart {
                loadingLiveData.postValue(true)
            }.onEach {
                loadingLiveData.postValue(false)
                handleC2CTransactionDetailsResponse(response = it, position = adapterPosition)
            }.catch {
                loadingLiveData.postValue(false)
            }.flowOn(Dispatchers.IO).collect()
        }
    }

    private fun handleC2CTransactionDetailsResponse(response: BaseResponseModel?, position: Int) {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                // A null response sets neither LiveData.
                response?.let {
                    // Codes 1000 and 1003 count as success: code "1003" at position 4 yields
                    // (response, 4) here, while any other or null code goes to the error LiveData.
                    if (it.exceptionCode != null && (it.exceptionCode == "1000" || it.exceptionCode == "1003")) {
                        c2cTransactionDetailsLiveData.value = Pair(it as C2CTransactionDetailsModel, position)
                    } else {
                        c2cErrorLiveData.value = Pair(it, position)
                    }
                }
            }
        }
    }
}
