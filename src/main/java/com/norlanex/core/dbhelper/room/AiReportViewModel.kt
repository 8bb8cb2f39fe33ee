/*
 * Stores AI report records in a local repository and uploads them to a server. Each public method
 * launches a coroutine on a private IO scope, hands one call to AIReportRepository and returns
 * without waiting. sendReport reads all stored reports, submits them through AgentApiService, and
 * its response listener deletes exactly the submitted list when the server answers "1000".
 * Failures are only logged, and the scope is cancelled in onCleared, so work launched afterwards
 * does not run.
 */
package com.norlanex.core.dbhelper.room

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.norlanex.core.listener.ApiCallback
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.mfphelper.AgentApiService
import com.norlanex.core.mfphelper.ClusterRequestHelper
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.apache.log4j.Logger

class AiReportViewModel(application: Application) : AndroidViewModel(application) {

    private val logger: Logger = Logger.getLogger(AiReportViewModel::class.java.canonicalName)

    /**
     * The CoroutineExceptionHandler companion is the context key, so coroutines in this scope
     * report uncaught exceptions to this handler.
     */
    private val exceptionHandler = ReportExceptionHandler(CoroutineExceptionHandler, this)
    /**
     * SupervisorJob keeps one failing coroutine from cancelling the scope or its siblings.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO + exceptionHandler)

    private val dao: AIReportRepository = AIReportRepository(application)
    private var application: Application

    init {
        this.application = application
    }

    private suspend fun getAllTransactions() {
        logger.info("Send request to db")
        // If the query throws, await rethrows it; the enclosing launch then fails and the
        // exception reaches the handler.
        val deferred = scope.async { dao.getAllReports() }
        logger.info("Got response from db")
        val list = deferred.await()
        // A null list counts as size 0, so nothing is submitted when the store is empty.
        val size = list?.size ?: 0
        logger.info("sendReport:: list size $size")
        // The listener keeps this exact list, so reports inserted during the upload are not
        // deleted by the success callback.
        if (size > 0) AgentApiService(
            application, ClusterRequestHelper.refreshInstance()
        ).submitAiReport(list, ReportResponseListener(this, list.orEmpty()))
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels the scope's SupervisorJob, which stops in-flight repository work and uploads.
        scope.coroutineContext.cancel()
    }

    fun deleteReport(sent: List<AIReportEntity>) {
        scope.launch {
            dao.deleteSent(sent)
        }
    }

    fun initiateTransaction(report: AIReportEntity) {
        scope.launch {
            dao.insertReport(report)
        }
    }

    fun sendReport() {
        scope.launch {
            getAllTransactions()
        }
    }

    /**
     * Like the other update methods, this launches a separate coroutine on the multi-threaded IO
     * dispatcher, so two calls made back to back may run in either order.
     */
    fun updateCustHistoricalFaceCompareCount(trxnId: String) {
        scope.launch {
            dao.deleteReport(trxnId)
        }
    }

    fun updateCustRetFaceCompareCount(trxnId: String) {
        scope.launch {
            dao.clearReport(trxnId)
        }
    }

    fun updateCustomerName(trxnId: String, name: String) {
        scope.launch {
            dao.updateName(trxnId, name)
        }
    }

    fun updateDocCaptureCount(trxnId: String) {
        scope.launch {
            dao.markReportSynced(trxnId)
        }
    }

    fun updateLivenessCount(trxnId: String) {
        scope.launch {
            dao.markReportRead(trxnId)
        }
    }

    fun updatePoiFaceMatchCount(trxnId: String) {
        scope.launch {
            dao.removeReport(trxnId)
        }
    }

    fun updateRetPermFaceCompareCount(trxnId: String) {
        scope.launch {
            dao.markReportSent(trxnId)
        }
    }

    fun updateTrxnSttaus(trxnId: String, status: String) {
        scope.launch {
            dao.updateStatus(trxnId, status)
        }
    }

    fun updateTrxnType(trxnId: String, trxnType: String) {
        scope.launch {
            dao.updateTransactionType(trxnId, trxnType)
        }
    }

    private class ReportResponseListener(private val viewModel: AiReportViewModel, private val sent: List<AIReportEntity>) :
        ApiCallback<BaseResponseModel?> {
        override fun onSuccess(response: BaseResponseModel?) {
            // A null response or code becomes "-1", so the reports stay stored for the next send.
            val code = response?.exceptionCode ?: "-1"
            viewModel.logger.info("sendReport :: onDataAcquired $code")
            // The sent reports are cleared once the server answers with code "1000"
            if ("1000" == code) {
                viewModel.deleteReport(sent)
            }
        }

        /**
         * Reports are kept and are submitted again on the next sendReport.
         */
        override fun onError(error: String?) {
            viewModel.logger.info("sendReport :: onGeneralError $error")
        }
    }

    private class ReportExceptionHandler(key: CoroutineContext.Key<CoroutineExceptionHandler>,
                                         private val model: AiReportViewModel) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        /**
         * Only the localized message is logged; the failed coroutine is not retried.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            model.logger.info("CoroutineExceptionHandler:: ${exception.localizedMessage}")
        }
    }

}
