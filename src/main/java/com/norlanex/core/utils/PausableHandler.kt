package com.norlanex.core.utils

import android.os.Handler
import android.os.Message
import java.util.LinkedList

/**
 * Holds back messages dispatched while paused and re-sends them on resume(), oldest first. The
 * no-argument Handler() binds to the creating thread's Looper, so it must be built on a thread
 * that has one.
 */
class PausableHandler(
    // Use this to permanently disable the functionality and
    // keep your message queue clean.
    private val enabled: Boolean = true
) : Handler() {

    // Just guarding against unsafe thread access.
    private val stateLock = Any()
    private val enabledLock = Any()
    private var paused = false

    // Messages held back while paused
    private val pendingMessages = LinkedList<Message>()

    private val isPaused: Boolean
        get() = synchronized(stateLock) {
            paused
        }

    private fun setPaused(paused: Boolean) {
        synchronized(stateLock) {
            this.paused = paused
        }
    }

    private val isEnabled: Boolean
        get() = synchronized(enabledLock) {
            enabled
        }

    /**
     * Held copies are recycled here because they will never be dispatched.
     */
    fun discardQueue() {
        while (pendingMessages.isNotEmpty()) {
            val m = pendingMessages.poll()
            if (m != null) {
                m.recycle()
            }
        }
    }

    fun pause() {
        setPaused(true)
    }

    fun resume() {
        setPaused(false)
        // Re-sent messages pass through dispatchMessage again, so pausing before they run holds
        // them back once more.
        while (pendingMessages.isNotEmpty()) {
            val m = pendingMessages.poll()
            if (m != null) {
                sendMessage(m)
            }
        }
    }

    override fun dispatchMessage(msg: Message) {
        if (isPaused) {
            if (isEnabled) {
                // Copy the message because the Looper recycles msg once dispatchMessage returns.
                // When not enabled, messages dispatched while paused are dropped.
                val m = Message.obtain(msg)
                pendingMessages.offer(m)
            }
        } else {
            super.dispatchMessage(msg)
        }
    }

    /**
     * Run runnable on current thread if current Thread is the
     * same as this [looper] thread and not [isPaused].
     *
     * Otherwise post the runnable to this [looper].
     *
     * @param action the runnable which will be posted
     * in the queue if needed or called on current thread if allowed.
     */
    fun runOrPost(action: Runnable) {
        // Runs inline only on the looper thread while not paused; otherwise posting lets a paused
        // handler hold the action like any other message.
        if (Thread.currentThread() === this.looper.thread && !isPaused) {
            action.run()
        } else {
            post(action)
        }
    }
}
