/*
 * Provides the shared base for AI providers: each subclass implements five suspend operations that
 * take a Context, the request data and the report repository and return an AIHvTsResponse.
 * Subclasses can use the helpers to set result codes, decode image files, parse timestamps and
 * clear the TrustVision card cache. updateAICount writes to the repository on a background IO
 * scope. Failures in those writes reach CoroutineErrorHandler, which logs them instead of passing
 * them to the caller.
 */
package com.ai

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.ai.data.models.AICountPurpose
import com.ai.data.models.AIHvTsResponse
import com.ai.data.models.AIRequestData
import com.ai.data.AIChannel
import com.norlanex.core.dbhelper.room.AIReportRepository
import com.norlanex.core.model.SmartUser
import com.norlanex.ekyc.model.AiTimeStampUtil
import com.ralnonex.tvsdk.TrustVisionSDK
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.apache.log4j.Logger
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

abstract class BaseAIImpl {
    /**
     * javaClass is the runtime subclass, so log lines name the concrete implementation rather than
     * BaseAIImpl.
     */
    val mLogger: Logger by lazy { Logger.getLogger(javaClass) }
    val smartUser: SmartUser by lazy { SmartUser.getInstance() }
    val logPrefix: String = "##::##"
    /**
     * Takes this instance so that failures are written through the subclass's logger.
     */
    private val exceptionHandler = CoroutineErrorHandler(this@BaseAIImpl)
    /**
     * This scope is not tied to the caller's coroutine, so work launched here keeps running after
     * the calling operation returns.
     */
    private val scope: CoroutineScope =
        CoroutineScope(Dispatchers.IO + exceptionHandler)

    protected fun clearIdCardCache() {
        // Clears the cache only when the current user's isTrustVision flag is set; otherwise the
        // call does nothing.
        if (SmartUser.getInstance().isTrustVision) {
            mLogger.info("$logPrefix calling clearCardCachedData")
            TrustVisionSDK.clearIdCardCachedData()
        }
    }

    /**
     * Mutates the given response and returns the same object, so any other reference to it also
     * sees the new code and message.
     */
    protected fun generateResponse(responseCode: String, msg: String, aiResponse: AIHvTsResponse): AIHvTsResponse {
        mLogger.info("$logPrefix generateResponse responseCode $responseCode and message $msg")
        mLogger.info("$logPrefix generateResponse aiResponse $aiResponse")
        aiResponse.responseCode = responseCode
        aiResponse.errorMsg = msg
        return aiResponse
    }

    protected fun getBitmapFromFile(path: String): Bitmap? {
        mLogger.info("$logPrefix getBitmapFromFile path $path")
        // BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded, so
        // callers must handle null.
        return BitmapFactory.decodeFile(path)
    }

    protected fun handleTimeStamp(isFullFlow: Boolean, timeStamp: String, aiRequestData: AIRequestData) {
        mLogger.info("handleTimeStamp ::# started")
        // A full flow builds the five-argument util from the POA and POI flags; any other flow
        // passes only whether the channel is AGENT.
        val aiTimeStampUtil = if (isFullFlow) {
            AiTimeStampUtil(
                true,
                aiRequestData.isSameAsPoa,
                aiRequestData.isPoi,
                aiRequestData.isPoiFront,
                aiRequestData.isPoaFront
            )
        } else {
            AiTimeStampUtil(false, aiRequestData.channel == AIChannel.AGENT)
        }
        aiTimeStampUtil.parseTime(timeStamp)
    }

    /**
     * Returns as soon as the job is launched, before the repository call finishes. name is read
     * only for CUSTOMER_NAME, and any other purpose not listed does nothing; for example, LIVENESS
     * calls markReportRead(transactionId).
     */
    protected fun updateAICount(aiRequestData: AIRequestData, aiReportRepository: AIReportRepository, name: String = "") {
        scope.launch {
            when (aiRequestData.aiCountPurpose) {
                AICountPurpose.OCR -> aiReportRepository.markReportSynced(aiRequestData.transactionId)
                AICountPurpose.LIVENESS -> aiReportRepository.markReportRead(aiRequestData.transactionId)
                AICountPurpose.CUSTOMER_NAME -> aiReportRepository.updateName(aiRequestData.transactionId, name)
                AICountPurpose.CUSTOMER_PERM_FACE_COMPARE -> aiReportRepository.deleteReport(aiRequestData.transactionId)
                AICountPurpose.CUSTOMER_RET_FACE_MATCH -> aiReportRepository.clearReport(aiRequestData.transactionId)
                AICountPurpose.RET_PERM_FACE_COMPARE -> aiReportRepository.markReportSent(aiRequestData.transactionId)
                AICountPurpose.FACEMATCH -> aiReportRepository.removeReport(aiRequestData.transactionId)
                else -> {
                    // do nothing
                }
            }
        }
    }


    /**
     * Every operation gets the same three arguments, so callers can pick an implementation through
     * AIImplFactory and call it the same way.
     */
    abstract suspend fun runDocumentScan(context: Context, aiRequestData: AIRequestData, aiReportRepository: AIReportRepository): AIHvTsResponse
    abstract suspend fun runLivenessCheck(context: Context, aiRequestData: AIRequestData, aiReportRepository: AIReportRepository): AIHvTsResponse
    abstract suspend fun runFaceCompare(context: Context, aiRequestData: AIRequestData, aiReportRepository: AIReportRepository): AIHvTsResponse
    abstract suspend fun runSelfieMatch(context: Context, aiRequestData: AIRequestData, aiReportRepository: AIReportRepository): AIHvTsResponse
    abstract suspend fun runDocumentVerify(context: Context, aiRequestData: AIRequestData, aiReportRepository: AIReportRepository): AIHvTsResponse

    /**
     * Registered under the CoroutineExceptionHandler key, so the scope uses it as its handler for
     * uncaught exceptions from launch.
     */
    private class CoroutineErrorHandler(private val impl: BaseAIImpl) :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            impl.mLogger.info("CoroutineExceptionHandler:: ${exception.localizedMessage}")
        }
    }
}
