/*
 * Validates an Aadhaar number typed with optional dashes: when the user has the Verhoeff setting
 * on, the dashes are stripped and the digits are run through AadhaarUtils.isValidVerhoeff. A
 * failed check that is not bypassed increments the shared session's verheoffCount and sends a
 * failure event.
 */
package com.norlanex.rv.ui.ekyc.customer

import android.app.Application
import com.norlanex.activation.model.ActivationSession
import com.norlanex.core.base.BaseViewModel
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.AadhaarUtils
import com.norlanex.core.utils.CommonUtils

/**
 * ViewModel for the customer Aadhaar input screen
 */
class ViewModelCustomerAadhaarInputRV(
    private val mApplication: Application,
    private val smartUser: SmartUser
) : BaseViewModel(mApplication) {

    private val activationSession: ActivationSession = ActivationSession.getInstance()

    /**
     * Validate Aadhaar number using Verhoeff check
     */
    fun validateAadhaar(aadhaarNo: String, bypass: Boolean): Boolean {
        // For example, "1234-5678-9012" becomes "123456789012" before the checksum is run.
        val cleanedAadhaar = aadhaarNo.replace("-", "")

        // Verhoeff validation (if enabled)
        if (smartUser.isVerheoffEnabled()) {
            val isValid = AadhaarUtils.isValidVerhoeff(cleanedAadhaar)
            if (!isValid) {
                // With bypass set, a failed check still returns false, but nothing is counted and
                // no event is sent.
                if (!bypass) {
                    val count = activationSession.verheoffCount + 1
                    activationSession.verheoffCount = count
                    CommonUtils.sendVerhoeffFailureEvent(
                        getApplication(),
                        "EKYC_RV",
                        cleanedAadhaar
                    )
                }
                return false
            }
        }

        // When Verhoeff checking is off, any input, even a malformed one, is accepted here.
        return true
    }
}
