/*
 * Builds an RV CAF request from the SmartUser, ActivationSession, HypervergeSession and
 * RvSessionStore singletons, turns it into JSON with Gson and sends it through RepositoryRV,
 * reporting through LiveData. prepareRvCafJson checks the required values in a fixed order and
 * stops at the first missing one, posting a CposBaseResponse with an "MDM -n" code through
 * postCafFailure. If every check passes, sendRvCafRequest collects the repository flow and posts
 * each BaseResponseModel. loadingLiveData goes true when preparation starts and false on a failure
 * or on each response. startCafVerification does not depend on the other methods and only ends the
 * eKYC session.
 */
package com.norlanex.rv.ui.order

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
import com.norlanex.core.utils.InputSanitizer
import com.norlanex.ekyc.hyperverge.HypervergeSession
import com.norlanex.ekyc.ts.TrustVisionHelper
import com.norlanex.rv.R
import com.norlanex.rv.data.RepositoryRV
import com.norlanex.rv.data.RvRequest
import com.norlanex.rv.data.RvSessionStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import org.apache.log4j.Logger

/**
 * Prepares the RV CAF request JSON and sends it to the backend.
 */
class ViewModelRVCafStatus(
    mApplication: Application,
    private val repositoryRV: RepositoryRV
) : BaseViewModel(mApplication) {

    private val application: Application = mApplication

    /**
     * Within this class, only postCafFailure writes here, so observers receive only validation
     * failures; backend results arrive on baseResponseLiveData.
     */
    internal val cposResponseLiveData = MutableLiveData<CposBaseResponse>()
    /**
     * Written with postValue from the flow collector, because that code runs on the IO dispatcher.
     */
    internal val baseResponseLiveData = MutableLiveData<BaseResponseModel>()

    private val logger: Logger =
        Logger.getLogger(ViewModelRVCafStatus::class.java.simpleName)

    /**
     * Returns the same MutableLiveData instance, so outside code can write to it as well as
     * observe it.
     */
    val cposResponse: MutableLiveData<CposBaseResponse>
        get() = cposResponseLiveData

    val baseResponse: MutableLiveData<BaseResponseModel>
        get() = baseResponseLiveData

    /**
     * Uses setValue, so it must run on the main thread; the coroutine in prepareRvCafJson runs on
     * viewModelScope's main dispatcher, which meets this.
     */
    private fun postCafFailure(errorCode: String) {
        loadingLiveData.value = false
        val fail = CposBaseResponse()
        fail.errorDesc = application.getString(R.string.msg_caf_failed)
        fail.errorCode = errorCode
        cposResponseLiveData.value = fail
    }

    /**
     * TrustVision users end the transaction through TrustVisionHelper and all others through
     * HyperSnapSDK.endUserSession(). Any exception is printed and swallowed, so callers never see a failure from this
     * call.
     */
    fun startCafVerification(activity: BaseActivity) {
        try {
            val user = SmartUser.getInstance()

            // The SmartUser flag alone picks the SDK; no other state is consulted.
            if (user.isTrustVision) {
                val trustVision = TrustVisionHelper.getInstance(activity)
                trustVision.endTransaction(activity)
            } else {
                HyperSnapSDK.endUserSession()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Only the first failing check is reported: with both the circle ID and the login MSISDN
     * missing, observers see only "MDM -1".
     */
    fun prepareRvCafJson() {
        loadingLiveData.value = true

        viewModelScope.launch {
            val user = SmartUser.getInstance()
            val rvRequest = RvRequest()
            val hyperVergeSession = HypervergeSession.getInstance()
            val session = ActivationSession.getInstance()
            val rvSession = RvSessionStore.INSTANCE
            val memberCircleID = rvSession.authMessage

            if (!CommonUtils.isValidString(memberCircleID)) {
                postCafFailure("MDM -1")
                return@launch
            }

            rvRequest.circleID = memberCircleID
            rvRequest.channelName = "RETAILER_APP"
            rvRequest.connectionType = "Prepaid"

            val loginMSISDN = user.loginMsisdnNumber
            if (!CommonUtils.isValidString(loginMSISDN)) {
                postCafFailure("MDM -10")
                return@launch
            }

            // The comparison ignores case, so "ret" also counts as a retailer. A retailer uses the
            // login MSISDN for both fields. Any other user needs retailerMsisdn, and a missing one
            // reports the same "MDM -10" as a missing login MSISDN.
            val isRetailer = user.userType.equals("RET", true)
            if (isRetailer) {
                rvRequest.posMSISDN = loginMSISDN
                rvRequest.agentMSISDN = loginMSISDN
            } else {
                if (!CommonUtils.isValidString(user.retailerMsisdn)) {
                    postCafFailure("MDM -10")
                    return@launch
                }
                rvRequest.posMSISDN = user.retailerMsisdn
                rvRequest.agentMSISDN = loginMSISDN
            }

            rvRequest.entOrgId = user.posCode
            rvRequest.personEntId = user.personEntId

            // Sub-agents use their own IND POS code; the retailer code always comes from the POS
            val posIndPosCode: String
            val retIndPosCode: String

            if (user.userType.equals("RET", true)) {
                rvRequest.subAgentId = user.posCode
                posIndPosCode = user.posIndPosCode
                retIndPosCode = user.posIndPosCode
            } else {
                rvRequest.subAgentId = user.sbaPosCode
                posIndPosCode = user.sbaIndPosCode
                retIndPosCode = user.posIndPosCode
            }

            rvRequest.setIMEI(user.imei)

            // The transaction ID is required because it becomes rvCafNumber.
            if (!CommonUtils.isValidString(session.transactionId)) {
                postCafFailure("MDM -13")
                return@launch
            }

            rvRequest.rvCafNumber = session.transactionId
            rvRequest.poiIDNumber = rvSession.city
            rvRequest.poiIDType = rvSession.address

            // If either value fails, "MDM -3" is posted. The poiType and signaturePath checks post
            // the same code, so the code alone does not show which value was missing.
            if (!CommonUtils.isValidString(rvSession.simNumber)
                || !CommonUtils.isValidString(rvSession.otp)
            ) {
                postCafFailure("MDM -3")
                return@launch
            }

            rvRequest.poiImageFront = rvSession.simNumber
            rvRequest.poiImageBack = rvSession.otp
            rvRequest.poiLat = rvSession.idType
            rvRequest.poiLong = rvSession.dateOfBirth
            rvRequest.poiFrontDateTime = rvSession.customerName
            rvRequest.poiBackDateTime = rvSession.idNumber

            if (!CommonUtils.isValidString(rvSession.poiType)) {
                postCafFailure("MDM -3")
                return@launch
            }

            rvRequest.customerImage = rvSession.poiType
            // A null score from HypervergeSession becomes the string "-1", so this field is never
            // null.
            rvRequest.custPhotoPOILiveScore =
                hyperVergeSession.faceMatchScore ?: "-1"

            rvRequest.custPhotoLivePermScore =
                hyperVergeSession.customerLiveVsCafCompareScore ?: "-1"

            rvRequest.custPhotoLat = rvSession.sessionToken
            rvRequest.custPhotoLong = rvSession.referenceNumber
            rvRequest.custPhotoDateTime = rvSession.pincode

            // custInfo may be null. In that case simNumber and custTitle become "", and the name
            // fields fall back as coded below.
            val customerInfo = rvSession.custInfo

            rvRequest.simNumber = customerInfo?.SIMNumber.orEmpty()

            rvRequest.custTitle = customerInfo?.title.orEmpty()

            rvRequest.fatherName =
                CommonUtils.nonEmptyOrEmpty(customerInfo?.fatherOrSpouceName)

            // The first and last names fall back to "." and the middle name falls back to "". A
            // fallback is used when custInfo is null or when the value fails isValidString.
            rvRequest.custFirstName =
                if (customerInfo != null && CommonUtils.isValidString(customerInfo.firstName))
                    customerInfo.firstName else "."

            rvRequest.custMiddleName =
                if (customerInfo != null && CommonUtils.isValidString(customerInfo.middleName))
                    customerInfo.middleName else ""

            rvRequest.custLastName =
                if (customerInfo != null && CommonUtils.isValidString(customerInfo.lastName))
                    customerInfo.lastName else "."

            // This check comes after most of the request has been filled in. On failure the partly
            // built request is simply dropped, because nothing outside this coroutine holds it.
            if (!CommonUtils.isValidString(user.userCircle)) {
                postCafFailure("MDM -1")
                return@launch
            }

            rvRequest.posCircleId = user.userCircle

            if (!CommonUtils.isValidString(rvSession.signaturePath)) {
                postCafFailure("MDM -3")
                return@launch
            }

            rvRequest.posPhoto = rvSession.signaturePath
            rvRequest.posPhotoLivePermScore =
                hyperVergeSession.agentLivevsHistoricalCompareScore ?: "-1"

            rvRequest.posPhotoDateTime = rvSession.language
            rvRequest.setPOSPhotoLat(rvSession.docFrontPath)
            rvRequest.setPOSPhotoLong(rvSession.docBackPath)
            rvRequest.rvMSISDN = rvSession.msisdn
            rvRequest.rvOTP = rvSession.email
            rvRequest.posOTP = rvSession.longitude

            // Blocking characters are removed first, then the name is cut to 54 characters and
            // trimmed. A 60-character name whose 54th character is a space therefore ends up with
            // 53 characters.
            var posName =
                CommonUtils.nonEmptyOrEmpty(user.posName)

            posName = InputSanitizer.removeFatherNameBlockingChars(posName)
            rvRequest.posName = CommonUtils.trimToLength(posName, 54).trim()

            // posCode is cut to the same 54-character limit but is not trimmed.
            rvRequest.posCode =
                CommonUtils.trimToLength(CommonUtils.nonEmptyOrEmpty(user.posCode), 54)
            rvRequest.posIndPosCode = posIndPosCode
            rvRequest.retIndPosCode = retIndPosCode

            // Only the JSON string is passed on. The log line is a fixed message, so the request
            // contents are not logged.
            val cafRequestAsJsonStr = Gson().toJson(rvRequest)
            logger.info("RV JSON prepared.")
            sendRvCafRequest(cafRequestAsJsonStr)
        }
    }

    /**
     * Runs as a separate coroutine, started by prepareRvCafJson once its checks have passed.
     * "DKYC" is passed to the repository unchanged with every request.
     */
    private fun sendRvCafRequest(cafRequestStr: String) {
        viewModelScope.launch {
            val sendRVCafRequestResponse = repositoryRV.sendRvCafRequest(cafRequestStr, "DKYC")
            // flowOn(Dispatchers.IO) moves everything above it, including onStart and onEach, onto
            // the IO dispatcher, which is why postValue is used. The empty collect() only drives
            // the flow, because onEach already handles each response.
            sendRVCafRequestResponse
                .onStart { loadingLiveData.postValue(true) }
                .onEach { response ->
                    loadingLiveData.postValue(false)
                    baseResponseLiveData.postValue(response)
                }
                .flowOn(Dispatchers.IO)
                .collect()
        }
    }
}
