/*
 * Builds per-contact storage keys for proof images and decides whether the chosen documents are
 * eligible for the user's circle. Each key joins a document tag to the session's contact number.
 * Eligibility passes when either document is an Aadhaar card and the user is in circle 13, 14 or
 * 23, or when the proof of identity is named "Driving License" in circle 1 or 9.
 */
package com.norlanex.activation.ui.dkyc.fn.lrdentity

import com.norlanex.activation.model.ActivationSession
import com.norlanex.core.base.BasePresenter
import com.norlanex.core.base.MvpView
import com.norlanex.core.model.SmartUser
import com.norlanex.ekyc.hyperverge.HypervergeConfig

class ProofImagePresenter<V : MvpView> : BasePresenter<V>() {


    /**
     * Keys differ only by tag, so the four keys for one contact never collide.
     */
    fun getPoa1Key(): String = "Poa1_" + ActivationSession.getInstance().localRefDetails.contactNo

    fun getPoa2Key(): String = "Poa2_" + ActivationSession.getInstance().localRefDetails.contactNo

    fun getPoi1Key(): String = "Poi1_" + ActivationSession.getInstance().localRefDetails.contactNo

    fun getPoi2Key(): String = "Poi2_" + ActivationSession.getInstance().localRefDetails.contactNo


    fun isDocumentEligible(firstDocument: String, secondDocument: String, poiName: String): Boolean {
        return isCircleEligible(firstDocument, secondDocument) || isDrivingLicenseEligible(poiName)
    }


    private fun isCircleEligible(firstDocument: String, secondDocument: String): Boolean {
        return (HypervergeConfig.isAadhaarCard(firstDocument) || HypervergeConfig.isAadhaarCard(secondDocument))
                && isInUserCircle(arrayOf("13", "14", "23"))
    }


    /**
     * The non-local return ends the scan at the first match; a null userCircle equals no entry,
     * giving false.
     */
    private fun isInUserCircle(circles: Array<String>): Boolean {
        val userCircle: String? = SmartUser.getInstance().userCircle
        circles
                .filter { it == userCircle }
                .forEach { return true }
        return false
    }


    private fun isDrivingLicenseEligible(poiName: String): Boolean {
        // The name check is exact and case-sensitive.
        return poiName == "Driving License" && isInUserCircle(arrayOf("1", "9"))
    }


}
