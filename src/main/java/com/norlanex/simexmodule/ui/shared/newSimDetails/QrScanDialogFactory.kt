/*
 * Builds a new QrScanDialogFragment on each invoke, and the singleton keeps no instance between
 * calls.
 */
package com.norlanex.simexmodule.ui.shared.newSimDetails

import com.norlanex.core.utils.qrscanner.QrScanDialogFragment

object QrScanDialogFactory : Function0<QrScanDialogFragment>
{
    override fun invoke(): QrScanDialogFragment
    {
        return QrScanDialogFragment()
    }
}
