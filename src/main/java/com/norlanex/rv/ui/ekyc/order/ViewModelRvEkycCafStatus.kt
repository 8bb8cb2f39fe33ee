/*
 * Builds and submits the eKYC CAF request for the RV flow. prepareRvCafJson reads values from
 * ActivationSession, SmartUser and RvSessionStore into an RvRequest and serialises it with Gson
 * into a JSONObject. It then adds the KYC details from RvEkycCafJsonUtil and hands the string to
 * sendRvCafRequest, which collects the repository flow and posts the reply to baseResponse. A
 * missing value, a failed KYC build or an exception stops the build and goes to handleCafFailure,
 * which publishes an error response on cafResponse. startEkyc stands apart and only ends the
 * active SDK user session.
 */
package com.norlanex.rv.ui.ekyc.order

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import co.hyperverge.hypersnapsdk.HyperSnapSDK
import com.google.gson.Gson
import com.norlanex.activation.model.ActivationSession
import com.norlanex.activation.model.CposBaseResponse
import com.norlanex.core.base.BaseActivity
import com.norlanex.core.base.BaseViewModel
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.CommonUtils
import com.norlanex.ekyc.hyperverge.HypervergeSession
import com.norlanex.ekyc.ts.TrustVisionHelper
import com.norlanex.rv.R
import com.norlanex.rv.data.RepositoryRV
import com.norlanex.rv.data.RvRequest
import com.norlanex.rv.data.RvSessionStore
import com.norlanex.rv.data.models.CustomerLookupModel
import com.norlanex.rv.util.RvEkycCafJsonUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import org.json.JSONObject

class ViewModelRvEkycCafStatus(
    mApplication: Application,
    private val repositoryRV: RepositoryRV
) : BaseViewModel(mApplication) {

    private val application = mApplication
    /**
     * In the shown code, only handleCafFailure sets this, so observers see only failures here;
     * server replies arrive on baseResponse.
     */
    val cafResponse = MutableLiveData<CposBaseResponse?>()
    val baseResponse: MutableLiveData<BaseResponseModel?> = MutableLiveData<BaseResponseModel?>()

    /**
     * Both singletons are fetched on first use and then reused for the life of the view model.
     */
    private val activationSession by lazy {
        ActivationSession.getInstance()
    }
    private val smartUser by lazy {
        SmartUser.getInstance()
    }

    /**
     * Uses setValue rather than postValue, so it must run on the main thread; each caller here
     * runs inside viewModelScope.launch, which starts on the main dispatcher. It also clears the
     * loading flag that sendRvCafRequest would otherwise clear.
     */
    private fun handleCafFailure(errorCode: String) {
        logInfo("Caf failed with errorCode: $errorCode")
        loadingLiveData.value = false
        val cposBaseResponse = CposBaseResponse()
        cposBaseResponse.setErrorDesc(application.getString(R.string.msg_caf_failed))
        cposBaseResponse.setErrorCode(errorCode)
        cafResponse.value = cposBaseResponse
    }

    /**
     * smartUser.isTrustVision picks which vendor session to end. Any exception is printed and
     * swallowed, so the caller carries on either way.
     */
    fun startEkyc(activity: BaseActivity) {
        try {
            if (smartUser.isTrustVision) {
                TrustVisionHelper.getInstance(activity).endTransaction(activity)
            } else {
                HyperSnapSDK.endUserSession()
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }

    private fun sendRvCafRequest(json: String) {
        // The server reply is handled in its own coroutine, so the try/catch in prepareRvCafJson
        // does not cover errors thrown by this flow.
        viewModelScope.launch {
            // onStart and onEach run upstream of flowOn, i.e. on the IO dispatcher, so values are posted
            repositoryRV.sendRvCafRequest(json, "EKYC")
                .onStart { loadingLiveData.postValue(true) }
                .onEach {
                    loadingLiveData.postValue(false)
                    baseResponse.postValue(it)
                }
                .flowOn(Dispatchers.IO)
                .collect()
        }
    }


    fun prepareRvCafJson() {
        viewModelScope.launch {
            try {
                val requestPayload = RvRequest()
                // Attaches the current HypervergeSession singleton to the activation session
                // before any request values are read.
                activationSession.setHypervergeSession(HypervergeSession.getInstance())

                val customerLookup = RvSessionStore.INSTANCE.customerLookup
                // A null lookup fails with "MDM -1", and return@launch ends the whole coroutine,
                // so nothing is sent.
                val circleResponse: CustomerLookupModel =
                    if (customerLookup != null) customerLookup else {
                        handleCafFailure("MDM -1")
                        return@launch
                    }

                if (!CommonUtils.isValidString(circleResponse.circleId)) {
                    handleCafFailure("MDM -1")
                    return@launch
                }
                requestPayload.setCircleID(circleResponse.circleId)
                requestPayload.setConnectionType("Prepaid")


                val sbaIndCode: String
                val retIndCode: String

                // For a RET user, the POS and agent MSISDN are both the login number, and both IND
                // codes come from getPosIndPosCode. Any other user must have a retailer MSISDN, or
                // the build fails with "MDM -10".
                if (smartUser.getUserType().equals("RET", ignoreCase = true)) {
                    requestPayload.setPosMSISDN(smartUser.getLoginMsisdnNumber())
                    requestPayload.setAgentMSISDN(smartUser.getLoginMsisdnNumber())
                    requestPayload.setSubAgentId(smartUser.getPosCode())
                    sbaIndCode = smartUser.getPosIndPosCode()
                    retIndCode = smartUser.getPosIndPosCode()
                } else {
                    sbaIndCode = smartUser.getSbaIndPosCode()
                    retIndCode = smartUser.getPosIndPosCode()
                    if (!CommonUtils.isValidString(smartUser.getRetailerMsisdn())) {
                        handleCafFailure("MDM -10")
                        return@launch
                    }
                    requestPayload.setPosMSISDN(smartUser.getRetailerMsisdn())
                    requestPayload.setAgentMSISDN(smartUser.getLoginMsisdnNumber())
                    requestPayload.setSubAgentId(smartUser.getSbaPosCode())
                }

                // The same transaction id becomes the CAF number and is later passed to
                // createSalesOrder, so it is checked once here.
                if (!CommonUtils.isValidString(activationSession.getTransactionId())) {
                    handleCafFailure("MDM -13")
                    return@launch
                }

                requestPayload.setRvCafNumber(activationSession.getTransactionId())

                if (!CommonUtils.isValidString(smartUser.getUserCircle())) {
                    handleCafFailure("MDM -1")
                    return@launch
                }

                requestPayload.setPosCircleId(smartUser.getUserCircle())
                requestPayload.setRvMSISDN(RvSessionStore.INSTANCE.msisdn)
                // getEkycCustomerResponse() and getPoi() are chained without checks; a null there
                // throws, which the catch below turns into "MDM -11".
                requestPayload.setPoiIDType(activationSession.getEkycCustomerResponse().getPoi().getUidaiType())
                requestPayload.setPoiIDNumber(activationSession.getEkycCustomerResponse().getPoi().getUid())
                requestPayload.setLatitude(RvSessionStore.INSTANCE.latitude)
                requestPayload.setLongitude(RvSessionStore.INSTANCE.longitude)
                requestPayload.setDocSubmittingRetName(smartUser.getPosName())
                requestPayload.setDocSubmittingRetCode(smartUser.getPosCode())
                requestPayload.setCustPhotoDateTime(RvSessionStore.INSTANCE.custPhotoTime)
                // sbaIndCode goes into the POS IND field and retIndCode into the RET IND field;
                // for RET users the two hold the same value.
                requestPayload.setPosIndPosCode(sbaIndCode)
                requestPayload.setRetIndPosCode(retIndCode)

                // The payload goes through a Gson string into a JSONObject so that rvEkycDetails
                // can be added as a nested object.
                val cafJson = JSONObject(Gson().toJson(requestPayload))
                logInfo("Initial Json $cafJson")

                // -------------- Generate KYC Details JSON --------------------

                val transactionId = activationSession.getTransactionId()
                val rvEkycJson = RvEkycCafJsonUtil.createSalesOrder(transactionId)
                // The first value of the pair is a status compared case-insensitively with
                // "SUCCESS". On any other value, that same string becomes the error code passed to
                // handleCafFailure.
                if (rvEkycJson.first.equals("SUCCESS",true)){
                    cafJson.put("rvEkycDetails",rvEkycJson.second)
                    logInfo("KYC CIF JSON $cafJson")
                    sendRvCafRequest(cafJson.toString())
                }else{
                    logInfo("RvEkycJson failed: ${rvEkycJson.first}")
                    handleCafFailure(rvEkycJson.first)
                }
            } catch (ex: java.lang.Exception) {
                logInfo("Activation EKYC Exception in CAF " + ex.localizedMessage)
                handleCafFailure("MDM -11")
            }
        }
    }


}
