/*
 * Turns base64-encoded PDF content into a file on device storage and opens it. Failures reach
 * observers through responseLiveData as a BaseResponseModel whose message is set and whose code is
 * empty. One path reads the payload from a bundled asset synchronously. The other path requests
 * the payload from AgentApiService inside viewModelScope and handles the result in a callback.
 * Both paths set loadingLiveData to true before the work and back to false afterwards.
 */
package com.norlanex.core.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.norlanex.core.R
import com.norlanex.core.base.BaseViewModel
import com.norlanex.core.constant.AppConstants
import com.norlanex.core.listener.ApiCallback
import com.norlanex.core.mfphelper.AgentApiService
import com.norlanex.core.mfphelper.ClusterRequestHelper
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.model.GarreViaModel
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.FileUtils
import kotlinx.coroutines.launch
import org.json.JSONObject

class DAAffidavitDownloadViewModel(applicationContext: Application) :
    BaseViewModel(applicationContext) {

    private val appContext = applicationContext

    /**
     * Every caller passes an empty code, so observers tell failures apart only by exceptionMsg.
     */
    private fun createErrorModel(errorMessage: String, exCode: String): BaseResponseModel {
        return BaseResponseModel().apply {
            exceptionMsg = errorMessage
            exceptionCode = exCode
        }
    }

    /**
     * Reads the asset, parses it and writes the file on the calling thread, with no coroutine. The
     * loading flag is cleared before openPdf runs, whether or not the save succeeded.
     */
    fun downloadAffidavitCopy() {
        loadingLiveData.postValue(true)
        val readAssetFile = CommonUtils.readAssetFile(appContext, "offline/affidavit_copy.json")
        val garreViaModel = Gson().fromJson(readAssetFile, GarreViaModel::class.java)
        val base64String = garreViaModel.data
        val filePath = FileUtils.getPdfPath(AppConstants.DA_AFFIDAVIT_PDF_NAME, appContext)
        val isPdfCreated = FileUtils.saveBase64File(filePath, base64String)
        logInfo("##:## affidavit Pdf created result :$isPdfCreated")
        loadingLiveData.postValue(false)
        if (isPdfCreated) {
            FileUtils.openPdf(appContext, filePath)
        } else {
            logInfo("##:## Failed to open affidavit copy")
            responseLiveData.postValue(createErrorModel("Failed to open affidavit copy", ""))
        }
    }

    /**
     * Builds the request JSON from the arguments plus fixed document, segment, brand and journey
     * values. requesterNo is also part of the file name, so repeated downloads for the same number
     * write to the same path.
     */
    fun getGarreViaCopy(
        requesterNo: String, circleId: String, posCode: String, transactionId: String, evDate: String
    ) {
        viewModelScope.launch {
            loadingLiveData.postValue(true)
            val requestModel = JSONObject().apply {
                put("circle", circleId)
                put("subscriberId", posCode)
                put("documentType", "POS_EKYC_AGREEMENT_DIGITAL")
                put("transactionId", transactionId)
                put("segmentId", "Retailer")
                put("cellNo", requesterNo)
                put("brand", "ExampleTel")
                put("journey", "POS_EV")
                put("cafDate", evDate)
            }

            val agentApiService = AgentApiService(getApplication(), ClusterRequestHelper.refreshInstance())
            agentApiService.getGarreVia(requestModel, object : ApiCallback<GarreViaModel> {
                override fun onSuccess(t: GarreViaModel?) {
                    loadingLiveData.postValue(false)
                    // Counts as success only when the model is non-null, errorCode is exactly "0"
                    // and data is a valid string. Any other case posts the "not available"
                    // message.
                    if (t != null && "0" == t.errorCode && CommonUtils.isValidString(t.data)) {
                        val filePath = FileUtils.getPdfPath("DA_Copy_$requesterNo", appContext)
                        val status = FileUtils.saveBase64File(filePath, t.data)
                        logInfo("##:## Pdf created result :$status")
                        if (status) {
                            FileUtils.openPdf(appContext, filePath)
                        } else {
                            // Uses a different message from the server-side failure below, so
                            // observers can tell a failed save from missing data.
                            responseLiveData.postValue(createErrorModel(appContext.getString(R.string.message_data_validation), ""))
                        }
                    } else {
                        val message = appContext.getString(R.string.da_not_available_to_download)
                        responseLiveData.postValue(createErrorModel(message, ""))
                    }
                }

                // Passes the service's error text to observers unchanged.
                override fun onError(errorMessage: String) {
                    loadingLiveData.postValue(false)
                    responseLiveData.postValue(createErrorModel(errorMessage, ""))
                }
            })
        }
    }
}
