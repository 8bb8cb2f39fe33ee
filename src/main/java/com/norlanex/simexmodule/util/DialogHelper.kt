/*
 * Shows a non-cancelable dialog with an "Okay" button and returns it; header, content and the
 * transaction must be non-null, or it throws.
 */
package com.norlanex.simexmodule.util

import androidx.fragment.app.FragmentTransaction
import com.norlanex.simexmodule.ui.shared.CustomDialogSimex

class DialogHelper {
    fun showDialog(fragmentManager: FragmentTransaction?, header: String?, content: String?, icon: Int): CustomDialogSimex {
        val customDialog = CustomDialogSimex.build(header!!, content!!, icon, "Okay")
        customDialog.isCancelable = false
        customDialog.show(fragmentManager!!, "abc")
        return customDialog
    }
}
