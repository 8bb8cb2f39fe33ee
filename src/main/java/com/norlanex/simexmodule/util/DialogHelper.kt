package com.norlanex.simexmodule.util

import androidx.fragment.app.x
import com.norlanex.simexmodule.ui.shared.CustomDialogSimex

class DialogHelper {
    fun showDialog(fragmentManager: x?, header: String?, content: String?, icon: Int): CustomDialogSimex {
        // Null arguments throw here; isCancelable false stops back presses and outside taps
        // dismissing the dialog.
        val customDialog = CustomDialogSimex.build(header!!, content!!, icon, "Okay")
        customDialog.isCancelable = false
        customDialog.show(fragmentManager!!, "abc")
        return customDialog
    }
}
