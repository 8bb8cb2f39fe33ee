/*
 * Enables the proceed button only when the view model accepts the document field's enabled flag
 * and its current text.
 */
package com.norlanex.simexmodule.ui.dkyc.identityDoc

import android.text.Editable

internal suspend inline fun IdentityDocumentFragment.updateProceedButton(editable: Editable) {
    binding.btnProceed.apply { isEnabled = identityDocumentVm.isProceedEnabled(binding.etDocumentNum.isEnabled, editable.toString()) }
}
