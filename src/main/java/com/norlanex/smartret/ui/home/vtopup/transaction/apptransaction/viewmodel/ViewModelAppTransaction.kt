/*
 * Runs three repository calls for an app-transaction screen (rule validation, customer lookup and
 * transaction history) and publishes their results through LiveData fields that the UI observes.
 * Each method launches in viewModelScope, so its work is cancelled along with the ViewModel, and
 * moves the repository flow to Dispatchers.IO. A loading flag inherited from BaseViewModel is set
 * true when collection starts and false on each emission. Emissions of the expected model type go
 * to this class's own fields, and any other emission goes to the inherited responseLiveData.
 */
package com.norlanex.smartret.ui.home.vtopup.transaction.apptransaction.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.norlanex.core.base.BaseViewModel
import com.norlanex.simexmodule.data.model.VILCustInfoModel
import com.norlanex.smartret.ui.home.vtopup.transaction.apptransaction.models.AppTransactionData
import com.norlanex.smartret.ui.home.vtopup.transaction.apptransaction.models.AppTransactionResponse
import com.norlanex.smartret.ui.home.vtopup.transaction.apptransaction.repository.RepositoryAppTransaction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class ViewModelAppTransaction(
    application: Application,
    private val repository: RepositoryAppTransaction
) : BaseViewModel(application= application) {

    val appTransactionResponse = MutableLiveData<AppTransactionResponse>()
    val appTransactionData = MutableLiveData<AppTransactionData>()
    /**
     * getCustomerInfo fills this field when isNewMsisdn is true and fills custInfo otherwise.
     */
    val newMsisdnCustInfo = MutableLiveData<VILCustInfoModel>()
    val custInfo = MutableLiveData<VILCustInfoModel>()

    fun callValidateWrrRule(
        appTransactionData: AppTransactionData,
        retailerMsisdn: String,
        sbaMsisdn: String,
        newEnterMsisdn: String
    ) {
        viewModelScope.launch {
            repository.validateWrrRule(appTransactionData, retailerMsisdn,sbaMsisdn, newEnterMsisdn)
                .onStart { loadingLiveData.postValue(true) }
                .onEach {
                    // flowOn(Dispatchers.IO) also moves onStart and this block off the main
                    // thread, so values are sent with postValue rather than setValue.
                    loadingLiveData.postValue(false)
                    // The caller's object is changed in place and posted again, so observers get
                    // that same instance; a null code becomes "0" and a null message becomes
                    // "Unknown error".
                    appTransactionData.exceptionCode = it.exceptionCode ?:"0"
                    appTransactionData.exceptionMsg = it.exceptionMsg ?:"Unknown error"
                    this@ViewModelAppTransaction.appTransactionData.postValue(appTransactionData) }
                .flowOn(Dispatchers.IO)
                .collect()
        }
    }


    fun getCustomerInfo(msisdn:String,isNewMsisdn:Boolean) {
        viewModelScope.launch {
            repository.lookupCustomerDetails(msisdn)
                .onStart { loadingLiveData.postValue(true) }
                .onEach { loadingLiveData.postValue(false)
                    // Any emission that is not a VILCustInfoModel skips both customer fields and
                    // is posted to responseLiveData.
                    if (it is VILCustInfoModel){
                        if (isNewMsisdn){
                            newMsisdnCustInfo.postValue(it)
                        }else{
                            custInfo.postValue(it)
                        }
                    }else{
                        responseLiveData.postValue(it)
                    }
                }
                .flowOn(Dispatchers.IO)
                .collect()
        }
    }

    /**
     * All five arguments are passed to the repository unchanged; the dates and the isUniq flag are
     * not checked here.
     */
    fun requestForAppTransaction(selectedMsisdn: String,selectedBrand:String,      isUniq:Boolean,      startDate:String,
                                 endDate:String) {
        viewModelScope.launch {
            repository.getAppTransaction(selectedMsisdn,selectedBrand,isUniq,startDate,endDate)
                .onStart { loadingLiveData.postValue(true) }
                .onEach { loadingLiveData.postValue(false)
                    if (it is AppTransactionResponse) {
                        appTransactionResponse.postValue(it)
                    } else
                    {
                        responseLiveData.postValue(it)
                    }
                }
                .flowOn(Dispatchers.IO)
                .collect()
        }
    }

    }
