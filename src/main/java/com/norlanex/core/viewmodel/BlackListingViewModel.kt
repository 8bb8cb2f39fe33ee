package com.norlanex.core.viewmodel

import android.app.Application
import com.norlanex.core.R
import com.norlanex.core.base.BaseViewModel
import com.norlanex.core.listener.ApiCallback
import com.norlanex.core.mfphelper.AgentApiService
import com.norlanex.core.mfphelper.ClusterRequestHelper
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.CommonUtils
import org.json.JSONObject

class BlackListingViewModel(private val application: Application) : BaseViewModel(application) {

    /**
     * Checks the blacklisting status of a document.
     *
     * BEHAVIOUR
     * ---------
     * • Shows a loader while request is in progress.
     * • Forwards the response to UI via [responseLiveData].
     */
    @JvmOverloads
    fun checkBlackListingStatus(
        isEkyc: Boolean,
        docId: String,
        docType: String,
        journey: String,
        uidToken: String = ""
    ) {

        loadingLiveData.value = true
        // The request is built from the arguments plus the logged-in user's details held in
        // SmartUser.
        val requestPayload = buildBlacklistRequest(isEkyc = isEkyc, docId = docId, docType = docType, journey = journey, uidToken = uidToken)

        AgentApiService(
            application,
            ClusterRequestHelper.refreshInstance()
        ).validatePosRegistration(requestPayload, object : ApiCallback<BaseResponseModel> {
            // The client answers on its own thread: the results are posted to the main thread.
            override fun onSuccess(data: BaseResponseModel?) {
                loadingLiveData.postValue(false)
                handleBlacklistResponse(data)
            }

            // The server's error text is dropped. The UI gets the generic validation message with
            // the code "ERROR_0".
            override fun onError(errorMessage: String?) {
                loadingLiveData.postValue(false)
                val response = BaseResponseModel()
                response.exceptionMsg = getAppContext().getString(R.string.message_data_validation)
                response.exceptionCode = "ERROR_0"
                response.success = false
                responseLiveData.postValue(response)
            }
        })
    }

    /**
     * Sends blacklist validation response directly to UI.
     *
     * UI contract:
     * exceptionCode  -> success / error identification
     * exceptionMsg   -> display message
     */
    fun handleBlacklistResponse(data: BaseResponseModel?) {
        // A missing exceptionCode becomes "NA" so the UI always has a code to compare. If data
        // itself is null, null is published.
        val excCode = data?.exceptionCode ?: "NA"
        logInfo("checkBlackListingStatus exceptionCode $excCode")

        /**
         * Always pass response to UI for final decision handling.
         */
        data?.exceptionCode = excCode
        // Published whatever the code is, because the observer makes the blacklist decision.
        responseLiveData.postValue(data)
    }

    /**
     * Validates POI document number.
     *
     * UI contract:
     * exceptionCode -> success / error identification
     * exceptionMsg  -> display message
     */
    fun validateDocId(docId: String?) {
        logInfo("checkBlackListingStatus docId $docId")
        val baseResponse = BaseResponseModel()

        /**
         * POI document number validation.
         */
        if (CommonUtils.isValidString(docId)) {
            baseResponse.success = true
            // On success exceptionMsg holds the document id itself rather than a display message.
            baseResponse.exceptionMsg = docId
            baseResponse.exceptionCode = "DocIdValid"
        } else {
            // A null or invalid document id is reported with the code "DocIdNotValid" and the
            // blank-id message.
            baseResponse.exceptionMsg = application.getString(R.string.msg_poi_id_blank_blacklisted)
            baseResponse.success = false
            baseResponse.exceptionCode = "DocIdNotValid"
        }

        responseLiveData.value = baseResponse
    }

    /**
     * Builds request payload for blacklist validation API.
     */
    private fun buildBlacklistRequest(
        isEkyc: Boolean,
        docId: String,
        docType: String,
        journey: String,
        uidToken: String
    ): JSONObject {

        val smartUser = SmartUser.getInstance()
        // The JSON type differs by user: the integer 10 for user type "RET" (case-insensitive),
        // and the string "Agent" for everyone else.
        val entityTypeId: Any = if (smartUser.userType.equals("RET", ignoreCase = true)) 10 else "Agent"
        val requestPayload = JSONObject()

        requestPayload.put("isEkyc", isEkyc)
        // Always sent as PREPAID whatever the journey.
        requestPayload.put("connectionType", "PREPAID")
        requestPayload.put("documentId", docId)
        requestPayload.put("uidToken", uidToken)
        requestPayload.put("documentType", docType)
        requestPayload.put("journey", journey)
        requestPayload.put("entOrgID", smartUser.posCode)
        requestPayload.put("agentId", smartUser.sbaPosCode)
        requestPayload.put("loginMsisdn", smartUser.loginMsisdnNumber)
        requestPayload.put("retailerMsisdn", smartUser.retailerMsisdn)
        requestPayload.put("loginCircle", smartUser.userCircle)
        requestPayload.put("entityTypeID", entityTypeId)

        logInfo("checkBlackListingStatus request $requestPayload")
        return requestPayload
    }

    /**
     * Application context accessor.
     */
    fun getAppContext(): Application {
        return application
    }
}
