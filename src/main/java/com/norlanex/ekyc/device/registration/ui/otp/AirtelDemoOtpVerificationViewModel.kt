/*
 * Drives an OTP-based device registration flow by asking the repository to generate an OTP, verify
 * an OTP and register the device, then routing each reply into LiveData the UI observes. Each
 * public action first sets loadingLiveData to true and launches its repository call in getScope().
 * The listener sends success and failure to the same handler for that action. Each handler
 * switches to the main dispatcher, clears the loading flag and picks an output by the reply's
 * exceptionCode: listed codes go to that action's own LiveData, and any other code goes to the
 * shared responseLiveData. A null reply clears loading and publishes nothing.
 */
package com.norlanex.ekyc.device.registration.ui.otp

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.norlanex.core.base.BaseViewModel
import com.norlanex.core.listener.ResponseListener
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.prefs.PrefsManager
import com.norlanex.ekyc.device.registration.data.model.DeviceRegistrationDetails
import com.norlanex.ekyc.device.registration.data.repository.DeviceRegistrationRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AirtelDemoOtpVerificationViewModel(applicationContext: Application) :
    BaseViewModel(applicationContext) {

    /**
     * Kept so the lazily built repository can be created with the Application.
     */
    private val application = applicationContext
    val updateSuccessLiveData = MutableLiveData<Boolean>()
    val retryResponseLiveData = MutableLiveData<BaseResponseModel>()
    val verifyOtpResponseLiveData = MutableLiveData<BaseResponseModel>()
    /**
     * Built on the first action that touches it, using the PrefsManager singleton.
     */
    private val repository by lazy {
        DeviceRegistrationRepository(application, PrefsManager.getInstance())
    }


    fun generateOtpForAirtel(msisdn: String, circle: String) {
        // Assigned with value rather than postValue, so this must be called on the main thread.
        loadingLiveData.value = true
        getScope().launch {
            // Both callbacks call handleResponse, so the exceptionCode decides the outcome, not
            // which callback fired.
            repository.generateOtp(msisdn, circle, object :
                ResponseListener<BaseResponseModel> {
                override fun onFailure(errorMessage: BaseResponseModel) {
                    handleResponse(errorMessage)
                }

                override fun onSuccess(responseModel: BaseResponseModel) {
                    handleResponse(responseModel)
                }
            })
        }
    }

    fun verifyOtpForAirtel(msisdn: String, otp: String) {
        loadingLiveData.value = true
        getScope().launch {
            repository.verifyOtp(msisdn, otp, object :
                ResponseListener<BaseResponseModel> {
                override fun onFailure(errorMessage: BaseResponseModel) {
                    handleVerifyOtpResponse(errorMessage)
                }

                override fun onSuccess(responseModel: BaseResponseModel) {
                    handleVerifyOtpResponse(responseModel)
                }
            })
        }
    }

    fun submitDeviceRegistration(deviceRegistrationDetails: DeviceRegistrationDetails) {
        loadingLiveData.value = true
        getScope().launch {
            repository.registerDevice(deviceRegistrationDetails, object :
                ResponseListener<BaseResponseModel> {
                override fun onFailure(errorMessage: BaseResponseModel) {
                    handleUpdateAirtelDemoResponse(errorMessage)
                }

                override fun onSuccess(responseModel: BaseResponseModel) {
                    handleUpdateAirtelDemoResponse(responseModel)
                }
            })
        }
    }

    /**
     * Only codes "1000" and "1003" (case-insensitive) reach verifyOtpResponseLiveData. For
     * example, "1004" falls to responseLiveData here, although handleResponse would route it to
     * retryResponseLiveData.
     */
    private fun handleVerifyOtpResponse(response : BaseResponseModel?){
        getScope().launch {
            // Running on Main lets the LiveData fields be assigned with value, which must not be
            // called off the main thread.
            withContext(Dispatchers.Main) {
                loadingLiveData.value = false
                response?.let {
                    if (it.exceptionCode.equals(
                            "1000",
                            ignoreCase = true
                        ) ||
                        it.exceptionCode.equals(
                            "1003",
                            ignoreCase = true
                        )
                    ) {
                        verifyOtpResponseLiveData.value = it
                    } else {
                        responseLiveData.postValue(it)
                    }
                }
            }
        }

    }

    /**
     * Handles OTP generation replies: "1000", "1003" or "1004" go to retryResponseLiveData, and
     * anything else goes to responseLiveData.
     */
    fun handleResponse(response: BaseResponseModel?) {
        getScope().launch {
            withContext(Dispatchers.Main) {
                loadingLiveData.value = false
                response?.let {
                    if (it.exceptionCode.equals(
                            "1000",
                            ignoreCase = true
                        ) ||
                        it.exceptionCode.equals(
                            "1003",
                            ignoreCase = true
                        ) ||
                        it.exceptionCode.equals(
                            "1004",
                            ignoreCase = true
                        )
                    ) {
                        retryResponseLiveData.value = it
                    } else {
                        responseLiveData.postValue(it)
                    }
                }
            }
        }

    }

    /**
     * Only "1000" sets updateSuccessLiveData to true, and the reply itself is not exposed in that
     * case. Any other code hands the whole reply to responseLiveData.
     */
    fun handleUpdateAirtelDemoResponse(response: BaseResponseModel?) {
        getScope().launch {
            withContext(Dispatchers.Main) {
                loadingLiveData.value = false
                response?.let {
                    if (it.exceptionCode.equals(
                            "1000",
                            ignoreCase = true
                        )
                    ) {
                        updateSuccessLiveData.value = true
                    } else {
                        responseLiveData.value = it
                    }
                }
            }
        }
    }


}
