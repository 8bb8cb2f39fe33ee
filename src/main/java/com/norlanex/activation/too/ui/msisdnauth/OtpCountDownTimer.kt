/*
 * Runs the resend OTP countdown: each one-second tick posts the remaining seconds as text, and
 * finishing re-enables resend and hides that text.
 */
package com.norlanex.activation.too.ui.msisdnauth

import android.os.CountDownTimer
import android.view.View

import com.norlanex.activation.R

/**
 * Counts down the OTP resend delay in one-second ticks
 */
class OtpCountDownTimer(millisAfter: Long, val model: TOOMsisdnAuthenticationViewModel) : CountDownTimer(millisAfter, 1000) {
    override fun onFinish() {
        model.tvResendOTPEnableLiveData.postValue(true)
        model.tvResendInVisibilityLiveData.postValue(View.GONE)
    }

    override fun onTick(milliseconds: Long) {
        // Integer division floors the value, so 4999 ms shows as 4.
        model.tvResendInTextLiveData.postValue(
            String.format(model.application.getString(R.string.in_n_sec), (milliseconds / 1000).toString())
        )
    }
}
