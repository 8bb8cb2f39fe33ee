/*
 * Runs submitted Callable tasks one at a time on one worker thread, in submission order, and
 * reports each outcome through an optional Callback on that thread.
 */
package com.ralnonex.tvcoresdk.internal

import java.util.concurrent.Callable
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class BackgroundExecutor {

    private val executor: ThreadPoolExecutor

    init {
        executor = ThreadPoolExecutor(1, 1, 60000,
            TimeUnit.MILLISECONDS, LinkedBlockingQueue()
        ).apply {
            // Lets the only thread exit after 60 s idle; the next submit starts a new one.
            allowCoreThreadTimeOut(true)
        }
    }

    fun <R> submit(callable: Callable<R>, callback: Callback<R>?) {
        executor.execute { runAndNotify(callable, callback) }
    }

    private fun <R> runAndNotify(callable: Callable<R>, callback: Callback<R>?) {
        try {
            val result = callable.call()
            callback?.onComplete(result)
        } catch (e: Throwable) {
            callback?.onError(e)
            e.printStackTrace()
        }
    }

    interface Callback<R> {
        fun onComplete(result: R)
        fun onError(throwable: Throwable)
    }

}
