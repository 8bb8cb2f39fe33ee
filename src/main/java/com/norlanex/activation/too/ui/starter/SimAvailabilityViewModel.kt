/*
 * Requests SIM availability for a digital cell activation and turns the reply into one of two
 * observable results. checkSimAvailability raises loadingLiveData, and both service callbacks
 * lower it. A transport failure is wrapped in a new BaseResponseModel, while a reply goes to
 * handleResponse. handleResponse posts the customer brand to brandLiveData when the reply has no
 * error description and has a brand, plus a circle id for TN-circle logins. On that path it also
 * writes the activating circle into the shared ActivationSession singleton. Every other outcome
 * reaches getResponseLiveData() with an exception message set.
 */
package com.norlanex.activation.too.ui.starter

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.norlanex.activation.mfp.CustomerServiceProvider
import com.norlanex.activation.model.ActivationSession
import com.norlanex.activation.model.CposBaseResponse
import com.norlanex.activation.model.DigitalCellSimAvailabilityRequest
import com.norlanex.core.base.BaseViewModel
import com.norlanex.core.listener.ApiCallback
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.ErrorMessageResolver
import org.apache.log4j.Logger

class SimAvailabilityViewModel(private val application: Application) : BaseViewModel(application) {

    private val logger: Logger =
        Logger.getLogger(SimAvailabilityViewModel::class.java.simpleName)

    /**
     * Receives only the custBrand string from a successful handleResponse, and observers read it
     * through getBrandLiveData.
     */
    private val brandLiveData = MutableLiveData<String>()

    fun checkSimAvailability(request: DigitalCellSimAvailabilityRequest?) {
        // This is set with value, which must run on the main thread, while the callbacks below use
        // postValue, which LiveData accepts from any thread.
        loadingLiveData.value = true
        CustomerServiceProvider.getInstance().getActivationService()
            .requestDigitalCellSimAvailability(request, object : ApiCallback<CposBaseResponse> {
                // A transport failure has no CposBaseResponse, so the message travels in a fresh
                // BaseResponseModel on the same response LiveData that the other failures use.
                override fun onError(errorMessage: String) {
                    loadingLiveData.postValue(false)
                    val response = BaseResponseModel()
                    response.setExceptionMsg(errorMessage)
                    getResponseLiveData().postValue(response)
                }
                override fun onSuccess(response: CposBaseResponse?) {
                    loadingLiveData.postValue(false)
                    handleResponse(response)
                }

            })
    }

    /**
     * Each call posts to exactly one LiveData: brandLiveData on success, otherwise
     * getResponseLiveData() carrying an exception message. A null response still reaches observers with
     * a generic message.
     */
    fun handleResponse(cposBaseResponse: CposBaseResponse?) {
        if (cposBaseResponse != null) {
            val errDesc = cposBaseResponse.errorDesc
            val errCode = cposBaseResponse.errorCode
            if (!CommonUtils.isValidString(errDesc)) {
                if (CommonUtils.isValidString(cposBaseResponse.custBrand)) {
                    val instance = SmartUser.getInstance()
                    // Non-TN-circle users pass regardless of msisdnCircleId, but TN-circle users
                    // need a circle id accepted by isValidString. For example, isTNCircleLogin
                    // true with an empty msisdnCircleId falls to "MSISDN circle id not found".
                    if (!instance.isTNCircleLogin || CommonUtils.isValidString(cposBaseResponse.msisdnCircleId)) {
                        val activationSession = ActivationSession.getInstance()
                        if (instance.isTNCircleLogin) {
                            activationSession.activatingMsisdnCircle = cposBaseResponse.msisdnCircleId
                        } else {
                            // Outside the TN circle, the activating circle comes from the
                            // logged-in user's own circle rather than from the reply.
                            activationSession.activatingMsisdnCircle = instance.userCircle
                        }
                        brandLiveData.postValue(cposBaseResponse.custBrand)
                        // Returning here skips the log line and the getResponseLiveData() post, so a
                        // success never also appears as an error.
                        return
                    } else {
                        cposBaseResponse.setExceptionMsg("MSISDN circle id not found")
                    }
                } else {
                    cposBaseResponse.setExceptionMsg("MSISDN brand not found")
                }
            } else if (CommonUtils.isValidString(errCode) && errCode.equals("9", ignoreCase = true)) {
                val errorMsg = getErrorMessage(errCode)
                cposBaseResponse.setExceptionMsg(errorMsg)
            } else if (!errDesc.contains("Hello")) {
                cposBaseResponse.setExceptionMsg(errDesc)
            } else {
                cposBaseResponse.setExceptionMsg(errDesc)
            }
            logger.info(cposBaseResponse.getExceptionMsg())
            getResponseLiveData().postValue(cposBaseResponse)
        }else{
            val cposBaseResponse = CposBaseResponse()
            cposBaseResponse.setExceptionMsg("something went wrong")
            logger.info("onValidateMSISDN response is null")
            getResponseLiveData().postValue(cposBaseResponse)
        }
    }
    private fun getErrorMessage(code: String): String {
        return ErrorMessageResolver.getErrorMessage(code, application.baseContext)
    }
    fun getBrandLiveData(): MutableLiveData<String> = brandLiveData
}
