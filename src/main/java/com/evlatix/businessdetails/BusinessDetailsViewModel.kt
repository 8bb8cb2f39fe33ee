/*
 * Runs document capture through aiImpl, sorts each response into success, retry or hard-stop
 * outcomes, and checks and saves business documents into the shared EVerificationSession.
 * captureDocument collects the capture flow and passes each response to handleResponse. Success
 * codes store POI data in hyperVergeSession, then copy the image and post to
 * docCaptureSuccessLiveData. Failure codes go to handleFailedResponse, which uses up a retry
 * budget and posts to docCaptureErrorLiveData. The save methods check their inputs in a fixed
 * order and write to the session only when every check passes.
 */
package com.evlatix.businessdetails

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ai.AIImpl
import com.ai.data.models.AIHvTsResponse
import com.ai.data.models.AIRequestData
import com.norlanex.core.base.BaseActivity
import com.norlanex.core.base.BaseViewModel
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.CommonUtils
import com.norlanex.ekyc.R
import com.norlanex.ekyc.camera.utility.CameraFileUtils
import com.norlanex.ekyc.hyperverge.HypervergeSession
import com.evlatix.adapter.DocCaptureModel
import com.evlatix.data.models.EVerificationSession
import java.io.File
import java.util.ArrayList
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class BusinessDetailsViewModel(mApplication: Application,
                               private val aiImpl: AIImpl,
                               private val smartUser: SmartUser,
                               private val hyperVergeSession: HypervergeSession) : BaseViewModel(mApplication) {

    private val app = mApplication
    /**
     * Counts POI front captures that came back without a valid document number; postPoiRetryError
     * raises it, and nothing in this class resets it.
     */
    private var attemptCount = 0
    /**
     * Carries the captured image name and the list position it belongs to.
     */
    val docCaptureSuccessLiveData by lazy { MutableLiveData<Pair<String, Int>>() }
    /**
     * Carries the message, a hard-stop flag (true means the journey is cancelled) and the list
     * position.
     */
    val docCaptureErrorLiveData by lazy { MutableLiveData<Triple<String, Boolean, Int>>() }

    /**
     * Read from smartUser once, when the view model is built. isRetryExhausted lowers it before
     * any retry message is built, so the count shown is what remains after this failure. For
     * example, 3 shows "2 attempt(s) left" on the first failure and is exhausted on the third.
     */
    private var aiRetryAttempts = smartUser.aiRetryAttempt

    private val eVerificationSession: EVerificationSession by lazy {
        EVerificationSession.getInstance()
    }

    /**
     * The OCR data must be written before postDocumentSuccess runs, because that method reads
     * ocrPoiFront to decide whether to retry. docuTypePoi is overwritten for both front and back.
     */
    private fun storePoiResult( data: AIRequestData, response: AIHvTsResponse, position: Int) {

        if (data.isPoiFront) {
            hyperVergeSession.poiFrontImgUri = getDocumentImagePath(data, response)
            hyperVergeSession.ocrPoiFront = response.ocrData
        } else {
            hyperVergeSession.poiBackImgUri = getDocumentImagePath(data, response)
            hyperVergeSession.ocrPoiBack = response.ocrData
        }

        hyperVergeSession.docuTypePoi = data.docName
        postDocumentSuccess(data, response, position)
    }

    /**
     * Copying the image and posting success happen only when there is no retry error. imageName!!
     * throws if the name is null.
     */
    private fun postDocumentSuccess(data: AIRequestData, response: AIHvTsResponse, position: Int) {

        // Retry case as well as HV or TV not able to fetch the document no
        val isRetryError = data.isSupported && data.isPoiFront && hyperVergeSession.ocrPoiFront != null && !CommonUtils.isValidString(hyperVergeSession.ocrPoiFront?.documentNo)
        if (isRetryError) postPoiRetryError(position) else {
            uploadDocument(data, response)
            docCaptureSuccessLiveData.value = Pair(data.imageName!!, position)
        }
    }

    /**
     * Used only once retries are exhausted. The listed codes add the journey-cancelled text to the
     * server message or to a page-specific prompt. Any other code returns one fixed hard-stop
     * string and drops errorMsg.
     */
    private fun getErrorMessage(data: AIRequestData, errorType: String, errorMsg: String): String {
        val henceJourney = app.getString(R.string.hence_journey_is_cancelled_msg)
        return when (errorType) {
            "INCOMPLETE_DOCUMENT", "SANITY_ERROR","MISMATCH_POI_ID", "DOC_IMAGE_NOT_LIVE", "INVALID_DOC_IMAGE" -> {
                errorMsg + " " + henceJourney
            }
            "DOCUMENT_TYPE_MISMATCH" -> {
                if (data.isPoiFront)
                    String.format(app.getString(R.string.please_capture_poi_front_page_document), data.docName) + " " + henceJourney
                else
                    String.format(app.getString(R.string.please_capture_poi_back_page_document), data.docName) + " " + henceJourney
            }
            "HV_VERHEOFF_ERROR" -> {
                app.getString(R.string.aadhaar_card_number_seems_to_be_invalid_hardstop_msg) + " " + henceJourney
            }
            else -> {

                app.getString(R.string.cust_id_sanity_not_detect_hardstop)
            }
        }
    }
    /**
     * TrustVision chooses the front or back URL by isFrontDocument. The other path always takes
     * the compressed image URI. The trailing !! throws if the chosen value is null.
     */
    private fun getDocumentImagePath(data: AIRequestData, response: AIHvTsResponse): String {
        return if (smartUser.isTrustVision) {
            if (data.isFrontDocument) {
                response.tvDetectionResult?.idFrontImageUrl
            } else {
                response.tvDetectionResult?.idBackImageUrl
            }
        } else {
            response.hvResponse?.compressedImageUri
        }!!
    }

    /**
     * On the first call the message says "2 attempt(s) left" and the flag is false. On the third
     * call the attempt-3 message is posted with the hard-stop flag set to true.
     */
    private fun postPoiRetryError(position: Int) {
        attemptCount++
        val retryMsg = " ,please retry - ${3 - attemptCount} attempt(s) left"
        if (attemptCount == 3) {
            val retryError = String.format(app.getString(R.string.error_msg_unable_to_capture_poi_detail_attempt_3), "POI")
            docCaptureErrorLiveData.value = Triple(retryError, true, position)
        } else {
            val retryError = String.format(app.getString(R.string.error_msg_unable_to_capture_poi_detail_till_attempt_2), "POI") + retryMsg
            docCaptureErrorLiveData.value = Triple(retryError, false, position)
        }
    }

    private fun handleFailedResponse(data: AIRequestData, response: AIHvTsResponse, position: Int) {
        // Every failure lowers the shared retry budget here, whatever the response code, including
        // the front/back and code checks below.
        if (isRetryExhausted(data)) {
            // On the exhausted path, a null responseCode or errorMsg throws before any message is
            // posted.
            val errorType = response.responseCode!!
            val errorMsg = response.errorMsg!!
            val retryExhausted = getErrorMessage(data, errorType, errorMsg)
            docCaptureErrorLiveData.value = Triple(retryExhausted, true, position)
        } else {
            // Built after the decrement, so it shows the attempts that remain.
            val retryMsg = ", please retry - $aiRetryAttempts attempt(s) left"
            when (response.responseCode) {

                "SANITY_ERROR", "DOC_IMAGE_NOT_LIVE", "INVALID_DOC_IMAGE", "INCOMPLETE_DOCUMENT" -> {
                    // For these codes the captured image file is deleted before the user is asked
                    // to retry.
                    val imagePath = getDocumentImagePath(data, response)
                    CameraFileUtils.deleteIfExists((File(imagePath).absolutePath))
                    val retryError = response.errorMsg.toString() + retryMsg
                    docCaptureErrorLiveData.value = Triple(retryError, false, position)
                }
                "AI_DOC_CAPTURE_AS_NON_AI" -> {
                    logInfo("handleAIDocumentCapturedAsNonAI doc name " + data.docName)
                    // This local retryMsg hides the outer one. This branch keeps the image file
                    // and shows the same count with its own prompt.
                    val retryMsg = app.getString(R.string.error_pos_address_msg_ai_doc_not_selected) + ", $aiRetryAttempts attempt(s) left"
                    docCaptureErrorLiveData.value = Triple(retryMsg, false, position)
                }

                "MISMATCH_POI_ID" -> {
                    val imagePath = getDocumentImagePath(data, response)
                    CameraFileUtils.deleteIfExists((File(imagePath).absolutePath))
                    val retryError = response.errorMsg!!+ retryMsg
                    docCaptureErrorLiveData.value = Triple(retryError, false, position)
                }

                "DOCUMENT_TYPE_MISMATCH" -> {
                    // The front or back prompt is chosen by isPoiFront and filled in with the
                    // document name, then the image is deleted.
                    val retryError = if (data.isPoiFront)
                        String.format(app.getString(R.string.please_capture_poi_front_page_document), data.docName) + retryMsg
                    else
                        String.format(app.getString(R.string.please_capture_poi_back_page_document), data.docName) + retryMsg

                    val imagePath = getDocumentImagePath(data, response)
                    CameraFileUtils.deleteIfExists((File(imagePath).absolutePath))
                    docCaptureErrorLiveData.value = Triple(retryError, false, position)
                }

                "HV_VERHEOFF_ERROR" -> {
                    val imagePath = getDocumentImagePath(data, response)
                    CameraFileUtils.deleteIfExists((File(imagePath).absolutePath))
                    val error = app.getString(R.string.aadhaar_card_number_seems_to_be_invalid) + retryMsg
                    docCaptureErrorLiveData.value = Triple(error, false, position)
                }
                else -> {
                    // Any unlisted code posts the server message with the retry count and leaves
                    // the image file in place.
                    val retryError = response.errorMsg + retryMsg
                    docCaptureErrorLiveData.value = Triple(retryError, false, position)
                }
            }
        }
    }

    private fun handleResponse(data: AIRequestData, response: AIHvTsResponse, position: Int) {
        // SUCCESS and NON_AI_DOCUMENT_PROCESSED are handled the same way. A null code falls to the
        // else branch.
        when (response.responseCode) {
            "SUCCESS" -> {
                if (data.isSupported) {
                    storePoiResult(data, response, position)
                } else {
                    postDocumentSuccess(data, response, position)
                }
            }
            "NON_AI_DOCUMENT_PROCESSED" -> {
                if (data.isSupported) {
                    storePoiResult(data, response, position)
                } else {
                    postDocumentSuccess(data, response, position)
                }
            }
            "USER_CLOSE_ACTION" ->{
                // user click on close button

            }
            else -> {
                handleFailedResponse(data, response, position)
            }
        }
    }
    /**
     * Both branches lower the same counter first and then compare. If it starts at 0, it goes to
     * -1 and the first failure is already exhausted.
     */
    private fun isRetryExhausted(data: AIRequestData): Boolean {
        return if (data.isPoiFront) {
            --aiRetryAttempts <= 0
        } else {
            --aiRetryAttempts <= 0
        }
    }

    /**
     * The check looks at imagePath files, but only items with a non-null imageBase64 are saved. An
     * item with a file but no Base64 passes the check and is then skipped.
     */
    fun saveAffidavitDocs(docCaptureList: ArrayList<DocCaptureModel>): ErrorDescription {
        if (!hasValidCapturedImage(docCaptureList))
            return ErrorDescription.DOC_CAPTURE_ERROR

        // The list is replaced, not added to, so saving again does not duplicate earlier images.
        eVerificationSession.affidavitImages = arrayListOf()
        docCaptureList.forEach {
            if (it.imageBase64 != null)
                eVerificationSession.affidavitImages.add(it)
        }

        return ErrorDescription.SUCCESS
    }

    /**
     * Checks run in order (type, id, image), and the first failure is returned. The session is
     * written only after all of them pass.
     */
    fun saveRegistrationNoDocs(docType: String?, docId: String?, docCaptureList: ArrayList<DocCaptureModel>): ErrorDescription {
        if (!CommonUtils.isValidString(docType)) {
            return ErrorDescription.DOC_TYPE_ERROR
        }

        if (!CommonUtils.isValidString(docId)) {
            return ErrorDescription.DOC_ID_ERROR
        }

        if (!hasValidCapturedImage(docCaptureList))
            return ErrorDescription.DOC_CAPTURE_ERROR

        eVerificationSession.registrationNoDocType = docType
        eVerificationSession.registrationNo = docId
        eVerificationSession.registrationNoImages = arrayListOf()
        docCaptureList.forEach {
            if (it.imageBase64 != null)
                eVerificationSession.registrationNoImages.add(it)
        }

        return ErrorDescription.SUCCESS
    }

    /**
     * Returns true at the first item whose path is non-empty and exists at the root. An empty list
     * returns false.
     */
    fun hasValidCapturedImage(docCaptureList: ArrayList<DocCaptureModel>): Boolean {
        docCaptureList.forEach {
            if(CommonUtils.isValidString(it.imagePath) && CameraFileUtils.fileExistsAtRoot(it.imagePath))
                return true
        }
        return false
    }

    fun saveGstInDocs(gstIn: String?, docCaptureList: ArrayList<DocCaptureModel>): ErrorDescription {
        // Short-circuit evaluation means gstIn!! is reached only after isValidString has passed.
        // The 15-character length check runs before isValidGstin.
        if (!CommonUtils.isValidString(gstIn) || gstIn!!.length != 15 || !CommonUtils.isValidGstin(gstIn)) {
            return ErrorDescription.DOC_ID_ERROR
        }

        if (!hasValidCapturedImage(docCaptureList))
            return ErrorDescription.DOC_CAPTURE_ERROR

        eVerificationSession.gstIn = gstIn
        eVerificationSession.gstInImages = arrayListOf()
        docCaptureList.forEach {
            if (it.imageBase64 != null)
                eVerificationSession.gstInImages.add(it)
        }

        return ErrorDescription.SUCCESS
    }

    /**
     * The PAN number must have exactly 10 characters, and the image must exist at the fixed path
     * "Pos_Address_Pan_Front_.jpeg" in the document directory. Latitude comes from first and
     * longitude from second. Base64 is stored separately by updatePanBase64.
     */
    fun savePanDetails(panId: String?, latlong: Pair<String, String>): ErrorDescription {

        if (CommonUtils.isValidString(panId) && panId!!.length == 10) {
            val filePathWay = getImageFilePath("Pos_Address_Pan_Front_")
            if (CommonUtils.isValidString(filePathWay) && (CameraFileUtils.fileExistsAtRoot(filePathWay))) {
                eVerificationSession.panNo = panId
                eVerificationSession.panFrontLat = latlong.first
                eVerificationSession.panFrontLong = latlong.second
                return ErrorDescription.SUCCESS
            } else {
                return ErrorDescription.DOC_CAPTURE_ERROR
            }
        } else {
            return ErrorDescription.DOC_ID_ERROR
        }
    }

    /**
     * Deletes only when the path is non-empty and the file exists at the root; otherwise it does
     * nothing.
     */
    fun deleteImageIfExists(filePathWay: String?) {
        if (CommonUtils.isValidString(filePathWay) && CameraFileUtils.fileExistsAtRoot(filePathWay))
            CameraFileUtils.deleteIfExists(filePathWay)

    }

    /**
     * Copies from the detection result path to the document directory as imageName plus ".jpeg".
     * This is the same naming scheme savePanDetails uses to find its image.
     */
    private fun uploadDocument(data: AIRequestData, response: AIHvTsResponse) {
        val docImagePath = getDocumentImagePath(data, response)
        aiImpl.copyFile(docImagePath, getImageFilePath(data.imageName!!))
    }

    fun captureDocument(baseActivity: BaseActivity, aiRequestData: AIRequestData, position: Int = 0) {
        // onStart turns loading on before collection starts. The catch block logs the error and
        // turns loading off but posts no error LiveData. Each emitted response turns loading off
        // and then goes to handleResponse.
        viewModelScope.launch {
            aiImpl.doDocumentCapture(baseActivity, aiRequestData)
                    .onStart { loadingLiveData.value= true }
                    .catch { logInfo("##::## catch captureDocument " + it.message)
                        loadingLiveData.value= false
                    }
                    .collect {
                        loadingLiveData.value= false
                        handleResponse(aiRequestData, it, position)
                    }
        }
    }

    /**
     * For example, "Pos_Address_Pan_Front_" becomes the document directory plus a separator plus
     * "Pos_Address_Pan_Front_.jpeg".
     */
    fun getImageFilePath(fileName: String,imgExtension:String= ".jpeg"): String {
        return (CameraFileUtils.getDocumentDir(app) + File.separator + fileName + imgExtension)
    }

    fun updatePanBase64(img_DateTime:String?) {
        // Runs in getScope(), not viewModelScope. If the file is missing, the session is left
        // unchanged, and the date is stored only together with the encoded image.
        getScope().launch {

            val panFilePathWay = getImageFilePath("Pos_Address_Pan_Front_")
            if (CameraFileUtils.fileExistsAtRoot(panFilePathWay))
            {
                val panBase64 = CameraFileUtils.encodeFileBase64(panFilePathWay)
                eVerificationSession.panFront = panBase64
                eVerificationSession.panFrontDateTime = img_DateTime
            }

        }
    }
}
