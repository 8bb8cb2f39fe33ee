/*
 * Counts down the session length, read in minutes from SmartUser when the view model is built.
 * When the time runs out, or when terminateSession is called, it publishes a response on
 * responseLiveData. The exceptionCode is "SESSION_EXPIRED" or "MANUAL_SESSION_TERMINATED", so the
 * UI can tell which. The timer is cancelled when the view model is cleared.
 */
package com.norlanex.core.viewmodel

import android.app.Application
import android.os.CountDownTimer
import com.norlanex.core.base.BaseViewModel
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.model.SmartUser
import org.apache.log4j.Logger

class SessionTimeoutViewModel(application: Application) : BaseViewModel(application) {

    private val logger: Logger = Logger.getLogger(
        SessionTimeoutViewModel::class.java.canonicalName
    )

    /**
     * Read once at construction, so later changes to actSessionTime are not seen; a value of zero
     * or less disables the timer.
     */
    private val sessionTimeoutMinutes: Long =
        SmartUser.getInstance().actSessionTime.toLong()

    /**
     * Stays null until startSession starts a timer; cancelTimer tolerates that.
     */
    private var sessionTimer: CountDownTimer? = null

    fun startSession() {
        logger.info("sessionTime $sessionTimeoutMinutes")

        if (sessionTimeoutMinutes > 0) {
            logger.info("startSession started at ${System.currentTimeMillis()}")
            startTimer(getTimeInMilisecond(sessionTimeoutMinutes))
        } else {
            logger.info("Not required to start session")
        }
    }

    private fun startTimer(timeInMs: Long) {
        sessionTimer = SessionCountDownTimer(timeInMs).start()
    }

    private fun getTimeInMilisecond(timeInMin: Long): Long {
        // For example, 15 minutes gives 15 × 60 × 1000 = 900000 ms.
        return timeInMin * 60 * 1000
    }

    private fun onSessionExpired() {
        logger.info("onSessionExpired started at ${System.currentTimeMillis()}")
        cancelTimer()

        val response = BaseResponseModel().apply {
            setExceptionCode("SESSION_EXPIRED")
            setExceptionMsg("SESSION_EXPIRED")
        }
        publishResponse(response)
    }

    /**
     * Explicit terminate
     * Stops timer and notifies UI
     */
    fun terminateSession() {
        logger.info("terminateSession started at ${System.currentTimeMillis()}")
        cancelTimer()
        val response = BaseResponseModel().apply {
            setExceptionCode("MANUAL_SESSION_TERMINATED")
            setExceptionMsg("MANUAL_SESSION_TERMINATED")
        }
        publishResponse(response)
    }

    override fun onCleared() {
        super.onCleared()
        logger.info("onCleared started at ${System.currentTimeMillis()}")
        cancelTimer()
    }

    private fun cancelTimer() {
        sessionTimer?.cancel()
    }

    fun publishResponse(baseResponse: BaseResponseModel) {
        responseLiveData.value = baseResponse
    }

    /**
     * Ticks every 1000 ms, but onTick does nothing; only onFinish acts, by calling
     * onSessionExpired.
     */
    private inner class SessionCountDownTimer(timeInMilisecond: Long) :
        CountDownTimer(timeInMilisecond, 1000) {

        override fun onTick(millisUntilFinished: Long) {
        }

        override fun onFinish() {
            logger.info("startSession Expired at ${System.currentTimeMillis()}")
            onSessionExpired()
        }
    }
}
