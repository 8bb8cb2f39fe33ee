/*
 * Five fixed verification stages, all singletons, so they can be matched with `is` or compared
 * with `==`.
 */
package com.norlanex.simexmodule.ui.dkyc.status

sealed class StatusState {
    object NotStarted : StatusState()
    object InProgress : StatusState()
    object Approved : StatusState()
    object Rejected : StatusState()
    object Pending : StatusState()
}
