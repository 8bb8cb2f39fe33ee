/*
 * Runs the customer biometric eKYC step of a reverification flow. submitPidData turns RD-service
 * PID XML into a JSON request, getCustomerEKycDetails sends it through RepositoryRV on a
 * coroutine, and handleEkycResponse maps the reply into the shared ActivationSession. Results
 * reach the UI through three LiveData streams: status carries "success", errorMessage carries
 * failure text, and validationMessage carries the code-330 message, while the base class's
 * loadingLiveData tracks the request. ActivationSession and SmartUser are singletons fetched in
 * init, so what is written here lands in that shared session object. validateLocation is called on
 * its own and stores the device coordinates in the same session.
 */
package com.norlanex.rv.ui.ekyc.customer

import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.norlanex.activation.R
import com.norlanex.activation.model.ActivationSession
import com.norlanex.core.base.BaseViewModel
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.ErrorMessageResolver
import com.norlanex.core.utils.GpsLocationTracker
import com.norlanex.core.utils.InputSanitizer
import com.norlanex.core.xmlParser.XmlParser
import com.norlanex.ekyc.model.EKYCResponse
import com.norlanex.ekyc.model.EkycValidationCode
import com.norlanex.ekyc.model.ekycAuth.EkycResponse
import com.norlanex.ekyc.model.pid.request.response.BiometricResponse
import com.norlanex.ekyc.util.NameSplitter
import com.norlanex.rv.data.RepositoryRV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import org.apache.log4j.Logger

class ViewModelCustomerBiometricRV(
    private val app: Application, private val repository: RepositoryRV
) : BaseViewModel(app) {
    private val logger =
        Logger.getLogger(ViewModelCustomerBiometricRV::class.java.simpleName)
    private val activationSession: ActivationSession
    private val smartUser: SmartUser
    private var errorMessage = MutableLiveData<String>()
    private var status = MutableLiveData<String>()
    private var validationMessage = MutableLiveData<String>()
    /**
     * Routes a repository reply by its errorCode string, compared without case. "0" copies
     * identity and address fields into a new EkycResponse, stores it with the UID token and
     * Aadhaar number on the session, and posts "success" unless the user check below rejects it.
     * "8" and "9" to "12" translate errorMessage through a lookup, "330" translates the code
     * itself onto validationMessage, and "1" or any other code posts errorMessage as is. A null
     * reply or an errorCode rejected by isValidString posts "failed".
     */
    private fun handleEkycResponse(response: EKYCResponse?) {
        if (response != null) {
            if (CommonUtils.isValidString(response.errorCode)) {
                if (response.errorCode.equals("0", ignoreCase = true)) {
                    val ekycResponse =
                        EkycResponse()
                    val poi: EkycResponse.Poi = ekycResponse.Poi()
                    poi.name = response.name
                    poi.dob = response.dob
                    poi.gender = response.gender
                    poi.photo = response.photo
                    poi.uid = response.aadhaarNumber
                    val poa: EkycResponse.Poa = ekycResponse.Poa()
                    // Only careOf is passed through the sanitizer; every other address part is
                    // copied as received.
                    poa.careOf = InputSanitizer.removeEkycAddressBlockingChars(response.careof)
                    poa.address1A = response.house
                    poa.address2 = response.street
                    poa.address3 = response.locality
                    poa.lm = response.landmark
                    poa.dist = response.district
                    poa.city = response.villageTownCity
                    poa.po = response.postoffice
                    poa.subdist = response.subdistrict
                    poa.state = response.state
                    poa.pc = response.pincode
                    ekycResponse.setTs(response.respDateTime)
                    ekycResponse.setCode(response.respCode)
                    ekycResponse.setPoi(poi)
                    ekycResponse.setPoa(poa)
                    activationSession!!.setEkycCustomerResponse(ekycResponse)
                    activationSession!!.setCustomerUidTkn(response.uidToken)
                    activationSession!!.setCustomerMaskedAdharNo(response.aadhaarNumber)
                    // An fName entry sets middleName to empty and lastName to "." as defaults. The
                    // mName and lName entries replace those defaults when they come after fName in
                    // the map's iteration order. A single-word name with only an fName key
                    // therefore ends as first name, empty middle name and last name ".".
                    val nameParts: Map<String, String?> = NameSplitter.splitName(poi.name)
                    for (key in nameParts.keys) {
                        if (key.equals("fName", ignoreCase = true)) {
                            poi.firstName = nameParts[key]
                            poi.middleName = ""
                            poi.lastName = "."
                        } else if (key.equals("mName", ignoreCase = true)) {
                            poi.middleName = nameParts[key]
                        } else if (key.equals("lName", ignoreCase = true)) {
                            poi.lastName = nameParts[key]
                        }
                    }
                    // The logged-in user's own Aadhaar must not be used for the customer
                    if (smartUser!!.isEKYCFindingEnable()) {
                        // The check is made only when isEKYCFindingEnable is on. In that case a
                        // UID token equal to the logged-in user's eKYC UID posts an error instead
                        // of status, even though the session has already been updated above.
                        if (response.uidToken.equals(smartUser!!.getEkycUid(), ignoreCase = true)) {
                            errorMessage.postValue(
                                app.getString(R.string.pos_adhar_details_should_not_be_used)
                            )
                        } else {
                            status.postValue("success")
                        }
                    } else {
                        status.postValue("success")
                    }
                } else if (response.errorCode.equals("1", ignoreCase = true)) {
                    errorMessage.postValue(response.errorMessage)
                } else if (response.errorCode.equals("8", ignoreCase = true)) {
                    val errorMsg: String = EkycValidationCode.getErrorMessageForCode(
                        app, response.errorMessage
                    )
                    errorMessage.postValue(errorMsg)
                } else if (response.errorCode.equals("9", ignoreCase = true)) {
                    val errorMsg: String = ErrorMessageResolver.getErrorMessage(
                        response.errorMessage, app
                    )
                    errorMessage.postValue(errorMsg)
                } else if (response.errorCode.equals("10", ignoreCase = true)) {
                    val errorMsg: String = ErrorMessageResolver.getErrorMessage(
                        response.errorMessage, app
                    )
                    errorMessage.postValue(errorMsg)
                } else if (response.errorCode.equals("11", ignoreCase = true)) {
                    val errorMsg: String = ErrorMessageResolver.getErrorMessage(
                        response.errorMessage, app
                    )
                    errorMessage.postValue(errorMsg)
                } else if (response.errorCode.equals("12", ignoreCase = true)) {
                    val errorMsg: String = ErrorMessageResolver.getErrorMessage(
                        response.errorMessage, app
                    )
                    errorMessage.postValue(errorMsg)
                } else if (response.errorCode.equals("330", ignoreCase = true)) {
                    val errorMsg: String =
                        EkycValidationCode.getErrorMessageForCode(app, response.errorCode)
                    // This code goes to validationMessage rather than errorMessage, so observers
                    // can treat it apart from ordinary failures.
                    validationMessage.postValue(errorMsg)
                } else {
                    errorMessage.postValue(response.errorMessage)
                }
            } else {
                errorMessage.postValue("failed")
            }
        } else {
            errorMessage.postValue("failed")
        }
    }

    /**
     * Returns one of three strings: "success" after saving latitude and longitude to the session,
     * "failed" when no fix is available, or "ignore" when location is off and the settings dialog
     * has been shown instead. A coordinate of exactly 0.0 on either axis counts as no fix, so a
     * reading of lat 12.9 and long 0.0 returns "failed".
     */
    fun validateLocation(context: Context): String {
        val liveStatus = "failed"
        val gpsTracker = GpsLocationTracker(context)
        if (gpsTracker.isLocationEnabled()) {
            if (gpsTracker.updateLocation() != null && gpsTracker.getLongitude() != 0.0 && gpsTracker.getLatitude() != 0.0) {
                activationSession.setEkycCustomerLat(gpsTracker.getLatitude())
                activationSession.setEkycCustomerLong(gpsTracker.getLongitude())
                return "success"
            } else {
                return liveStatus
            }
        } else {
            gpsTracker.showGpsSettingsDialog()
            return "ignore"
        }
    }

    /**
     * Launches in viewModelScope, so collection is cancelled when the ViewModel is cleared. The
     * flowOn(Dispatchers.IO) applies to the onStart, onEach and onCompletion blocks above it,
     * which is why they use postValue rather than setValue.
     */
    fun getCustomerEKycDetails(json: String) {
        viewModelScope.launch {
            repository.getCustomerEKycDetails(json)
                .onStart({
                    loadingLiveData.postValue(true)
                })
                .onEach { output ->
                    loadingLiveData.postValue(false)
                    // Emissions that are not EKYCResponse are dropped without any LiveData update.
                    if (output is EKYCResponse) {
                        handleEkycResponse(output)
                    }
                }
                .onCompletion {
                    loadingLiveData.postValue(false)
                }
                .flowOn(Dispatchers.IO)
                .collect()
        }
    }

    /**
     * These read-only accessors return the same mutable instances the handler posts to, so
     * observers and posters share one object.
     */
    val validationMessage1: MutableLiveData<String>
        get() = validationMessage
    val errorMessage1: MutableLiveData<String>
        get() = errorMessage


    fun getStatus(): MutableLiveData<String> {
        return status
    }

    /**
     * Builds the customer eKYC request from an RD-service PID XML string and sends it. Any
     * exception here, including a parse failure or a missing PID field, is logged and posts
     * "failed" on errorMessage.
     */
    fun submitPidData(pidData: String) {
        try {
            // This local value shadows the smartUser field. Both come from
            // SmartUser.getInstance().
            val smartUser: SmartUser = SmartUser.getInstance()
            val parsedXml = XmlParser.parse(pidData)
            // The PID XML is parsed into a tree, then reserialised and bound by Gson to
            // BiometricResponse. Any field missing from the XML surfaces later as an exception in
            // the getter chains below, which the catch block turns into "failed".
            val response = Gson().fromJson(
                parsedXml.toString(), BiometricResponse::class.java
            )
            logger.info("jsonObject::## parsed")
            val jsonObject = JsonObject()
            jsonObject.addProperty("transaction_id", activationSession!!.getTransactionId())
            jsonObject.addProperty("channel_name", "SmartConnect")
            jsonObject.addProperty("transaction_type", "Reverification2")
            jsonObject.addProperty("transaction_sub_type", "EKYC")
            jsonObject.addProperty("BioType", smartUser.getBioType())
            jsonObject.addProperty("Udc", "")
            jsonObject.addProperty("rc", "Y")
            jsonObject.addProperty("msisdn", smartUser.getLoginMsisdnNumber())
            jsonObject.addProperty("circleid", smartUser.getUserCircle())
            jsonObject.addProperty(
                "Verifier_aadhar_no",
                activationSession!!.getCustomerAdharNo()
            )
            jsonObject.addProperty("brand", smartUser.getSelectedBrand())

            jsonObject.addProperty("entityType", smartUser.getUserType())
            jsonObject.addProperty("WhoseBiometric", "CUST_KYC")
            // Both branches send the same entOrgId. They differ only in agentId, which is empty
            // for user type "RET" and the SBA POS code for every other type.
            if (smartUser.getUserType().equals("RET", ignoreCase = true)) {
                jsonObject.addProperty("entOrgId", smartUser.getPosCode())
                jsonObject.addProperty("agentId", "")
            } else {
                jsonObject.addProperty("entOrgId", smartUser.getPosCode())
                jsonObject.addProperty("agentId", smartUser.getSbaPosCode())
            }
            // An RD-service error code of 0 means the capture succeeded. Any other value posts the
            // device's errInfo text and sends nothing.
            if (response.getPidData().getResp().getErrCode() == 0) {
                val respInfo = JsonObject()
                respInfo.addProperty("DpId", response.getPidData().getDeviceInfo().getDpId())
                respInfo.addProperty("RdsId", response.getPidData().getDeviceInfo().getRdsId())
                respInfo.addProperty("RdsVer", response.getPidData().getDeviceInfo().getRdsVer())
                respInfo.addProperty("Dc", response.getPidData().getDeviceInfo().getDc())
                respInfo.addProperty("Mc", response.getPidData().getDeviceInfo().getMc())
                respInfo.addProperty("Mi", response.getPidData().getDeviceInfo().getMi())
                jsonObject.add("DeviceInfo", respInfo)
                val pidDataJsonObj = JsonObject()
                // Skey with its Ci, Hmac and Data are copied as read from the PID block, and
                // Data_type is forwarded from the same Data element.
                pidDataJsonObj.addProperty("Skey", response.getPidData().getSkey().getContent())
                pidDataJsonObj.addProperty("Ci", response.getPidData().getSkey().getCi())
                pidDataJsonObj.addProperty("Hmac", response.getPidData().getHmac())
                pidDataJsonObj.addProperty("Data", response.getPidData().getData().getContent())
                pidDataJsonObj.addProperty(
                    "Data_type",
                    response.getPidData().getData().getType()
                )
                jsonObject.add("Verifier_fp_info", pidDataJsonObj)
                val customerXmlInput =
                    jsonObject.toString()
                logger.info("EKYC Customer request::## prepared")
                // The DpId is stored as the session's device model before the request is sent.
                activationSession.setDeviceModel(response.getPidData().getDeviceInfo().getDpId())
                // This starts an asynchronous request and returns at once, so the catch below
                // covers only building the request, not the network call or its reply.
                getCustomerEKycDetails(customerXmlInput)
            } else {
                errorMessage.postValue(response.getPidData().getResp().getErrInfo())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            logger.info("##EKC ACT ## Customer 1 " + e.getLocalizedMessage())
            errorMessage.postValue("failed")
        }
    }

    /**
     * Both fields are filled here, so every method after construction sees the singleton instances
     * current at creation time.
     */
    init {
        activationSession = ActivationSession.getInstance()
        smartUser = SmartUser.getInstance()
    }
}
