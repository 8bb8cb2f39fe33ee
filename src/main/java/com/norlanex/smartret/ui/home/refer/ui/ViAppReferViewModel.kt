/*
 * Sends a refer message request for a customer number and a chosen app, and turns the reply into
 * user-facing text. sendReferMessageService builds the request from the user profile and sends it
 * through ReferService's flow. It posts loading true when the flow starts, and both the collected
 * response and any caught error go through handleReferResponse. That method posts the message text
 * and sets loading back to false. contactLiveData holds a contact pair passed in through
 * postContact.
 */
package com.norlanex.smartret.ui.home.refer.ui

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.norlanex.activation.too.data.models.TOOKeySubscriberLookup
import com.norlanex.core.base.BaseViewModel
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.model.SmartUser
import com.norlanex.core.refer.data.service.ReferService
import com.norlanex.core.utils.CommonUtils
import com.norlanex.smartret.R
import com.norlanex.smartret.model.ReferAndEarnReqModel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import org.json.JSONObject

class ViAppReferViewModel(
    private val mApplication: Application,
    private val repository: ReferService,
    private val smartUser: SmartUser,
    private val gson: Gson
) : BaseViewModel(mApplication) {

    val messageLiveData = MutableLiveData<String>()

    /**
     * The check ignores case, so "wa-bot" also picks the WhatsApp text.
     */
    private fun getReferMessage(selectedApp: String): String {
        val message : String
        if(selectedApp.equals("WA-Bot",ignoreCase = true)){
            message = mApplication.getString(R.string.whatsapp_msg)
        } else {
            message = mApplication.getString(R.string.refer_success_common_message_new)
        }
        return  message
    }

    private fun handleReferResponse(response: BaseResponseModel?, custMisdn: String, selectedApp: String) {
        // Only exception code "1000" gives the success text. A null response or any other code
        // gives the validation message.
        if(response != null && CommonUtils.nonEmptyOrEmpty(response.getExceptionCode()) == "1000") {
            // The chosen text is used as a format pattern, and the customer number is placed into
            // it.
            messageLiveData.postValue(String.format(getReferMessage(selectedApp),custMisdn))
        }  else {
            messageLiveData.postValue(mApplication.getString(R.string.message_data_validation))
        }
        loadingLiveData.postValue(false)
    }

    fun sendReferMessageService(msisdn : String, appName: String){
        viewModelScope.launch {
            val referAndEarnReqModel = ReferAndEarnReqModel()
            referAndEarnReqModel.setCIRCLE(smartUser.getUserCircle())
            referAndEarnReqModel.setCUSTMSISDN(msisdn)
            referAndEarnReqModel.setAPP(arrayListOf(appName))
            // The retailer number is the retailer MSISDN when the user type is "SBA" (case
            // ignored), and the login MSISDN otherwise.
            referAndEarnReqModel.setRETMSISDN(if(smartUser.getUserType().equals("SBA", ignoreCase = true)) smartUser.getRetailerMsisdn() else smartUser.getLoginMsisdnNumber())

            // The model goes through Gson to a JSON string and then to a JSONObject, which is the
            // form the service takes.
            val jsonObject = JSONObject(gson.toJson(referAndEarnReqModel))
            repository.sendReferMessageService(jsonObject)
                .onStart {
                    loadingLiveData.postValue(true)
                }
                .onCompletion {
                    logInfo("##::## sendReferMessageService onCompletion}")
                }
                .catch { exception ->
                    logInfo("##::## catch sendReferMessageService ${exception.message}")
                    loadingLiveData.postValue(false)
                    // The empty exception code makes handleReferResponse post the validation
                    // message for any error in the flow.
                    val response = TOOKeySubscriberLookup().apply {
                        exceptionMsg = mApplication.getString(R.string.message_data_validation)
                        exceptionCode = ""
                    }
                    handleReferResponse(response, msisdn, appName)
                }
                .collect {
                    handleReferResponse(it.value, msisdn, appName)
                }
        }
    }

    val contactLiveData by lazy {
        MutableLiveData<Pair<String, String>>()
    }

    /**
     * setValue must be called on the main thread.
     */
    fun postContact(pair: Pair<String, String>) {
        contactLiveData.setValue(pair)
    }
}
