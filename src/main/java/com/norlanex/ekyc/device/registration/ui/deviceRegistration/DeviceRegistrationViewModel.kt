/*
 * Checks the attached USB biometric reader and loads device and registration details, publishing
 * every outcome through LiveData. validateDevice reads the USB manufacturer name, maps it to a
 * service package, checks whether that package is installed and posts one BiometricErrorData
 * result. The two fetch methods raise the loading flag, call the repository inside a coroutine and
 * send both callbacks to a handler. The handler clears the flag on the main thread and posts to
 * either the shared responseLiveData or a typed LiveData, depending on exceptionCode.
 */
package com.norlanex.ekyc.device.registration.ui.deviceRegistration

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.usb.UsbManager
import androidx.lifecycle.MutableLiveData
import com.norlanex.core.base.BaseViewModel
import com.norlanex.core.listener.ResponseListener
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.model.SmartUser
import com.norlanex.core.prefs.PrefsManager
import com.norlanex.ekyc.R
import com.norlanex.ekyc.device.registration.data.model.DeviceDetails
import com.norlanex.ekyc.device.registration.data.model.DeviceRegistrationDetails
import com.norlanex.ekyc.device.registration.data.repository.DeviceRegistrationRepository
import com.norlanex.ekyc.model.BiometricErrorData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.apache.log4j.Logger

class DeviceRegistrationViewModel(applicationContext: Application) : BaseViewModel(applicationContext) {

    /**
     * The logger is named after DeviceRegistrationFragment, so these entries appear under that
     * logger.
     */
    private val logger = Logger.getLogger(DeviceRegistrationFragment::class.java.name)

    private val context = getApplication<Application>().applicationContext

    var errorLiveData = MutableLiveData<BiometricErrorData>()
        private set
    var deviceDetailsLiveData = MutableLiveData<DeviceDetails>()
        private set
    @JvmField
    var registrationDetailsLiveData = MutableLiveData<DeviceRegistrationDetails>()

    /**
     * Built on first use, which is the first fetch call.
     */
    private val repository by lazy {
        DeviceRegistrationRepository(applicationContext, PrefsManager.getInstance())
    }

    // Manufacturer of the last attached USB device, or "NA" when none is attached
    private fun getDeviceName(): String {
        // When several devices are attached, the loop keeps the manufacturer of whichever one it
        // visits last. A null manufacturerName becomes the text "null" through the string
        // template, so it does not count as "NA".
        var deviceName = "NA"
        val usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
        for (device in usbManager.deviceList.values) {
            deviceName = "${device.manufacturerName}"
        }
        return deviceName.trim { it <= ' ' }
    }

    /**
     * The checks are case-sensitive and the first match wins. For example, "SecuGen Corp." matches
     * "Secu" and gives com.secugen.rdservice. A name matching none of the checks keeps the first
     * default.
     */
    private fun getPackageName(deviceName: String): String {
        var packageName = "com.scl.rdservice"
        if (deviceName.contains("MANTRA")) {
            packageName = "com.mantra.rdservice"
        } else if (deviceName.contains("Startek")) {
            packageName = "com.acpl.registersdk"
        } else if (deviceName.contains("Secu")) {
            packageName = "com.secugen.rdservice"
        } else if (deviceName.contains("Morpho")) {
        } else if (deviceName.contains("Idemia")) {
        }
        logger.info("packageName :: $packageName")
        return packageName
    }

    private fun appInstalledOrNot(uri: String): Boolean {
        return try {
            // getPackageInfo throws NameNotFoundException when the package is absent, which gives
            // false.
            context?.packageManager?.getPackageInfo(uri, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            false
        }
    }

    fun getDeviceDetails(deviceSerialNumber: String) {
        // Set on the caller's thread before the coroutine starts. Only the response handler clears
        // it.
        loadingLiveData.value = true
        getScope().launch {
            repository.fetchDeviceDetails(deviceSerialNumber, object : ResponseListener<DeviceDetails> {
                override fun onSuccess(responseModel: DeviceDetails) {
                    handleDeviceDetailsResponse(responseModel)
                }

                override fun onFailure(errorMessage: BaseResponseModel) {
                    handleDeviceDetailsResponse(errorMessage)
                }
            })
        }
    }

    fun getDeviceRegistrationDetails() {
        loadingLiveData.value = true
        getScope().launch {
            // The logged-in user's MSISDN is the lookup key for registration details.
            val number = SmartUser.getInstance().loginMsisdnNumber
            repository.fetchRegistrationDetails(number, object : ResponseListener<DeviceRegistrationDetails> {
                override fun onSuccess(responseModel: DeviceRegistrationDetails) {
                    handleResponse(responseModel)
                }

                override fun onFailure(errorMessage: BaseResponseModel) {
                    handleResponse(errorMessage)
                }
            })
        }
    }

    /**
     * Runs synchronously and assigns errorLiveData.value directly, so it must be called on the
     * main thread. Success is also reported through errorLiveData, with type "SUCCESS".
     */
    fun validateDevice() {
        val deviceName = getDeviceName()
        logger.info("deviceName :: $deviceName")
        val biometricErrorData = BiometricErrorData("", "", "")
        if (deviceName.equals("NA", true)) {
            val msg = "Kindly connect biometric device and retry"
            biometricErrorData.message = msg
            biometricErrorData.type = "GENERIC_ERROR"
        } else {
            val packageName = getPackageName(deviceName)
            // Only the Secugen package can lead to success. Every other match, including the
            // default, ends in the not-eligible message.
            if (packageName == "com.secugen.rdservice") {
                val isInstalled = appInstalledOrNot(packageName)
                if (isInstalled) {
                    biometricErrorData.type = "SUCCESS"
                } else {
                    val message = String.format(context.getString(R.string.ekyc_app_attention), "Secugen")
                    biometricErrorData.message = message
                    biometricErrorData.type = "RD_NOT_AVAILABLE"
                    // metaData carries the missing package name along with the RD_NOT_AVAILABLE
                    // type.
                    biometricErrorData.metaData = packageName
                }
            } else {
                val msg = "This device is not eligible for registration.\nKindly connect with your Sales representative."
                biometricErrorData.message = msg
                biometricErrorData.type = "GENERIC_ERROR"
            }
        }
        errorLiveData.value = biometricErrorData
    }

    private fun handleDeviceDetailsResponse(response: BaseResponseModel?) {
        getScope().launch {
            withContext(Dispatchers.Main) {
                loadingLiveData.value = false
                // A null response or an exceptionCode of "-1" goes to the generic
                // responseLiveData. Any other code is cast to DeviceDetails, and that cast throws
                // if the object is of another type. The same rule applies to both the success and
                // failure callbacks.
                if ((response?.exceptionCode ?: "-1") == "-1") {
                    responseLiveData.value = response
                } else {
                    deviceDetailsLiveData.value = response as DeviceDetails
                }
            }
        }
    }

    /**
     * Mirrors handleDeviceDetailsResponse for registration details. It switches to
     * Dispatchers.Main because the repository callbacks may arrive on another thread.
     */
    fun handleResponse(response: BaseResponseModel?) {
        getScope().launch {
            withContext(Dispatchers.Main) {
                loadingLiveData.value = false
                if ((response?.exceptionCode ?: "-1") == "-1") {
                    responseLiveData.value = response
                } else {
                    registrationDetailsLiveData.value = response as DeviceRegistrationDetails
                }
            }
        }
    }
}
