/*
 * Drives a document-capture step: it reads which document and side to capture from the launching
 * intent, requests camera permission, then starts TrustVision ID capturing with a card type taken
 * from HypervergeSession. Each SDK result is validated (final result code, sanity check,
 * timestamp, verdict, QR availability), its OCR or QR fields are stored in the session slot for
 * the POI/POA front or back side, and the image is copied to a file named by the imageName extra
 * before finishing. Failures go through showRetryMessage, which counts attempts against the user's
 * retry limit and broadcasts an abort once it is reached; retries re-enter startCardCapture.
 */
package com.norlanex.ekyc.ts

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.ai.AIUtil
import com.google.gson.Gson
import com.norlanex.core.base.BaseActivity
import com.norlanex.core.dbhelper.room.AiReportViewModel
import com.norlanex.core.listener.ConfirmListener
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.model.SmartUser
import com.norlanex.core.permission.PermissionCallback
import com.norlanex.core.permission.PermissionUtils
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.DateUtils
import com.norlanex.ekyc.R
import com.norlanex.ekyc.camera.utility.CameraFileUtils
import com.norlanex.ekyc.hyperverge.DocCaptureHyperActivity
import com.norlanex.ekyc.hyperverge.HypervergeConfig
import com.norlanex.ekyc.hyperverge.HypervergeSession
import com.norlanex.ekyc.hyperverge.model.OcrData
import com.norlanex.ekyc.model.AiTimeStampUtil
import com.ralnonex.tvcoresdk.external.TVCapturingCallBack
import com.ralnonex.tvcoresdk.external.TVCardInfoResult
import com.ralnonex.tvcoresdk.external.TVCardType
import com.ralnonex.tvcoresdk.external.TVDetectionError
import com.ralnonex.tvcoresdk.external.TVDetectionResult
import com.ralnonex.tvcoresdk.external.TVIDConfiguration
import com.ralnonex.tvcoresdk.external.TVSDKConfiguration
import com.ralnonex.tvsdk.TrustVisionSDK
import org.apache.log4j.Logger
import java.io.File

class DocCaptureTSActivity : BaseActivity(), PermissionCallback {
    private val log = Logger.getLogger(DocCaptureTSActivity::class.java.simpleName)

    /**
     * Intent extra keys read in onCreate; the launching screen has to use the same strings.
     */
    private val imageNameKey = "imageName"
    private val appNameKey = "appName"
    private val channelKey = "channel"
    private val custMobKey = "custMob"
    private val docNameKey = "docName"
    private val isPoiFrontKey = "isPoiFront"
    private val isPoaFrontKey = "isPoaFront"
    private val isPoiKey = "isPoi"
    private val connectionTypeKey = "connectionType"

    private lateinit var imageName: String
    private lateinit var channel: String
    private lateinit var appName: String
    private lateinit var customerMobile: String
    private lateinit var docName: String
    /**
     * Compared case-insensitively with "Post to Pre" to pick the QR-unavailable message text;
     * stays "NA" when the extra is absent.
     */
    private var connectionType: String = "NA"
    private var isPoiFront: Boolean = false
    private var isPoaFront: Boolean = false
    private var isPoi: Boolean = false
    /**
     * Set from the sameAsPoa extra; with isPoi false it enables the POA front documentNo check,
     * and it switches the detail-failure text to "POA".
     */
    private var isPoaCapture = false
    /**
     * Set only in selectCardType, so it stays false (back side) when docName is empty.
     */
    private var isFrontSide: Boolean = false

    /**
     * Failures counted by showRetryMessage in this instance; compared with retryLimit to choose
     * between a retry offer and the hard stop.
     */
    private var retryCount: Int = 0
    /**
     * Taken from SmartUser.aiRetryAttempt in onCreate and used as the number of failures that
     * reaches the hard stop.
     */
    private var retryLimit: Int? = 0
    /**
     * Equals retryLimit minus retryCount after the latest increment, and is the count shown in the
     * retry alert.
     */
    private var attemptsLeft: Int = 0
    /**
     * Counts missing-documentNo failures in this instance; the third one offers to keep the image
     * instead of recapturing.
     */
    private var poiDetailAttempts: Int = 0
    /**
     * Scratch map of field name to value, rebuilt from QR or OCR output for each accepted result
     * and then converted to OcrData.
     */
    private val ocrFields: MutableMap<String, String> = mutableMapOf()

    private lateinit var viewModel: AiReportViewModel
    /**
     * From the supported extra (default true): true routes SDK success to handleCardInfoResult,
     * false routes it to handleNonAiDocumentResult and uses the capture overload with the extra
     * "-1" argument.
     */
    private var useDefaultCapture: Boolean = true
    /**
     * Null until selectCardType finds an entry; startCardCapture will not start the SDK while it
     * is null.
     */
    private var selectedCard: TVCardType? = null
    private lateinit var session: HypervergeSession

    lateinit var smartUser: SmartUser

    /**
     * Action run when the user accepts a retry alert; the two callbacks used here both restart
     * capture.
     */
    fun interface RetryCallback {
        fun onRetry()
    }

    /**
     * String extras fall back to empty strings, but the Bundle is dereferenced with !!, so extras
     * are expected to be present. Capture does not start here: it starts from onPermissionsGranted
     * once the camera permission request in the last step succeeds.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_hyper_doc_capture)
        val bundle = intent.extras
        imageName = bundle?.getString(imageNameKey) ?: ""
        appName = bundle?.getString(appNameKey) ?: ""
        channel = bundle?.getString(channelKey) ?: ""
        customerMobile = bundle?.getString(custMobKey) ?: ""
        docName = bundle?.getString(docNameKey) ?: ""
        isPoiFront = bundle!!.getBoolean(isPoiFrontKey)
        isPoaFront = bundle.getBoolean(isPoaFrontKey)
        isPoi = bundle.getBoolean(isPoiKey)
        isPoaCapture = bundle.getBoolean(DocCaptureHyperActivity.sameAsPoaExtraKey, false)
        useDefaultCapture = bundle.getBoolean(DocCaptureHyperActivity.supportedExtraKey, true)
        connectionType = bundle.getString(connectionTypeKey) ?: "NA"
        session = HypervergeSession.getInstance()
        smartUser = SmartUser.getInstance()
        retryLimit = smartUser.aiRetryAttempt
        log.info("## onCreate $docName")
        log.info("channel $channel")
        log.info("appName $appName")
        log.info("TrxnId ${session.trxnId}")
        viewModel = ViewModelProvider(this).get(AiReportViewModel::class.java)
        // Card type and side are resolved only when a document name was passed; otherwise
        // selectedCard stays null and startCardCapture shows "Please try again".
        if (CommonUtils.isValidString(docName)) {
            selectCardType()
        }
        retryCount = 0
        requestAppPermissions(PermissionUtils.getCameraPermissions(), "CAMERA", this)
    }

    /**
     * Entry point of capture after camera permission; the request type is not checked.
     */
    override fun onPermissionsGranted(grantedList: ArrayList<String>, requestType: String) {
        startCardCapture()
    }

    /**
     * Without camera permission the activity ends before any image is saved.
     */
    override fun onPermissionsDenied(denied: Boolean) {
        finish()
    }

    override fun onResume() {
        super.onResume()
        log.info("## onResume")
    }

    override fun onStart() {
        super.onStart()
        log.info("## onStart")
    }

    /**
     * Maps docName to an index into session.cardTypes, for example "PAN card" gives 1 and any
     * unlisted name gives 5; a failing lookup leaves selectedCard null. Either front flag selects
     * the front side.
     */
    private fun selectCardType() {
        val cardNumber = when (docName) {
            "Aadhaar card" -> 0
            "PAN card" -> 1
            "Voter card" -> 2
            "Passport" -> 3
            else -> 5
        }
        log.info("## createCardType $cardNumber")
        try {
            selectedCard = session.cardTypes[cardNumber]
            log.info("## selectedCard:: ${selectedCard!!.cardId}")
        } catch (e: Exception) {
            // no card type is selected; capture start reports it
        }
        isFrontSide = when {
            isPoiFront -> true
            isPoaFront -> true
            else -> false
        }
    }

    private fun clearCardCachedData() {
        log.info("##::## calling clearCardCachedData")
        TrustVisionSDK.clearIdCardCachedData()
    }

    /**
     * Called from onPermissionsGranted and from retry callbacks, so one instance may start capture
     * several times; with no card type it shows a dialog whose confirm re-initialises the SDK
     * instead of capturing.
     */
    internal fun startCardCapture() {
        if (selectedCard != null) {
            // clear the SDK card cache while no document of the current kind is stored yet
            if (CommonUtils.isValidString(appName) && appName.equals("ACT", true)) {
                // For ACT the POA condition does not depend on isPoi, so with no POA side stored
                // the cache is cleared even during a POI capture; other apps only look at POI.
                if ((session.ocrPoaFront == null && session.ocrPoaBack == null)
                    || (isPoi && session.ocrPoiFront == null && session.ocrPoiBack == null)
                ) {
                    clearCardCachedData()
                }
            } else if (isPoi && session.ocrPoiFront == null && session.ocrPoiBack == null) {
                clearCardCachedData()
            }
            val idCardSide = if (isFrontSide) TVSDKConfiguration.TVCardSide.FRONT
            else TVSDKConfiguration.TVCardSide.BACK

            // Sanity checking is enabled here; handleIdFinalResult rejects any result that lacks
            // idSanityResult.
            val idConfiguration = TVIDConfiguration.Builder()
                .setCardType(selectedCard!!)
                .setCardSide(idCardSide)
                .setEnableSanityCheck(true)
                .setEnableTiltChecking(true)
                .build()

            val capturingCallback: TVCapturingCallBack = object : TVCapturingCallBack {
                override fun onSuccess(result: TVDetectionResult) {
                    if (useDefaultCapture) {
                        handleCardInfoResult(result)
                    } else {
                        handleNonAiDocumentResult(result)
                    }
                }

                // Each error counts as a capture in the report and uses up one retry; codes 1001
                // and 1002, and 1006 with a network_error detail, replace the raw
                // "detailCode:description" text with the internet-issue string.
                override fun onError(error: TVDetectionError) {
                    viewModel.updateDocCaptureCount(session.trxnId)
                    var message = error.detailErrorCode + ":" + error.errorDescription
                    log.info("onError:: $message")
                    when (error.errorCode) {
                        1006 -> {
                            if (error.detailErrorCode != null && error.detailErrorCode!!
                                    .contains("network_error")
                            ) {
                                message = getString(R.string.msg_internet_issue_with_ai)
                            }
                        }

                        1001,
                        1002 -> {
                            message = getString(R.string.msg_internet_issue_with_ai)
                        }
                    }

                    Thread.sleep(500)

                    showRetryMessage(message, ErrorRetryCallback(this@DocCaptureTSActivity));
                }

                // Cancelling inside the SDK asks for confirmation; showCancelDialog decides
                // between another attempt and finishing.
                override fun onCanceled() {
                    Thread.sleep(500)
                    confirmCancel()
                }
            }

            if (useDefaultCapture) {
                TrustVisionSDK.startIDCapturing(this, idConfiguration, capturingCallback)
            } else {
                TrustVisionSDK.startIDCapturing(this, idConfiguration, "-1", capturingCallback)
            }
        } else {
            log.info("## card is not initialised:: ")
            showMessage("Please try again")
        }
    }

    /**
     * Handles success in default mode. When cardInfoResult has infos, entries are processed in
     * list order: id_final_result goes through handleIdFinalResult and a false result returns from
     * this whole method (the return inside the inline forEach is non-local), while timestamp is
     * parsed or, when blank, triggers a retry. Without infos, only a PAN back side is accepted.
     */
    private fun handleCardInfoResult(result: TVDetectionResult) {
        try {
            // Marks that no document-type reset is needed; the verdict mismatch path in
            // handleNonAiDocumentResult sets POI or POA instead.
            session.resetDocumentType = "No"
            viewModel.updateDocCaptureCount(session.trxnId)
            val cardInfoResult = result.cardInfoResult
            if (cardInfoResult?.infos != null) {
                cardInfoResult.infos!!.forEach { item ->
                    log.info("## selectedCard info result for loop: ${item.field} ${item.value}")
                    // Entries without a field name are skipped; return@forEach only ends this
                    // iteration.
                    if (item.field == null) return@forEach
                    when (item.field!!.lowercase()) {
                        "id_final_result" -> {
                            if (CommonUtils.isValidString(item.value)) {
                                if (!handleIdFinalResult(result, item.value!!)) {
                                    return
                                }
                            } else {
                                Thread.sleep(500)
                                log.info("Card Info Id Final Result Null")
                                showRetryMessage(
                                    "Card Info Id Final Result not found",
                                    CancelRetryCallback(this@DocCaptureTSActivity)
                                )
                                return
                            }
                        }

                        "timestamp" -> {
                            if (!CommonUtils.isValidString(item.value)) {
                                val message = getString(R.string.msg_timestamp_null)
                                Thread.sleep(500)
                                showRetryMessage(
                                    message,
                                    CancelRetryCallback(this@DocCaptureTSActivity)
                                )
                                return
                            } else {
                                parseTimestamp(item.value!!)
                            }
                        }
                    }
                }
                // The loop cannot tell whether id_final_result was present, so this scan catches
                // results that carry only other fields, such as a lone timestamp entry.
                if (cardInfoResult.infos!!.none { it.field?.lowercase() == "id_final_result" }) {
                    Thread.sleep(500)
                    showRetryMessage(
                        "Card Info Id Final Result not found",
                        CancelRetryCallback(this@DocCaptureTSActivity)
                    )
                }
                // With infos present the method stops here, even for a PAN back side that would
                // qualify below.
                return
            }
            // A PAN back side is accepted without card info: the current time is parsed as the
            // timestamp and the back image is saved.
            if (!isFrontSide && HypervergeConfig.isPanCard(docName)) {
                log.info("## card info null PAN CARD")
                val date = DateUtils.formatCurrentDate(DateUtils.isoDateTimeFormat)
                parseTimestamp(date)
                val dataImgUri = result.idBackImageUrl
                if (dataImgUri != null) {
                    saveCapturedImage(dataImgUri)
                } else {
                    showRetryMessage(
                        "Image URL is NULL or EMPTY, Pleas try again",
                        CancelRetryCallback(this@DocCaptureTSActivity)
                    )
                }
            } else {
                Thread.sleep(500)
                showRetryMessage(
                    "Card info not found,please try again",
                    CancelRetryCallback(this@DocCaptureTSActivity)
                )
                return
            }
        } catch (e: Exception) {
            log.info("error CardInfo result is null", e)
            Thread.sleep(500)
            finish()
        }
    }

    /**
     * Handles success in non-default mode. A result is accepted only with a non-blank timestamp
     * and a verdict equal, ignoring case, to "Selected unknown but submitted Unknown"; then the
     * image of the current side is saved. Any other verdict shows the document-not-selected alert.
     */
    private fun handleNonAiDocumentResult(result: TVDetectionResult) {
        try {
            viewModel.updateDocCaptureCount(session.trxnId)
            var dataImgUri: String? = null
            val idOcrResult = result.detectIDCardsResult
            if (idOcrResult != null) {
                val verdict = idOcrResult.verdict
                if (CommonUtils.isValidString(idOcrResult.timestamp)) {
                    parseTimestamp(idOcrResult.timestamp!!)
                    if (CommonUtils.isValidString(verdict) && verdict.equals(
                            "Selected unknown but submitted Unknown", true
                        )
                    ) {
                        session.resetDocumentType = "No"
                        // The front side also records the SDK front image id in the session, as
                        // storeOcrData does for default-mode captures.
                        if (isFrontSide) {
                            session.idFrontImageId = result.idFrontImageId
                            dataImgUri = result.idFrontImageUrl
                        } else {
                            dataImgUri = result.idBackImageUrl
                        }
                        if (dataImgUri != null) {
                            saveCapturedImage(dataImgUri)
                        } else {
                            showRetryMessage(
                                "Image URL is NULL or EMPTY, Pleas try again",
                                CancelRetryCallback(this@DocCaptureTSActivity)
                            )
                        }
                    } else {
                        log.info("handleAIDocumentCapturedAsNonAI verdict message $verdict")
                        showDocumentNotSelectedAlert()
                    }
                } else {
                    val message = getString(R.string.msg_timestamp_null)
                    Thread.sleep(500)
                    showRetryMessage(
                        message,
                        CancelRetryCallback(this@DocCaptureTSActivity)
                    )
                    return
                }
            } else {
                showRetryMessage(
                    "No result found, Pleas try again",
                    CancelRetryCallback(this@DocCaptureTSActivity)
                )
            }
        } catch (e: Exception) {
            log.info("error non AI Document result is null", e)
            Thread.sleep(500)
            finish()
        }
    }

    /**
     * Attempts 1 and 2 show an alert with retry=false, so confirming restarts capture; attempt 3
     * uses retry=true, so confirming keeps the image and finishes. Any count other than 3 gets the
     * first message.
     */
    private fun handlePoiDetailFailure(dataImgUri: String) {
        poiDetailAttempts += 1
        val number = poiDetailAttempts
        val poaorPoi = if (isPoaCapture) "POA" else "POI";
        if (number == 3) {
            val alertMsg = getString(R.string.msg_unable_to_capture_poi_detail_attempt_3)
            showPoiDetailAlert(String.format(alertMsg, poaorPoi), true, dataImgUri)
        } else {
            // This format string takes the POA/POI label twice.
            val toFormat = getString(R.string.msg_unable_to_capture_poi_detail_till_attempt_2)
            val message = String.format(toFormat, poaorPoi, poaorPoi)
            showPoiDetailAlert(message, false, dataImgUri)
        }
    }

    /**
     * CaptureRetryListener saves path on confirm when retry is true and restarts capture when it
     * is false.
     */
    private fun showPoiDetailAlert(msg: String, retry: Boolean, path: String) {
        showAlertWithListener(
            getString(R.string.alert_title),
            msg,
            CaptureRetryListener(retry, this, path)
        )
    }

    /**
     * Counts live on the session rather than in this activity, separately for POI and POA;
     * confirming always finishes, and at exactly 3 it first broadcasts ACTION_TRXN_ABORT.
     */
    private fun handleQrNotAvailable() {
        var qrErrorMsg = ""
        if (isPoi) {
            session.poiCountQrNotAvailable = session.poiCountQrNotAvailable + 1
            qrErrorMsg = buildQrUnavailableMessage(session.poiCountQrNotAvailable)
        } else {
            session.poaCountQrNotAvailable = session.poaCountQrNotAvailable + 1
            qrErrorMsg = buildQrUnavailableMessage(session.poaCountQrNotAvailable)
        }
        showAlertWithListener(
            getString(R.string.alert_title),
            qrErrorMsg,
            object : ConfirmListener {
                override fun onConfirm() {
                    if (isPoi) {
                        if (session.poiCountQrNotAvailable == 3) {
                            sendAbortBroadcast()
                        }

                    } else {
                        if (session.poaCountQrNotAvailable == 3) {
                            sendAbortBroadcast()
                        }
                    }
                    finish()
                }

                override fun onCancel() {}
            }
        )
    }

    /**
     * Picks the post-to-pre text when connectionType matches, and appends the remaining attempts
     * below 3: count 1 gives " (2 re-take attempts left)", count 3 gives the bare message.
     */
    private fun buildQrUnavailableMessage(count: Int): String {
        val attemptsLabel = " (${3 - count} re-take attempts left)"
        return if (count == 3) {
            if (isPostToPreFlow()) getString(R.string.msg_qr_data_is_not_available_post_to_pre) else getString(
                R.string.msg_qr_data_is_not_available
            )
        } else {
            val base = if (isPostToPreFlow()) getString(R.string.msg_qr_data_is_not_available_post_to_pre)
            else getString(R.string.msg_qr_data_is_not_available)
            base + attemptsLabel
        }
    }

    /**
     * Returns true only when the image is saved here. It first gates on the SDK final result:
     * three values pass, while the listed mismatch values and any unknown value show a retry and
     * return false. It then needs both sanity and card info results and a good sanity verdict,
     * builds OcrData, stores it in the session, and checks QR availability and documentNo before
     * saving.
     */
    private fun handleIdFinalResult(
        result: TVDetectionResult, finalResult: String
    ): Boolean {
        when (finalResult) {
            "all_ok", "frontside_clear_backside_unavailable"
                , "frontside_unavailable_backside_clear" -> {}

            "not_ok",
            "backside_qr_ocr_mismatch",
            "frontside_backside_mismatch",
            "frontside_qr_ocr_mismatch" -> {
                showRetryMessage(
                    "Sorry can't process as mismatch found while reading POI ID",
                    CancelRetryCallback(this@DocCaptureTSActivity)
                )
                return false
            }

            else -> {
                showRetryMessage(
                    "Something went wrong,Please try again",
                    CancelRetryCallback(this@DocCaptureTSActivity)
                )
                return false
            }
        }
        val cardInfoResult = result.cardInfoResult
        val sanityResult = result.idSanityResult
        if (sanityResult != null && cardInfoResult != null) {
            if (sanityResult.isGood) {
                log.info("## onSuccess ${cardInfoResult.rawQR}")
                log.info("## onSuccess parseQRInfo ${cardInfoResult.parsedQr}")
                val parseQRInfo = cardInfoResult.parsedQr
                var isQrAvailable = false
                // Parsed QR entries are preferred, and OCR infos are used only when there are
                // none. A null field becomes the key "", and a repeated field keeps its last
                // value.
                ocrFields.clear()
                if (!parseQRInfo.isNullOrEmpty()) {
                    // ocrFields is cleared first, so keys from an earlier capture in this activity
                    // do not carry over.
                    parseQRInfo.forEach { data: TVCardInfoResult.Info ->
                        ocrFields[data.field ?: ""] = data.value ?: ""
                    }
                    isQrAvailable = true
                    log.info("## QR data $ocrFields")
                } else {
                    cardInfoResult.infos?.forEach { ocrData ->
                        ocrFields[ocrData.field ?: ""] = ocrData.value ?: ""
                        log.info("## OCR data $ocrFields")
                    }
                }
                log.info("## AI Partner QR data : $isQrAvailable")
                // The map passes through a Gson JSON tree, so keys that match OcrData's serialized
                // field names fill those fields and other keys are dropped.
                val gson = Gson()
                val element = gson.toJsonTree(ocrFields)
                val ocrData = gson.fromJson(element, OcrData::class.java)
                // QR addresses get city and subdist folded into the lines: line2 "MG Road" with
                // city "Pune" becomes "MG Road, Pune".
                if (isQrAvailable) {
                    if (CommonUtils.isValidString(ocrData.city)) {
                        ocrData.line2 += ", ${ocrData.city}"
                    }
                    if (CommonUtils.isValidString(ocrData.subdist)) {
                        ocrData.line3 += ", ${ocrData.subdist}"
                    }
                }
                ocrData.isQr = isQrAvailable
                log.info("## OCR/QR data Mapping $ocrData")
                // Front or back image URL is chosen by side; a blank URL goes to the retry below
                // without storing anything.
                var dataImgUri = if (isFrontSide) result.idFrontImageUrl else result.idBackImageUrl
                var idFrontImageId = result.idFrontImageId
                if (CommonUtils.isValidString(dataImgUri)) {
                    // Data is stored before the QR and documentNo checks, so the session holds
                    // this side's OcrData and image path even when those checks then fail.
                    storeOcrData(ocrData, dataImgUri!!,idFrontImageId)
                    // Queried with appName, docName and isPoi; NOT_AVAILABLE leads to the
                    // QR-unavailable alert and no image is saved.
                    val qrDataAvailableStatus = AIUtil.checkQrDataAvailableForDocument(
                        appName,
                        docName,
                        isPoi
                    )
                    log.info("QrDataAvailableStatus  : ${qrDataAvailableStatus.name}")
                    if (qrDataAvailableStatus == AIUtil.QrDataAvailableStatus.NOT_AVAILABLE) {
                        handleQrNotAvailable()
                        return false
                    }
                    // Reads the OcrData that storeOcrData just placed in ocrPoaFront, so it checks
                    // this capture's documentNo.
                    if ((isPoaCapture && !isPoi) && isPoaFront) {
                        val document: OcrData? = session.ocrPoaFront
                        if (document != null) {
                            if (!CommonUtils.isValidString(document.documentNo)) {
                                handlePoiDetailFailure(dataImgUri)
                                return false
                            }
                        }
                    }
                    // ocrPoiFront was likewise just set by storeOcrData; a blank documentNo counts
                    // as a detail failure instead of saving.
                    if (isPoi && isPoiFront) {
                        val data = session.ocrPoiFront
                        if (data == null) {
                            saveCapturedImage(dataImgUri)
                            return true
                        } else if (CommonUtils.isValidString(data.documentNo)) {
                            saveCapturedImage(dataImgUri)
                            return true
                        } else {
                            handlePoiDetailFailure(dataImgUri)
                            return false
                        }

                    } else {
                        saveCapturedImage(dataImgUri)
                        return true
                    }
                } else {
                    showRetryMessage(
                        "Image URL is NULL or EMPTY, Pleas try again",
                        CancelRetryCallback(this@DocCaptureTSActivity)
                    )
                    return false
                }
            } else {
                Thread.sleep(500)
                // Known sanity error codes become user-facing text; any other code is shown as it
                // is.
                var sanityCheckError = sanityResult.error.toString()
                when (sanityCheckError) {
                    "incomplete" -> sanityCheckError = "Incomplete document. Kindly re-take"
                    "image_too_blur",
                    "image_too_bright",
                    "image_too_dark",
                    "image_has_cut",
                    "image_has_hole",
                    "image_has_hole_and_cut" -> sanityCheckError = "Please capture clear Image"

                    "image_nonlive" -> sanityCheckError = "Please capture live Image"
                }
                showRetryMessage(
                    sanityCheckError,
                    CancelRetryCallback(this@DocCaptureTSActivity)
                )
                return false
            }
        } else {
            Thread.sleep(500)
            showRetryMessage(
                "Not Valid ID Image",
                CancelRetryCallback(this@DocCaptureTSActivity)
            )
            return false
        }
    }

    /**
     * Routes the data by isPoi and then by the front flag into one of four session slots, together
     * with its image path. Front sides also store the front image id and push the customer name to
     * the report view model. confFatherOrHusband becomes 100 when fatherOrHusband is present; for
     * POA front this happens after the session assignment and still reaches the stored object,
     * because it is the same reference.
     */
    private fun storeOcrData(data: OcrData, path: String, id : String?) {
        if (isPoi) {
            if (isPoiFront) {
                session.poiFrontImgUri = path
                if (CommonUtils.isValidString(data.fatherOrHusband)) data.confFatherOrHusband = 100
                session.ocrPoiFront = data
                session.idFrontImageId = id
                viewModel.updateCustomerName(
                    session.trxnId,
                    CommonUtils.nonEmptyOrEmpty(data.customerName)
                )
                log.info("handleResponse ocrPoiFront : ${session.ocrPoiFront}")
            } else {
                session.poiBackImgUri = path
                if (CommonUtils.isValidString(data.fatherOrHusband)) data.confFatherOrHusband = 100
                session.ocrPoiBack = data
                log.info("handleResponse ocrPoiBack : ${session.ocrPoiBack}")
            }
        } else {
            if (isPoaFront) {
                session.poaFrontImgUri = path
                session.ocrPoaFront = data
                session.idFrontImageId = id
                if (CommonUtils.isValidString(data.fatherOrHusband)) data.confFatherOrHusband = 100
                viewModel.updateCustomerName(
                    session.trxnId,
                    CommonUtils.nonEmptyOrEmpty(data.customerName)
                )
                log.info("handleResponse isPoaFront : ${session.ocrPoaFront}")
            } else {
                session.poaBackImgUri = path
                if (CommonUtils.isValidString(data.fatherOrHusband)) data.confFatherOrHusband = 100
                session.ocrPoaBack = data
                log.info("handleResponse ocrPoaBack : ${session.ocrPoaBack}")
            }
        }
    }

    /**
     * Hands the timestamp to AiTimeStampUtil with the current capture flags; any exception
     * finishes the activity.
     */
    private fun parseTimestamp(timestamp: String) {
        try {
            log.info("handleTimeStamp ::# started")
            AiTimeStampUtil(true, isPoaCapture, isPoi, isPoiFront, isPoaFront).parseTime(timestamp)
        } catch (ex: Exception) {
            log.info("handleTimeStamp ::# failed ${ex.localizedMessage}")
            finish()
        }
    }

    /**
     * For ACT the file is imageName plus ".png" in the document directory; otherwise imageName is
     * used as the full destination path. Also called from CaptureRetryListener, and finishing
     * afterwards ends this capture step.
     */
    internal fun saveCapturedImage(originalImagePath: String) {
        val destinationFile = if (CommonUtils.isValidString(appName) && appName.equals("ACT", true)) {
            val dir = CameraFileUtils.getDocumentDir(this.applicationContext)
            File(dir, "$imageName.png")
        } else {
            File(imageName)
        }


        val sourceFile = File(originalImagePath)
        CameraFileUtils.copyFile(sourceFile, destinationFile)
        finish()
    }

    /**
     * Records which group, POI or POA, needs its document type reset before showing the alert;
     * confirming finishes.
     */
    private fun showDocumentNotSelectedAlert() {
        val type = if (isPoi) "POI" else "POA"
        session.resetDocumentType = type
        log.info("resetDocumentType $type")
        val message =
            String.format(getString(R.string.msg_ai_doc_not_selected), "POA/POI")
        showAlertWithListener(getString(com.norlanex.ekyc.R.string.alert_title)
            , message
            , object : ConfirmListener {
                override fun onConfirm() {
                    finish()
                }

                override fun onCancel() {

                }
            })
    }

    /**
     * runOnUiThread shows the dialog on the main thread, whichever thread delivers the SDK cancel.
     */
    private fun confirmCancel() {
        try {
            runOnUiThread { showCancelDialog() }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Confirming uses up one retry through showRetryMessage and, if the limit allows, offers
     * capture again; declining finishes the activity.
     */
    private fun showCancelDialog() {
        CommonUtils.showErrorDialogWithActions(
            this,
            getString(com.norlanex.core.R.string.alert_title),
            "Are you sure, you want to cancel",
            object : ConfirmListener {
                override fun onConfirm() {
                    showRetryMessage("retry", CancelRetryCallback(this@DocCaptureTSActivity))
                }

                override fun onCancel() {
                    finish()
                }
            })
    }

    private fun showMessage(msg: String) {
        try {
            runOnUiThread { showMessageDialog(msg) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Confirming re-initialises the SDK through TrustVisionHelper with the user's data and waits
     * for its response LiveData; cancelling finishes.
     */
    private fun showMessageDialog(msg: String) {
        CommonUtils.showPositiveDialog(
            this@DocCaptureTSActivity,
            getString(com.norlanex.core.R.string.alert_title),
            msg,
            object : ConfirmListener {
                override fun onConfirm() {
                    val trustVisionHelper = TrustVisionHelper.getInstance(this@DocCaptureTSActivity)
                    showLoading()
                    trustVisionHelper.initSdk(appName, customerMobile, smartUser.userCircle, session.trxnId)
                    trustVisionHelper.responseLiveData.observe(this@DocCaptureTSActivity) {
                        handleSubmitResponse(it)
                    }
                }

                override fun onCancel() {
                    finish()
                }
            })
    }

    /**
     * Code "1000", in any case, stores exceptionMsg as the TrustVision transaction id and
     * finishes; any other code only broadcasts ACTION_TRXN_ABORT.
     */
    private fun handleSubmitResponse(smartResponse: BaseResponseModel?) {
        hideLoading()
        if (smartResponse!!.exceptionCode.equals("1000", true)) {
            session.tsTrxnId = smartResponse.exceptionMsg
            finish()
        } else {
            this@DocCaptureTSActivity.sendAbortBroadcast()
        }
    }

    private fun sendAbortBroadcast() {
        val intent = Intent()
        intent.action = "ACTION_TRXN_ABORT"
        sendBroadcast(intent)
    }

    private fun isPostToPreFlow(): Boolean {
        return connectionType.equals("Post to Pre", true)
    }

    /**
     * Below the limit it offers a retry that runs the callback. At or above the limit the
     * hard-stop alert broadcasts an abort action chosen by appName: ACT uses ACTION_TRXN_ABORT,
     * reverification its own action, and any other app ACTION_TRXN_ABORT_SIMEX, and then finishes.
     */
    private fun showRetryAlertDialog(
        msg: String, callback: RetryCallback
    ) {
        if (retryCount < retryLimit!!) {
            showAlertWithListener(
                "Alert", "$msg ( $attemptsLeft re-take attempts left)",
                object : ConfirmListener {
                    override fun onConfirm() {
                        callback.onRetry()
                    }

                    override fun onCancel() {}
                })
        } else {
            showAlertWithListener(
                "Alert",
                getString(R.string.cust_id_sanity_not_detect_hardstop),
                object : ConfirmListener {
                    override fun onConfirm() {
                        val intent = Intent()
                        if (CommonUtils.isValidString(appName) && appName.equals("ACT", true)) {
                            intent.action = "ACTION_TRXN_ABORT"
                            sendBroadcast(intent)
                            finish()
                            return
                        } else if (CommonUtils.isValidString(appName) && appName.equals(
                                "reverification",
                                true
                            )
                        ) {
                            intent.action =
                                "ACTION_TRXN_ABORT_REVERIFICATION"
                        } else {
                            intent.action = "ACTION_TRXN_ABORT_SIMEX"
                        }
                        sendBroadcast(intent)
                        finish()
                    }

                    override fun onCancel() {}
                })
        }

    }

    /**
     * Increments before comparing: with a limit of 3, failures 1 and 2 show 2 and 1 attempts left,
     * and failure 3 reaches the hard stop. The alert is posted to the UI thread because this is
     * also called from SDK callbacks.
     */
    private fun showRetryMessage(msg: String, callback: RetryCallback) {
        retryCount++
        attemptsLeft = retryLimit!! - retryCount
        runOnUiThread { showRetryAlertDialog(msg, callback) }
    }

}
