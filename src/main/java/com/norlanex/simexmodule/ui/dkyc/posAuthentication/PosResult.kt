/*
 * Reports a POS authentication outcome as a single boolean success flag.
 */
package com.norlanex.simexmodule.ui.dkyc.posAuthentication

sealed class PosResult {
    class Approved(val success: Boolean) : PosResult()
}
