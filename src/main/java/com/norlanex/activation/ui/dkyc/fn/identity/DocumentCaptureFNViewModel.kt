/*
 * Runs a foreign-national document capture through AIImpl and turns each emitted response into an
 * AIResult on resultLiveData, while loadingLiveData tracks progress. On SUCCESS the compressed
 * image is copied into the document folder and the OCR data is stored in HypervergeSession. Other
 * codes count one attempt for the current side, using counters kept in that session and not in
 * this view model. When the attempts run out, the image is kept and a manual-entry failure is
 * posted. Otherwise a retry failure is posted, or undetected and unsupported documents are decided
 * by country and side. USER_CLOSE_ACTION posts nothing.
 */
package com.norlanex.activation.ui.dkyc.fn.identity

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ai.AIImpl
import com.ai.data.models.AIError
import com.ai.data.models.AIHvTsResponse
import com.ai.data.models.AIRequestData
import com.ai.data.models.AIResult
import com.norlanex.activation.R
import com.norlanex.core.base.BaseActivity
import com.norlanex.core.base.BaseViewModel
import com.norlanex.core.dbhelper.room.AIReportRepository
import com.norlanex.core.model.SmartUser
import com.norlanex.ekyc.camera.utility.CameraFileUtils
import com.norlanex.ekyc.hyperverge.HypervergeSession
import com.norlanex.simexmodule.util.FileUtils
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import org.apache.log4j.Logger
import java.io.File

class DocumentCaptureFNViewModel (
    private val mApplication: Application
) : BaseViewModel(mApplication) {

    private val mLogger: Logger by lazy {
        Logger.getLogger(javaClass.name)
    }

    private var aiImpl = AIImpl(AIReportRepository(mApplication))
    private val hypervergeSession = HypervergeSession.getInstance()
    private val smartUser = com.norlanex.core.model.SmartUser.getInstance()

    val resultLiveData = MutableLiveData<AIResult>()
    /**
     * Starts at 0 and is only meaningful after shouldRetryCapture has run for the current
     * response, because it is written there before the error message reads it.
     */
    private var remainingAttempts = 0


    fun doDocumentCapture(
        baseActivity: BaseActivity,
        aiRequestData: AIRequestData
    ) {
        viewModelScope.launch {
            aiImpl.doDocumentCaptureForForeignNational(
                baseActivity,
                aiRequestData
            )
                .onStart {
                    // Runs before the first emission, so observers see loading before any result
                    // arrives.
                    loadingLiveData.postValue(true)
                }
                .catch {
                    // A flow exception clears the loading flag and posts a failure to
                    // resultLiveData observers for this capture.
                    loadingLiveData.postValue(false)
                    mLogger.info("##::## catch FN captureDocument ${it.message}")
                    // Falls back to the localized retry text when the exception has no message.
                    val error = AIError(
                        "AI_EXCEPTION",
                        it.message ?: mApplication.getString(R.string.failed_to_fetch_details_please_retry),
                        aiRequestData
                    )
                    postResult(AIResult.Failure(error))
                }
                .collect { response ->

                    mLogger.info("##::## Collect  FN captureDocument data $response")

                    // Cleared on every collected response before it is handled, including
                    // USER_CLOSE_ACTION, which posts no result.
                    loadingLiveData.postValue(false)

                    handleSuccessResponse(aiRequestData, response)

                }
        }

    }

    private fun handleSuccessResponse(
        aiRequestData: AIRequestData,
        response: AIHvTsResponse
    ) {
        when (response.responseCode) {
            "SUCCESS" -> {
                saveImage(aiRequestData, response)
                saveOcrData(aiRequestData, response)
                postResult(AIResult.Success(response))
            }

            "USER_CLOSE_ACTION" -> {
                return
            }

            else -> {
                handleCaptureResult(aiRequestData, response)
            }
        }
    }

    /**
     * Every response that is neither SUCCESS nor USER_CLOSE_ACTION reaches this method and
     * consumes one attempt through shouldRetryCapture, including SANITY_ERROR.
     */
    private fun handleCaptureResult(
        data: AIRequestData,
        response: AIHvTsResponse
    ) {
        // When the attempts are used up, the capture is kept and the AI_NORMAL_FLOW failure tells
        // the user to enter the data by hand instead of retaking.
        if (shouldRetryCapture(data)) {
            saveImage(data, response)
            val normalFlowError = AIError(
                "AI_NORMAL_FLOW",
                mApplication.getString(R.string.please_enter_data_manullly),
                data
            )
            postResult(AIResult.Failure(normalFlowError))
        } else {
            // For example, when remainingAttempts is 1 this produces " (1 re-take attempts left)".
            val attemptsInfo = " ($remainingAttempts re-take attempts left)"
            // error message with remaining attempts
            val errorMessage = response.errorMsg + " \n " + attemptsInfo

            when (response.responseCode) {
                "SANITY_ERROR" -> {
                    // The rejected compressed image is deleted so no bad capture is left behind
                    // for this side.
                    val filePath = getCompressedImagePath(response)
                    CameraFileUtils.deleteIfExists(File(filePath).absolutePath)
                    val error = AIError(
                        response.responseCode,
                        errorMessage,
                        data
                    )
                    postResult(AIResult.Failure(error))
                }

                "DOCUMENT_NOT_DETECTED",
                "DOCUMENT_NOT_SUPPORTED" -> {
                    // These codes get the generic retry text plus the attempts note instead of
                    // response.errorMsg.
                    handleFailedDocument(
                        data,
                        response,
                        mApplication.getString(R.string.failed_to_fetch_details_please_retry) + " \n " + attemptsInfo
                    )
                }

                else -> {
                    val error = AIError(
                        response.responseCode,
                        errorMessage,
                        data
                    )
                    postResult(AIResult.Failure(error))
                }
            }


        }
    }

    private fun handleFailedDocument(
        data: AIRequestData,
        response: AIHvTsResponse,
        message: String
    ) {
        // The country match ignores case. For "Other", an undetected document is still accepted
        // and saved as a success. Otherwise only a front side is rejected and deleted, while a
        // back side is accepted.
        if (data.countryID.equals("Other", ignoreCase = true)) {
            saveImage(data, response)
            postResult(AIResult.Success(response))
        } else if (data.isFrontDocument) {
            val filePath = getCompressedImagePath(response)
            CameraFileUtils.deleteIfExists(File(filePath).absolutePath)

            val error = AIError(
                response.responseCode,
                message,
                data
            )

           postResult(AIResult.Failure(error))

        } else {
            saveImage(data, response)
            postResult(AIResult.Success(response))
        }

    }

    // Counts this attempt and returns true once all retry attempts are used up
    private fun shouldRetryCapture(data: AIRequestData): Boolean {

        // The counter is chosen by isPoi plus isPoiFront or isPoaFront, whereas saveOcrData uses
        // isFrontDocument. For example, with aiRetryAttempt 3, failures one and two return false
        // with 2 and then 1 remaining, and the third returns true with 0 remaining. If
        // aiRetryAttempt is 0, the first failure already returns true.
        if (data.isPoi) {
            if (data.isPoiFront) {
                //update poi front retry count
                hypervergeSession.poiFrontRetryCount += 1
                remainingAttempts =
                    smartUser.aiRetryAttempt - hypervergeSession.poiFrontRetryCount
                return hypervergeSession.poiFrontRetryCount >= smartUser.aiRetryAttempt
            } else {
                //update poi back retry count
                hypervergeSession.poiBackRetryCount += 1

                remainingAttempts =
                    smartUser.aiRetryAttempt - hypervergeSession.poiBackRetryCount
                return hypervergeSession.poiBackRetryCount >= smartUser.aiRetryAttempt
            }
        } else {
            // Poa Front
            if (data.isPoaFront) {
                //update poa front retry count
                hypervergeSession.poaFrontRetryCount += 1
                remainingAttempts =
                    smartUser.aiRetryAttempt - hypervergeSession.poaFrontRetryCount
                return hypervergeSession.poaFrontRetryCount >= smartUser.aiRetryAttempt
            } else {
                // poa back
                //update poa back retry count
                hypervergeSession.poaBackRetryCount += 1
                remainingAttempts =
                    smartUser.aiRetryAttempt - hypervergeSession.poaBackRetryCount
                return hypervergeSession.poaBackRetryCount >= smartUser.aiRetryAttempt

            }
        }
    }

    /**
     * Overwrites one of four session slots, chosen by document kind and side, so a later success
     * for the same side replaces the earlier OCR data.
     */
    private fun saveOcrData(
        data: AIRequestData,
        response: AIHvTsResponse
    ) {
        if (data.isPoi) {
            // POI Front
            if (data.isFrontDocument) {
                hypervergeSession.ocrPoiFront = response.ocrData
            } else { // POI Back
                hypervergeSession.ocrPoiBack = response.ocrData
            }
        } else {
            // POA Front
            if (data.isFrontDocument) {
                hypervergeSession.ocrPoaFront = response.ocrData
            } else { // POA Back
                hypervergeSession.ocrPoaBack = response.ocrData
            }
        }
    }

    private fun saveImage(
        data: AIRequestData,
        response: AIHvTsResponse
    ) {
        val sourceFilePath = getCompressedImagePath(response)
        // Requires imageName to be set; if it is null, the !! throws before any copy.
        val destinationFilePath = getImagePath(data.imageName!!)
        aiImpl.copyFile(sourceFilePath, destinationFilePath)
    }
    private fun getCompressedImagePath(response: AIHvTsResponse): String {
        // Throws if the response carries no hvResponse or no compressed image URI, so callers that
        // delete or copy must only pass responses that include an image.
        return response.hvResponse?.compressedImageUri!!
    }
    fun getImagePath(fileName: String): String {
        // For example, "poi_front" becomes the app's document path followed by the separator and
        // "poi_front.png".
        return FileUtils.getDocumentPath(mApplication) + File.separator + fileName + ".png"
    }


    private fun postResult(result: AIResult) {
        // postValue lets the flow collector call this off the main thread. If several results are
        // posted before dispatch, only the last one reaches observers.
        resultLiveData.postValue(result)
    }

}
