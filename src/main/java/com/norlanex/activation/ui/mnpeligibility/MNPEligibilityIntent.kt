/*
 * Models the inputs the MNP eligibility screen can issue: submit a data model, select a circle by
 * name, reset, or idle.
 */
package com.norlanex.activation.ui.mnpeligibility

sealed class MNPEligibilityIntent {
    class SubmitRequest(val mnpEligibilityDataModel: MNPEligibilityDataModel) : MNPEligibilityIntent()
    class SelectCircle(val circleName: String) : MNPEligibilityIntent()
    object Reset : MNPEligibilityIntent()
    object Idle : MNPEligibilityIntent()
}
