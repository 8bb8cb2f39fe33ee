/*
 * Turns a biometric capture into a reverification authentication request and reports the outcome
 * through three LiveData channels. processBiometricData parses the PID XML into BiometricResponse
 * and builds a JSON request from session values, user values, device fields and encrypted-data
 * fields. It hands the request to sendAuthRequest only when the capture's own error code is zero.
 * sendAuthRequest collects the repository flow on IO, toggles the loading flag and passes each
 * EkycAuthResponse to handleAuthResponse, which routes it to the success, validation or error
 * channel. captureLocation separately stores GPS coordinates on the shared ActivationSession.
 */
package com.norlanex.rv.ui.ekyc.pos

import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.norlanex.activation.model.ActivationSession
import com.norlanex.core.base.BaseViewModel
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.GpsLocationTracker
import com.norlanex.core.xmlParser.XmlParser
import com.norlanex.ekyc.model.EkycValidationCode
import com.norlanex.ekyc.model.ekycAuth.EkycAuthResponse
import com.norlanex.ekyc.model.pid.request.response.BiometricResponse
import com.norlanex.rv.data.RepositoryRV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import org.apache.log4j.Logger

class ViewModelPosBiometricRV(
    private val application: Application,
    private val repository: RepositoryRV,
) : BaseViewModel(application) {

    private val logger = Logger.getLogger(ViewModelPosBiometricRV::class.java.simpleName)

    /**
     * Both are singletons shared with other screens; this class reads request fields from them and
     * writes the agent auth result and coordinates back into ActivationSession.
     */
    private val activationSession = ActivationSession.getInstance()
    private val smartUser = SmartUser.getInstance()

    /**
     * Callers observe these through the getters below; each call to handleAuthResponse posts one
     * string to exactly one of them.
     */
    private val errorMessageLiveData = MutableLiveData<String>()
    private val successLiveData = MutableLiveData<String>()
    private val validationErrorLiveData = MutableLiveData<String>()


    /**
     * Routes by errorCode, ignoring case. "0" stores the response and its aadhaarNumber on the
     * session and posts "success". "330" posts a localized message from EkycValidationCode on the
     * validation channel. Any other code accepted by isValidString posts errorMessage with the
     * code appended. A null response, or a code rejected by isValidString, posts "failed".
     */
    private fun handleAuthResponse(response: EkycAuthResponse?) {
        when {
            response != null -> {
                when {
                    CommonUtils.isValidString(response.errorCode) -> {
                        when {
                            response.errorCode.equals("0", true) -> {
                                activationSession.ekycAgentAuthResponses = response
                                activationSession.agentAdhar = response.aadhaarNumber
                                successLiveData.postValue("success")
                            }

                            response.errorCode.equals("330", true) -> {
                                val erroCodeDescription = response.errorCode
                                val errorCodeMessage =
                                    EkycValidationCode.getErrorMessageForCode(
                                        application, erroCodeDescription
                                    )
                                validationErrorLiveData.postValue(errorCodeMessage)
                            }

                            else -> {
                                val errorCode = response.errorCode
                                val errorMessage = response.errorMessage
                                // Example: errorMessage "Invalid PID" with errorCode "300" posts
                                // "Invalid PID (Error code 300)".
                                errorMessageLiveData.postValue(
                                    errorMessage + " (Error code ${
                                        CommonUtils.valueOrDash(errorCode)
                                    })"
                                )
                            }
                        }
                    }

                    else -> {
                        errorMessageLiveData.postValue("failed")
                    }
                }
            }

            else -> {
                errorMessageLiveData.postValue("failed")
            }
        }
    }

    /**
     * pidData is XML. It is converted to JSON and then mapped onto BiometricResponse, and type is
     * sent as transaction_sub_type. Any exception is logged and posts "failed" on the error channel.
     */
    fun processBiometricData(pidData: String, type: String) {
        try {
            val json = XmlParser.toJsonObject(pidData)
            val biometricInfo = Gson().fromJson(json.toString(), BiometricResponse::class.java)
            logger.info("jsonObject::## parsed")

            // The request envelope takes transaction_id from the session and identity fields from
            // SmartUser, and passes type straight through as transaction_sub_type.
            val jsonObjectParent = JsonObject().apply {
                addProperty("transaction_id", activationSession.transactionId)
                addProperty("channel_name", "SmartConnect")
                addProperty("transaction_type", "Reverification2")
                addProperty("transaction_sub_type", type)
                addProperty("BioType", smartUser.bioType)
                addProperty("rc", "Y")
                addProperty("Udc", "")
                addProperty("msisdn", smartUser.loginMsisdnNumber)
                addProperty("circleid", smartUser.userCircle)
                addProperty("Verifier_aadhar_no", smartUser.ekycUid)
                addProperty("brand", smartUser.selectedBrand)
                addProperty("entityType", smartUser.userType)

                // A "RET" user type, in any case, sends an empty agentId; every other type sends
                // sbaPosCode. entOrgId is posCode in both branches.
                if (smartUser.userType.equals("RET", true)) {
                    addProperty("entOrgId", smartUser.posCode)
                    addProperty("agentId", "")
                } else {
                    addProperty("entOrgId", smartUser.posCode)
                    addProperty("agentId", smartUser.sbaPosCode)
                }
            }

            val pidResponse = biometricInfo.pidData

            // errCode 0 from the capture device marks a good capture; only then are DeviceInfo and
            // Verifier_fp_info attached and the request sent. Any other code posts errInfo on the
            // error channel, and nothing is sent.
            if (pidResponse.resp.errCode == 0) {
                val deviceInfoJson = JsonObject().apply {
                    val deviceInfo = pidResponse.deviceInfo
                    addProperty("DpId", deviceInfo.dpId)
                    addProperty("RdsId", deviceInfo.rdsId)
                    addProperty("RdsVer", deviceInfo.rdsVer)
                    addProperty("Dc", deviceInfo.dc)
                    addProperty("Mc", deviceInfo.mc)
                    addProperty("Mi", deviceInfo.mi)
                }
                jsonObjectParent.add("DeviceInfo", deviceInfoJson)

                // Skey, Ci, Hmac and Data are copied from the PID block unchanged, so the server
                // receives the device's encrypted payload as captured.
                val biometricDataJson = JsonObject().apply {
                    addProperty("Skey", pidResponse.skey.content)
                    addProperty("Ci", pidResponse.skey.ci)
                    addProperty("Hmac", pidResponse.hmac)
                    addProperty("Data", pidResponse.data.content)
                    addProperty("Data_type", pidResponse.data.type)
                }
                jsonObjectParent.add("Verifier_fp_info", biometricDataJson)


                val pos_auth_request = jsonObjectParent.toString()
                // Only the length is logged, so the biometric payload does not reach the log.
                logger.info("AUTH request::## length " + pos_auth_request.length)
                sendAuthRequest(pos_auth_request)
            } else {
                val error = pidResponse.resp.errInfo
                errorMessageLiveData.postValue(error)
            }

        } catch (e: Exception) {
            // Any exception from XML conversion, Gson mapping or request building ends here, posts
            // "failed", and skips sendAuthRequest.
            e.printStackTrace()
            logger.info("##EKC ACT ## Customer 1 ${e.localizedMessage}")
            errorMessageLiveData.postValue("failed")
        }
    }

    /**
     * Returns "success" after saving both coordinates on the session. Returns "failed" when
     * updateLocation gives null or either coordinate is exactly 0.0. Returns "ignore" after
     * opening the GPS settings dialog when location is off. Example: latitude 12.9 with longitude
     * 0.0 returns "failed", and the session keeps its previous coordinates.
     */
    fun captureLocation(context: Context): String {
        val tracker = GpsLocationTracker(context)
        return when {
            tracker.isLocationEnabled() -> {
                when {
                    tracker.updateLocation() != null && tracker.getLongitude() != 0.0 && tracker.getLatitude() != 0.0 -> {
                        activationSession.ekycCustomerLat = tracker.getLatitude()
                        activationSession.ekycCustomerLong = tracker.getLongitude()
                        "success"
                    }

                    else -> "failed"
                }
            }

            else -> {
                tracker.showGpsSettingsDialog()
                "ignore"
            }
        }
    }

    fun getErrorMessageLiveData(): MutableLiveData<String> = errorMessageLiveData

    fun getSuccessLiveData(): MutableLiveData<String> = successLiveData

    fun getValidationErrorLiveData(): MutableLiveData<String> = validationErrorLiveData


    /**
     * Collection runs in viewModelScope, so it is cancelled when the view model is cleared.
     * flowOn(Dispatchers.IO) also covers the onStart, onEach and catch operators above it, so
     * those run off the main thread; that is why they use postValue and not setValue.
     */
    fun sendAuthRequest(json: String) {
        viewModelScope.launch {
            repository.getPosAuthDetails(json)
                .onStart {
                    loadingLiveData.postValue(true)
                }
                .onEach { result ->
                    loadingLiveData.postValue(false)
                    // Results that are not an EkycAuthResponse are dropped. Loading is still
                    // cleared, but no channel receives a value.
                    val response = when (result) {
                        is EkycAuthResponse -> result
                        else -> null
                    }
                    response?.let {
                        handleAuthResponse(it)
                    }
                }
                .catch {
                    // Upstream errors are consumed here. The flag is cleared and "failed" is
                    // posted on the error channel.
                    loadingLiveData.postValue(false)
                    errorMessageLiveData.postValue("failed")
                }
                .flowOn(Dispatchers.IO)
                .collect()
        }
    }

}
