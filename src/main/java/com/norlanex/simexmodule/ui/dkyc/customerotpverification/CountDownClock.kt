/*
 * Drives the OTP resend countdown. It runs for AppConstants.OTP_RESEND_DELAY with one-second ticks
 * and writes the remaining seconds to the view model on each tick. When time runs out, it
 * re-enables resending and restores the resend label.
 */
package com.norlanex.simexmodule.ui.dkyc.customerotpverification

import android.os.CountDownTimer
import android.view.View
import androidx.lifecycle.viewModelScope
import com.norlanex.core.constant.AppConstants
import com.norlanex.simexmodule.R
import kotlinx.coroutines.launch

class CountDownClock(private val vm: CustomerOtpViewModel) :
    CountDownTimer(AppConstants.OTP_RESEND_DELAY, 1000) {

    override fun onFinish() {
        vm.viewModelScope.launch {
            vm.resendEnabled.emit(true)
            val message =
                vm.mApplication.resources.getString(R.string.simex_otp_bottom_sheet_resend_otp)
            vm.resendText.emit(message)
            vm.resendVisibility.emit(View.GONE)
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        vm.viewModelScope.launch {
            // Integer division truncates, so 29500 ms left shows as "29".
            vm.liveMessage.value = (millisUntilFinished / 1000).toString()
        }
    }
}
