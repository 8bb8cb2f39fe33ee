/*
 * Sends add, edit and delete requests for a subagent to the activation service and turns each
 * reply into LiveData updates. submitSubAgentRequest builds one SBAPosAddressModel from its
 * arguments and the signed-in SmartUser session and calls manageAgent. When the resolved code is
 * success, an EDIT request goes on to sendNotification, and every other request type goes through
 * handleResponse, which posts either deleteResult or an error message. Failures go to
 * getResponseLiveData as a BaseResponseModel that carries only exceptionMsg. loadingLiveData is
 * set true when a request starts and false in each callback, and sendNotification sets it true
 * again until its own reply arrives.
 */
package com.norlanex.activation.ui.manageAgent.view

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.norlanex.activation.R
import com.norlanex.activation.mfp.CustomerServiceProvider
import com.norlanex.activation.model.SBAPosAddressModel
import com.norlanex.core.base.BaseViewModel
import com.norlanex.core.listener.ApiCallback
import com.norlanex.core.mfphelper.AgentApiService
import com.norlanex.core.mfphelper.ClusterRequestHelper
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.model.NotificationRequest
import com.norlanex.core.model.SmartUser
import com.norlanex.core.prefs.PrefsManager
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.ErrorMessageResolver
import org.apache.log4j.Logger

/**
 * Handles edit and delete requests for a subagent and passes outcomes to deleteResult,
 * notifyResult, getResponseLiveData() and loadingLiveData.
 */
class SubAgentViewModel(mApplication: Application) : BaseViewModel(mApplication) {
    /**
     * Kept to resolve string resources and to build the notification service.
     */
    private val application: Application = mApplication
    private val logger: Logger = Logger.getLogger(SubAgentViewModel::class.java.simpleName)
    /**
     * Carries the flag that was passed to sendNotification, not whether the notification call
     * itself worked, because both callbacks post that same flag.
     */
    val notifyResult: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    /**
     * Only ever receives true.
     */
    val deleteResult: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    /**
     * Resolves the exception code a second time. A resolved "success" marks the delete as done.
     * Code "1" forwards the server's own message. Any other code produces the stored within-days
     * message, with the subagent number in place of #SBA_NUMBER.
     */
    private fun handleResponse(baseResponse: BaseResponseModel?,msisdn:String) {
        if (baseResponse != null) {
            val error = baseResponse.exceptionCode
            val message = resolveErrorMessage(error)
            if ("success".equals(message, ignoreCase = true)) {
                deleteResult.postValue(true)
            } else {
                // The isValidString check runs first, so a missing code takes the within-days
                // branch instead of the code-"1" branch.
                if (CommonUtils.isValidString(error) && error.equals("1", ignoreCase = true)) {
                    val responseForm = BaseResponseModel()
                    responseForm.exceptionMsg = baseResponse.exceptionMsg
                    getResponseLiveData().postValue(responseForm)
                } else {
                    val responseForm = BaseResponseModel()
                    var errorMessage =
                        PrefsManager.getInstance()
                            .getString(
                                "SBA_DELETE_MSG_WITHIN_X_DAY",
                                "Dear Retailer,Subagent Mobile Number #SBA_NUMBER cannot be deleted from 1 day of onboarding this number"
                            )
                    // Every #SBA_NUMBER is replaced, so with msisdn "12345" the text becomes
                    // "...Mobile Number 12345 cannot be deleted...".
                    errorMessage = errorMessage.replace(Regex("#SBA_NUMBER"),msisdn)
                    responseForm.exceptionMsg = errorMessage
                    getResponseLiveData().postValue(responseForm)
                }
            }
        } else {
            // A null response falls back to the generic data-validation message.
            val responseForm = BaseResponseModel()
            responseForm.exceptionMsg = application.getString(R.string.message_data_validation)
            getResponseLiveData().postValue(responseForm)
        }
    }

    /**
     * type selects EDIT handling, actionType is the one-letter code the server expects, dsmID is
     * sent as the permission and also used as the notification message, and code becomes
     * agentFirstName.
     */
    private fun submitSubAgentRequest(
        contactNumber: String, dsmID: String,
        type: String, source: String,
        actionType: String,
        agentId: String, code: String
    ) {
        // The circle, POS code, login number and shop name come from the current session
        // singleton.
        val smartUser = SmartUser.getInstance()
        val circleId = smartUser.userCircle
        val event = SBAPosAddressModel()
        event.agentMobileNumber = contactNumber
        event.permission = CommonUtils.nonEmptyOrEmpty(dsmID)
        event.operationType = type
        event.circleId = circleId
        event.entOrgId = smartUser.posCode
        event.seteTopUpNumber(smartUser.loginMsisdnNumber)
        event.actionType = actionType
        event.agnetID = agentId
        // The fields from here on are fixed for every request, and the image and location fields
        // are sent empty.
        event.brand = "Voda"
        event.entityType = "SBA"
        event.appId = "SmartConnect"
        event.agentFirstName = code
        event.agentMiddleName = ""
        event.agentLastName = "."
        event.agentAddress = ""
        event.agentPhoto = ""
        event.poiFront = ""
        event.poiBack = ""
        event.latitude = ""
        event.longitude = ""
        event.retailerShopName = smartUser.posName
        // The contact number also serves as the transaction id.
        event.transactionId = contactNumber
        val activationService =
            CustomerServiceProvider.getInstance().activationService
        activationService.manageAgent(event,object: ApiCallback<BaseResponseModel> {
            override fun onSuccess(t: BaseResponseModel?) {
                // The loading flag and the cluster in-progress flag are cleared before the reply
                // is checked, in both callbacks.
                loadingLiveData.postValue(false)
                ClusterRequestHelper.refreshInstance().setRequestInProgress(false)
                // A null reply posts nothing beyond clearing the loading flag.
                if (t != null) {
                    val result =
                        ErrorMessageResolver.getErrorMessage(
                            t.exceptionCode,
                            application
                        )
                    if (result.equals("success", ignoreCase = true)) {
                        if (type == "EDIT") {
                            sendNotification(contactNumber, dsmID, source, true)
                        } else {
                            handleResponse(t, contactNumber)
                        }
                    } else {
                        // A failed result still triggers a notification flagged false, and then
                        // posts the resolved message as the error.
                        sendNotification(contactNumber, dsmID, source, false)
                        val responseForm = BaseResponseModel()
                        responseForm.exceptionMsg = result
                        getResponseLiveData().postValue(responseForm)
                    }
                }
            }

            // The transport error text is passed on unchanged as the alert message.
            override fun onError(errorMessage: String) {
                loadingLiveData.postValue(false)
                ClusterRequestHelper.refreshInstance().setRequestInProgress(false)
                val response = BaseResponseModel()
                response.exceptionMsg = errorMessage
                getResponseLiveData().postValue(response)
            }

        })
    }

    /**
     * setValue must be called on the main thread, and the empty dsmID means no permissions are
     * sent for a delete.
     */
    fun deleteSubAgent(subAgentMsisdn: String, agentId: String, agentName: String) {
        loadingLiveData.setValue(true)
        submitSubAgentRequest(subAgentMsisdn, "", "DELETE", "SBA", "D", agentId, agentName)
    }

    /**
     * The permissions travel in the dsmID slot, and the code is left empty.
     */
    fun editSubAgent(permissions: String, subAgentMsisdn: String, agentId: String) {
        loadingLiveData.setValue(true)
        submitSubAgentRequest(subAgentMsisdn, permissions, "EDIT", "SBA", "E", agentId, "")
    }

   /**
    * The "91" prefix is added to the number, so "12345" is sent as "9112345". The request is
    * serialized to JSON with Gson.
    */
   fun sendNotification(msisdn: String, msg: String?, source: String?, result: Boolean) {
       logger.info("requestNotification")
       loadingLiveData.postValue(true)
       val notificationRequest = NotificationRequest()
       notificationRequest.msisdn = "91" + msisdn
       notificationRequest.message = msg
       notificationRequest.entityType = SmartUser.getInstance().userType
       notificationRequest.notificationType = "Background"
       notificationRequest.source = source
       val param = Gson().toJson(notificationRequest)

       val notification =
           AgentApiService(application, ClusterRequestHelper.refreshInstance())
       // Success and error both end loading and post the same result flag, so observers cannot
       // tell whether the notification failed.
       notification.sendNotification(param,object: ApiCallback<BaseResponseModel> {
           override fun onSuccess(t: BaseResponseModel?) {
               logger.info("onDataAcquired: requestNotification success")
               loadingLiveData.postValue(false)
               notifyResult.postValue(result)
           }

           override fun onError(errorMessage: String) {
               logger.info("onGeneralError: requestNotification Failed$errorMessage")
               loadingLiveData.postValue(false)
               notifyResult.postValue(result)
           }
       })
   }

    /**
     * Resolves the code through the application's base context.
     */
    private fun resolveErrorMessage(message: String): String {
        return ErrorMessageResolver.getErrorMessage(message, application.baseContext)
    }

}
