/*
 * Routes each AadhaarInputAction from the Aadhaar input screen to the matching work on
 * CustomerAadhaarVidSimexViewModel. As a FlowCollector, emit suspends until each branch finishes,
 * so actions from one collected flow are handled one after another. Results reach the UI through
 * the view model's uiEventChannel rather than being returned.
 */
package com.norlanex.simexmodule.ui.ekyc.customer.aadhaarinput

import com.ai.data.models.AICountPurpose
import com.ai.data.models.AIUploadCompareTag
import kotlinx.coroutines.flow.FlowCollector

/**
 * This class is collector which will obtain intent perform heavy work and send signal to UI
 */
class IntentFlowCollector(private val model: CustomerAadhaarVidSimexViewModel) : FlowCollector<AadhaarInputAction> {
    override suspend fun emit(value: AadhaarInputAction) {
        when (value) {
            is AadhaarInputAction.PidDataReceived -> {
                model.createAuthJsonBody(value.pidXml)
            }
            is AadhaarInputAction.CancelAction -> {
                // Only this branch catches: a failure in checkOldAadhaarNumber is logged and
                // dropped, while exceptions from the other branches propagate out of emit.
                try {
                    model.checkOldAadhaarNumber()
                } catch (e: Exception) {
                    model.logger.info("setOldAadhaarNoIfPresent ${e.localizedMessage}")
                }
            }
            is AadhaarInputAction.AadhaarSubmit -> {
                // The outcome of the check only decides whether the progress indicator is shown;
                // an event is sent in both cases.
                if (model.validateAadhaarNumber(value.aadhaarNo, value.checkSum)) {
                    model.uiEventChannel.send(AadhaarInputViewState.ProgressVisibility(true))
                } else {
                    model.uiEventChannel.send(AadhaarInputViewState.ProgressVisibility(false))
                }
            }
            is AadhaarInputAction.ActivityLaunch -> {
                model.handleAgentPhotoNotAvailable(value.activity)
            }
            is AadhaarInputAction.DismissAction -> {
                model.doEkycUIDValidation()
            }
            is AadhaarInputAction.ScanRequest -> {//Compare live with aadhaar photo
                model.logger.info("FaceComparison : ${"compareCustomerLivePhotoVsAadhaarPhoto"}")
                // The caller's aiRequestData is filled in place: image one is the live customer
                // photo and image two the Aadhaar eKYC photo, tagged for a face match.
                value.aiRequestData.compareImage1 = model.simExCustomer.imgCustomerLivePhoto
                value.aiRequestData.image1UploadTag = AIUploadCompareTag.CUST_LIVE
                value.aiRequestData.compareImage2=model.simExCustomer.aadhaarUidaiEkycPhotoPath
                value.aiRequestData.image2UploadTag=AIUploadCompareTag.CUST_NONLIVE
                value.aiRequestData.aiCountPurpose= AICountPurpose.FACEMATCH
                value.aiRequestData.aiUploadCompareTag = AIUploadCompareTag.CUST_LIVE_CUST_NONLIVE
                model.compareLivePhotoVsAadhaarPhoto(value.baseActivity, value.aiRequestData)
            }
            is AadhaarInputAction.StartAction -> {
                model.deleteAadhaarPhoto()
            }
        }
    }
}
