/*
 * Drives the final submission of a SIM exchange order after eKYC. The screen pushes
 * OrderStatusState values through processIntent, and one coroutine started in init reads them in
 * turn and sends each to submission, provider transaction close, session cleanup or an SMS alert.
 * On Completed, buildSubmitJson builds a VILSimExRequest from the shared SimExCustomer, the
 * SmartUser singleton and the HypervergeSession. validateCaf then parses it back to check required
 * fields, and sendSimexCaf uploads it through the eKYC repository. Results, including loader
 * toggles, reach the screen only as OrderStatusResult values on uiEvents.
 */
package com.norlanex.simexmodule.ui.ekyc.orderstatus

import android.app.Application

import androidx.lifecycle.viewModelScope

import com.ai.AIImpl
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.CommonUtils
import com.norlanex.ekyc.camera.utility.CameraFileUtils
import com.norlanex.ekyc.hyperverge.HypervergeSession
import com.norlanex.ekyc.model.ekycAuth.EkycAuthResponse
import com.norlanex.ekyc.model.ekycAuth.EkycResponse
import com.norlanex.ekyc.ts.TrustVisionHelper
import com.norlanex.simexmodule.R
import com.norlanex.simexmodule.data.model.SimExCustomer
import com.norlanex.simexmodule.data.model.simexRequest.VILAgent
import com.norlanex.simexmodule.data.model.simexRequest.VILCustomer
import com.norlanex.simexmodule.data.model.simexRequest.VILDocument
import com.norlanex.simexmodule.data.model.simexRequest.VILPoi
import com.norlanex.simexmodule.data.model.simexRequest.VILSimExRequest
import com.norlanex.simexmodule.data.resitory.SimexEkycRepositoryImpl
import com.norlanex.simexmodule.data.resitory.SimexSharedRepositoryImpl
import com.norlanex.simexmodule.storyboard.BaseSimexViewModel
import com.norlanex.simexmodule.util.FileUtils
import com.norlanex.simexmodule.util.SimExUiUtils
import com.norlanex.simexmodule.util.SimexRepositoryProvider

import java.io.File

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

import org.apache.log4j.Logger

/**
 * simExCustomer is both read and changed here: isFirstRequest gates submission, and
 * buildSubmitJson fills encDocumentDetails before sendSimexCaf passes it to the upload.
 */
class OrderStatusViewmodelSimexEkyc(
    mApplication: Application,
    repositoryProvider: SimexRepositoryProvider,
    private val simExCustomer: SimExCustomer,
    private val smartUser: SmartUser,
    private val hypervergeSession: HypervergeSession,
    private val aiImpl: AIImpl,
) : BaseSimexViewModel(mApplication) {
    private val logger: Logger = Logger.getLogger(OrderStatusViewmodelSimexEkyc::class.java.simpleName)

    /**
     * Unbounded, so send never suspends and events wait in order until the screen reads them.
     * updateLoader and sendSimexFailStatus each launch their own coroutine, so their events are
     * ordered only relative to events sent from that same coroutine.
     */
    val uiEvents = Channel<OrderStatusResult>(Channel.UNLIMITED)

    /**
     * Buffers intents from processIntent until the collector in handleIntent takes them;
     * consumeAsFlow lets only one collector read this channel.
     */
    private val intentChannel = Channel<OrderStatusState>(Channel.UNLIMITED)

    /**
     * Both repositories are taken once from the provider and reused for every call in this
     * ViewModel.
     */
    private val sharedRepository: SimexSharedRepositoryImpl = repositoryProvider.simexSharedRepository
    private val ekycRepository: SimexEkycRepositoryImpl = repositoryProvider.simexEkycRepository

    /**
     * Used for string resources in sendSimexCaf and for session and image file cleanup.
     */
    val appContext = mApplication

    /**
     * Marker that buildSubmitJson and validateCaf put into every failure string they return;
     * sendSimexEkycRequest tests for it with contains to tell an error from request JSON or
     * "Success".
     */
    private val errorPrefix = "MDM-"

    /**
     * Starts the intent collector at construction, so intents sent through processIntent are
     * handled from the first one onward.
     */
    init {
        handleIntent()
    }

    /**
     * Uploads the validated request JSON together with the customer and SIM numbers and
     * encDocumentDetails. For a RET user the retailer number is sent as both the retailer and the
     * login number; for any other user type the login number comes from loginMsisdnNumber.
     */
    private fun sendSimexCaf(requestJsonStr: String) {
        val entityType = smartUser.userType
        val retailerMobile: String
        val loginMsisdn: String
        if (smartUser.userType.equals("RET", true)) {
            retailerMobile = smartUser.retailerMsisdn
            loginMsisdn = smartUser.retailerMsisdn
        } else {
            retailerMobile = smartUser.retailerMsisdn
            loginMsisdn = smartUser.loginMsisdnNumber
        }

        // onStart shows the loader and onCompletion hides it; catch sits after onCompletion, so it
        // receives exceptions from the upload and from the onEach handler.
        viewModelScope.launch {
            ekycRepository.documentUpload(
                requestJsonStr,
                retailerMobile,
                simExCustomer.msisdn,
                loginMsisdn,
                simExCustomer.encDocumentDetails,
                smartUser.imei,
                simExCustomer.oldSimNumber,
                simExCustomer.newSimNumber,
                entityType,
            ).onStart {
                updateLoader(true)
            }.onEach {
                // A null value means there is no parsed response; it is reported with code -1 and
                // the data validation message, followed by a FAIL status.
                val docUpload = it.value
                if (docUpload == null) {
                    sendSimexFailStatus(appContext.getString(R.string.message_data_validation), "-1")
                    uiEvents.send(
                        OrderStatusResult.StatusResult("FAIL"),
                    )
                    return@onEach
                }
                // A missing return code becomes "-1" and falls into the failure branch; only the
                // exact string "0" counts as success.
                val docCode = docUpload.returnCode ?: "-1"
                val docReturnMsg = docUpload.returnMsg ?: ""
                logger.info("DocumentUpload :: document code $docCode")
                logger.info("DocumentUpload :: document message $docReturnMsg")
                if (docCode != "0") {
                    sendSimexFailStatus(docReturnMsg, docCode)
                    uiEvents.send(
                        OrderStatusResult.StatusResult("FAIL"),
                    )
                    return@onEach
                }
                // On success the server message goes out as ErrorResult, then SUCCESS, then
                // EmptyResult, all from this one coroutine, so the screen receives them in that
                // order.
                uiEvents.send(
                    OrderStatusResult.ErrorResult(docReturnMsg),
                )
                uiEvents.send(
                    OrderStatusResult.StatusResult("SUCCESS"),
                )
                uiEvents.send(OrderStatusResult.EmptyResult)
            }.onCompletion {
                updateLoader(false)
            }.catch {
                // An exception is only logged and the loader hidden; no StatusResult is sent on
                // this path.
                logger.info("##::## catch sendSIMEXCaf ${it.message}")
                updateLoader(false)
            }.collect()
        }
    }

    /**
     * Sends an SMS alert through the shared repository. The response is only logged, and the
     * loader is toggled by sending ToggleResult to uiEvents directly rather than through
     * updateLoader.
     */
    private fun sendSms(number: String, custType: String, firstName: String, lastName: String, msisdn:String, msgKey: String) {
        logger.info("##::## sendSMS")
        viewModelScope.launch {
            sharedRepository.sendSMSAlert(
                number,
                custType,
                firstName,
                lastName,
                msisdn,
                msgKey,
            ).onStart {
                uiEvents.send(OrderStatusResult.ToggleResult(true))
            }.onEach {
                val sms = it.value
                logger.info("sendSMS ${sms?.exceptionCode}")
            }.onCompletion {
                uiEvents.send(OrderStatusResult.ToggleResult(false))
            }.catch {
                logger.info("##::## catch sendSMS ${it.message}")
                uiEvents.send(OrderStatusResult.ToggleResult(false))
            }.collect()
        }
    }

    /**
     * Hides the loader, then from a new coroutine sends ErrorCodeResult followed by EmptyResult.
     * Null arguments become empty strings.
     */
    private fun sendSimexFailStatus(errorCode: String?, message: String?) {
        updateLoader(false)
        viewModelScope.launch {
            uiEvents.send(OrderStatusResult.ErrorCodeResult(errorCode.orEmpty(), message.orEmpty()))
            uiEvents.send(OrderStatusResult.EmptyResult)
        }
    }

    @Synchronized
    private fun sendSimexEkycRequest() {
        logger.info("##::## sendSimexEkycRequest start")
        logger.info("##::## isFirstRequest ${simExCustomer.isFirstRequest}")
        if (simExCustomer.isFirstRequest) {
            simExCustomer.isFirstRequest = false
            updateLoader(true)
            // Returns either the request JSON or an error message that contains errorPrefix.
            val requestJson: String = buildSubmitJson()

            // the request carries the MPIN and OTPs, so only its size is logged
            logger.info("##:: SIMEX Ekyc Final submit json length ${requestJson.length}")
            // The loader is shown and hidden around the synchronous build, each through its own
            // launched coroutine.
            updateLoader(false)
            // Any returned text containing the marker is treated as a failure and sent as the
            // error code, with "Failed" as the message.
            if (requestJson.contains(errorPrefix)) {
                sendSimexFailStatus("Failed", requestJson)
            } else {
                // Returns "Success" or a numbered error message; the request is uploaded only when
                // no marker is found.
                val isCafValid: String = validateCaf(requestJson)
                logger.info("##::## isCafValid $isCafValid")
                if (isCafValid.contains(errorPrefix)) {
                    sendSimexFailStatus("Failed", isCafValid)
                } else {
                    sendSimexCaf(requestJson)
                }
            }
        } else {
            logger.info("##::## discard duplicate request")
        }
        logger.info("##::## sendSimexEkycRequest end")
    }

    /**
     * Parses the request back with Gson and checks fields in a fixed order, returning the message
     * for the first check that fails, or "Success". The codes do not follow the order of the
     * checks: the new SIM check, with code 21, sits between 12 and 13. Example: an agentMsisdn of
     * "98765" has length 5, so code 1 is returned before any other field is read.
     */
    private fun validateCaf(request: String): String {
        logger.info("##::## validateCaf started")
        val vilSimEx = Gson().fromJson(request, VILSimExRequest::class.java)

        if (vilSimEx.getAgentMsisdn().length != 10) {
            return "Your request has been failed, $errorPrefix 1"
        }
        if (!isNotEmpty(vilSimEx.getBrand())) {
            return "Your request has been failed, $errorPrefix 3"
        }
        if (!isNotEmpty(vilSimEx.getcAFNumber())) {
            return "Your request has been failed, $errorPrefix 4"
        }
        if (!isNotEmpty(vilSimEx.circle)) {
            return "Your request has been failed, $errorPrefix 5"
        }
        // The contract type must be present and must not be Postpaid in any letter case:
        // "postpaid" fails with 6, "Prepaid" passes.
        if (!(
            isNotEmpty(vilSimEx.getContractType()) &&
                !vilSimEx.getContractType().equals("Postpaid", ignoreCase = true)
            )
        ) {
            return "Your request has been failed, $errorPrefix 6"
        }
        if (!isNotEmpty(vilSimEx.getCposTxnId())) {
            return "Your request has been failed, $errorPrefix 7"
        }
        if (!isNotEmpty(vilSimEx.entityType)) {
            return "Your request has been failed, $errorPrefix 9"
        }
        if (!isNotEmpty(vilSimEx.getFaultyOrDamage())) {
            return "Your request has been failed, $errorPrefix 10"
        }
        // Both the login circle code and the customer circle code must be non-empty, or the result
        // is 11.
        if (!(
            isNotEmpty(vilSimEx.login_circle_code) &&
                isNotEmpty(
                    vilSimEx.customerCircleCode,
                )
            )
        ) {
            return "Your request has been failed, $errorPrefix 11"
        }
        if (vilSimEx.getMobileNumber().length != 10) {
            return "Your request has been failed, $errorPrefix 12"
        }
        // Only a lower bound is checked: a 15-character SIM number fails with 21, and 16 or more
        // characters pass.
        if (vilSimEx.newSimNumber.length < 16) {
            return "Your request has been failed, $errorPrefix 21"
        }
        if (!isNotEmpty(vilSimEx.reasonToExchnage)) {
            return "Your request has been failed, $errorPrefix 13"
        }
        if (vilSimEx.reatilerMsisdn.length != 10) {
            return "Your request has been failed, $errorPrefix 14"
        }
        if (!isNotEmpty(vilSimEx.transaction_type)) {
            return "Your request has been failed, $errorPrefix 15"
        }

        // Location is checked last. When latitude and longitude are both present, a missing photo
        // timestamp gives 17 and otherwise the request passes; if either coordinate is missing,
        // the result is 16.
        val customerVilPoi = vilSimEx.getDocument().getCustomer()
        if (isNotEmpty(customerVilPoi.customerLatitude) &&
            isNotEmpty(customerVilPoi.customerLongitude)
        ) {
            if (!isNotEmpty(customerVilPoi.customerPhotoDateTime)) {
                return "Your request has been failed, $errorPrefix 17"
            }
            return "Success"
        }
        return "Your request has been failed, $errorPrefix 16"
    }

    /**
     * Null maps to -1 and the empty string to 0, so only strings of length one or more pass; a
     * string of spaces counts as non-empty.
     */
    private fun isNotEmpty(value: String?): Boolean = (value?.length ?: -1) > 0

    /**
     * Each call launches its own coroutine to send the toggle; send never suspends on the
     * unbounded channel.
     */
    private fun updateLoader(visible: Boolean) {
        viewModelScope.launch { uiEvents.send(OrderStatusResult.ToggleResult(visible)) }
    }

    /**
     * Waits 500 ms, then clears the session and deletes the stored image files. It runs inside the
     * handleIntent collector, so the delay also holds back any intents queued after NotStarted.
     */
    private suspend fun clearSessionData() {
        logger.info("##::## clearSessionData")
        delay(500)
        FileUtils.getDocumentPath(appContext)
        hypervergeSession.clearSession()
        aiImpl.deleteImageFiles(appContext)
    }

    /**
     * Closes the face-verification transaction with the provider that the SmartUser singleton
     * selects: the TrustVisionHelper instance when isTrustVision is set, otherwise the SDK's
     * static endUserSession. Any exception is caught and printed, so a failure here does not end
     * the intent collector.
     */
    private fun commitAiTransaction() {
        logger.info("##::## commitAITransaction")
        try {
            if (SmartUser.getInstance().isTrustVision) {
                TrustVisionHelper.createInstance().endTransaction(appContext)
            } else {
                co.hyperverge.hypersnapsdk.HyperSnapSDK.endUserSession()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Copies the eKYC result codes and timestamps, the UID data, face-match scores from
     * hypervergeSession, agent identity from SmartUser, and device and location data from
     * simExCustomer into a new EkycDetailsSimex. The customer eKYC code and timestamp fill both
     * the custEkycResCode and custAuthResCode pairs. The UID photo and UID numbers are logged only
     * as present or absent.
     */
    private fun buildEkycDetails(ekycResponse: EkycResponse): EkycDetailsSimex {
        logger.info("##::## SIMEX getValidateEkycResponse")
        val authResponseCust: EkycAuthResponse = simExCustomer.ekycAgentAuthResponses
        val authResponsePos: EkycAuthResponse = simExCustomer.ekycAgentAuthResponses
        val r1Code = ekycResponse.code
        val r3Code = authResponseCust.code
        val r5Code = authResponsePos.code
        val r9Uid: String = simExCustomer.customerUidTkn
        val ekycDetails = EkycDetailsSimex()

        ekycDetails.custEkycResCode = r1Code
        ekycDetails.custEkycResCodeDatetime = ekycResponse.ts
        ekycDetails.custAuthResCode = ekycResponse.code
        ekycDetails.custAuthResCodeDatetime = ekycResponse.ts
        ekycDetails.posAuthResCode1 = r3Code
        ekycDetails.posAuthResCode1Datetime = authResponseCust.ts
        ekycDetails.posAuthResCode2 = r5Code
        ekycDetails.posAuthResCode2Datetime = authResponsePos.ts
        ekycDetails.custUidPhoto = ekycResponse.poi.photo
        ekycDetails.custUidNumber = r9Uid
        // The Aadhaar number is masked through CommonUtils before it is stored in the details.
        ekycDetails.custAadhaarVidNumber = CommonUtils.maskAadhaarNumber(simExCustomer.customerAdharNo)
        ekycDetails.uidVsLiveCustImgScore = hypervergeSession.ekycfaceMatchScore
        ekycDetails.liveCustImgVsAgentHistoricalScore =
            hypervergeSession.ekycCustLivevsAgentHistoricalCompareScore
        ekycDetails.liveCustImgVsHistoricalScore =
            hypervergeSession.ekycCustLiveVsHistoricalCompareScore
        ekycDetails.posAgentUidNumber = SmartUser.getInstance().ekycUid
        ekycDetails.posAgentAadhaarVidNumber = simExCustomer.agentAdhar
        ekycDetails.posAgentName = SmartUser.getInstance().agentNameFromUid
        ekycDetails.bmdModel = simExCustomer.deviceModel
        ekycDetails.bmdNumber = simExCustomer.deviceSerialNumber
        // Coordinates are stored as strings produced by CommonUtils.formatDouble.
        ekycDetails.customerEKYCLat = CommonUtils.formatDouble(simExCustomer.ekycCustomerLat)
        ekycDetails.customerEKYCLong = CommonUtils.formatDouble(simExCustomer.ekycCustomerLong)
        ekycDetails.posEKYCLat = CommonUtils.formatDouble(simExCustomer.ekycPosLat)
        ekycDetails.posEKYCLong = CommonUtils.formatDouble(simExCustomer.ekycPosLong)

        logger.info("##::## custEkycResCode ${ekycDetails.custEkycResCode}")
        logger.info("##::## custEkycResCodeDatetime ${ekycDetails.custEkycResCodeDatetime}")
        logger.info("##::## custAuthResCode ${ekycDetails.custAuthResCode}")
        logger.info("##::## custAuthResCodeDatetime ${ekycDetails.custAuthResCodeDatetime}")
        logger.info("##::## posAuthResCode1 ${ekycDetails.posAuthResCode1}")
        logger.info("##::## posAuthResCode1Datetime ${ekycDetails.posAuthResCode1Datetime}")
        logger.info("##::## posAuthResCode2 ${ekycDetails.posAuthResCode2}")
        logger.info("##::## posAuthResCode2 ${ekycDetails.posAuthResCode2Datetime}")
        logger.info("##::## custUidPhoto present ${isNotEmpty(ekycDetails.custUidPhoto)}")
        logger.info("##::## custUidNumber present ${isNotEmpty(ekycDetails.custUidNumber)}")
        logger.info("##::## custAadhaarVidNumber ${ekycDetails.custAadhaarVidNumber}")
        logger.info("##::## posAgentUidNumber present ${isNotEmpty(ekycDetails.posAgentUidNumber)}")
        logger.info("##::## posAgentName ${ekycDetails.posAgentName}")
        logger.info("##::## bmdModel ${ekycDetails.bmdModel}")
        logger.info("##::## bmdNumber ${ekycDetails.bmdNumber}")
        logger.info("##::## bmdNumber ${ekycDetails.customerEKYCLat}")
        logger.info("##::## bmdNumber ${ekycDetails.customerEKYCLong}")
        logger.info("##::## bmdNumber ${ekycDetails.posEKYCLat}")
        logger.info("##::## bmdNumber ${ekycDetails.posEKYCLong}")
        return ekycDetails
    }

    /**
     * Requires each of the listed fields to be non-empty; the four eKYC coordinates are not part
     * of the check. One empty field, such as a missing device serial, makes buildSubmitJson return
     * the error with code 19.
     */
    private fun isEkycDetailsValid(ekycDetails: EkycDetailsSimex): Boolean {
        val valid = isNotEmpty(ekycDetails.custEkycResCode) &&
            isNotEmpty(
                ekycDetails.custEkycResCodeDatetime,
            ) &&
            isNotEmpty(ekycDetails.custAuthResCode) &&
            isNotEmpty(
                ekycDetails.custAuthResCodeDatetime,
            ) &&
            isNotEmpty(ekycDetails.posAuthResCode1) &&
            isNotEmpty(
                ekycDetails.posAuthResCode1Datetime,
            ) &&
            isNotEmpty(ekycDetails.posAuthResCode2) &&
            isNotEmpty(
                ekycDetails.posAuthResCode2Datetime,
            ) &&
            isNotEmpty(ekycDetails.custUidPhoto) &&
            isNotEmpty(ekycDetails.custUidNumber) &&
            isNotEmpty(ekycDetails.custAadhaarVidNumber) &&
            isNotEmpty(ekycDetails.uidVsLiveCustImgScore) &&
            isNotEmpty(
                ekycDetails.liveCustImgVsAgentHistoricalScore,
            ) &&
            isNotEmpty(ekycDetails.liveCustImgVsHistoricalScore) &&
            isNotEmpty(
                ekycDetails.posAgentUidNumber,
            ) &&
            isNotEmpty(ekycDetails.posAgentAadhaarVidNumber) &&
            isNotEmpty(ekycDetails.posAgentName) &&
            isNotEmpty(ekycDetails.bmdModel) &&
            isNotEmpty(ekycDetails.bmdNumber)
        logger.info("##::## isEkycDetailsValid $ekycDetails")
        return valid
    }

    /**
     * Fills a VILSimExRequest from simExCustomer, the SmartUser singleton and the session, then
     * returns it as Gson JSON. If a prerequisite is missing, it returns a message containing
     * errorPrefix instead, so the caller must check the result before treating it as JSON. It also
     * copies documentDetails into simExCustomer.encDocumentDetails.
     */
    private fun buildSubmitJson(): String {
        val mRequest = VILSimExRequest()
        val mSmartUser = SmartUser.getInstance()
        val ekycResponse = simExCustomer.ekycCustomerResponse

        mRequest.hyperTrxnId = hypervergeSession.trxnId
        // Liveness score and POI number score are sent as the fixed string "100".
        mRequest.livenessscore = "100"

        // Historical score mapping: "NA" in any case becomes "-1", any other string that
        // CommonUtils.isValidString accepts is sent as it is, and anything it rejects becomes
        // "100". Example: "na" gives "-1" and "87" gives "87".
        if (CommonUtils.isValidString(hypervergeSession.faceMatchScoreHistory)) {
            if (hypervergeSession.faceMatchScoreHistory.equals("NA", ignoreCase = true)) {
                mRequest.historicalScore = "-1"
            } else {
                mRequest.historicalScore = hypervergeSession.faceMatchScoreHistory
            }
        } else {
            mRequest.historicalScore = "100"
        }
        // The agent historical score uses the same mapping, but it is set only when the
        // enhancement flag on SmartUser is on; otherwise the field is left as the new request
        // holds it.
        if (SmartUser.getInstance().isSimexEnhancmentEnable) {
            if (CommonUtils.isValidString(hypervergeSession.agentFaceMatchScoreHistory)) {
                if (hypervergeSession.agentFaceMatchScoreHistory.equals("NA", ignoreCase = true)) {
                    mRequest.setAgenthistoricalScore("-1")
                } else {
                    mRequest.setAgenthistoricalScore(hypervergeSession.agentFaceMatchScoreHistory)
                }
            } else {
                mRequest.setAgenthistoricalScore("100")
            }
        }
        mRequest.poiNumberScore = "100"

        mRequest.channel = "SIMExApp"

        // simExType ends as "cocp" for a COCP customer and otherwise takes the customer's
        // userType.
        mRequest.simExType = "self"
        if (simExCustomer.isCustCOCP.equals("Y", ignoreCase = true)) {
            mRequest.simExType = "cocp"
        }else{
            mRequest.simExType = simExCustomer.userType
        }

        mRequest.circle = mSmartUser.userCircle
        mRequest.contractType = simExCustomer.contractType

        // For a RET user the retailer number is the login number and the IND POS code is
        // posIndPosCode; other users send retailerMsisdn and sbaIndPosCode. agentMsisdn is always
        // the login number, and retIndPosCode is always posIndPosCode.
        val isRetailer = mSmartUser.userType.equals("RET", true)
        val retailerMobile = if (isRetailer) mSmartUser.loginMsisdnNumber else mSmartUser.retailerMsisdn
        val agentMobile = mSmartUser.loginMsisdnNumber
        val posIndPosCode = if (isRetailer) {
            mSmartUser.posIndPosCode
        } else {
            mSmartUser.sbaIndPosCode
        }
        val retIndPosCode = mSmartUser.posIndPosCode

        mRequest.brand = simExCustomer.selectedBrand
        mRequest.agentMsisdn = agentMobile
        mRequest.reatilerMsisdn = retailerMobile
        // RET and SBA users, in any letter case, pay from "Retailer App"; every other user type is
        // recorded as "Subscriber".
        if (mSmartUser.userType.equals(
                "RET",
                ignoreCase = true,
            ) || mSmartUser.userType.equals("SBA", ignoreCase = true)
        ) {
            mRequest.paymentDeductionSource = "Retailer App"
        } else {
            mRequest.paymentDeductionSource = "Subscriber"
        }
        mRequest.mobileNumber = simExCustomer.msisdn
        mRequest.imei = mSmartUser.imei
        mRequest.isRoaming = simExCustomer.isCustInRoaming
        mRequest.entityType = mSmartUser.userType
        mRequest.faultyOrDamage = simExCustomer.faultyOrDamage
        mRequest.faultyDamageFeesDebit = simExCustomer.faultyDamageFeesDebit

        mRequest.dsaCircleId = simExCustomer.dsaCircleId
        mRequest.customerCircleCode = simExCustomer.circle
        mRequest.setLoginCircleCode(mSmartUser.userCircle)

        mRequest.isExistingEkyc = simExCustomer.isExistingEkyc
        mRequest.verifier_type = "Retailer"
        mRequest.cposTxnId = simExCustomer.cposTransactionId
        mRequest.setActivationType(simExCustomer.activationType)

        // circles 13, 14 and 23 always depend on the agent's live photo
        val userCircle = mSmartUser.userCircle
        // Example: circle "05" with address verification demand enabled gives "Y" whatever the
        // live photo state; circle "14" gives "N" when isValidLivePhotoVil is false.
        if (!userCircle.equals("13", ignoreCase = true) &&
            !userCircle.equals("14", ignoreCase = true) &&
            !userCircle.equals("23", ignoreCase = true) &&
            mSmartUser.isPosAddressVerificationDemandEnabled
        ) {
            mRequest.setAgentPhotoAvailable("Y")
        } else {
            mRequest.setAgentPhotoAvailable(if (mSmartUser.isValidLivePhotoVil) "Y" else "N")
        }

        val documentVilSimexCaf = VILDocument()
        val customerVilPoi = VILCustomer()
        // A COCP customer is named by the masked full customerName; any other customer by the
        // masked firstName.
        customerVilPoi.name = if (simExCustomer.isCustCOCP.equals("Y", ignoreCase = true)
        ) {
            SimExUiUtils.maskValue(simExCustomer.customerName)
        } else {
            SimExUiUtils.maskValue(simExCustomer.firstName)
        }

        customerVilPoi.declaration = simExCustomer.customerDeclaration

        // The live photo file is sent inline as a base64 string.
        val lProfilePhoto = CameraFileUtils.encodeFileBase64(simExCustomer.imgCustomerLivePhoto)
        customerVilPoi.imgPhoto = lProfilePhoto

        customerVilPoi.dob = simExCustomer.dob
        customerVilPoi.customerPhotoDateTime = simExCustomer.custPhotoDateTime
        customerVilPoi.customerLatitude = CommonUtils.formatDouble(simExCustomer.custLatitude)
        customerVilPoi.customerLongitude = CommonUtils.formatDouble(simExCustomer.custLongitude)

        customerVilPoi.custFatherSpouseName = ""

        customerVilPoi.customerOtpDateTime = simExCustomer.customerVerificationDateTime
        customerVilPoi.custOtp = simExCustomer.customerOtp

        val vilPOI = VILPoi()
        vilPOI.type = "Adhar"
        // A null eKYC response or a null poi ends the build with code 22; the document, agent, SIM
        // numbers and all later fields are set only inside this branch.
        if (ekycResponse != null) {
            if (ekycResponse.poi != null) {
                vilPOI.number = ekycResponse.poi.uid
                vilPOI.imgFirstpage = ""
                vilPOI.imgSecondpage = ""
                vilPOI.customerPOIFrontDateTime = ""
                vilPOI.customerPOIBackDateTime = ""
                customerVilPoi.setVILPoi(vilPOI)
                documentVilSimexCaf.customer = customerVilPoi
                // agentId is set only for SBA users; the agent OTP, location and photo fields are
                // always sent as empty strings.
                val posVilAgent = VILAgent()
                if (mSmartUser.userType.equals("SBA", ignoreCase = true)) {
                    posVilAgent.agentId = mSmartUser.sbaPosCode
                }
                posVilAgent.posCode = mSmartUser.posCode
                posVilAgent.posName = mSmartUser.posName
                posVilAgent.posAddress = mSmartUser.posAddressInSingleLine
                posVilAgent.declaration = simExCustomer.agentDeclaration
                posVilAgent.name = simExCustomer.agentName

                posVilAgent.agentOtp = ""

                posVilAgent.agentOtpDateTime = ""
                posVilAgent.agentLatitude = ""
                posVilAgent.agentLongitude = ""
                posVilAgent.termCode = mSmartUser.termCode
                posVilAgent.agentPhotoLat = ""
                posVilAgent.agentPhotoLong = ""
                posVilAgent.agentPhoto = ""
                posVilAgent.agentPhotoDateTime = ""
                documentVilSimexCaf.agent = posVilAgent
                mRequest.document = documentVilSimexCaf
                mRequest.newSimNumber = simExCustomer.newSimNumber
                mRequest.oldSimNumber = simExCustomer.oldSimNumber

                mRequest.alternateNumber = simExCustomer.getuserEnteredAlternateNo()

                mRequest.anm_score = simExCustomer.customerAltNoUpdatedScore
                mRequest.email_change_score = simExCustomer.emailDateUpdatedScore

                // attach the SIM or FIR copy matching the selected exchange reason
                val checkImg = simExCustomer.imgSimOrFirCopy
                // A missing path or missing file is an error (code 20) only when
                // isSimexReasonDocumentRequired is set; otherwise the request continues without a
                // photo. Reasons other than SIM and FIR, ESIM Upgrade included, attach nothing
                // even when the file exists.
                if (checkImg != null) {
                    if (File(checkImg).exists()) {
                        when (simExCustomer.seletedReason) {
                            "ESIM Upgrade" -> {}
                            "SIM" -> {
                                mRequest.sim_photo =
                                    CameraFileUtils.encodeFileBase64(checkImg)
                            }

                            "FIR" -> {
                                mRequest.fir_photo =
                                    CameraFileUtils.encodeFileBase64(checkImg)
                            }

                            else -> ""
                        }
                    } else if (simExCustomer.isSimexReasonDocumentRequired) {
                        logger.info("FIR/SIM image is not present $errorPrefix")
                        return "FIR/SIM image is not present $errorPrefix 20"
                    }
                } else if (simExCustomer.isSimexReasonDocumentRequired) {
                    logger.info("FIR/SIM image is not present $errorPrefix")
                    return "FIR/SIM image is not present $errorPrefix 20"
                }
                mRequest.reasonToExchnage = simExCustomer.reasonForChange
                mRequest.paymentMode = ""
                mRequest.simexcharge = simExCustomer.simexFees
                mRequest.documentDetails = simExCustomer.detailsOfDocument
                // Stored back on the customer because sendSimexCaf passes it to documentUpload as
                // a separate argument as well as inside the JSON.
                simExCustomer.encDocumentDetails = mRequest.documentDetails
                mRequest.simType = ""
                mRequest.mpin = simExCustomer.mpin
                val storeEntityEtopNo: String? = simExCustomer.storeEntityEtopNumber
                logger.info("storeEntityEtopNumber $storeEntityEtopNo")
                // The etop number is set only when CommonUtils.isValidString accepts it; otherwise
                // the field is left unset.
                if (CommonUtils.isValidString(storeEntityEtopNo)) {
                    mRequest.storeEntityEtopNo = storeEntityEtopNo
                }
                // Round-trips cleverTapData through Gson so that it is embedded as a JsonObject
                // and not as a string.
                mRequest.cleverTapData = Gson().fromJson(
                    Gson().toJson(simExCustomer.cleverTapData),
                    JsonObject::class.java,
                )

                // An eSIM needs both an email address (code 30) and an email OTP (code 31). A
                // physical SIM sends the email through validOrEmpty and an empty OTP.
                if (simExCustomer.isEsim) {
                    logger.info("Sim type: ESIM")
                    mRequest.isEsim = "Y"

                    if (CommonUtils.isValidString(simExCustomer.custEmailId)) {
                        mRequest.custEmailId = simExCustomer.custEmailId
                    } else {
                        logger.info("MDM-1 Email ID is not present")
                        return "Your request has been failed $errorPrefix 30"
                    }
                    if (CommonUtils.isValidString(simExCustomer.customerEmailOtp)) {
                        mRequest.emailOtp = simExCustomer.customerEmailOtp
                    } else {
                        logger.info("MDM-1 Email OTP is not present")
                        return "Your request has been failed $errorPrefix 31"
                    }
                } else {
                    logger.info("Sim type: Physical SIM")
                    mRequest.custEmailId = CommonUtils.validOrEmpty(simExCustomer.custEmailId)
                    mRequest.emailOtp = ""
                }
                mRequest.posIndPosCode = posIndPosCode
                mRequest.retIndPosCode = retIndPosCode

                // The eKYC check decides the outcome. When it passes, transaction type "EKYC" and
                // the CAF number from communicationId are set, and validateCaf later requires both
                // (codes 15 and 4).
                val ekycDetails = buildEkycDetails(ekycResponse)
                if (isEkycDetailsValid(ekycDetails)) {
                    mRequest.ekycDetails = ekycDetails
                    mRequest.transaction_type = "EKYC"
                    mRequest.setcAFNumber(simExCustomer.communicationId)
                }else{
                    logger.info("SIMEX EKYC ekycDetails not valid")
                    return "Failed to generate request. Please resubmit the request $errorPrefix 19"
                }

                // the request carries the MPIN and OTPs, so it is not written to the log
                logger.info("SIMEX EKYC Submit :: request prepared")
                return Gson().toJson(mRequest)
            } else {
                logger.info("customerEkycdata is null $errorPrefix")
                return "EKYC attributes are invalid $errorPrefix 22"
            }
        } else {
            logger.info("customerEkycdata is null $errorPrefix")
            return "EKYC attributes are invalid $errorPrefix 22"
        }
    }
    /**
     * Single collector for intentChannel, so each intent is handled to completion before the next
     * is read. Completed is handed to a new thread, so the synchronous build and base64 encoding
     * do not hold up the collector; NotStarted suspends the collector for the delay in
     * clearSessionData.
     */
    private fun handleIntent() {
        viewModelScope.launch {
            intentChannel.consumeAsFlow().collect {
                when (it) {
                    is OrderStatusState.InProgress -> placeholderAction()
                    is OrderStatusState.Completed -> {
                        Thread {
                            sendSimexEkycRequest()
                        }.start()
                    }

                    is OrderStatusState.Unknown -> commitAiTransaction()
                    is OrderStatusState.NotStarted -> clearSessionData()

                    is OrderStatusState.Cancelled->{
                        val msgKey = "SIMEX_SMS_EKYC"
                        logger.info("msgKey $msgKey")
                        // With an original alternate number, the SMS goes to both numbers joined
                        // as "altNo|msisdn"; otherwise it goes to the customer msisdn alone. The
                        // same message key and names are used either way.
                        if (CommonUtils.isValidString(simExCustomer.customerOriginalAltNo)) {
                            sendSms(
                                simExCustomer.customerOriginalAltNo + "|" + simExCustomer.msisdn,
                                "SIMEX_CUST",
                                simExCustomer.firstName,
                                simExCustomer.lastName,
                                simExCustomer.msisdn,
                                msgKey,
                            )
                        } else {
                            sendSms(
                                simExCustomer.msisdn,
                                "SIMEX_CUST",
                                simExCustomer.firstName,
                                simExCustomer.lastName,
                                simExCustomer.msisdn,
                                msgKey,
                            )
                        }
                    }
                }
            }
        }
    }

    private fun placeholderAction(){

    }

    /**
     * Public entry point for the screen. Each call launches a coroutine that sends the intent; the
     * send never suspends on the unbounded channel, and handleIntent processes intents one at a
     * time.
     */
    fun processIntent(intent: OrderStatusState) = viewModelScope.launch {
        intentChannel.send(intent)
    }
}
