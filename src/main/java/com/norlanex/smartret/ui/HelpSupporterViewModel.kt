/*
 * Holds the help-supporters screen state as LiveData: the parent MSISDN result, an error response,
 * a loading flag and the supporter list to display. fetchParentMsisdn asks the secondary service
 * for the current retailer's parent. Its callback then posts either the model or an error
 * response. The supporter list is fed separately: setHelpSupporters stores entries, and
 * showPreviewSupporters or showAllSupporters must follow to emit them.
 */
package com.norlanex.smartret.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.model.SmartUser
import com.norlanex.core.listener.ApiCallback
import com.norlanex.core.utils.ConsumableValue
import com.norlanex.smartret.mfp.VodaServiceFactory
import com.norlanex.smartret.model.HelpSupporterModel
import com.norlanex.smartret.model.ParentMsisdnModel

class HelpSupporterViewModel(private var application: Application) : AndroidViewModel(application) {

    var parentMsisdnLiveData = MutableLiveData<ParentMsisdnModel>()
        private set
    var responseLiveData = MutableLiveData<BaseResponseModel>()
        private set
    var loadingLiveData = MutableLiveData<Boolean>()
        private set
    /**
     * This is the source for both emit methods, and only setHelpSupporters changes it.
     */
    private val helpSupporters = ArrayList<HelpSupporterModel>()
    private val _helpSupportersLiveData = MutableLiveData<ConsumableValue<List<HelpSupporterModel>>>()
    val helpSupportersLiveData: LiveData<ConsumableValue<List<HelpSupporterModel>>> = _helpSupportersLiveData

    fun fetchParentMsisdn() {
        // postValue works from any thread, and the adapter's callbacks arrive on its worker thread.
        loadingLiveData.postValue(true)
        // The retailer MSISDN and circle are read from the SmartUser singleton at the moment of
        // the call.
        val retailerMsisdn = SmartUser.getInstance().retailerMsisdn
        val userCircle = SmartUser.getInstance().userCircle
        val service = VodaServiceFactory.getInstance(application).secondaryService
        service.getParentMsisdn(
            retailerMsisdn,
            userCircle,
            object : ApiCallback<ParentMsisdnModel> {
                override fun onError(error: String) {
                    val tModel = BaseResponseModel()
                    tModel.exceptionCode = "1002"
                    responseLiveData.postValue(tModel)
                    loadingLiveData.postValue(false)
                }

                override fun onSuccess(model: ParentMsisdnModel?) {
                    // Only a non-null model whose exceptionCode is "1000" reaches
                    // parentMsisdnLiveData. A null model or any other code is reported like
                    // onError, with a new response carrying "1002". Every branch clears the
                    // loading flag.
                    if (model != null && model.exceptionCode == "1000") {
                        parentMsisdnLiveData.postValue(model)
                        loadingLiveData.postValue(false)
                    } else {
                        val tModel = BaseResponseModel()
                        tModel.exceptionCode = "1002"
                        responseLiveData.postValue(tModel)
                        loadingLiveData.postValue(false)
                    }

                }
            },
        )
    }

    /**
     * The list is cleared before adding, so each call replaces the previous entries instead of
     * appending.
     */
    fun setHelpSupporters(sList: ArrayList<HelpSupporterModel>) {
        this.helpSupporters.clear()
        this.helpSupporters.addAll(sList)
    }

    fun showPreviewSupporters() {
        // At most the first two entries are shown: five supporters give two, one gives one, and
        // none gives an empty list. Because value is set directly, this call must run on the main
        // thread, unlike the postValue calls in the fetch callbacks.
        _helpSupportersLiveData.value =  ConsumableValue(if (helpSupporters.size >= 2) helpSupporters.subList(0, 2) else helpSupporters)
    }

    fun showAllSupporters() {
        _helpSupportersLiveData.value = ConsumableValue(helpSupporters)
    }
}
