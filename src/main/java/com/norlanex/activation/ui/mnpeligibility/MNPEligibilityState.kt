/*
 * Describes what the MNP eligibility screen can render: nothing, a progress toggle, an error with
 * code, message and count, the circle list, a count, or a circle code.
 */
package com.norlanex.activation.ui.mnpeligibility

sealed class MNPEligibilityState {
    object Empty : MNPEligibilityState()
    class Progress(val visible: Boolean) : MNPEligibilityState()
    class Error(val code: String?, val message: String?, val count: String) : MNPEligibilityState()
    class CircleList(val circleList: List<String>) : MNPEligibilityState()
    class Count(val count: String) : MNPEligibilityState()
    class CircleCode(val circleCode: String) : MNPEligibilityState()
}
