/*
 * Captures one side of a proof-of-identity or proof-of-address card with the TrustVisionSDK camera
 * flow, checks the returned match and sanity results, and stores the read fields and image in the
 * shared HypervergeSession before copying the image to a file and closing. onCreate reads the
 * extras, normalises the document name and asks for camera permission. A grant leads to
 * createCardType, which picks the SDK card type and side and starts capture. The capture callback
 * passes each result to validateCardMatch, and every failure goes through retryWithMessage, which
 * counts attempts against the user's retry limit and offers either a re-take or a hard stop whose
 * confirm broadcasts an abort. The retry counters and the ocrFields map live on the activity and
 * persist across re-takes.
 */
package com.norlanex.ekyc.ts

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.norlanex.core.R
import com.norlanex.core.base.BaseActivity
import com.norlanex.core.dbhelper.room.AiReportViewModel
import com.norlanex.core.listener.ConfirmListener
import com.norlanex.core.model.SmartUser
import com.norlanex.core.permission.PermissionCallback
import com.norlanex.core.permission.PermissionUtils
import com.norlanex.core.utils.CommonUtils
import com.norlanex.ekyc.camera.utility.CameraFileUtils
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
import java.util.LinkedHashMap

class PosAddDocCaptureTsActivity : BaseActivity(), PermissionCallback {

    // TrustedSocial logic
    private val log = Logger.getLogger(PosAddDocCaptureTsActivity::class.java.simpleName)

    /**
     * Either a bare file name, saved as <name>.png in the document dir for apps whose name starts
     * with ACT, or a full destination path; see saveImageAndFinish.
     */
    private lateinit var imageName : String
    private lateinit var appName : String
    private lateinit var channel : String
    private lateinit var custMob : String
    private lateinit var docName : String
    /**
     * isPoi picks which session slots saveOcrData fills; isPoiFront and isPoaFront pick the front
     * slot and, through frontSide, which card side is captured and which image URL is kept.
     */
    private var isPoiFront : Boolean = false
    private var isPoaFront : Boolean = false
    private var isPoi : Boolean = false

    /**
     * Computed in createCardType and read by startCardCapture and validateCardMatch.
     */
    private var frontSide : Boolean = false

    /**
     * Comes from getInstance, so results written here outlive this activity.
     */
    private lateinit var session : HypervergeSession
    /**
     * Set in createCardType; startCardCapture reads it, so capture must not start before
     * createCardType has set it.
     */
    private lateinit var selectedCard:TVCardType

    lateinit var smartUser : SmartUser

    private lateinit var viewModel : AiReportViewModel

    /**
     * retryCount is reset to 0 in createCardType and raised by each retryWithMessage, and
     * retriesLeft is derived from it. maxRetryAttempts is copied from SmartUser in onCreate and
     * dereferenced with !!, so it must be non-null before any retry.
     */
    private var retryCount : Int = 0
    private var retriesLeft : Int = 0
    private var maxRetryAttempts : Int? = 0



    /**
     * Called from the SDK cancel callback; posts the dialog to the UI thread and only logs if
     * posting throws.
     */
    private fun alertOnCancel() {
        try {
            runOnUiThread {
                showCancelDialog()
            }
        } catch (e : Exception) {
            e.printStackTrace()
            log.info("alertOnCancel:: Exception ${e.localizedMessage}")
        }
    }

    /**
     * Confirming restarts capture through retryWithMessage, so it uses one attempt and can reach
     * the hard stop; dismissing finishes the activity without saving anything.
     */
    private fun showCancelDialog() {
        CommonUtils.showErrorDialogWithActions(this, getString(R.string.alert_title), "Are you sure, you want to cancel", object : ConfirmListener {
            override fun onConfirm() {
                retryWithMessage("retry", CancelRetryCallback(this@PosAddDocCaptureTsActivity))
            }

            override fun onCancel() {
                finish()
            }
        })
    }

    /**
     * Counts the attempt before showing anything. With a limit of 3, the first call gives
     * retryCount 1 and "2 re-take attempts left"; the third gives retryCount 3, which is no longer
     * below 3, so showRetryAlert shows the hard stop instead.
     */
    private fun retryWithMessage(
        msg : String,
        callBack: RetryCallback
    ) {
        retryCount ++
        retriesLeft = maxRetryAttempts!! - retryCount
        runOnUiThread {
           showRetryAlert(msg, callBack)
        }
    }

    /**
     * Confirm runs the callback, which restarts capture; cancel does nothing.
     */
    private fun showRetryAlert(msg: String, callBack: RetryCallback) {
        if(retryCount < maxRetryAttempts!!) {
            showAlertWithListener("Alert", "$msg ( $retriesLeft re-take attempts left)", object : ConfirmListener {
                override fun onConfirm() {
                    callBack.onRetry()
                }

                override fun onCancel() {}
            })
        } else {
            showAlertWithListenerPlaceholder()
        }
    }

    /**
     * Only confirm acts: it sends the ACTION_TRXN_ABORT_POS_ADD broadcast and then finishes.
     */
    private fun showAlertWithListenerPlaceholder() {
        showAlertWithListener("Alert",
            resources.getString(com.norlanex.ekyc.R.string.agent_sanity_not_detect_hardstop),
            object : ConfirmListener {
                override fun onConfirm() {
                    val abortBroadcast = Intent()
                    abortBroadcast.action = "ACTION_TRXN_ABORT_POS_ADD"
                    sendBroadcast(abortBroadcast)
                    finish()
                }

                override fun onCancel() { /* do nothing */
                }

            })
    }

    /**
     * The SDK image URL is used as a local file path and copied. For an appName starting with
     * "act" in any case, an imageName of "front" becomes front.png in the document dir; otherwise
     * imageName itself is the destination path.
     */
    private fun saveImageAndFinish(path : String) {
        val newFilePath : File
        if(CommonUtils.isValidString(appName) && appName.startsWith("ACT", ignoreCase = true)) {
            val destPath = CameraFileUtils.getDocumentDir(applicationContext)
            newFilePath = File(destPath, "$imageName.png")
        } else {
            newFilePath = File(imageName)
        }

        CameraFileUtils.copyFile(File(path), newFilePath)
        finish()
    }

    /**
     * Expects the normalised name: the index into session.cardTypes is 0 to 3 by name and stays -1
     * for any other name. If the lookup throws, the dialog finishes the activity on either button.
     */
    private fun createCardType() {

        var cardId = -1
        when(docName) {
            "Aadhaar card" -> cardId = 0
            "PAN card" -> cardId = 1
            "Voter card" -> cardId = 2
            "Passport" -> cardId = 3
        }

        // Same as isPoiFront || isPoaFront.
        frontSide = if(isPoiFront) {
            isPoiFront
        } else {
            isPoaFront
        }

        log.info("## createCardType $cardId")
        try {
            selectedCard = session.cardTypes[cardId]
            log.info("## selectedCard:: ${selectedCard.cardId}")
            // Reset so that a freshly chosen card type starts with the full retry allowance.
            retryCount = 0
            startCardCapture()
        } catch (e : Exception) {
            log.info("##::## ${e.localizedMessage}")
            showAlertWithListener("Error", "Card list not received from TS", object : ConfirmListener {
                override fun onConfirm() {
                    finish()
                }

                override fun onCancel() {
                    finish()
                }
            })
        }
    }

    /**
     * Lookup is exact and case-sensitive, so only the listed spellings are mapped: "voter ID"
     * becomes "Voter card" and later index 2, while an unlisted spelling passes through unchanged
     * and later yields index -1. Both branches return a non-null value for a non-null input, which
     * the !! in onCreate relies on.
     */
    private fun normalizeDocName(docName: String): String? {
        val docNameMapTS = LinkedHashMap<String, String>()
        docNameMapTS["UID-Aadhaar Card"] = "Aadhaar card"
        docNameMapTS["Aadhar Card"] = "Aadhaar card"
        docNameMapTS["Aadhaar Card"] = "Aadhaar card"
        docNameMapTS["AADHAR CARD"] = "Aadhaar card"
        docNameMapTS["UID Card"] = "Aadhaar card"
        docNameMapTS["Aadhar"] = "Aadhaar card"
        docNameMapTS["Voters ID Card"] = "Voter card"
        docNameMapTS["Voter Id Card"] = "Voter card"
        docNameMapTS["Election Commission ID Card"] = "Voter card"
        docNameMapTS["VOTER ID"] = "Voter card"
        docNameMapTS["voter ID"] = "Voter card"
        docNameMapTS["Passport"] = "Passport"
        docNameMapTS["passport"] = "Passport"
        docNameMapTS["PASSPORT 1"] = "Passport"
        docNameMapTS["PAN CARD"] = "PAN card"
        docNameMapTS["PAN card"] = "PAN card"
        docNameMapTS["Company Pan Card"] = "PAN card"
        docNameMapTS["PAN Card/IT Return"] = "PAN card"
        docNameMapTS["Income Tax PAN"] = "PAN card"
        return if (docNameMapTS.containsKey(docName)) {
            docNameMapTS[docName]
        } else docName
    }

    /**
     * Returns true only after saving and finishing. Every false return has already shown a retry
     * prompt, so the caller can stop its loop without prompting twice. The three accepted match
     * values fall through to the sanity check.
     */
    private fun validateCardMatch(result : TVDetectionResult, isMatch: String) : Boolean {
        when(isMatch) {
            "frontside_clear_backside_unavailable",
            "frontside_unavailable_backside_clear",
            "all_ok" -> {
                // card matched, go on with the sanity result
            }

            "frontside_backside_mismatch",
            "backside_qr_ocr_mismatch",
            "frontside_qr_ocr_mismatch",
            "not_ok" -> {
                retryWithMessage("Sorry can't process as mismatch found while reading POI ID", object : RetryCallback {
                    override fun onRetry() {
                        startCardCapture()
                    }
                })
                return false
            }

            else -> {
                retryWithMessage("Something went wrong,Please try again", object : RetryCallback {
                    override fun onRetry() {
                        startCardCapture()
                    }
                })
                return false
            }
        }
        val info = result.cardInfoResult
        val idSanityResult = result.idSanityResult
        val sanity = idSanityResult
        if(sanity!= null) {
            if(sanity.isGood) {
                log.info("## onSuccess "+info?.rawQR)
                var isQR = false

                val parsedQRInfo : List<TVCardInfoResult.Info> ?= info?.parsedQr

                log.info("## onSuccess parseQRInfo ${info?.parsedQr}")

                // QR fields take priority over OCR infos whenever any QR field exists.
                if(!parsedQRInfo.isNullOrEmpty()) {
                    for(qrInfo in parsedQRInfo) {
                        // Null names and values become empty strings, so several null names
                        // collapse into one "" key. ocrFields is never cleared, so keys from an
                        // earlier capture in this activity remain unless overwritten.
                        ocrFields[qrInfo.field?:""] = qrInfo.value?:""
                    }
                    isQR = true
                    log.info("## QR data $ocrFields")
                } else {
                    val ocrInfos : List<TVCardInfoResult.Info> = info?.infos?: emptyList()
                    for (ocrInfo in ocrInfos) {
                        ocrFields[ocrInfo.field?:""] = ocrInfo.value?:""
                        log.info("## OCR data $ocrFields")
                    }
                }
                // Gson turns the map into a JSON object and binds its keys to OcrData fields by
                // name; keys with no matching field are ignored.
                val gson = Gson()
                val element = gson.toJsonTree(ocrFields)
                val  ocrData = gson.fromJson(element, OcrData::class.java)
                ocrData.setQr(isQR)

                // The image follows the captured side, but imageId is always the front image id.
                val imgUri = if(frontSide) {
                    result.idFrontImageUrl
                } else {
                    result.idBackImageUrl
                }

                val imageId = result.idFrontImageId

                // The session is updated before the file copy and finish.
                return if(CommonUtils.isValidString(imgUri)) {
                    saveOcrData(ocrData, imgUri!!, imageId)
                    saveImageAndFinish(imgUri)
                    true
                } else {
                    retryWithMessage("Image URL is NULL or EMPTY, Pleas try again", object : RetryCallback {
                        override fun onRetry() {
                            startCardCapture()
                        }
                    })
                    false
                }

            } else {
                Thread.sleep(500)
                // Errors are matched by their string form. The image-quality errors share one
                // message, and any other error is shown to the user as is.
                when(sanity.error.toString()) {
                    "image_has_cut",
                    "image_has_hole_and_cut",
                    "image_has_hole",
                    "image_too_bright",
                    "image_too_dark",
                    "image_too_blur" -> {
                        retryWithMessage("Please capture clear Image", object : RetryCallback {
                            override fun onRetry() {
                                startCardCapture()
                            }
                        })
                        return false
                    }

                    "image_nonlive" -> {
                        retryWithMessage("Please capture live Image", object : RetryCallback {
                            override fun onRetry() {
                                startCardCapture()
                            }
                        })
                        return false
                    }

                    else -> {
                        retryWithMessage(sanity.error.toString(), object : RetryCallback {
                            override fun onRetry() {
                                startCardCapture()
                            }
                        })
                        return false
                    }
                }
            }
        } else {
            Thread.sleep(500)
            retryWithMessage("Not Valid ID Image", object : RetryCallback {
                override fun onRetry() {
                    startCardCapture()
                }
            })
            return false
        }
    }

    /**
     * Writes into the singleton session: isPoi selects the POI or POA slots, and the matching
     * front flag selects front or back. Only front captures store imageId and update the customer
     * name for session.trxnId through the view model.
     */
    private fun saveOcrData(
        ocrData: OcrData,
        imgUri: String,
        imageId: String?
    ) {

        if(isPoi) {
            if(isPoiFront) {
                session.poiFrontImgUri = imgUri
                session.ocrPoiFront = ocrData
                session.idFrontImageId = imageId

                viewModel.updateCustomerName(session.trxnId, CommonUtils.nonEmptyOrEmpty(ocrData.customerName))

            } else {
                session.poiBackImgUri = imgUri
                session.ocrPoiBack = ocrData
            }
        } else {
            if(isPoaFront) {
                session.poaFrontImgUri = imgUri
                session.ocrPoaFront = ocrData
                session.idFrontImageId = imageId

                viewModel.updateCustomerName(session.trxnId, CommonUtils.nonEmptyOrEmpty(ocrData.customerName))

            } else {
                session.poaBackImgUri = imgUri
                session.ocrPoaBack = ocrData
            }
        }
    }

    /**
     * On a parse failure it finishes and rethrows; inside onSuccess the rethrow lands in the outer
     * catch, which logs and finishes again.
     */
    private fun parseTimeStamp(timeStamp: String?) {
        try {
            log.info("handleTimeStamp ::# started")
            AiTimeStampUtil(true, true)
                .parseTime(timeStamp)
        } catch (e : Exception) {
            log.info("handleTimeStamp ::# failed ${e.localizedMessage}")
            finish()
            throw e
        }
    }

    /**
     * Runs for the first capture and for every re-take. The SDK's cached card data is cleared when
     * no POA OCR is stored yet, or, for a POI capture, when no POI OCR is stored; otherwise the
     * cache is kept.
     */
    private fun startCardCapture() {
        if(session.ocrPoaBack == null && session.ocrPoaFront == null) {
            log.info("##::## calling clearCardCachedData")
            TrustVisionSDK.clearIdCardCachedData()
        } else if(isPoi && session.ocrPoiFront == null && session.ocrPoiBack == null){
            log.info("##::## calling clearCardCachedData")
            TrustVisionSDK.clearIdCardCachedData()
        }

        val tsPngType = if(frontSide) {
            TVSDKConfiguration.TVCardSide.FRONT
        } else {
            TVSDKConfiguration.TVCardSide.BACK
        }

        // Sanity checking is enabled here, and validateCardMatch treats a missing sanity result as
        // an invalid image.
        TrustVisionSDK.startIDCapturing(this,
            TVIDConfiguration.Builder()
                .setCardType(selectedCard)
                .setCardSide(tsPngType)
                .setEnableSanityCheck(true)
                .setEnableTiltChecking(true)
                .build(),
            object : TVCapturingCallBack {
                override fun onCanceled() {
                    Thread.sleep(500)
                    alertOnCancel()
                }

                // Every error is counted as a capture before the message is chosen. Codes 1001 and
                // 1002 always get the internet-issue string, 1006 gets it only when
                // detailErrorCode contains "network_error", and any other code shows
                // "detail:description".
                override fun onError(error: TVDetectionError) {
                    viewModel.updateDocCaptureCount(session.trxnId)
                    var errorMsg : String = error.detailErrorCode + ":" + error.errorDescription
                    log.info("onError:: $errorMsg")
                    when(error.errorCode) {
                        1001,
                        1002 -> {
                            errorMsg = getString(com.norlanex.ekyc.R.string.msg_internet_issue_with_ai)
                        }

                        1006 -> {
                            if(error.detailErrorCode != null) {
                                if(error.detailErrorCode!!.contains("network_error")) {
                                    errorMsg = getString(com.norlanex.ekyc.R.string.msg_internet_issue_with_ai)
                                }
                            }
                        }
                    }
                    Thread.sleep(500)
                    retryWithMessage(errorMsg, RetryAfterErrorCallback(this@PosAddDocCaptureTsActivity))
                }

                // Also counts the capture. Fields are handled in list order and matched without
                // regard to case; only id_final_result and timestamp are acted on.
                override fun onSuccess(cardResult: TVDetectionResult) {
                    try {

                        viewModel.updateDocCaptureCount(session.trxnId)

                        val tvCardInfoResult : TVCardInfoResult?= cardResult.cardInfoResult

                        if (tvCardInfoResult != null && tvCardInfoResult.infos != null) {

                            var isValid = false
                            var retryShown = false
                            val tvCardInfoResultList : List<TVCardInfoResult.Info> = tvCardInfoResult.infos!!
                            for (info in tvCardInfoResultList) {
                                log.info("## selectedCard info result: ${tvCardInfoResult.infos}")
                                log.info("## selectedCard info result for loop: ${info.field} ${info.value}")
                                when(info.field?.lowercase()) {
                                    "id_final_result" -> {
                                        if(CommonUtils.isValidString(info.value)) {
                                            // Set before validating so that a failed match, which
                                            // has already prompted, does not also trigger the
                                            // missing-result prompt below.
                                            isValid = true
                                            if (!validateCardMatch(cardResult, info.value!!)) {
                                                break
                                            }
                                        } else {
                                            Thread.sleep(500)
                                            log.info("## Card Info Id Final Result null")
                                            retryWithMessage("Card Info Id Final Result not found", CardInfoNotFoundCallback(this@PosAddDocCaptureTsActivity))
                                            retryShown = true
                                            break
                                        }
                                    }

                                    "timestamp" -> {

                                        // A timestamp listed after a successful id_final_result is
                                        // still parsed, even though finish has already been
                                        // called.
                                        if(CommonUtils.isValidString(info.value)) {
                                            parseTimeStamp(info.value)
                                        } else {
                                            Thread.sleep(500)
                                            retryWithMessage(getString(com.norlanex.ekyc.R.string.msg_timestamp_null), TimestampNullCallback(this@PosAddDocCaptureTsActivity))
                                            retryShown = true
                                            break
                                        }
                                    }
                                }
                            }

                            // Without an id_final_result field, and with no retry prompt shown by
                            // the loop, this shows a retry prompt.
                            if(!isValid && !retryShown) {
                                Thread.sleep(500)
                                retryWithMessage("Card Info Id Final Result not found", CardIdMissingCallback(this@PosAddDocCaptureTsActivity))
                            }

                        } else {
                            // A result with no card info or no info list gets a generic retry.
                            Thread.sleep(500)
                            retryWithMessage("Please try again", PleaseTryAgainCallback(this@PosAddDocCaptureTsActivity))
                        }

                    } catch (e : Exception) {
                        // Any exception in this callback, including a rethrown timestamp failure,
                        // finishes the activity without a retry prompt.
                        Thread.sleep(500)
                        log.info("error CardInfo result is null", e)
                        finish()
                    }
                }
            })
    }

    /**
     * Capture starts only when the document name passes isValidString; otherwise nothing is
     * started and the activity stays open.
     */
    override fun onPermissionsGranted(grantedList: ArrayList<String>, requestType: String) {
        if(CommonUtils.isValidString(docName)) {
            createCardType()
        }
    }

    //Bundle Keys
    private val imageNameKey = "imageName"
    private val appNameKey = "appName"
    private val channelKey = "channel"
    private val custMobKey = "custMob"
    private val docNameKey = "docName"
    private val isPoiFrontKey = "isPoiFront"
    private val isPoaFrontKey = "isPoaFront"
    private val isPoiKey = "isPoi"

    // OCR / QR fields read from the captured cards
    private val ocrFields = LinkedHashMap<String, String>()

    /**
     * String extras default to empty, but the boolean reads dereference the bundle with !!, so the
     * intent must carry extras. maxRetryAttempts and docName are set before permission is
     * requested because the grant path reads both.
     */
    override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.norlanex.ekyc.R.layout.activity_pos_add_capture_hyper)

        val bundle = intent.extras

        imageName = bundle?.getString(imageNameKey)?:""
        appName = bundle?.getString(appNameKey)?:""
        channel = bundle?.getString(channelKey)?:""
        custMob = bundle?.getString(custMobKey)?:""
        docName = bundle?.getString(docNameKey)?:""
        isPoiFront = bundle!!.getBoolean(isPoiFrontKey)
        isPoaFront = bundle.getBoolean(isPoaFrontKey)
        isPoi = bundle.getBoolean(isPoiKey)

        session = HypervergeSession.getInstance()
        smartUser = SmartUser.getInstance()
        maxRetryAttempts = smartUser.aiRetryAttempt

        docName = normalizeDocName(docName)!!

        log.info("## onCreate $docName")
        log.info("channel $channel")
        log.info("appName $appName")
        log.info("TrxnId ${session.trxnId}")

        viewModel = ViewModelProvider(this)[AiReportViewModel::class.java]
        requestAppPermissions(PermissionUtils.getCameraPermissions(), "CAMERA", this)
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
     * Any denial, permanent or not, closes the activity.
     */
    override fun onPermissionsDenied(permanentlyDenied: Boolean) {
        finish()
    }

    /**
     * Invoked when the user confirms a re-take prompt.
     */
    interface RetryCallback {
        fun onRetry()
    }

    /**
     * Each of the six nested callbacks from here down restarts capture on the held activity in the
     * same way; only their names differ.
     */
    class CancelRetryCallback(private val activity: PosAddDocCaptureTsActivity) : RetryCallback {
        override fun onRetry() {
            activity.startCardCapture()
        }
    }

    class RetryAfterErrorCallback(private val activity: PosAddDocCaptureTsActivity) : RetryCallback {
        override fun onRetry() {
            activity.startCardCapture()
        }
    }

    class CardInfoNotFoundCallback(private val activity: PosAddDocCaptureTsActivity) : RetryCallback {
        override fun onRetry() {
            activity.startCardCapture()
        }
    }

    class TimestampNullCallback(private val activity: PosAddDocCaptureTsActivity) : RetryCallback {
        override fun onRetry() {
            activity.startCardCapture()
        }
    }

    class CardIdMissingCallback(private val activity: PosAddDocCaptureTsActivity) : RetryCallback {
        override fun onRetry() {
            activity.startCardCapture()
        }
    }

    class PleaseTryAgainCallback(private val activity: PosAddDocCaptureTsActivity) : RetryCallback {
        override fun onRetry() {
            activity.startCardCapture()
        }
    }
}
