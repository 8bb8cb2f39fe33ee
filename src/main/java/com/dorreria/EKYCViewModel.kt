/*
 * Fetches EKYC details and EKYC auth details through EkycService and publishes each result as one
 * BaseResponseModel on its own live data. Each fetch sets the shared loading flag and hands the
 * JSON to the service with a callback. The callback posts to the main looper, where it clears the
 * flag and routes the answer through a handler. Success publishes the service model itself;
 * failures, unusable codes and null answers publish a model from createResponse, so observers tell
 * outcomes apart by exceptionCode.
 */
package com.dorreria

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.viewModelScope
import com.norlanex.core.base.BaseViewModel
import com.norlanex.core.listener.ApiCallback
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.utils.ApiResponseLiveData
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.ErrorMessageResolver
import com.norlanex.ekyc.R
import com.norlanex.ekyc.ekyc.EkycService
import com.norlanex.ekyc.model.EKYCResponse
import com.norlanex.ekyc.model.EkycValidationCode
import com.norlanex.ekyc.model.ekycAuth.EkycAuthResponse
import kotlinx.coroutines.launch

class EKYCViewModel(mApplication: Application) : BaseViewModel(mApplication){

    /**
     * Holds the auth result: the EkycAuthResponse itself on error code 0, otherwise a failure
     * model.
     */
    private val ekycAuthResponse = ApiResponseLiveData<BaseResponseModel>()
    /**
     * Holds the details result: the EKYCResponse marked 1000 on code 0, otherwise a model carrying
     * the code or failed.
     */
    private val ekycDetailsResponse = ApiResponseLiveData<BaseResponseModel>()

    private val application = mApplication

    // The adapter answers on its network thread; the live data are set on the main one.
    private val main = Handler(Looper.getMainLooper())

    fun getEkycAuthResponse(): ApiResponseLiveData<BaseResponseModel> = ekycAuthResponse

    fun getEkycDetailsResponse(): ApiResponseLiveData<BaseResponseModel> = ekycDetailsResponse

    /**
     * Sets the loading flag, then asks a new EkycService for details of the given JSON. The
     * outcome arrives later on ekycDetailsResponse, not as a return value.
     */
    fun getEKycDetails(json: String) {
        viewModelScope.launch {
            loadingLiveData.setValue(true)
            EkycService(application).getEkycDetails(json,
                object : ApiCallback<EKYCResponse> {
                    override fun onError(errorMessage: String) {
                        main.post {
                            logInfo("getEKycDetails Failed : $errorMessage")
                            loadingLiveData.setValue(false)
                            getEkycDetailsResponse().setValue(createResponse("failed", errorMessage))
                        }
                    }

                    override fun onSuccess(responseModel: EKYCResponse) {
                        main.post {
                            logInfo("getEKycDetails Success : $responseModel")
                            loadingLiveData.setValue(false)
                            handleEkycResponse(responseModel)
                        }
                    }
                }
            )
        }
    }

    /**
     * Follows the same flow as getEKycDetails for auth details, routing the results to
     * ekycAuthResponse through handleAuthResponse.
     */
    fun getEkycAuthDetails(json: String) {
        viewModelScope.launch {
            loadingLiveData.setValue(true)
            EkycService(application).getAuthDetails(json,
                object : ApiCallback<EkycAuthResponse> {
                    override fun onError(errorMessage: String) {
                        main.post {
                            logInfo("getEKycAuthDetails Failed : $errorMessage")
                            loadingLiveData.setValue(false)
                            getEkycAuthResponse().setValue(createResponse("failed", errorMessage))
                        }
                    }

                    override fun onSuccess(responseModel: EkycAuthResponse) {
                        main.post {
                            logInfo("getEKycAuthDetails Success : $responseModel")
                            loadingLiveData.setValue(false)
                            handleAuthResponse(responseModel)
                        }
                    }
                }
            )
        }
    }

    /**
     * Makes exactly one setValue on ekycDetailsResponse. A null answer, or an error code that
     * CommonUtils.isValidString rejects, gives failed with the data-validation string. Otherwise
     * the code picks how the message is resolved.
     */
    private fun handleEkycResponse(it: EKYCResponse?) {

        if(it != null) {
            if(CommonUtils.isValidString(it.errorCode)) {
                logInfo("Error Code is ${it.errorCode}")

                var message: String = it.errorMessage

                // Code 0 means success: the answer itself is published with exceptionCode 1000,
                // and the method returns before the generic publish below.
                if (it.errorCode.equals("0", true)) {
                    it.exceptionCode = "1000"
                    ekycDetailsResponse.setValue(it)
                    return
                } else if (it.errorCode.equals("1", true)) {
                    message = it.errorMessage
                } else if (it.errorCode.equals("8", true)) {
                    // For code 8 the lookup key is the errorMessage, while code 330 below looks up
                    // by the error code itself.
                    message = EkycValidationCode.getErrorMessageForCode(application, it.errorMessage)
                } else if (it.errorCode.equals("9", true)) {
                    // Codes 9 through 12 all resolve the errorMessage through ErrorMessageResolver
                    // with the same arguments.
                    message = ErrorMessageResolver.getErrorMessage(
                        it.errorMessage,
                        application
                    )
                } else if (it.errorCode.equals("10", true)) {
                    message = ErrorMessageResolver.getErrorMessage(
                        it.errorMessage,
                        application
                    )
                } else if (it.errorCode.equals("11", true)) {
                    message = ErrorMessageResolver.getErrorMessage(
                        it.errorMessage,
                        application
                    )
                } else if (it.errorCode.equals("12", true)) {
                    message = ErrorMessageResolver.getErrorMessage(
                        it.errorMessage,
                        application
                    )
                } else if (it.errorCode.equals("330", true)) {
                    message = EkycValidationCode.getErrorMessageForCode(application, it.errorCode)
                }
                // The published exceptionCode is the server code, not failed. For example, code 9
                // gives exceptionCode 9 with the resolved message.
                ekycDetailsResponse.setValue(createResponse(it.errorCode,
                    message))

            } else {
                logInfo("EKYC Error Code Null")
                ekycDetailsResponse.setValue(createResponse("failed", application.getString(R.string.message_data_validation)))
            }
        } else {
            logInfo("EKYC Response is Null")
            ekycDetailsResponse.setValue(createResponse("failed", application.getString(R.string.message_data_validation)))
        }
    }

    /**
     * Maps auth answers like handleEkycResponse, except that code 0 publishes the answer with its
     * exceptionCode untouched and every other code uses one message format.
     */
    private fun handleAuthResponse(it: EkycAuthResponse?) {

        if(it != null) {
            if(CommonUtils.isValidString(it.errorCode)) {
                logInfo("EKYC Auth Error Code is ${it.errorCode}")


                if (it.errorCode.equals("0", true)) {
                    ekycAuthResponse.setValue(it)
                } else {
                    // For example, errorMessage Timeout with code 5 becomes Timeout (Error code
                    // 5), published under failed.
                    ekycAuthResponse.setValue(createResponse("failed", "${it.errorMessage} (Error code ${CommonUtils.valueOrDash(it.errorCode)})"))
                }
            } else {
                logInfo("EKYC Auth Error Code Null")
                ekycAuthResponse.setValue(createResponse("failed", application.getString(R.string.message_data_validation)))
            }
        } else {
            logInfo("EKYC Auth Response is Null")
            ekycAuthResponse.setValue(createResponse("failed", application.getString(R.string.message_data_validation)))
        }
    }

    /**
     * Builds the model that observers read for every non-success outcome: code goes to
     * exceptionCode and message goes to exceptionMsg.
     */
    private fun createResponse(code: String, message: String): BaseResponseModel {
        val ekycResponse = BaseResponseModel()
        ekycResponse.exceptionCode = code
        ekycResponse.exceptionMsg = message

        return ekycResponse
    }
}
