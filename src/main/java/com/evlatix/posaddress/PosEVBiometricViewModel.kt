/*
 * Turns a biometric device capture into an eKYC request payload and runs an AI comparison between
 * a live photo and an Aadhaar photo. The device reports back through the DeviceCallback methods.
 * submitData parses the PID XML and posts a code/value pair to resultPairData, while showError
 * posts a failure to the same pair. The face comparison flow goes from
 * compareCustomerLivePhotoVsAadhaarPhoto to the success or failure handlers, which post to
 * aiResultData. Every failed attempt goes through incrementRetryAndCheckLimit, whose counter lives
 * in hypervergeSession rather than in this object.
 */
package com.evlatix.posaddress

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.ai.AIImpl
import com.ai.data.models.AIError
import com.ai.data.models.AIHvTsResponse
import com.ai.data.models.AIRequestData
import com.ai.data.models.AIResult
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.norlanex.core.base.BaseActivity
import com.norlanex.core.base.BaseViewModel
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.ApiResponseLiveData
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.xmlParser.XmlParser
import com.norlanex.ekyc.R
import com.norlanex.ekyc.camera.utility.CameraFileUtils
import com.norlanex.ekyc.device.BiometricDevice
import com.norlanex.ekyc.device.DeviceCallback
import com.norlanex.ekyc.hyperverge.HypervergeSession
import com.norlanex.ekyc.model.ValueConstant
import com.norlanex.ekyc.model.pid.request.response.BiometricResponse
import com.norlanex.ekyc.model.pid.request.response.PidData
import com.evlatix.data.models.EVerificationSession
import com.worklight.utils.WLBase64
import java.io.File
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

/**
 * Implements DeviceCallback so that BiometricDevice.create(activity, this) sends capture results,
 * errors and the device serial back into this object.
 */
class PosEVBiometricViewModel(
    mApplication: Application,
    private val smartUser: SmartUser,
    private val aiImpl: AIImpl,
    private val hypervergeSession: HypervergeSession
) : BaseViewModel(mApplication), DeviceCallback {

    private val application: Application = mApplication

    // AI face comparison results
    private val aiResultData: ApiResponseLiveData<AIResult> = ApiResponseLiveData()
    /**
     * Observers get AIResult.Success only when the face matched and the score met the threshold.
     * Failures carry the codes AI_HARD_STOP, FACE_COMPARISON_API_FAILED, FACE_NOT_DETECTED or
     * AI_UNKNOWN_ERROR.
     */
    fun getAiResultData(): ApiResponseLiveData<AIResult> = aiResultData

    // Biometric result (pair: code to value)
    private val eVerificationSession: EVerificationSession = EVerificationSession.getInstance()
    /**
     * The first value is "1000" with the JSON request on success, or "failed" with a user-facing
     * message.
     */
    private val resultPairData: ApiResponseLiveData<Pair<String, String>> = ApiResponseLiveData()
    fun getResultPairData(): ApiResponseLiveData<Pair<String, String>> = resultPairData

    /**
     * Only incrementRetryAndCheckLimit writes this, so it stays 0 until the first counted failure
     * and retry messages must read it after that call.
     */
    private var remainingRetries = 0

    /**
     * requestType is ignored, so every submission is parsed as the same request.
     */
    override fun submitData(pidData: String, requestType: ValueConstant.RequestType) {
        processBiometricResponse(pidData)
    }

    /**
     * Process the biometric XML response and build the JSON payload.
     */
    private fun processBiometricResponse(responseXML: String) {
        try {
            // Shadows the constructor's smartUser, so the payload fields here come from
            // SmartUser.getInstance(), while the photo path and retry limit use the injected
            // instance.
            val smartUser = SmartUser.getInstance()
            // The XML is parsed, then its string form is deserialised by Gson into
            // BiometricResponse. Any exception in this method, parsing included, ends in the catch
            // below with a generic device error.
            val objElement = XmlParser.parse(responseXML)
            val objBiometricResponse: BiometricResponse = Gson().fromJson(
                objElement.toString(),
                BiometricResponse::class.java
            )
            logInfo("jsonObject::## parsed")

            val objJsonObject = JsonObject()
            objJsonObject.addProperty("transaction_id", eVerificationSession.trxnId)
            objJsonObject.addProperty("channel_name", "SmartConnect")
            objJsonObject.addProperty("transaction_type", "ENTITYREGISTRATION")
            objJsonObject.addProperty("transaction_sub_type", "EKYC")
            objJsonObject.addProperty("BioType", smartUser.bioType)
            objJsonObject.addProperty("Udc", "")
            objJsonObject.addProperty("rc", "Y")
            objJsonObject.addProperty("msisdn", smartUser.loginMsisdnNumber)
            objJsonObject.addProperty("circleid", smartUser.userCircle)
            objJsonObject.addProperty("Verifier_aadhar_no", eVerificationSession.adharOrVidNumber)
            objJsonObject.addProperty("brand", smartUser.selectedBrand)
            objJsonObject.addProperty("entityType", smartUser.userType)
            objJsonObject.addProperty("WhoseBiometric", "POS_EV")

            // Both branches set entOrgId to posCode; only agentId differs. It is empty for RET,
            // compared case-insensitively, and sbaPosCode for any other user type.
            if (smartUser.userType.equals("RET", ignoreCase = true)) {
                objJsonObject.addProperty("entOrgId", smartUser.posCode)
                objJsonObject.addProperty("agentId", "")
            } else {
                objJsonObject.addProperty("entOrgId", smartUser.posCode)
                objJsonObject.addProperty("agentId", smartUser.sbaPosCode)
            }

            val objPidData: PidData = objBiometricResponse.pidData
            // An errCode of 0 means the device capture succeeded. Any other code forwards errInfo
            // with "failed" and builds no DeviceInfo or fingerprint block.
            if (objPidData.resp.errCode == 0) {
                val objDeviceInfo = objPidData.deviceInfo
                val deviceInfo = JsonObject()
                deviceInfo.addProperty("DpId", objDeviceInfo.dpId)
                deviceInfo.addProperty("RdsId", objDeviceInfo.rdsId)
                deviceInfo.addProperty("RdsVer", objDeviceInfo.rdsVer)
                deviceInfo.addProperty("Dc", objDeviceInfo.dc)
                deviceInfo.addProperty("Mc", objDeviceInfo.mc)
                deviceInfo.addProperty("Mi", objDeviceInfo.mi)
                objJsonObject.add("DeviceInfo", deviceInfo)

                val objSkey = objPidData.skey
                val verifierFpInfo = JsonObject()
                verifierFpInfo.addProperty("Skey", objSkey.content)
                // Converted to Long so that Ci is written as a JSON number.
                verifierFpInfo.addProperty("Ci", objSkey.ci.toLong())
                verifierFpInfo.addProperty("Hmac", objPidData.hmac)
                verifierFpInfo.addProperty("Data", objPidData.data.content)
                verifierFpInfo.addProperty("Data_type", objPidData.data.type)
                objJsonObject.add("Verifier_fp_info", verifierFpInfo)
                val finalResult = objJsonObject.toString()
                logInfo("EKYC Customer request built")
                // The device's dpId is stored in the session only when the capture succeeded.
                eVerificationSession.bmdModel = objDeviceInfo.dpId
                resultPairData.postValue(Pair("1000", finalResult))
            } else {
                resultPairData.postValue(Pair("failed", objPidData.resp.errInfo))
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            logInfo("##EKC ## Customer ${ex.localizedMessage}")
            // The exception text is only logged; the observer receives the fixed device error
            // string.
            resultPairData.postValue(Pair("failed", application.getString(R.string.msg_somethong_wrong_device)))
        }
    }

    /**
     * Device callback: caches the device serial number in the session.
     */
    override fun onDeviceReady(serialNumber: String) {
        // Records the device serial as bmdModelNo, separately from bmdModel, which is set from
        // dpId after a successful capture.
        eVerificationSession.bmdModelNo = serialNumber
    }

    /**
     * Starts an EKYC biometric capture on the connected device.
     */
    fun startBiometricCapture(activity: BaseActivity) {
        // Returns at once; the outcome arrives later through submitData or showError.
        BiometricDevice.create(activity, this).capture(ValueConstant.RequestType.EKYC)
    }

    override fun showError(msg: String?) {
        // A null message is replaced by the generic device error, so observers always get a
        // non-null value.
        val finalMsg = msg ?: application.getString(R.string.msg_somethong_wrong_device)
        resultPairData.postValue(Pair("failed", finalMsg))
    }

    /**
     * Build the photo output file path using the logged-in MSISDN.
     */
    fun buildPhotoPath(fileName: String): String {
        return CameraFileUtils.getDocumentDir(application) + File.separator + fileName + smartUser.loginMsisdnNumber + ".jpeg"
    }

    /**
     * Decode the Base64 photo string and write it to the photo path built from [imageName].
     */
    fun savePhotoToFile(strPhoto: String, imageName: String): String {
        // The path is returned even when nothing was written, whether because the string was
        // invalid or decoding returned null, so the return value does not show that a file exists.
        val strOutFileName = buildPhotoPath(imageName)
        if (CommonUtils.isValidString(strPhoto)) {
            val objStrImageBytes = strPhoto.toByteArray()
            val objBytes = WLBase64.decode(objStrImageBytes)
            if (objBytes != null) {
                CameraFileUtils.saveBytes(strOutFileName, objBytes)
            }
        }
        return strOutFileName
    }

    /**
     * Run AI face-to-face comparison between live photo and Aadhaar photo.
     */
    fun compareCustomerLivePhotoVsAadhaarPhoto(activity: BaseActivity, aiRequestData: AIRequestData) {
        // Runs in viewModelScope, so the comparison is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            aiImpl.doFaceToFaceComparison(activity, aiRequestData)
                .onStart {
                    // Loading is shown before the upstream starts; both the catch and collect
                    // paths reset it to false.
                    loadingLiveData.postValue(true)
                }
                .catch {
                    logInfo("##::## catch compareCustomerLivePhotoVsAadhaarPhoto ${it.message}")
                    loadingLiveData.postValue(false)
                    // A thrown exception counts as an attempt. At the limit it is a hard stop
                    // without the request data; otherwise the request data is attached so the
                    // screen can retake.
                    if (incrementRetryAndCheckLimit()) {
                        aiResultData.postValue(AIResult.Failure(AIError("AI_HARD_STOP",
                            application.getString(R.string.ekyc_cust_pic_not_match_simex) + " " +
                                    application.getString(R.string.hence_journey_cancelled))))
                    } else {
                        val msg = it.message ?: application.getString(R.string.msg_somethong_wrong_device)
                        aiResultData.postValue(AIResult.Failure(AIError("AI_UNKNOWN_ERROR",
                            "$msg  (${remainingRetries} re-take attempts left)", aiRequestData)))
                    }
                }
                .collect {
                    loadingLiveData.postValue(false)
                    // Only the exact code "SUCCESS" reaches the success handler. Any other code is
                    // passed to the failure handler unchanged.
                    if (it.responseCode == "SUCCESS") {
                        logInfo("compareCustomerLivePhotoVsAadhaarPhoto ${it.responseCode}")
                        handleFaceMatchSuccess(aiRequestData, it)
                    } else {
                        logInfo("compareCustomerLivePhotoVsAadhaarPhoto ${it.responseCode}")
                        handleFaceMatchFailure(aiRequestData, it)
                    }
                }
        }
    }

    private fun handleFaceMatchSuccess(data: AIRequestData, response: AIHvTsResponse) {
        val score = response.faceMatchScore.toFloat()

        logInfo("handleCompareCustLiveVsAadhaarPhotoSuccess score $score")

        if (response.isFaceMatched) {
            logInfo("handleCompareCustLiveVsAadhaarPhotoSuccess FaceMatched")

            // The threshold comes from smartUser, with 20 used when the value isn't a valid float.
            // With threshold 20, a score of 18.5 fails and 20.0 passes, because the comparison is
            // inclusive.
            val configValue = try {
                smartUser.dkycEkycPhotoThreashold.toFloat()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
                20f
            }
            logInfo("## :: ## onSuccess compareLiveWithUidPhoto configValue $configValue")

            if (score >= configValue) {
                logInfo("handleCompareCustLiveVsAadhaarPhotoSuccess match as per config")
                aiResultData.postValue(AIResult.Success(response))
            } else {
                logInfo("handleCompareCustLiveVsAadhaarPhotoSuccess not match as per config")
                // Rewriting the code on the response object sends this case into the
                // FACE_COMPARISON_API_FAILED branch of handleFaceMatchFailure.
                response.responseCode = "CUST_LIVE_PHOTO_NOT_MATCH_WITH_AADHAAR_PHOTO"
                handleFaceMatchFailure(data, response)
            }
        } else {
            logInfo("handleCompareCustLiveVsAadhaarPhotoSuccess not FaceMatched")
            response.responseCode = "CUST_LIVE_PHOTO_NOT_MATCH_WITH_AADHAAR_PHOTO"
            handleFaceMatchFailure(data, response)
        }
    }

    private fun handleFaceMatchFailure(data: AIRequestData, response: AIHvTsResponse) {
        val errorCode: String
        val errorMessage: String

        // Because of short-circuit evaluation, USER_CLOSE_ACTION skips the increment. That attempt
        // is not counted, the message shows the previous remaining count, and the code falls to
        // the AI_UNKNOWN_ERROR branch.
        if (response.responseCode != "USER_CLOSE_ACTION"
            && incrementRetryAndCheckLimit()
        ) {
            errorCode = "AI_HARD_STOP"
            errorMessage = application.getString(R.string.ekyc_cust_pic_not_match_simex) +
                    " " + application.getString(R.string.hence_journey_cancelled)
            aiResultData.postValue(AIResult.Failure(AIError(errorCode, errorMessage)))
            return
        }

        // Uses the count just updated by incrementRetryAndCheckLimit, or the earlier value when
        // the user closed the flow.
        val appendMessage = " (${remainingRetries} re-take attempts left)"

        // Mismatch and API failure share one user message and code. Any unlisted code reports the
        // response's own errorMsg.
        when (response.responseCode) {
            "CUST_LIVE_PHOTO_NOT_MATCH_WITH_AADHAAR_PHOTO",
            "FACE_COMPARISON_API_FAILED" -> {
                errorCode = "FACE_COMPARISON_API_FAILED"
                errorMessage = application.getString(R.string.ekyc_cust_pic_not_match_simex) + " " + appendMessage
                aiResultData.postValue(AIResult.Failure(AIError(errorCode, errorMessage, data)))
            }
            "FACE_NOT_DETECTED" -> {
                errorCode = "FACE_NOT_DETECTED"
                errorMessage = application.getString(R.string.face_not_detected) + " " + appendMessage
                aiResultData.postValue(AIResult.Failure(AIError(errorCode, errorMessage, data)))
            }
            else -> {
                errorCode = "AI_UNKNOWN_ERROR"
                errorMessage = response.errorMsg + " " + appendMessage
                aiResultData.postValue(AIResult.Failure(AIError(errorCode, errorMessage, data)))
            }
        }
    }

    /**
     * With aiRetryAttempt 3, the first failure makes the count 1 and remaining 2, returning false.
     * The second makes it 2 and 1. The third makes it 3 and 0, returning true for a hard stop.
     * With aiRetryAttempt 0, the first failure already stops. The count is kept in
     * hypervergeSession, so it carries over to anything else that uses that session.
     */
    private fun incrementRetryAndCheckLimit(): Boolean {
        hypervergeSession.liveLivenessRetryCountCustomer += 1
        remainingRetries = smartUser.aiRetryAttempt - hypervergeSession.liveLivenessRetryCountCustomer
        return hypervergeSession.liveLivenessRetryCountCustomer >= smartUser.aiRetryAttempt
    }
}
