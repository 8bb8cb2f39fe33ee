/*
 * Sends a device-registration quota check or a registration submit to a lazily built repository,
 * each inside a coroutine from getScope(). The repository reports back through a listener that
 * calls handleDeviceRegistrationQuotaResponse or handleResponse. These switch to the main
 * dispatcher before setting LiveData, since LiveData.value may only be set on the main thread.
 * Every non-null quota result goes to quotaResponseLiveData, while submit results go to
 * flagLiveData or the inherited responseLiveData, chosen by exception code.
 */
package com.norlanex.ekyc.device.registration.ui.biometricLock

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.norlanex.core.base.BaseViewModel
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.prefs.PrefsManager
import com.norlanex.ekyc.device.registration.data.model.DeviceRegistrationDetails
import com.norlanex.ekyc.device.registration.data.repository.DeviceRegistrationRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PasswordLockViewModel(applicationContext: Application) : BaseViewModel(applicationContext) {

    /**
     * Created on first use, so neither the repository nor the PrefsManager lookup happens until a
     * check or submit runs.
     */
    private val repository: DeviceRegistrationRepository by lazy {
        DeviceRegistrationRepository(
                applicationContext,
                PrefsManager.getInstance()

        )
    }

    val quotaResponseLiveData = MutableLiveData<BaseResponseModel>()
    val flagLiveData = MutableLiveData<Boolean>()

    fun deviceRegistrationQuotaCheck(circle: String, quotaType: String) {

            getScope().launch {

                repository.checkRegistrationQuota(
                    circle,
                    quotaType,
                    DeviceRegistrationQuotaListener(this@PasswordLockViewModel)
                )

            }
    }
    fun handleDeviceRegistrationQuotaResponse(result: BaseResponseModel?) {

        getScope().launch {

            withContext(Dispatchers.Main) {
                result?.let {
                    quotaResponseLiveData.value = it
                }
            }
        }

    }
    fun handleResponse(result: BaseResponseModel?) {

        getScope().launch {

            withContext(Dispatchers.Main) {
                result?.let {
                    // Exception code "1000", matched ignoring case, only sets flagLiveData to
                    // true; any other code hands the whole model to responseLiveData.
                    if(it.exceptionCode.equals("1000", ignoreCase = true)){
                        flagLiveData.value = true
                    }
                    else {
                        responseLiveData.value = it
                    }
                }
            }
        }

    }

    fun submitDeviceRegistration(deviceRegistrationDetails: DeviceRegistrationDetails) {

            getScope().launch {

                repository.registerDevice(
                        deviceRegistrationDetails,
                        SubmitRegistrationListener(this@PasswordLockViewModel)
                )

            }
    }
}
