/*
 * Drives the final submit of a DKYC SIM exchange from the status screen. The UI posts StatusState
 * values through processUserIntent into an unbounded intent channel, and one collector started in
 * init maps each value to a single action. A Pending intent builds the request JSON from the
 * HypervergeSession singleton, the SimExCustomer and the SmartUser on a plain thread, checks it
 * with validateCaf and uploads it through the DKYC repository. The other intents send an SMS
 * alert, send a CleverTap event, end the face session or clear session files. Results and loader
 * visibility reach the UI only as StatusResult values on stateChannel, and failures travel as
 * strings carrying errorPrefix rather than as exceptions.
 */
package com.norlanex.simexmodule.ui.dkyc.status

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ai.AIImpl
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.InputSanitizer
import com.norlanex.ekyc.camera.utility.CameraFileUtils
import com.norlanex.ekyc.hyperverge.HypervergeSession
import com.norlanex.ekyc.ts.TrustVisionHelper
import com.norlanex.simexmodule.R
import com.norlanex.simexmodule.data.model.SimExCustomer
import com.norlanex.simexmodule.data.model.simexRequest.VILAgent
import com.norlanex.simexmodule.data.model.simexRequest.VILCustomer
import com.norlanex.simexmodule.data.model.simexRequest.VILDocument
import com.norlanex.simexmodule.data.model.simexRequest.VILPoi
import com.norlanex.simexmodule.data.model.simexRequest.VILSimExRequest
import com.norlanex.simexmodule.data.resitory.SimexDkycRepositoryImpl
import com.norlanex.simexmodule.data.resitory.SimexSharedRepositoryImpl
import com.norlanex.simexmodule.util.FileUtils
import com.norlanex.simexmodule.util.SimexRepositoryProvider
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import org.apache.log4j.Logger
import java.io.File
import java.util.HashMap

/**
 * The simExCustomer passed in is the caller's own object and is written to here (isFirstRequest,
 * encDocumentDetails), so those changes are visible to whoever else holds it.
 */
class OrderStatusDkycViewModel(
    val application: Application,
    repositoryProvider: SimexRepositoryProvider,
    private val simExCustomer: SimExCustomer,
    private val smartUser: SmartUser,
    private val aiImpl: AIImpl
) : ViewModel() {
    private val logger = Logger.getLogger(OrderStatusDkycViewModel::class.java.simpleName)

    /**
     * Unbounded, so the send in processUserIntent never waits for room; the collector in
     * handleIntent takes intents one at a time in the order they were sent.
     */
    private val intentChannel = Channel<StatusState>(Channel.UNLIMITED)
    private val sharedRepository: SimexSharedRepositoryImpl = repositoryProvider.simexSharedRepository
    private val dkycRepository: SimexDkycRepositoryImpl = repositoryProvider.simexDkycRepository
    /**
     * Unbounded output to the UI. A Channel hands each StatusResult to only one receiver, and
     * values sent before the screen starts receiving wait in the buffer.
     */
    val stateChannel = Channel<StatusResult>(Channel.UNLIMITED)

    /**
     * errorPrefix and EMPTY_STRING are initialised after this block in declaration order; the
     * collector reads them only when an intent arrives, and intents can only be posted once
     * construction has finished.
     */
    init {
        handleIntent()
    }

    /**
     * Marker placed in every failure string by buildSimexRequest and validateCaf; sendSimexRequest
     * tells failure from success only by searching for it, e.g. "Your request has been failed MDM-
     * 22" counts as a failure.
     */
    private val errorPrefix = "MDM-"

    /**
     * Fires one SMS alert request and reports only loader changes to the UI; the response's
     * exceptionCode is logged, and errors are logged and then dropped.
     */
    private fun sendSms(
        msisdn: String,
        msgKey: String,
        custT1: String,
        secondaryText: String,
        service: String,
        category: String
    ) {
        logger.info("##::## sendSMS")
        viewModelScope.launch {
            sharedRepository.sendSMSAlert(msisdn, msgKey, custT1, secondaryText, service, category)
                .onStart {
                    // Shows the loader before the upstream request starts.
                    updateLoader(true)
                }.onEach {
                    val response = it.value
                    logger.info("sendSMS ${response?.exceptionCode}")
                    updateLoader(false)
                }.onCompletion {
                    // onCompletion runs on normal end, on error and on cancellation, so the loader
                    // is hidden even when no value was emitted.
                    updateLoader(false)
                }.catch { throwable ->
                    logger.info("##::## catch sendSMS ${throwable.message}")
                    // Upstream errors stop here after logging; no failure result is sent to the UI
                    // for an SMS.
                    updateLoader(false)
                }.collect()
        }
    }

    /**
     * Hides the loader, then queues ErrorWithCode followed by Cancelled inside one coroutine, so
     * the UI receives the two in that order. It is also called from the worker thread started in
     * handleIntent, because launch only schedules work on viewModelScope.
     */
    private fun sendSimexFailStatus(errorMessage: String, erroCode: String) {
        updateLoader(false)
        viewModelScope.launch {
            stateChannel.send(StatusResult.ErrorWithCode(errorMessage, erroCode))
            stateChannel.send(StatusResult.Cancelled)
        }
    }

    @Synchronized
    private fun sendSimexRequest() {
        logger.info("##::## sendSimexRequest start")
        // Holds either the request JSON or, when a required photo, timestamp, email or OTP is
        // missing, a failure string that contains errorPrefix.
        val simexRequest = buildSimexRequest()
        // The request carries OTPs and the MPIN, so its content is not logged
        logger.info("##:: SIMEX Final submit json prepared")
        logger.info("##::## isFirstRequest ${simExCustomer.isFirstRequest}")
        if (simExCustomer.isFirstRequest) {
            // The flag is cleared before any check, so a request that fails while building or
            // validating is not tried again by a later Pending intent for this customer.
            simExCustomer.isFirstRequest = false
            if (simexRequest.contains(errorPrefix)) {
                logger.info("##::## SIMEX Error $simexRequest")
                // The failure string itself becomes the error code, e.g. code "Your request has
                // been failed MDM- 24" when the first POI page is missing.
                sendSimexFailStatus("Failed", simexRequest)
            } else {
                // validateCaf parses the JSON that was just built and returns either "Success" or
                // a string containing errorPrefix; only the latter stops the upload.
                val isCafValid = validateCaf(simexRequest)
                logger.info("##::## isCafValid $isCafValid")
                if (isCafValid.contains(errorPrefix)) {
                    sendSimexFailStatus("Failed", isCafValid)
                } else {
                    sendSimexCaf(simexRequest)
                }
            }
        } else {
            logger.info("##::## discard duplicate request")
        }
        logger.info("##::## sendSimexRequest end")
    }

    /**
     * Checks required fields of the serialized request in a fixed order and returns the first
     * failure, each with its own number. For example, a 9-character agentMsisdn yields "Your
     * request has been failed, (MDM- 1)". Numbers 2, 4, 8 and 15 to 20 are not used, and 21 is
     * checked between 12 and 13.
     */
    private fun validateCaf(simexRequest: String): String {
        logger.info("##::## validateCaf started")
        // The checks run on the JSON that will be sent, not on the in-memory request object.
        val vilCaf = Gson().fromJson(simexRequest, VILSimExRequest::class.java)
        if (vilCaf.agentMsisdn.length != 10) return "Your request has been failed, ($errorPrefix 1)"
        if (!hasLength(vilCaf.brand)) return "Your request has been failed, ($errorPrefix 3)"
        if (!hasLength(vilCaf.circle)) return "Your request has been failed, ($errorPrefix 5)"
        // An empty contract type fails with code 6, and so does "Postpaid" in any letter case.
        if (!hasLength(vilCaf.contractType) || vilCaf.contractType.equals(
                "Postpaid",
                true
            )
        ) return "Your request has been failed, ($errorPrefix 6)"
        if (!hasLength(vilCaf.cposTxnId)) return "Your request has been failed, ($errorPrefix 7)"
        if (!hasLength(vilCaf.entityType)) return "Your request has been failed, ($errorPrefix 9)"
        if (!hasLength(vilCaf.faultyOrDamage)) return "Your request has been failed, ($errorPrefix 10)"
        // Both the login circle and the customer circle must be set; if either is missing the code
        // is 11.
        if (!hasLength(vilCaf.login_circle_code) || !hasLength(vilCaf.customerCircleCode)) return "Your request has been failed, ($errorPrefix 11)"
        if (vilCaf.mobileNumber.length != 10) return "Your request has been failed, ($errorPrefix 12)"
        // The new SIM number needs at least 16 characters; longer values pass.
        if (vilCaf.newSimNumber.length < 16) return "Your request has been failed, ($errorPrefix 21)"
        if (!hasLength(vilCaf.reasonToExchnage)) return "Your request has been failed, ($errorPrefix 13)"
        if (vilCaf.reatilerMsisdn.length != 10) return "Your request has been failed, ($errorPrefix 14)"
        return "Success"
    }

    /**
     * A null maps to -1, so both null and "" return false, while whitespace-only text returns
     * true.
     */
    private fun hasLength(text: String?) = (text?.length ?: -1) > 0

    /**
     * Runs on the intent collector's coroutine, so the 500 ms delay also holds back every intent
     * queued behind it. It then clears the Hyperverge session singleton and deletes the AI image
     * files.
     */
    private suspend fun clearSessionData() {
        logger.info("##::## clearSessionData")
        delay(500)
        FileUtils.getDocumentPath(application)
        HypervergeSession.getInstance().clearSession()
        aiImpl.deleteImageFiles(application)
    }

    /**
     * Ends the face session with whichever SDK the SmartUser singleton selects; any exception is
     * printed and dropped, so the intent collector keeps running.
     */
    private fun commitAiTransaction() {
        logger.info("##::## commitAITransaction")
        try {
            if (SmartUser.getInstance().isTrustVision) {
                val listener = TrustVisionHelper.createInstance()
                listener.endTransaction(application)
            } else {
                co.hyperverge.hypersnapsdk.HyperSnapSDK.endUserSession()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private val EMPTY_STRING = ""

    // Sanitizes the OCR text fields of the session before it is sent
    private fun sanitizeOcrData(session: HypervergeSession): HypervergeSession {
        // Sanitize POI front data
        session.ocrPoiFront?.let { poiFront ->
            poiFront.address = InputSanitizer.sanitizeText(poiFront.address)
            poiFront.careOffName = InputSanitizer.sanitizeText(poiFront.careOffName)
            poiFront.city = InputSanitizer.sanitizeText(poiFront.city)
            poiFront.line1 = InputSanitizer.sanitizeText(poiFront.line1)
            poiFront.line2 = InputSanitizer.sanitizeText(poiFront.line2)
            poiFront.line3 = InputSanitizer.sanitizeText(poiFront.line3)
            poiFront.po = InputSanitizer.sanitizeText(poiFront.po)
            poiFront.customerName = InputSanitizer.sanitizeText(poiFront.customerName)
            poiFront.landmark = InputSanitizer.sanitizeText(poiFront.landmark)
            poiFront.house_number = InputSanitizer.sanitizeText(poiFront.house_number)
            // Writes the cleaned object back to the session, so the session holds the sanitized
            // fields whether or not the getter handed out a copy.
            session.ocrPoiFront = poiFront
        }

        // Sanitize POI back data
        session.ocrPoiBack?.let { poiBack ->
            poiBack.address = InputSanitizer.sanitizeText(poiBack.address)
            poiBack.careOffName = InputSanitizer.sanitizeText(poiBack.careOffName)
            poiBack.city = InputSanitizer.sanitizeText(poiBack.city)
            poiBack.line1 = InputSanitizer.sanitizeText(poiBack.line1)
            poiBack.line2 = InputSanitizer.sanitizeText(poiBack.line2)
            poiBack.line3 = InputSanitizer.sanitizeText(poiBack.line3)
            poiBack.po = InputSanitizer.sanitizeText(poiBack.po)
            poiBack.customerName = InputSanitizer.sanitizeText(poiBack.customerName)
            poiBack.landmark = InputSanitizer.sanitizeText(poiBack.landmark)
            poiBack.house_number = InputSanitizer.sanitizeText(poiBack.house_number)
            // Same write-back as for the front side.
            session.ocrPoiBack = poiBack
        }

        // Returns the same session that was passed in, so the caller attaches the singleton itself
        // to the request.
        return session
    }

    /**
     * Assembles the VILSimExRequest from the session, the customer and the user and serializes it
     * with Gson. At the first missing required item it returns a failure string with a code from
     * 22 to 31 instead. It also sets encDocumentDetails on the customer, which sendSimexCaf reads
     * later, so it must run before the upload.
     */
    private fun buildSimexRequest(): String {
        val vilSimExRequest = VILSimExRequest()
        val hypervergeSession = HypervergeSession.getInstance()
        // Sanitize OCR data before attaching the session
        vilSimExRequest.hyperVergeData = sanitizeOcrData(hypervergeSession)
        vilSimExRequest.hyperTrxnId = hypervergeSession.trxnId

        // A score that is missing or rejected by CommonUtils.isValidString is sent as the string
        // "-1"; the three scores below follow the same rule.
        vilSimExRequest.livenessscore = if (CommonUtils.isValidString(hypervergeSession.faceMatchScore)) hypervergeSession.faceMatchScore else "-1"
        vilSimExRequest.historicalScore = if (CommonUtils.isValidString(
                hypervergeSession.faceMatchScoreHistory
            )
        ) hypervergeSession.faceMatchScoreHistory else "-1"
        vilSimExRequest.agenthistoricalScore = if (CommonUtils.isValidString(
                hypervergeSession.agentFaceMatchScoreHistory
            )
        ) hypervergeSession.agentFaceMatchScoreHistory else "-1"
        vilSimExRequest.poiNumberScore = if (CommonUtils.isValidString(
                hypervergeSession.poiNumberConfidence
            )
        ) hypervergeSession.poiNumberConfidence else "-1"
        vilSimExRequest.channel = "SIMExApp"
        vilSimExRequest.simExType = "self"
        vilSimExRequest.circle = smartUser.getUserCircle()
        vilSimExRequest.contractType = simExCustomer.contractType

        var vilSimExRequestRetlrMsisdn: String? = null
        var vilSimExRequestAgentMsisdn: String? = null
        var posIndPosCode: String? = null
        var retIndPosCode: String? = null

        // A RET user is both retailer and agent, so both MSISDNs come from the login number and
        // both POS codes from getPosIndPosCode. Any other user type takes the retailer MSISDN from
        // getRetailerMsisdn and its own POS code from getSbaIndPosCode.
        if (smartUser.userType.equals("RET", ignoreCase = true)) {
            vilSimExRequestRetlrMsisdn = smartUser.getLoginMsisdnNumber()
            vilSimExRequestAgentMsisdn = smartUser.getLoginMsisdnNumber()
            posIndPosCode = smartUser.getPosIndPosCode()
            retIndPosCode = smartUser.getPosIndPosCode()
        } else {
            vilSimExRequestRetlrMsisdn = smartUser.getRetailerMsisdn()
            vilSimExRequestAgentMsisdn = smartUser.getLoginMsisdnNumber()
            posIndPosCode = smartUser.getSbaIndPosCode()
            retIndPosCode = smartUser.getPosIndPosCode()
        }
        vilSimExRequest.agentMsisdn = vilSimExRequestAgentMsisdn
        vilSimExRequest.reatilerMsisdn = vilSimExRequestRetlrMsisdn
        vilSimExRequest.brand = simExCustomer.selectedBrand
        vilSimExRequest.paymentDeductionSource = "Retailer App"
        vilSimExRequest.mobileNumber = simExCustomer.msisdn
        vilSimExRequest.imei = smartUser.imei
        vilSimExRequest.isRoaming = simExCustomer.isCustInRoaming
        // validateCaf rejects an empty entityType with code 9.
        vilSimExRequest.entityType = SmartUser.getInstance().getUserType()
        vilSimExRequest.faultyOrDamage = simExCustomer.faultyOrDamage
        vilSimExRequest.faultyDamageFeesDebit = simExCustomer.faultyDamageFeesDebit
        vilSimExRequest.dsaCircleId = simExCustomer.dsaCircleId
        vilSimExRequest.customerCircleCode = simExCustomer.circle
        vilSimExRequest.setLoginCircleCode(smartUser.getUserCircle())
        vilSimExRequest.isExistingEkyc = simExCustomer.isExistingEkyc
        vilSimExRequest.verifier_type = "Retailer"
        vilSimExRequest.cposTxnId = simExCustomer.cposTransactionId
        vilSimExRequest.activationType = simExCustomer.activationType
        val circleID: String = smartUser.getUserCircle()
        // In circles "13", "14" and "23", or when POS address verification demand is off, the flag
        // follows isValidLivePhotoVil. Everywhere else it is sent as "Y", e.g. circle "07" with
        // the demand on gives "Y".
        if (circleID.equals("13", ignoreCase = true) || circleID.equals(
                "14",
                ignoreCase = true
            ) || circleID.equals("23", ignoreCase = true) || !smartUser.isPosAddressVerificationDemandEnabled
        ) {
            vilSimExRequest.setAgentPhotoAvailable(
                if (smartUser.isValidLivePhotoVil) "Y" else "N")
        } else {
            vilSimExRequest.setAgentPhotoAvailable("Y")
        }

        //Document Tag Creation
        val vilDocument = VILDocument()

        //Customer Tag
        val vilCustomer = VILCustomer()
        vilCustomer.name = simExCustomer.firstName
        vilCustomer.declaration = simExCustomer.customerDeclaration

        // The Base64 result is checked with isValidString; an empty or invalid encoding stops the
        // build with code 22.
        val imgCustomerLivePhoto = CameraFileUtils.encodeFileBase64(simExCustomer.imgCustomerLivePhoto)
        if (isNonEmpty(imgCustomerLivePhoto)) vilCustomer.imgPhoto = imgCustomerLivePhoto else return "Your request has been failed $errorPrefix 22"

        vilCustomer.dob = simExCustomer.dob

        val custPhotoDateTime = simExCustomer.custPhotoDateTime
        vilCustomer.customerLatitude = simExCustomer.custLatitude.toString()
        vilCustomer.customerLongitude = simExCustomer.custLongitude.toString()

        vilCustomer.customerOtpDateTime = simExCustomer.customerVerificationDateTime
        vilCustomer.custFatherSpouseName = CommonUtils.validOrEmpty(simExCustomer.custFathersSpouseName)
        vilCustomer.custOtp = simExCustomer.customerOtp

        // A missing customer photo time fails with code 23 and discards everything built so far.
        if (isNonEmpty(custPhotoDateTime)) vilCustomer.customerPhotoDateTime = custPhotoDateTime else return "Your request has been failed $errorPrefix 23"

        // POI
        val vilPoi = VILPoi()
        vilPoi.type = simExCustomer.poiType
        vilPoi.number = simExCustomer.poiNumber
        // Both POI pages are encoded before either is checked, so a missing first page returns 24
        // even when the second page is also missing.
        val imgPoiFirstPage = CameraFileUtils.encodeFileBase64(simExCustomer.imgPoiFirstPage)
        val imgPoiSecondPage = CameraFileUtils.encodeFileBase64(simExCustomer.imgPoiSecondPage)
        if (isNonEmpty(imgPoiFirstPage)) vilPoi.imgFirstpage = imgPoiFirstPage else return "Your request has been failed $errorPrefix 24"
        if (isNonEmpty(imgPoiSecondPage)) vilPoi.imgSecondpage = imgPoiSecondPage else return "Your request has been failed $errorPrefix 25"

        val custPOIFrontDateTime = simExCustomer.custPOIFrontDateTime
        val custPOIBackDateTime = simExCustomer.custPOIBackDateTime

        // The front time is checked before the back time, giving 26 and then 27.
        if (isNonEmpty(custPOIFrontDateTime)) vilPoi.customerPOIFrontDateTime = custPOIFrontDateTime else return "Your request has been failed $errorPrefix 26"
        if (isNonEmpty(custPOIBackDateTime)) vilPoi.customerPOIBackDateTime = custPOIBackDateTime else return "Your request has been failed $errorPrefix 27"

        vilCustomer.setVILPoi(vilPoi)
        vilDocument.customer = vilCustomer

        val vilAgent = VILAgent()
        // agentId is set only for SBA users; other users leave it at the VILAgent default.
        if (smartUser.getUserType()
                .equals("SBA", ignoreCase = true)
        ) vilAgent.agentId = smartUser.getSbaPosCode()
        vilAgent.posCode = smartUser.getPosCode()
        vilAgent.posName = smartUser.getPosName()
        vilAgent.posAddress = smartUser.getPosAddressInSingleLine()
        vilAgent.declaration = simExCustomer.agentDeclaration
        vilAgent.name = simExCustomer.agentName
        vilAgent.agentOtp = simExCustomer.agentOtp
        vilAgent.agentOtpDateTime = simExCustomer.reatilerVerificationDateTime
        vilAgent.agentLatitude = simExCustomer.agentLatitude.toString()
        vilAgent.agentLongitude = simExCustomer.agentLongitude.toString()

        vilAgent.termCode = smartUser.termCode
        vilAgent.agentPhotoLat = simExCustomer.agentPhotoLat.toString()
        vilAgent.agentPhotoLong = simExCustomer.agentPhotoLong.toString()

        val agentPhoto = CameraFileUtils.encodeFileBase64(simExCustomer.agentPhoto)
        // The agent photo is the last required image (code 28); agentPhotoDateTime is copied
        // without any check.
        if (isNonEmpty(agentPhoto)) vilAgent.agentPhoto = agentPhoto else return "Your request has been failed $errorPrefix 28"
        vilAgent.agentPhotoDateTime = simExCustomer.agentPhotoDateTime
        vilDocument.agent = vilAgent

        vilSimExRequest.document = vilDocument

        vilSimExRequest.newSimNumber = simExCustomer.newSimNumber
        vilSimExRequest.oldSimNumber = simExCustomer.oldSimNumber
        vilSimExRequest.alternateNumber = simExCustomer.getuserEnteredAlternateNo()
        vilSimExRequest.anm_score = simExCustomer.customerAltNoUpdatedScore
        vilSimExRequest.email_change_score = simExCustomer.emailDateUpdatedScore

        // When a FIR/SIM image path is set and the file exists, it is encoded into fir_photo or
        // sim_photo according to seletedReason. Any reason other than "FIR" or "SIM" attaches
        // nothing and does not fail. A missing file fails with 29 only when
        // isSimexReasonDocumentRequired is true.
        simExCustomer.imgSimOrFirCopy?.let {
            if (File(it).exists()) {
                when (simExCustomer.seletedReason) {
                    "FIR" -> {
                        vilSimExRequest.fir_photo =
                            CameraFileUtils.encodeFileBase64(simExCustomer.imgSimOrFirCopy)
                    }

                    "SIM" -> {
                        vilSimExRequest.sim_photo =
                            CameraFileUtils.encodeFileBase64(simExCustomer.imgSimOrFirCopy)
                    }
                }

            } else if (simExCustomer.isSimexReasonDocumentRequired) {
                logger.info(
                    "${errorPrefix}1 FIR/SIM image is not present $errorPrefix"
                )
                return "Your request has been failed ${errorPrefix} 29"
            }
        } ?: run {
            // This branch runs only when imgSimOrFirCopy is null, because the let block yields the
            // Unit of its if statement rather than null.
            if (simExCustomer.isSimexReasonDocumentRequired) {
                logger.info("${errorPrefix}1 FIR/SIM image is not present")
                return "Your request has been failed ${errorPrefix} 29"
            }
        }

        vilSimExRequest.reasonToExchnage = simExCustomer.reasonForChange
        vilSimExRequest.paymentMode = EMPTY_STRING
        vilSimExRequest.simexcharge = simExCustomer.simexFees
        vilSimExRequest.documentDetails = simExCustomer.detailsOfDocument
        // The copy made here is sent by sendSimexCaf as a separate argument to documentUpload.
        simExCustomer.encDocumentDetails = vilSimExRequest.documentDetails
        vilSimExRequest.simType = EMPTY_STRING
        vilSimExRequest.transaction_type = "DKYC"
        vilSimExRequest.mpin = simExCustomer.mpin
        val storeEntityEtopNumber = simExCustomer.storeEntityEtopNumber
        logger.info("storeEntityEtopNumber $storeEntityEtopNumber")
        // storeEntityEtopNo is set only when it is valid; otherwise the request keeps its default.
        if (CommonUtils.isValidString(storeEntityEtopNumber)) {
            vilSimExRequest.storeEntityEtopNo = storeEntityEtopNumber
        }
        // Round-trips cleverTapData through Gson to get a JsonObject, so the object is embedded in
        // the request as a JSON tree.
        vilSimExRequest.cleverTapData = Gson().fromJson(
            Gson().toJson(simExCustomer.cleverTapData), JsonObject::class.java
        )

        // An eSIM needs both the customer email (code 30) and the email OTP (code 31). A physical
        // SIM sends the email if it is valid, else an empty string, and always sends an empty OTP.
        if (simExCustomer.isEsim) {
            logger.info("Sim type: ESIM")
            vilSimExRequest.isEsim = "Y"
            //Email ID
            if (CommonUtils.isValidString(simExCustomer.custEmailId)) {
                vilSimExRequest.custEmailId = simExCustomer.custEmailId
            } else {
                logger.info("${errorPrefix}1 Email ID is not present")
                return "Your request has been failed $errorPrefix 30"
            }
            // Email OTP
            if (CommonUtils.isValidString(simExCustomer.customerEmailOtp)) {
                vilSimExRequest.emailOtp = simExCustomer.customerEmailOtp
            } else {
                logger.info("${errorPrefix}1 Email OTP is not present")
                return "Your request has been failed $errorPrefix 31"
            }
        } else {
            logger.info("Sim type: Physical SIM")
            vilSimExRequest.custEmailId = CommonUtils.validOrEmpty(simExCustomer.custEmailId)
            vilSimExRequest.emailOtp = EMPTY_STRING
        }

        vilSimExRequest.posIndPosCode = posIndPosCode
        vilSimExRequest.retIndPosCode = retIndPosCode

        vilSimExRequest.setcAFNumber(simExCustomer.communicationId)

        // Reached only when every required item above was present.
        return Gson().toJson(vilSimExRequest)
    }

    /**
     * Sends the "Simex" event only when verheoffCount is above zero; a count of zero or less sends
     * nothing.
     */
    private fun sendCleverTapEvent() {
        logger.info("##::## sendCleverTapEvent")
        if (simExCustomer.verheoffCount > 0) {
            val hashMap = HashMap<String, Any>()
            hashMap["VerheoffCount"] = simExCustomer.verheoffCount
            CommonUtils.sendEventWithUserDetails(application, "Simex", hashMap)
        }
    }

    /**
     * Uploads the request with store entity IDs chosen by user type. The parent ID is the retailer
     * MSISDN in both cases, and the etop number is that same MSISDN for RET users or the login
     * MSISDN for everyone else.
     */
    private fun sendSimexCaf(simexRequest: String) {
        val entityType = smartUser.userType
        val storeEntityEtopNo: String
        val storeEntityParentId: String
        if (smartUser.userType.equals("RET", ignoreCase = true)) {
            storeEntityParentId = smartUser.retailerMsisdn
            storeEntityEtopNo = smartUser.retailerMsisdn
        } else {
            storeEntityParentId = smartUser.retailerMsisdn
            storeEntityEtopNo = smartUser.loginMsisdnNumber
        }
        viewModelScope.launch {
            dkycRepository.documentUpload(
                simexRequest,
                storeEntityParentId,
                simExCustomer.msisdn,
                storeEntityEtopNo,
                simExCustomer.encDocumentDetails,
                smartUser.imei,
                simExCustomer.oldSimNumber,
                simExCustomer.newSimNumber,
                entityType)
                .onStart {
                    updateLoader(true)
                }.onEach {
                    val response = it.value
                    // A null body is reported with the data-validation string resource and code
                    // "-1", followed by StatusReceived("FAIL").
                    if (response == null) {
                        val message = application.getString(R.string.message_data_validation)
                        sendSimexFailStatus(message, "-1")
                        stateChannel.send(StatusResult.StatusReceived("FAIL"))
                        return@onEach
                    }
                    // A missing returnCode becomes "-1" and counts as a failure; only the exact
                    // string "0" is success. For example, returnCode "1" with message "X" sends
                    // ErrorWithCode("X", "1") through sendSimexFailStatus and then
                    // StatusReceived("FAIL").
                    val docCode = response.returnCode ?: "-1"
                    val docMsg = response.returnMsg ?: ""
                    logger.info("DocumentUpload :: document code $docCode")
                    logger.info("DocumentUpload :: document message $docMsg")
                    if (docCode != "0") {
                        sendSimexFailStatus(docMsg, docCode)
                        stateChannel.send(StatusResult.StatusReceived("FAIL"))
                        return@onEach
                    }
                    // On success the return message goes out as a Failure result, followed by
                    // StatusReceived("SUCCESS") and Cancelled, in that order on stateChannel.
                    stateChannel.send(StatusResult.Failure(docMsg))
                    stateChannel.send(StatusResult.StatusReceived("SUCCESS"))
                    stateChannel.send(StatusResult.Cancelled)
                }.onCompletion {
                    updateLoader(false)
                }.catch { throwable ->
                    logger.info("##::## catch sendSIMEXCaf ${throwable.message}")
                    // An exception from the upload is logged and only hides the loader; no error
                    // result is sent to the UI.
                    updateLoader(false)
                }.collect()
        }
    }

    /**
     * "Empty" here means whatever CommonUtils.isValidString rejects, not only "".
     */
    private fun isNonEmpty(text: String?): Boolean {
        return CommonUtils.isValidString(text)
    }

    /**
     * Sends Completed(visible) as the loader signal. Launching lets it be called from
     * non-suspending code and from the worker thread.
     */
    private fun updateLoader(visible: Boolean) {
        viewModelScope.launch {
            stateChannel.send(StatusResult.Completed(visible))
        }
    }

    /**
     * Collects intents on viewModelScope one at a time, so a suspending step such as
     * clearSessionData delays the next intent, while Pending is handed to a new thread and frees
     * the collector at once. Anything that escapes the collector reaches the exception handler,
     * which reports it with code "-1", and the collecting coroutine then ends.
     */
    private fun handleIntent() {
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            logger.info("##:: SIMEX Final submit failed due to ${throwable.message}")
            sendSimexFailStatus(throwable.message.toString(), "-1")
        }
        viewModelScope.launch(exceptionHandler) {
            intentChannel.receiveAsFlow().collect { intent ->
                when (intent) {
                    is StatusState.Pending -> {
                        // sendSimexRequest encodes files and builds JSON off the collector.
                        // Exceptions on this raw thread never reach the coroutine handler, so this
                        // try/catch reports them itself with code "-1".
                        Thread {
                            try {
                                sendSimexRequest()
                            } catch (e: Exception) {
                                logger.info("##:: SIMEX Final submit failed due to ${e.message}")
                                sendSimexFailStatus(e.message.toString(), "-1")
                            }
                        }.start()
                    }

                    is StatusState.Approved -> {
                        sendCleverTapEvent()
                    }

                    is StatusState.InProgress -> {
                        commitAiTransaction()
                    }

                    is StatusState.NotStarted -> {
                        clearSessionData()
                    }

                    is StatusState.Rejected -> {
                        logger.info("msgKey SIMEX_SMS")
                        // If an original alternate number exists, the SMS target is that number
                        // and the MSISDN joined by "|", as in "<alt>|<msisdn>"; otherwise it is
                        // the MSISDN alone.
                        if (CommonUtils.isValidString(simExCustomer.customerOriginalAltNo)) {
                            sendSms("${simExCustomer.customerOriginalAltNo}|${simExCustomer.msisdn}", "SIMEX_CUST", simExCustomer.firstName, simExCustomer.lastName, simExCustomer.msisdn, "SIMEX_SMS")
                        } else {
                            sendSms(simExCustomer.msisdn, "SIMEX_CUST", simExCustomer.firstName, simExCustomer.lastName, simExCustomer.msisdn, "SIMEX_SMS")
                        }
                    }
                }
            }
        }
    }

    /**
     * Callable from the UI at any time. With the unlimited channel the send finishes without
     * waiting, and the call returns the Job of this launch.
     */
    @Suppress("SameParameterValue")
    fun processUserIntent(intent: StatusState) = viewModelScope.launch {
        intentChannel.send(intent)
    }
}
