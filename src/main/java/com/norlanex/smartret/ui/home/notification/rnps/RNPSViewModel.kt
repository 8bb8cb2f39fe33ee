/*
 * Fetches a survey URL from a Retrofit service and reports progress, errors and the URL through
 * three LiveData fields that the UI observes. getSurveyURL sets loading on the calling thread,
 * runs the request on an IO coroutine, then switches to Main to publish either the URL or an
 * error. Exceptions thrown inside the coroutine reach CoroutineErrorHandler, which sends them
 * through showError like any other failure. Because the scope uses a SupervisorJob, one failed
 * request does not cancel the scope for later calls, and onCleared cancels any request still
 * running.
 */
package com.norlanex.smartret.ui.home.notification.rnps

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.RetrofitProvider
import com.norlanex.smartret.service.RnpsService
import com.norlanex.smartret.ui.home.notification.rnps.service.model.RNPSRequest
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.apache.log4j.Logger

class RNPSViewModel : ViewModel() {
    private val logger = Logger.getLogger(RNPSViewModel::class.java.simpleName)

    val loading = MutableLiveData<Boolean>()
    val errorMessage = MutableLiveData<String>()
    val surveyUrl = MutableLiveData<String>()

    private val apiService = RetrofitProvider.getInstance().create(RnpsService::class.java)

    private val job = SupervisorJob()
    private val exceptionHandler = CoroutineErrorHandler(this)
    private val scope = CoroutineScope(Dispatchers.IO + job + exceptionHandler)

    /**
     * postValue lets this run from the exception handler's IO thread as well as from Main, and
     * every error path ends by clearing loading.
     */
    private fun showError(message: String, exception: String) {
        logger.error("Exception $exception")
        errorMessage.postValue(message)
        loading.postValue(false)
    }

    fun getSurveyURL(requestParam: RNPSRequest) {
        // This uses setValue, so getSurveyURL must be called on the main thread.
        loading.value = true

        scope.launch {
            val responseData = apiService.sendRequest(requestParam)
            logger.info("response :: ${responseData.isSuccessful}")
            withContext(Dispatchers.Main) {
                if (responseData.isSuccessful) {
                    responseData.body().let {
                        // A URL is published only when the body is non-null, its status is
                        // "SUCCESS" and CommonUtils.isValidString accepts the URL; any other body
                        // becomes an error carrying the body's message or the default text.
                        if (it != null && it.status == "SUCCESS" && CommonUtils.isValidString(it.data?.url)) {
                            surveyUrl.value = it.data?.url
                            loading.value = false
                        } else {
                            showError(it?.message ?: "No Survey form available", "")
                        }
                    }
                } else {
                    // A non-success HTTP response reports the response's status message instead of
                    // a body message.
                    showError(responseData.message() ?: "No Survey form available", "")
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        scope.cancel()
    }

    /**
     * Keyed by CoroutineExceptionHandler, so uncaught exceptions from scope.launch come here; a
     * network failure in sendRequest, for example, shows the default message and logs the
     * exception text.
     */
    private class CoroutineErrorHandler(private val model: RNPSViewModel) :
        AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            model.showError("No Survey form available", exception.localizedMessage ?: exception.toString())
        }
    }
}
