/*
 * Runs one camera-based identity step with the TrustVision SDK. Depending on the launching
 * channel, it either captures one side of an ID document or a live selfie, and it can chain either
 * result into a face match against the stored POI front image. Intent extras fill the fields. The
 * SDK callbacks then write OCR data, image URIs and image ids into the shared HypervergeSession
 * singleton, and the selfie id into PrefsManager, while AiReportViewModel records capture counts.
 * Most failures end in one of three retry alerts that share a single attempt counter; when it is
 * used up, the transaction is aborted by broadcast. Successful paths copy the chosen image to the
 * path passed in the intent and finish, and capture starts only after camera permission is
 * granted.
 */
package com.norlanex.ekyc.ts

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.norlanex.core.base.BaseActivity
import com.norlanex.core.dbhelper.room.AiReportViewModel
import com.norlanex.core.listener.ConfirmListener
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.model.SmartUser
import com.norlanex.core.permission.PermissionCallback
import com.norlanex.core.permission.PermissionUtils
import com.norlanex.core.prefs.PrefsManager
import com.norlanex.core.utils.CommonUtils
import com.norlanex.ekyc.R
import com.norlanex.ekyc.camera.utility.CameraFileUtils
import com.norlanex.ekyc.hyperverge.HypervergeSession
import com.norlanex.ekyc.hyperverge.model.OcrData
import com.norlanex.ekyc.model.AiTimeStampUtil
import com.ralnonex.tvcoresdk.external.TVCapturingCallBack
import com.ralnonex.tvcoresdk.external.TVCardType
import com.ralnonex.tvcoresdk.external.TVDetectionError
import com.ralnonex.tvcoresdk.external.TVDetectionResult
import com.ralnonex.tvcoresdk.external.TVIDConfiguration
import com.ralnonex.tvcoresdk.external.TVSDKConfiguration
import com.ralnonex.tvcoresdk.external.TVSelfieConfiguration
import com.ralnonex.tvsdk.TrustVisionSDK
import org.apache.log4j.Logger
import java.io.File
import java.util.ArrayList
import java.util.LinkedHashMap

class SBAFaceMatchTSActivity : BaseActivity(), PermissionCallback {
    /**
     * Reads the intent extras into fields and resets attemptCount, so each launch gets a fresh
     * retry budget. It also presets the shared selfie builder and then only requests camera
     * permission. No capture starts here; the first capture starts from onPermissionsGranted, once
     * the permission layer reports a grant.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle);
        setContentView(R.layout.layout_hyper_doc_capture)
        hypervergeSession = HypervergeSession.getInstance()
        // This limit bounds all three retry alerts (ID, liveness and face match) together, because
        // they share attemptCount.
        maxRetryAttempts = smartUser.aiRetryAttempt
        attemptCount = 0
        val extras = intent.extras
        imagePath = extras?.getString(imageNameKey)
        appName = extras?.getString(appNameKey) ?: ""
        channel = extras?.getString(channelKey)
        custMob = extras?.getString(custMobKey) ?: ""
        liveImgPath = extras?.getString(liveImgPathKey)
        docNameKeyValue = extras?.getString(docNameKey) ?: ""
        // isPoaFront decides two things: which card side createCardType selects, and which session
        // slots saveOcrData fills. The front side also stores the image id that is later used for
        // face matching.
        isPoaFront = extras?.getBoolean(isPoaFrontKey)!!

        log.info("channel $channel")
        log.info("appName $appName")
        log.info("TrxnId " + hypervergeSession.trxnId)

        // These builder settings persist across every liveness attempt. startLivenessCheck only
        // adds the default camera side before calling build, so these settings must already be in
        // place before the first selfie capture.
        selfieConfigBuilder.setCameraOption(TVSDKConfiguration.TVCameraOption.BOTH)
        selfieConfigBuilder.setEnableSound(false)
        selfieConfigBuilder.setEnableSanityCheck(true)
        selfieConfigBuilder.setEnableVerticalChecking(true)
        selfieConfigBuilder.setLivenessMode(TVSDKConfiguration.TVLivenessMode.PASSIVE)

        // viewModel is lateinit and must be set before any SDK callback runs, because every
        // callback path uses it to record an attempt count against the session transaction id.
        viewModel = ViewModelProvider(this)[AiReportViewModel::class.java]

        // The request type "CAMERA" is passed back to the PermissionCallback methods below, which
        // decide the flow.
        requestAppPermissions(PermissionUtils.getCameraPermissions(), "CAMERA", this@SBAFaceMatchTSActivity)
    }

    /**
     * A channel equal to "SubAgentDocCapture" (ignoring case) goes to ID capture. Any other
     * channel, including null, goes to the liveness check, because Kotlin's nullable equals
     * returns false for a null receiver.
     */
    override fun onPermissionsGranted(grantedList: ArrayList<String>, requestType: String) {
        if (channel
                .equals("SubAgentDocCapture", ignoreCase = true)
        ) {
            hypervergeSession = HypervergeSession.getInstance()
            // The raw document name is stored before normalization. processIdResult later
            // overwrites it with the normalized value once an ID result has been accepted.
            hypervergeSession.setDocuTypePoa(docNameKeyValue)
            docNameKeyValue = normalizeDocName(docNameKeyValue)
            log.info("## onCreate $docNameKeyValue")
            // With an empty document name, createCardType is skipped and selectedCard stays null.
            // startIdCapture then takes its "Please try again" branch instead of opening the
            // camera.
            if (CommonUtils.isValidString(docNameKeyValue)) {
                createCardType(docNameKeyValue)
            }
            startIdCapture()
        } else {
            startLivenessCheck()
        }
    }

    /**
     * Any denial closes the screen, whatever the value of the flag.
     */
    override fun onPermissionsDenied(
        isPileDialogChoiceNotAsk: Boolean
    ) {
        finish()
    }

    private lateinit var hypervergeSession: HypervergeSession

    /**
     * This single builder is reused for every selfie attempt, so settings made on it carry over to
     * later builds.
     */
    private val selfieConfigBuilder = TVSelfieConfiguration.Builder()

    private var isPoaFront = false

    /**
     * Besides choosing the card, a non-empty value makes every face match retry restart ID capture
     * instead of the liveness check.
     */
    private var docNameKeyValue = ""

    //OCR and Face related variables
    private val ocrFields = LinkedHashMap<String, String>()
    private var liveImageUri: String? = null
    /**
     * Also persisted under the "Customer selfi id" preference key, so that the ID capture path can
     * read it after this activity instance's own flow moves on.
     */
    private var customerSelfieId: String? = null
    /**
     * This stays null until createCardType finds a card for the normalized document name.
     * startIdCapture checks it before opening the camera.
     */
    private var selectedCard: TVCardType? = null
    /**
     * Copied from isPoaFront in createCardType. It picks both the card side requested from the SDK
     * and which image URL processIdResult reads.
     */
    private var isFrontSide = false
    private var livenessTag = ""
    private var faceMatchTag = ""

    //Passed value
    private var imagePath: String? = ""
    /**
     * Null when the extra is missing, which sends the flow to the liveness check.
     */
    private var channel: String? = null
    private var appName: String? = ""
    private var custMob: String? = ""
    private var liveImgPath: String? = null

    // Intent extra keys
    private val channelKey = "channel"
    private val appNameKey = "appName"
    private val custMobKey = "custMob"
    private val imageNameKey = "imageName"
    private val liveImgPathKey = "customerLiveImgPath"
    private val docNameKey = "docName"
    /**
     * All these keys must match the extra names the launching intent uses; a missing string extra
     * yields null or the empty-string defaults in onCreate.
     */
    private val isPoaFrontKey = "isPoaFront"

    private val log = Logger.getLogger(SBAFaceMatchTSActivity::class.java.simpleName)

    /**
     * Set from SmartUser in onCreate. Every retry alert compares attemptCount against it.
     */
    private var maxRetryAttempts: Int? = 0

    /**
     * Recomputed on each alert as maxRetryAttempts minus attemptCount, after the increment. With a
     * limit of 3, the first failure shows 2 attempts left.
     */
    private var retriesLeft = 0

    /**
     * Shared by the ID, liveness and face match alerts and by the confirm path of onCancelled,
     * which also goes through those alerts. It is reset only in onCreate.
     */
    private var attemptCount = 0



    /**
     * Starts the TrustVision selfie capture with the back camera and the "AGENT_LIVE" tag.
     *
     * - **onCanceled**: asks the user to confirm the cancellation.
     * - **onError**: updates the liveness count and shows a retry alert.
     * - **onSuccess**: checks the timestamp, the liveness result and the selfie sanity result.
     *   If the POI front image id is valid, face matching starts; otherwise the selfie image
     *   is copied and the activity finishes.
     */
    private fun startLivenessCheck() {

        log.info("##::## starting check liveness")
        // The back camera is set as the default side on every call, so retries also start on the
        // back camera.
        selfieConfigBuilder.setDefaultCameraSide(TVSDKConfiguration.TVDefaultCameraSide.BACK)
        livenessTag = "AGENT_LIVE"

        TrustVisionSDK.startSelfieCapturing(this@SBAFaceMatchTSActivity,
            selfieConfigBuilder.build(),
            livenessTag,
            object : TVCapturingCallBack {
                override fun onCanceled() {
                    log.info("##::## onCanceled checkliveness")
                    // Blocks the SDK callback thread for 500 ms before queuing the confirm dialog
                    // onto the UI thread.
                    Thread.sleep(500)
                    onCancelled("checkLiveness")
                }

                override fun onError(error: TVDetectionError) {
                    log.info("##::## onError checkliveness")
                    // Each error is counted in the report before the message is built, so failed
                    // attempts are recorded as well.
                    viewModel.updateLivenessCount(hypervergeSession.trxnId)
                    // The default text joins the detail code and the description with a colon, for
                    // example "x:y". Code 1006 replaces it only when the detail contains
                    // "network_error", and codes 1001 and 1002 always replace it.
                    var errorMsg = "${error.detailErrorCode}:${error.errorDescription}"
                    log.info("##::## onError checkliveness${errorMsg}")
                    when (error.errorCode) {
                        1006 -> {
                            if (error.detailErrorCode != null && error.detailErrorCode!!.contains(
                                    "network_error"
                                )
                            ) {
                                errorMsg = getString(R.string.msg_internet_issue_with_ai)
                            }
                        }

                        1001, 1002 -> errorMsg =
                            getString(R.string.msg_internet_issue_with_ai)

                        else -> {}
                    }
                    Thread.sleep(500)
                    // Confirming restarts the whole selfie capture. Showing the alert itself uses
                    // up one shared attempt.
                    showLivenessRetryAlert(errorMsg) {
                        startLivenessCheck()
                    }

                }

                override fun onSuccess(result: TVDetectionResult) {
                    log.info("onSuccess checkLiveness")
                    // Successful captures are counted too, so the count covers every attempt that
                    // returned a result.
                    viewModel.updateLivenessCount(hypervergeSession.trxnId)
                    // A null livenessResult skips straight to the run block below. The let block
                    // ends with a log call that returns Unit, so run executes only for a null
                    // result.
                    result.livenessResult?.let {
                        val liveness = it.isLive.toString()
                        val sanityCheck = result.selfieSanityResult
                        liveImageUri = result.selfieImageUrl
                        val liveFace = result.selfieImageUrl
                        customerSelfieId = result.selfieImageId
                        // The id is stored before any check, so a selfie that later fails liveness
                        // or sanity still leaves its id under this key.
                        PrefsManager.getInstance().putString("Customer selfi id", customerSelfieId)
                        //Verify Liveness Result
                        val builder = StringBuilder()
                        // This builder text is only logged; it never reaches the user.
                        if (it.isLive) builder.append("Liveness verification: Passed")
                        else
                            builder.append("Liveness verification: Failed")

                        log.info("onSuccess startSelfieCapturing $liveness")
                        log.info("onSuccess startSelfieCapturing ${sanityCheck?.isGood}")

                        // An empty timestamp gives a retry alert. handleTimeStamp finishes the
                        // activity when parsing fails, and finish does not stop execution, so the
                        // isFinishing check is what prevents any further step.
                        if (CommonUtils.isValidString(it.timestamp)) {
                            handleTimeStamp(it.timestamp, false)
                            if (isFinishing) return
                            // Verify Selfie Sanity Result
                            if (sanityCheck?.isGood == true
                            ) {
                                log.info("##::## onSuccess selfieSanityResult.isGood")
                                builder.append("\n")
                                builder.append("Selfie image quality: Good")
                                // liveness is the string form of isLive, so this test is true
                                // exactly when isLive is true.
                                if (liveness.equals("true", ignoreCase = true)) {
                                    hypervergeSession.setLive(liveness)
                                    hypervergeSession.setLiveImageUri(liveImageUri)
                                    // Face match runs only when an ID front image id is already in
                                    // the session, that is, when the POI front was captured
                                    // earlier in this transaction. The selfie id read back from
                                    // preferences is the one stored just above.
                                    if (CommonUtils.isValidString(hypervergeSession.idFrontImageId)) {
                                        if (customerSelfieId != null && hypervergeSession.idFrontImageId != null) {
                                            val agentSelfieImageID =
                                                PrefsManager.getInstance().getString("Customer selfi id", "")
                                            log.info("##::## onSuccess checkliveness startFaceMatch started")
                                            // When the SDK returns no selfie URL, neither face
                                            // match nor copy starts, and no alert is shown.
                                            if (liveFace != null) {
                                                startFaceMatchV2(
                                                    agentSelfieImageID,
                                                    hypervergeSession.idFrontImageId,
                                                    liveFace
                                                )
                                            }
                                        }
                                    } else {
                                        log.info(
                                            "##::## face match not required as idFrontImageId is not valid : " +
                                                    CommonUtils.isValidString(hypervergeSession.idFrontImageId)
                                        )
                                        log.info(
                                            "##::## face match not required as customerSelfieImageID is valid : " + (customerSelfieId
                                                ?: "Not available")
                                        )
                                        if (liveFace != null) {
                                            // With no POI front id in the session, the selfie is
                                            // copied to the requested path and the screen finishes
                                            // without a face match.
                                            copyImageAndFinish(liveFace)
                                        }
                                    }
                                } else {
                                    log.info("##::## onSuccess not live")
                                    Thread.sleep(500)
                                    showLivenessRetryAlert("The agent photo is not LIVE. Kindly re-take agent photo ") {
                                        startLivenessCheck()
                                    }
                                }
                            } else {
                                builder.append("\n")
                                builder.append("Selfie image quality: ${sanityCheck?.error}")
                                Thread.sleep(500)
                                val sanityError = sanityCheck?.error.toString()
                                log.info("##::## onSuccess sanity result not good $sanityError")
                                // The SDK error text is compared case-insensitively against three
                                // known values. For example, "closed eye,closed eye" gets the
                                // eyes-closed message, and any other text is shown to the user as
                                // it is.
                                when {
                                    sanityError.equals("closed eye,closed eye", ignoreCase = true) -> {
                                        Thread.sleep(500)

                                        showLivenessRetryAlert("Both eyes are closed, kidnly re-take.") {
                                            startLivenessCheck()
                                        }
                                    }

                                    sanityError.equals(
                                        "not_white_background", ignoreCase = true
                                    ) -> {
                                        Thread.sleep(500)
                                        showLivenessRetryAlert("Please click subscriber’s photo in White and Clear Background.") {
                                            startLivenessCheck()
                                        }
                                    }

                                    sanityError.equals("incomplete_face", ignoreCase = true) -> {
                                        Thread.sleep(500)
                                        showLivenessRetryAlert("Incomplete face, kindly re-take.") {
                                            startLivenessCheck()
                                        }
                                    }

                                    else -> {
                                        Thread.sleep(500)
                                        showLivenessRetryAlert(sanityError) {
                                            startLivenessCheck()
                                        }
                                    }
                                }

                            }
                            log.info("##::## onSuccess startSelfieCapturing ${sanityCheck?.score}")
                            log.info("##::## onSuccess startSelfieCapturing $builder")
                        } else {
                            Thread.sleep(500)
                            val msg = getString(R.string.msg_timestamp_null)
                            showLivenessRetryAlert(msg) { startLivenessCheck() }
                        }
                        log.info("##::## onSuccess startSelfieCapturing ${sanityCheck?.score}")
                        log.info("##::## onSuccess startSelfieCapturing $builder")
                    } ?: run {
                        Thread.sleep(500)
                        val msg = getString(R.string.msg_liveness_null)
                        showLivenessRetryAlert(msg) { startLivenessCheck() }
                    }
                }
            })

    }

    /**
     * Evaluates the ID capture result for the given `id_final_result` value.
     *
     * - "all_ok", "frontside_clear_backside_unavailable" and "frontside_unavailable_backside_clear"
     *   continue processing; the known mismatch values and any other value fail with a retry alert.
     * - Parsed QR data is used when present, otherwise the OCR infos; the fields are mapped
     *   to [OcrData] and saved with the image URI of the captured side.
     * - For the front side, [AIStatus.START_FACE_MATCH] is returned when the POI front image id,
     *   the stored selfie id and the image URI are available.
     * - For the back side, the image is copied and the activity finishes with [AIStatus.SUCCESS].
     *
     * @param finalResult Result returned by the SDK
     * @param idMismatchError Value of the `id_final_result` field
     * @return the resulting [AIStatus]
     */
    private fun processIdResult(
        finalResult: TVDetectionResult, idMismatchError: String
    ): AIStatus {
        val cardInfoResult = finalResult.cardInfoResult
        val selfieSanityResult = finalResult.idSanityResult
        // The three accepted values fall through the empty branch to the sanity check below. Each
        // rejected value queues a retry alert and returns FAIL, which makes the caller stop
        // scanning the infos.
        when (idMismatchError) {
            "all_ok",
            "frontside_clear_backside_unavailable",
            "frontside_unavailable_backside_clear" -> {

            }

            "backside_qr_ocr_mismatch",
            "frontside_backside_mismatch",
            "frontside_qr_ocr_mismatch",
            "not_ok" -> {

                val msg = "Sorry can't process as mismatch found while reading POI ID"
                showIdRetryAlert(msg) {
                    startIdCapture()
                }
                return AIStatus.FAIL
            }

            else -> {
                log.info("##::## startIDCapturing condition not match selfieSanityResult.is Not Good")
                val msg = "Something went wrong,Please try again"
                showIdRetryAlert(msg) {
                    startIdCapture()

                }
                return AIStatus.FAIL
            }
        }

        // The ID sanity result is named selfieSanityResult here. When it is null, the run block at
        // the end asks for a retake.
        selfieSanityResult?.let {
            if (it.isGood) {
                log.info("##::## startIDCapturing onSuccess selfieSanityResult.isGood")

                // Log the OCR details
                log.info("## onSuccess " + cardInfoResult?.rawQR)
                val ocrInfo = cardInfoResult?.parsedQr
                log.info("## onSuccess parseQRInfo " + cardInfoResult?.parsedQr)

                // isQr becomes true only when the parsed QR list is non-empty. In that case QR
                // fields are used exclusively and the OCR infos are ignored.
                var isQr = false
                // Cleared so that fields from a previous capture cannot leak into this side's
                // data.
                ocrFields.clear()
                if (!ocrInfo.isNullOrEmpty()) {
                   ocrInfo.forEach {
                        // Null field names and values are stored as empty strings. The map is
                        // cleared for each result, so a key seen again within it overwrites its
                        // earlier value.
                        ocrFields[it.field ?: ""] = it.value ?: ""
                    }
                    log.info("## QR data $ocrFields")
                    isQr = true
                } else {
                    // These infos also contain the id_final_result and timestamp entries the
                    // caller scans, so those entries land in the map as well.
                    cardInfoResult?.infos?.forEach {
                        ocrFields[it.field ?: ""] = it.value ?: ""
                        log.info("## OCR data $ocrFields")
                    }
                }
                // The map goes through a JSON tree into OcrData. Keys must match OcrData's field
                // names, and Gson ignores keys that have no matching field.
                val gson = Gson()
                val jsonElement = gson.toJsonTree(ocrFields)
                val ocerData = gson.fromJson(jsonElement, OcrData::class.java)
                ocerData.setQr(isQr)
                log.info("## OCR/QR data Mapping $ocerData")
                var imageUri: String? = null
                // This is always the front image id, even on the back side. saveOcrData stores it
                // only for the POA front.
                val idImageId = finalResult.idFrontImageId
                if (isFrontSide) {
                    imageUri = finalResult.idFrontImageUrl
                } else {
                    imageUri = finalResult.idBackImageUrl
                }
                // With a null URI nothing is saved for this side, but processing continues. The
                // later checks then use whatever is already in the session.
                if (imageUri != null) {
                    saveOcrData(ocerData, imageUri, idImageId)
                }
                hypervergeSession.setDocuTypePoa(docNameKeyValue)
                if (isFrontSide) {
                    log.info("##::## startIDCapturing onSuccess checking face match feasibility")
                    // On the front side this id was just written by saveOcrData, provided the
                    // image URI was present.
                    if (CommonUtils.isValidString(hypervergeSession.idFrontImageId)) {
                        log.info("##::## startIDCapturing onSuccess doing face match idFrontImageId valid")
                        val customerSelfieImageID =
                            PrefsManager.getInstance().getString("Customer selfi id", "")
                        // The selfie id comes from an earlier liveness step. Without it the flow
                        // stops with a plain alert that does not use up a retry attempt.
                        if (CommonUtils.isValidString(customerSelfieImageID) && hypervergeSession.idFrontImageId != null) {
                            log.info("##::## onSuccess startIDCapturing startFaceMatch started")
                            if (CommonUtils.isValidString(imageUri)) {
                                // The caller starts the face match once it has finished scanning
                                // the infos.
                                return AIStatus.START_FACE_MATCH
                            } else {
                                showIdRetryAlert("Image URI is NULL or EMPTY, kindly Re-Take") {
                                    startIdCapture()
                                }

                                return AIStatus.FAIL
                            }
                        } else {
                            log.info("##::## startIDCapturing onSuccess not doing face match as customerSelfieImageID invalid")
                            val msg = "Need to capture id and selfie first"
                            // This two-argument showAlert is a different method from the
                            // one-argument showAlert defined in this class, which reinitialises
                            // the SDK.
                            showAlert("", msg)
                            return AIStatus.FAIL
                        }

                    } else {
                        log.info("##::## startIDCapturing onSuccess not doing face match as idFrontImageId invalid")
                        val msg = "Need to capture id and selfie first"
                        showAlert("", msg)
                        return AIStatus.FAIL
                    }
                } else {
                    if (CommonUtils.isValidString(imageUri)) {
                        // The back side needs no face match: the image is copied and finish is
                        // requested. The caller keeps scanning, and the isFinishing check after a
                        // timestamp entry stops it there.
                        copyImageAndFinish(imageUri!!)
                        return AIStatus.SUCCESS
                    } else {
                        return AIStatus.FAIL
                    }
                }

            } else {
                log.info("##::## startIDCapturing onSuccess selfieSanityResult is not Good")
                // The error text is only logged; the user always gets the fixed retake message.
                val sanityError = it.error.toString()
                log.info("##::## startIDCapturing onSuccess selfieSanityResult error $sanityError")
                val msg = "Image is not clear,kindly Re-Take"
                showIdRetryAlert(msg) {
                    startIdCapture()
                }
                return AIStatus.FAIL
            }
        } ?: kotlin.run {
            log.info("##::## startIDCapturing onSuccess selfieSanityResult is null")
            val msg = "Image is not Valid, kindly Re-Take"
            showIdRetryAlert(msg) {
                startIdCapture()
            }
            return AIStatus.FAIL
        }

    }

    /**
     * Saves the OCR result and image URI into the session.
     *
     * For the POA front side the image id is stored as well (used later for face match)
     * and the customer name is updated through the view model.
     *
     * @param ocrData The extracted OCR data model
     * @param imageUri The URI or URL of the captured image
     * @param idImageId The front-side image id returned by the SDK
     */
    private fun saveOcrData(ocrData: OcrData, imageUri: String, idImageId: String?) {
        when {
            // This branches on isPoaFront directly, while processIdResult branches on isFrontSide.
            // The two agree because createCardType copies one into the other before any capture.
            isPoaFront -> {
                hypervergeSession.setPoaFrontImgUri(imageUri)
                hypervergeSession.setOcrPoaFront(ocrData)
                hypervergeSession.setIdFrontImageId(idImageId)
                // A null customer name is recorded as an empty string.
                viewModel.updateCustomerName(hypervergeSession.trxnId, ocrData.customerName ?: "")
            }

            else -> {
                hypervergeSession.setPoaBackImgUri(imageUri)
                // The back side never touches idFrontImageId, so a face match set up by the front
                // side is unaffected.
                hypervergeSession.setOcrPoaBack(ocrData)
            }
        }
    }

    /**
     * Starts the TrustVision ID capture for the selected card and side.
     *
     * Cached card data is cleared when no POA OCR data is stored yet. On success the
     * `id_final_result` and `timestamp` fields are checked; when [processIdResult] asks for
     * it, face matching starts with the stored selfie id and the POI front image.
     * Without a selected card an alert asks the user to try again.
     */
    private fun startIdCapture() {
        log.info("##::## startIDCapturing starting")
        // Copied into a local so the null check smart-casts for the SDK call below.
        val cardType = selectedCard
        if (cardType != null) {
            log.info("##::## startIDCapturing selectedCard.isInitialized")
            // The SDK card cache is cleared only while neither side's OCR data is stored. Once one
            // side is saved, cached card data is kept for capturing the other side.
            if (hypervergeSession.ocrPoaFront == null && hypervergeSession.ocrPoaBack == null) {
                log.info("##::## calling clearCardCachedData")
                TrustVisionSDK.clearIdCardCachedData()
            }

            val cardSideNeeded = when {
                isFrontSide -> TVSDKConfiguration.TVCardSide.FRONT
                else -> TVSDKConfiguration.TVCardSide.BACK
            }
            val tvidConfigBuilder = TVIDConfiguration.Builder()
            TrustVisionSDK.startIDCapturing(
                this@SBAFaceMatchTSActivity, tvidConfigBuilder.setCardType(cardType)
                    .setCardSide(cardSideNeeded).setEnableSanityCheck(true)
                    .setEnableTiltChecking(true)
                    .build(), object : TVCapturingCallBack {
                    override fun onCanceled() {
                        log.info("##::## startIDCapturing onCanceled inside")
                        Thread.sleep(500)
                        onCancelled("startIDCapture")
                    }

                    override fun onError(error: TVDetectionError) {
                        // Every error is counted before the message is built, just as in the
                        // liveness path.
                        Thread.sleep(500)
                        viewModel.updateDocCaptureCount(hypervergeSession.trxnId)
                        var errorMsg = "${error.detailErrorCode}:${error.errorDescription}"
                        log.info("##::## startIDCapturing onError $errorMsg")
                        when (error.errorCode) {
                            1006 -> {
                                if (error.detailErrorCode != null && error.detailErrorCode!!.contains(
                                        "network_error"
                                    )
                                ) errorMsg = getString(R.string.msg_internet_issue_with_ai)
                            }

                            1001, 1002 -> errorMsg =
                                getString(R.string.msg_internet_issue_with_ai)

                            else -> {}
                        }
                        // Confirming the retry reopens ID capture for the same card and side.
                        showIdRetryAlert(errorMsg) { startIdCapture() }
                    }

                    override fun onSuccess(result: TVDetectionResult) {
                        // Any exception while evaluating the result closes the screen without an
                        // alert or an attempt being used.
                        try {
                            log.info("##::## startIDCapturing onSuccess inside try")
                            viewModel.updateDocCaptureCount(hypervergeSession.trxnId)
                            val cardInfoResult = result.cardInfoResult
                            // Without an infos list there is neither a final result nor a
                            // timestamp to check, so the user is asked to retake.
                            if (cardInfoResult?.infos != null) {
                                log.info("##::## startIDCapturing onSuccess cardInfoResult.idMismatchError == null")
                                log.info(
                                    "## selectedCard info result: " + cardInfoResult.infos
                                )

                                // aiStatus starts as FAIL, so only an accepted id_final_result can
                                // start a face match. resultHandled records whether the final
                                // result was seen or a timestamp failure already showed an alert.
                                var aiStatus = AIStatus.FAIL
                                var resultHandled = false

                                // Check final result
                                for (info in cardInfoResult.infos!!) {
                                    log.info(
                                        "## selectedCard info result for loop: " + info.field + " " + info.value
                                    )
                                    // Field names are compared in lower case, and entries without
                                    // a name are skipped.
                                    val field = info.field?.lowercase() ?: continue
                                    when (field) {
                                        "id_final_result" -> {
                                            resultHandled = true
                                            if (CommonUtils.isValidString(info.value)) {
                                                aiStatus = processIdResult(
                                                    finalResult = result,
                                                    info.value!!
                                                )
                                            } else {
                                                Thread.sleep(500)
                                                val msg = "Card Info Id Final Result not found"
                                                showIdRetryAlert(msg) { startIdCapture() }
                                                aiStatus = AIStatus.FAIL
                                            }
                                            // A non-FAIL status keeps scanning so that a later
                                            // timestamp entry is still checked. FAIL stops the
                                            // loop, because an alert has already been queued.
                                            if (aiStatus != AIStatus.FAIL) continue else break
                                        }

                                        "timestamp" -> {
                                            if (CommonUtils.isValidString(info.value)) {
                                                handleTimeStamp(info.value, true)
                                                // Returning here leaves onSuccess entirely, so no
                                                // face match starts once handleTimeStamp has
                                                // finished the activity.
                                                if (isFinishing) return
                                                continue
                                            }
                                            Thread.sleep(500)
                                            aiStatus = AIStatus.FAIL
                                            resultHandled = true
                                            val msg = getString(R.string.msg_timestamp_null)
                                            showIdRetryAlert(msg) { startIdCapture() }
                                            break
                                        }

                                        else -> continue
                                    }
                                }
                                // With no id_final_result entry and no timestamp failure, the user
                                // is asked to retake and aiStatus stays FAIL.
                                if (!resultHandled) {
                                    showIdRetryAlert("Card Info Id Final Result not found") { startIdCapture() }
                                }
                                // Here the stored selfie id is the live face and the stored POA
                                // front URI is the image. On a match, the ID front image is
                                // copied, whereas the liveness path copies the selfie.
                                if (aiStatus == AIStatus.START_FACE_MATCH) {
                                    val customerSelfieImageID =
                                        PrefsManager.getInstance().getString("Customer selfi id", "")
                                    startFaceMatchV2(
                                        liveFace = customerSelfieImageID,
                                        poiFront = hypervergeSession.idFrontImageId,
                                        imgUrl = hypervergeSession.poaFrontImgUri
                                    )
                                }
                            } else {
                                log.info("##::## startIDCapturing onSuccess cardInfoResult.idMismatchError")
                                log.info("##::## startIDCapturing onSuccess idMismatchError Not available")
                                showIdRetryAlert("card info not found,kindly Re-Take") {
                                    startIdCapture()
                                }
                            }
                        } catch (e: Exception) {
                            log.info("##::## startIDCapturing onSuccess inside exception " + e.localizedMessage)
                            Thread.sleep(500)
                            finish()
                        }
                    }
                })
        } else {
            // Without a selected card, the one-argument showAlert offers to reinitialise the SDK.
            // This does not use up a retry attempt.
            log.info("##::## startIDCapturing selectedCard is not Initialized")
            val msg = "Please try again"
            showAlert(msg)
        }
    }

    /**
     * Selects the card type from the session that matches the given document name
     * and sets the captured side from `isPoaFront`.
     *
     * @param aadhaarName The normalized document name.
     */
    private fun createCardType(aadhaarName: String) {
        // The index order must match the order of hypervergeSession.cardTypes. Any name outside
        // the four normalized names gives -1.
        val aadhaarNumber = when (aadhaarName) {
            "Aadhaar card" -> 0
            "PAN card" -> 1
            "Voter card" -> 2
            "Passport" -> 3
            else -> -1
        }
        log.info("## createCardType $aadhaarNumber")

        try {
            selectedCard = hypervergeSession.cardTypes[aadhaarNumber]
            log.info("## selectedCard:: " + selectedCard?.cardId)

        } catch (e: Exception) {
            // An unknown document type leaves the card unselected
        }
        // Set even when no card was selected, so the side is fixed by isPoaFront alone.
        isFrontSide = isPoaFront
    }

    /**
     * Maps known variants of document names to the names used for card selection.
     *
     * ### Examples
     * - "UID-Aadhaar Card"      → "Aadhaar card"
     * - "Aadhar Card"           → "Aadhaar card"
     * - "Voters ID Card"        → "Voter card"
     * - "PAN CARD"              → "PAN card"
     * - "Passport"              → "Passport"
     *
     * If the name does not match any known variant, the original string is returned.
     *
     * @param name The document name passed to this screen.
     * @return The normalized document name.
     */
    private fun normalizeDocName(name: String): String {
        // The lookup is exact and case-sensitive. For example, "aadhar card" in lower case matches
        // no key, is returned unchanged, and createCardType then maps it to -1.
        val nameMappers = mutableMapOf<String, String>()
        nameMappers["UID-Aadhaar Card"] = "Aadhaar card"
        nameMappers["Aadhar Card"] = "Aadhaar card"
        nameMappers["Aadhaar Card"] = "Aadhaar card"
        nameMappers["AADHAR CARD"] = "Aadhaar card"
        nameMappers["UID Card"] = "Aadhaar card"
        nameMappers["Aadhar"] = "Aadhaar card"


        nameMappers["Voters ID Card"] = "Voter card"
        nameMappers["Voter Id Card"] = "Voter card"
        nameMappers["Election Commission ID Card"] = "Voter card"
        nameMappers["VOTER ID"] = "Voter card"

        nameMappers["Passport"] = "Passport"
        nameMappers["PASSPORT 1"] = "Passport"

        nameMappers["PAN CARD"] = "PAN card"
        nameMappers["PAN card"] = "PAN card"
        nameMappers["Company Pan Card"] = "PAN card"
        nameMappers["PAN Card/IT Return"] = "PAN card"

        // The values in the map are never null, so toString returns the mapped name itself.
        return if (nameMappers.containsKey(name)) {
            nameMappers[name].toString()
        } else {
            name
        }
    }

    /**
     * Shows an alert with the given message.
     *
     * On confirm the TrustVision session is initialised again; on a "1000" response the new
     * TS transaction id is stored and the activity finishes, otherwise the transaction is
     * aborted. On cancel the activity finishes.
     */
    private fun showAlert(msg: String) {
        try {
            // Posted to the UI thread because this method is reached from SDK callbacks.
            runOnUiThread {

                CommonUtils.showPositiveDialog(
                    this@SBAFaceMatchTSActivity,
                    getString(com.norlanex.core.R.string.alert_title),
                    msg, object : ConfirmListener {
                        override fun onConfirm() {
                            val trustVisionHelper = TrustVisionHelper.getInstance(this@SBAFaceMatchTSActivity)
                            showLoading()
                            // The session is reinitialised with the app name, the user's login
                            // number and circle, and the current transaction id.
                            trustVisionHelper.initSdk(appName.toString(),smartUser.loginMsisdnNumber, smartUser.userCircle,hypervergeSession.trxnId)
                            val responseLiveData: LiveData<BaseResponseModel> = trustVisionHelper.responseLiveData
                            // The observer is bound to this activity's lifecycle and runs for each
                            // response that is posted while the activity is active.
                            responseLiveData.observe(this@SBAFaceMatchTSActivity) { response ->
                                hideLoading()
                                // Only the code "1000" stores the returned message as the TS
                                // transaction id and closes the screen. Any other code aborts the
                                // whole transaction.
                                if (response!!.exceptionCode.equals("1000", ignoreCase = true)) {
                                    hypervergeSession.tsTrxnId = response.exceptionMsg
                                    finish()
                                } else {
                                    sendAbortBroadcast()
                                }
                            }
                        }

                        override fun onCancel() {
                            finish()
                        }
                    }
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Counts a face match attempt and shows a retry alert with the remaining attempts
     * and the match score. When no attempts are left, a hard-stop alert aborts the transaction.
     *
     * @param msg        Description of the face match failure.
     * @param matchScore Face match score, or "-" when not available.
     * @param callback   Invoked when the user confirms the retry.
     */
    private fun showFaceMatchRetryAlert(
        msg: String,
        matchScore: String,
        callback: RetryCallback
    ) {
        // The count is incremented before the comparison. With a limit of 3, the third failure
        // makes attemptCount 3, which is not below 3, so the hard stop is shown.
        attemptCount++
        retriesLeft = maxRetryAttempts!! - attemptCount

        runOnUiThread {


            // The score is the raw SDK value, or "-" when no score exists.
            val finalMsg = "$msg ( $retriesLeft re-take attempts left)\n" + "CLvsCP MatchScore: $matchScore"


            if (attemptCount < maxRetryAttempts!!) {

                showAlertWithListener("Alert", finalMsg, object : ConfirmListener {
                    override fun onConfirm() {
                        callback.onRetry()
                    }

                    // Cancel closes the dialog and does nothing more: no capture restarts and the
                    // screen stays open.
                    override fun onCancel() {
                    }
                })

            } else {

                val hardStopMsg = getString(R.string.sba_pos_face_not_match_hard_stop)
                showAlertWithListener("Alert", hardStopMsg, object : ConfirmListener {
                    override fun onConfirm() {
                        // Confirming the hard stop broadcasts the abort and finishes this screen.
                        sendAbortBroadcast()
                    }

                    override fun onCancel() {
                    }
                })
            }
        }
    }

    /**
     * Uses the same shared counting as the face match alert, but without a score and with the
     * id_sanity_not_delect hard-stop text. For example, with 2 attempts left the text becomes
     * "Image is not clear,kindly Re-Take(2re-take attempts left)".
     */
    private fun showIdRetryAlert(
        msg: String,
        callback: RetryCallback
    ) {
        attemptCount++
        retriesLeft = maxRetryAttempts!! - attemptCount

        runOnUiThread {

            val finalMsg = "$msg(${retriesLeft}re-take attempts left)"

            if (attemptCount < maxRetryAttempts!!) {

                showAlertWithListener("Alert", finalMsg, object : ConfirmListener {
                    override fun onConfirm() {
                        callback.onRetry()
                    }

                    override fun onCancel() {
                    }
                })

            } else {

                val hardStopMsg = getString(R.string.id_sanity_not_delect)
                showAlertWithListener("Alert", hardStopMsg, object : ConfirmListener {
                    override fun onConfirm() {
                        sendAbortBroadcast()
                    }

                    override fun onCancel() {
                    }
                })
            }
        }
    }

    /**
     * Uses the same shared counting as the other alerts. The attempts-left text is built only
     * while attempts remain, and the hard stop uses the sba_liveness_hard_stop text. Cancel on
     * either dialog does nothing further.
     */
    private fun showLivenessRetryAlert(
        msg: String,
        callback: RetryCallback
    ) {
        attemptCount++
        retriesLeft = maxRetryAttempts!! - attemptCount

        runOnUiThread {
            if (attemptCount < maxRetryAttempts!!) {

                val finalMsg = "$msg ( $retriesLeft re-take attempts left)"
                showAlertWithListener("Alert", finalMsg, object : ConfirmListener {
                    override fun onConfirm() {
                        callback.onRetry()
                    }

                    override fun onCancel() {
                    }
                })

            } else {
                // This runs inside runOnUiThread, so the UI thread pauses for 500 ms before the
                // hard-stop dialog.
                Thread.sleep(500)
                val hardStopMsg = getString(R.string.sba_liveness_hard_stop)
                showAlertWithListener("Alert", hardStopMsg, object : ConfirmListener {
                    override fun onConfirm() {
                        sendAbortBroadcast()
                    }

                    override fun onCancel() {
                    }
                })
            }
        }
    }

    /**
     * Returned by processIdResult. startIdCapture acts only on START_FACE_MATCH, because on
     * SUCCESS the image is already copied and on FAIL an alert is already queued.
     */
    enum class AIStatus {
        SUCCESS,
        FAIL,
        START_FACE_MATCH
    }

    /**
     * Declared as a fun interface so that callers can pass a trailing lambda, such as {
     * startIdCapture() }, to the retry alerts.
     */
    fun interface RetryCallback {
        fun onRetry()
    }

    /**
     * Asks the user to confirm the cancellation of the current step.
     *
     * On confirm:
     *  - "checkLiveness" → liveness retry alert.
     *  - "startIDCapture" → ID capture retry alert.
     *  - else → face match retry alert, restarting ID capture when a document name
     *    is set, otherwise the liveness check.
     * On cancel the activity finishes.
     *
     * @param msg Identifies which step was cancelled.
     */
    private fun onCancelled(msg: String) {
        try {
            // Confirming does not restart directly. It opens a retry alert, which uses up one
            // shared attempt, so a cancellation costs an attempt and shows two dialogs. The face
            // match path passes "faceMatch", which takes the else branch.
            runOnUiThread {
                CommonUtils.showErrorDialogWithActions(
                    this,
                    getString(com.norlanex.core.R.string.alert_title),
                    "Are you sure, you want to cancel",
                    object : ConfirmListener {
                        override fun onConfirm() {
                            when (msg) {
                                "checkLiveness" -> {
                                    showLivenessRetryAlert("Kindly re-take") {
                                        startLivenessCheck()
                                    }
                                }

                                "startIDCapture" -> {
                                    showIdRetryAlert("Kindly re-take") {
                                        startIdCapture()
                                    }
                                }

                                else -> {
                                    showFaceMatchRetryAlert("Kindly re-take", "-") {
                                        // A non-empty document name restarts ID capture; otherwise
                                        // the liveness check restarts.
                                        if (CommonUtils.isValidString(docNameKeyValue)) startIdCapture() else startLivenessCheck()
                                    }
                                }
                            }
                        }

                        override fun onCancel() {
                            finish()
                        }
                    }
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Matches the live selfie against the POI front image with the TrustVision SDK.
     *
     * Each callback is handled on the main thread after a short delay. On a match whose
     * score reaches the configured threshold the image is copied and the activity finishes;
     * errors and mismatches show a face match retry alert.
     */
    private fun startFaceMatch(
        liveFace: String, poiFront: String, imgUrl: String
    ) {
        log.info("##::## starting startFaceMatch")
        log.info("##::## starting startFaceMatch waiting...")
        log.info("##::## starting startFaceMatch waiting done..")
        log.info("##::## startFaceMatch liveFace $liveFace")
        log.info("##::## startFaceMatch $poiFront")
        // The tag literal passed to faceMatching below is the same value as this field.
        faceMatchTag = "AGENT_LIVE_POI"
        try {
            TrustVisionSDK.faceMatching(
                liveFace, poiFront, false, "AGENT_LIVE_POI", object : TVCapturingCallBack {
                    override fun onCanceled() {
                        // Every callback posts its work to the main looper after 500 ms, so the
                        // viewModel and dialog calls run on the main thread.
                        Handler(Looper.getMainLooper()).postDelayed({
                            log.info("##::## onCanceled startFaceMatch")
                            onCancelled("faceMatch")
                        }, 500)

                    }

                    override fun onError(error: TVDetectionError) {
                        Handler(Looper.getMainLooper()).postDelayed({
                            // Each error is counted in the report before it is classified.
                            viewModel.updatePoiFaceMatchCount(hypervergeSession.trxnId)
                            var errorMsg = "${error.detailErrorCode}:${error.errorDescription}"
                            log.info("##::## onError startFaceMatch score $errorMsg")

                            val code = error.errorCode
                            val detailErrorCode = error.detailErrorCode
                            log.info("##::## onError startFaceMatch code $code")
                            log.info("##::## onError startFaceMatch detailErrorCode $detailErrorCode")
                            when (error.errorCode) {
                                1006 -> {
                                    // For code 1006 the alert is always shown; only its text
                                    // changes when the detail contains "network_error".
                                    if (error.detailErrorCode != null) if (error.detailErrorCode!!.contains(
                                            "network_error"
                                        )
                                    ) errorMsg = getString(R.string.msg_internet_issue_with_ai)
                                    showFaceMatchRetryAlert(errorMsg, "-") {
                                        if (CommonUtils.isValidString(docNameKeyValue)) startIdCapture() else startLivenessCheck()
                                    }
                                }

                                1001, 1002 -> {
                                    errorMsg = getString(R.string.msg_internet_issue_with_ai)
                                    showFaceMatchRetryAlert(errorMsg, "-") {
                                        if (CommonUtils.isValidString(docNameKeyValue)) startIdCapture() else startLivenessCheck()
                                    }
                                }

                                1003 -> {
                                    errorMsg = "unknown Error,kindly re-take"
                                    showFaceMatchRetryAlert(errorMsg, "-") {
                                        if (CommonUtils.isValidString(docNameKeyValue)) startIdCapture() else startLivenessCheck()
                                    }

                                }

                                else -> {
                                    // For other codes, an alert appears only when the SDK gives a
                                    // description. A null description shows nothing and uses up no
                                    // attempt, although the report count was still updated.
                                    error.errorDescription?.let {
                                        showFaceMatchRetryAlert(it, "-") {
                                            if (CommonUtils.isValidString(docNameKeyValue)) startIdCapture() else startLivenessCheck()
                                        }
                                    }
                                }
                            }
                        }, 500)
                    }

                    override fun onSuccess(result: TVDetectionResult) {
                        Handler(Looper.getMainLooper()).postDelayed({
                            log.info("##::## onSuccess startFaceMatch")
                            viewModel.updatePoiFaceMatchCount(hypervergeSession.trxnId)
                            val faceCompareResult = result.faceCompareResult
                            // A missing compare result or match result is treated as a mismatch.
                            if (faceCompareResult != null && faceCompareResult.matchResult != null) {
                                val matchScore = faceCompareResult.score
                                val fmatch = faceCompareResult.matchResult
                                log.info("##::## onSuccess startFaceMatch matchScore $matchScore")
                                log.info("##::## onSuccess startFaceMatch fmatch $fmatch")
                                // The match result is compared through its string form with
                                // "MATCHED", ignoring case.
                                if (fmatch.toString().equals("MATCHED", ignoreCase = true)) {
                                    val thresholdValue = SmartUser.getInstance().addAgentFaceMatchThreashHoldTs
                                    log.info(
                                        "onSuccess subAgentTS faceMatch thresholdValue $thresholdValue"
                                    )
                                    // The score is scaled by 100 before comparing. For example,
                                    // with a threshold of 80, a score of 0.82 gives 82 and the
                                    // image is copied, while 0.75 gives 75 and a retry alert shows
                                    // "0.75".
                                    if (matchScore.toFloat() * 100 >= thresholdValue.toFloat()) {
                                        // imgUrl is the selfie URL when coming from the liveness
                                        // path, and the POA front URI when coming from the ID
                                        // path.
                                        copyImageAndFinish(imgUrl)
                                    } else {
                                        showFaceMatchRetryAlert(getString(R.string.sba_pos_face_not_match),matchScore.toString()) {
                                            if (CommonUtils.isValidString(docNameKeyValue)) startIdCapture() else startLivenessCheck()
                                        }
                                    }
                                } else {
                                    showFaceMatchRetryAlert(getString(R.string.sba_pos_face_not_match),"-") {
                                        if (CommonUtils.isValidString(docNameKeyValue)) startIdCapture() else startLivenessCheck()
                                    }

                                }
                            } else {
                                showFaceMatchRetryAlert(getString(R.string.sba_pos_face_not_match),"-") {
                                    if (CommonUtils.isValidString(docNameKeyValue)) startIdCapture() else startLivenessCheck()
                                }

                            }
                        }, 500)
                    }
                }
            )
        } catch (e: Exception) {
            // Only an exception thrown by the faceMatching call itself lands here; the callbacks
            // run later on the main looper.
            log.info("##::## startFaceMatch " + e.localizedMessage)
            showFaceMatchRetryAlert("POI/POA not captured properly, kindly recapture images","-") {
                if (CommonUtils.isValidString(docNameKeyValue)) startIdCapture() else startLivenessCheck()
            }
        }

    }

    /**
     * Starts [startFaceMatch] on the main thread after a short delay.
     */
    private fun startFaceMatchV2(
        liveFace: String, poiFront: String, imgUrl: String
    ) {
        log.info("##:## startFaceMatchV2 started waiting in handler")
        // The 800 ms post lets the calling SDK callback return before face matching starts on the
        // main thread.
        Handler(Looper.getMainLooper()).postDelayed({
            startFaceMatch(liveFace, poiFront, imgUrl)
            log.info("##:## startFaceMatchV2 waiting done")
        }, 800)
    }

    /**
     * Sends a broadcast indicating that this transaction has been aborted
     * and finishes the activity.
     */
    private fun sendAbortBroadcast() {
        // The intent carries only the action, so a receiver must be registered for
        // "ACTION_TRXN_ABORT" to react. The screen finishes right after sending.
        val intent = Intent()
        intent.action = "ACTION_TRXN_ABORT"
        sendBroadcast(intent)
        finish()
    }

    /**
     * Parses the timestamp with [AiTimeStampUtil]; finishes the activity when parsing fails.
     *
     * @param timeStampData Timestamp returned by the SDK
     * @param isPOI Whether the timestamp belongs to the ID capture
     */
    private fun handleTimeStamp(timeStampData: String?, isPOI: Boolean) {
        try {
            log.info("handleTimeStamp ::# started")
            // The parse result is ignored; only an exception matters. Callers must check
            // isFinishing afterwards, because finish does not stop their code.
            AiTimeStampUtil(isPOI, true).parseTime(timeStampData)
        } catch (e: Exception) {
            log.info("handleTimeStamp ::# failed " + e.localizedMessage)
            finish()
        }
    }

    /**
     * Copies the captured image to the path passed to this screen
     * and finishes the current activity.
     *
     * @param imgPath Path of the image to copy
     */
    private fun copyImageAndFinish(imgPath: String) {
        log.info("Face match:: start copy image")
        // The source is the path string from the SDK or the session, and the destination comes
        // from the "imageName" extra. finish is called regardless of the copy.
        CameraFileUtils.copyFile(File(imgPath), imagePath?.let { File(it) })
        finish()
    }

    /**
     * Assigned in onCreate; any callback that runs before then would fail on this lateinit field.
     */
    private lateinit var viewModel: AiReportViewModel

    /**
     * Public accessor for the SmartUser instance captured when this activity was created.
     */
    fun getSmartUser(): SmartUser {
        return smartUser

    }

    /**
     * Initialized during construction, so it is ready before onCreate reads aiRetryAttempt, even
     * though it is declared last.
     */
    private var smartUser: SmartUser = SmartUser.getInstance()
}
