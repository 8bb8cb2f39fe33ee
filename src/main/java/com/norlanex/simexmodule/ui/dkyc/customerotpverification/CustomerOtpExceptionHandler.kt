/*
 * A coroutine context element registered under the key given to its constructor, receiving
 * exceptions that its coroutines leave uncaught; handleException only prints a blank line.
 */
package com.norlanex.simexmodule.ui.dkyc.customerotpverification

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Custom CoroutineExceptionHandler to catch exceptions from coroutines.
 */
class CustomerOtpExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        println()
    }
}
