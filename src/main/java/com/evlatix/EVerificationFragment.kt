package com.evlatix

import com.norlanex.core.base.BaseBottomSheetDialogFragment

/**
 * Base of the e-verification bottom sheets.
 */
abstract class EVerificationFragment : BaseBottomSheetDialogFragment() {
    protected fun logMessage(message: String) {
        logInfo(message)
    }
}
