/*
 * Gives view models a coroutine scope on the IO dispatcher that is cancelled in onCleared, plus
 * LiveData for responses and loading state, and logging helpers. Uncaught coroutine exceptions are
 * only logged, through CoroutineErrorHandler.
 */
package com.norlanex.core.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.norlanex.core.model.BaseResponseModel
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.apache.log4j.Logger

@Suppress("PropertyName")
abstract class BaseViewModel(applicationContext: Application) : AndroidViewModel(applicationContext) {

    private val logger = Logger.getLogger(this::class.java.canonicalName)
    private val exceptionHandler: CoroutineExceptionHandler = CoroutineErrorHandler(this)
    /**
     * SupervisorJob keeps one failing child from cancelling sibling coroutines, and the handler
     * catches whatever launch leaves uncaught.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO + exceptionHandler)
    private val tag = "BaseViewModel ##::##"

    /**
     * JvmField exposes the field directly to Java subclasses, while getResponseLiveData returns
     * the same instance.
     */
    @JvmField protected val responseLiveData = MutableLiveData<BaseResponseModel>()
    val loadingLiveData = MutableLiveData<Boolean>()

    override fun onCleared() {
        super.onCleared()
        scope.cancel()
    }

    fun getResponseLiveData() = responseLiveData

    protected fun getScope() = scope

    protected fun logError(message: String) {
        logger.error("$tag:: $message")
    }

    protected fun logInfo(message: String) {
        logger.info("$tag:: $message")
    }

    /**
     * Keyed as CoroutineExceptionHandler so the scope finds it in its context. Only the exception
     * message is logged, not the stack trace.
     */
    private class CoroutineErrorHandler(private val viewModel: BaseViewModel) :
        AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            viewModel.logError("Exception in coroutine ${exception.message}")
        }
    }


}
