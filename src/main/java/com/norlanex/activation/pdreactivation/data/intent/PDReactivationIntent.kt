/*
 * Intents for PD reactivation, each carrying DeactiveCustProfileData: a checked list with a
 * message, or one profile to add or proceed with.
 */
package com.norlanex.activation.pdreactivation.data.intent

import com.norlanex.activation.pdreactivation.data.model.DeactiveCustProfileData

sealed class PDReactivationIntent {

    data class CheckedNumberList (val data: List<DeactiveCustProfileData>, val msg: String):PDReactivationIntent()

    data class AddToListing (val data: DeactiveCustProfileData):PDReactivationIntent()

    data class ProceedWithPDR (val data: DeactiveCustProfileData):PDReactivationIntent()

}
