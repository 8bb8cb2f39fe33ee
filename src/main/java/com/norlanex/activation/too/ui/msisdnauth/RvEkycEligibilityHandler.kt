/*
 * Decides whether a looked-up subscriber may continue once the RV eKYC eligibility result arrives.
 * Eligibility needs a non-null response whose exceptionCode is "1000" and whose rvAllow is "Y".
 * The subscriber is then sorted into prepaid or postpaid, and MNP or not, which picks the CIF type
 * written to tooSession and the allowed activation-day limit taken from smartUser. If the
 * activation date passes that limit, the lookup, MSISDN and a new transaction id go into the
 * session and the subscriber profile fetch starts. Any failure instead publishes an error message
 * to tilMsisdnErrorLiveData.
 */
package com.norlanex.activation.too.ui.msisdnauth

import com.norlanex.activation.R
import com.norlanex.activation.too.data.models.TOOKeySubscriberLookup
import com.norlanex.activation.ui.connectiontype.CifType
import com.norlanex.core.model.RvEligibilityModel
import com.norlanex.core.utils.CommonUtils

fun handleRvEkycEligibilityDetails(
    viewModel: TOOMsisdnAuthenticationViewModel,
    rvEkycEligibilityResponseB: RvEligibilityModel?,
    subscriberLookupResponse: TOOKeySubscriberLookup
) {
    if (rvEkycEligibilityResponseB != null) {
        // A missing or invalid exceptionCode is treated the same as a null response and gets the
        // generic data-validation message.
        if (CommonUtils.isValidString(rvEkycEligibilityResponseB.exceptionCode)) {
            // Both checks must hold: the code must be exactly "1000", while rvAllow is compared
            // ignoring case. For example, rvAllow "n" or code "1001" falls through to the RV eKYC
            // rejection message.
            if (rvEkycEligibilityResponseB.exceptionCode.equals("1000") && CommonUtils.isValidString(rvEkycEligibilityResponseB.rvAllow) && rvEkycEligibilityResponseB.rvAllow.equals("Y", ignoreCase = true)) {
                // isMnp is true only for a valid isMnp string equal to "Y" in any case, so null or
                // other values count as non-MNP.
                val isMnp = CommonUtils.isValidString(subscriberLookupResponse.isMnp) && subscriberLookupResponse.isMnp.equals("Y", ignoreCase = true)
                viewModel.logger.info("## validateSubscriberDetails isMnp: $isMnp")
                // Assigned on every branch below, so it is never read unset. It is used both for
                // the date check and in the error text.
                var tooAllowedActivationDays: Long
                // Only "PREPAID", ignoring case, takes this branch. Every other customerType,
                // including null, follows the postpaid path. For example, "prepaid" with isMnp "y"
                // selects TOO_PRE_MNP and tooAllowedNoActDaysMnpPre.
                if (subscriberLookupResponse.customerType.equals("PREPAID", ignoreCase = true)) {
                    if (isMnp) {
                        tooAllowedActivationDays = viewModel.smartUser.tooAllowedNoActDaysMnpPre
                        viewModel.tooSession.setCifType(CifType.TOO_PRE_MNP.value)
                    } else {
                        tooAllowedActivationDays = viewModel.smartUser.tooAllowedNoActDaysPre
                        viewModel.tooSession.setCifType(CifType.TOO_PRE.value)
                    }
                    viewModel.logger.info("## validateSubscriberDetails tooAllowedActivationDays Prepaid: $tooAllowedActivationDays")
                    val date = subscriberLookupResponse.activationDate
                    // A null activationDate is replaced by EMPTY_STRING so the validator always
                    // receives a string.
                    if (viewModel.isValidActivationDateForTOO(date
                            ?: viewModel.EMPTY_STRING, tooAllowedActivationDays)
                    ) {
                        viewModel.tooSession.setKeySubscriberLookup(subscriberLookupResponse)
                        viewModel.tooSession.setMsisdn(viewModel.etMsisdnLiveData.value)
                        // The lookup, MSISDN and a freshly generated transaction id are all stored
                        // in the session before the profile request is made.
                        viewModel.tooSession.setTransactionId(CommonUtils.generateTrxnId(viewModel.tooSession.getTrxnIdSeed()))
                        viewModel.getSubscriberProfileData("PREPAID")
                    } else {
                        // The day limit is formatted into the string resource. For example, a
                        // limit of 30 puts 30 into the message.
                        viewModel.tilMsisdnErrorLiveData.value = String.format(
                            viewModel.application
                                .getString(R.string.too_error_activation_date_is_less_than_required_days),
                            tooAllowedActivationDays
                        )
                    }
                } else {
                    // Mirrors the prepaid branch but uses the postpaid limits and the TOO_POST or
                    // TOO_POST_MNP CIF types.
                    if (isMnp) {
                        tooAllowedActivationDays = viewModel.smartUser.tooAllowedNoActDaysMnpPost
                        viewModel.tooSession.setCifType(CifType.TOO_POST_MNP.value)
                    } else {
                        tooAllowedActivationDays = viewModel.smartUser.tooAllowedNoActDaysPost
                        viewModel.tooSession.setCifType(CifType.TOO_POST.value)
                    }
                    viewModel.logger.info("## validateSubscriberDetails tooAllowedActivationDays Postpaid: $tooAllowedActivationDays")
                    val date = subscriberLookupResponse.activationDate
                    if (viewModel.isValidActivationDateForTOO(date
                            ?: viewModel.EMPTY_STRING, tooAllowedActivationDays)
                    ) {
                        viewModel.tooSession.setKeySubscriberLookup(subscriberLookupResponse)
                        viewModel.tooSession.setMsisdn(viewModel.etMsisdnLiveData.value)
                        viewModel.tooSession.setTransactionId(CommonUtils.generateTrxnId(viewModel.tooSession.getTrxnIdSeed()))
                        viewModel.getSubscriberProfileData("POSTPAID")
                    } else {
                        viewModel.tilMsisdnErrorLiveData.value = String.format(
                            viewModel.application
                                .getString(R.string.too_error_activation_date_is_less_than_required_days),
                            tooAllowedActivationDays
                        )
                    }
                }
            } else {
                viewModel.tilMsisdnErrorLiveData.value = viewModel.application
                    .getString(R.string.too_not_allowed_due_to_rv_ekyc)
            }
        } else {
            viewModel.tilMsisdnErrorLiveData.value = viewModel.application
                .getString(R.string.message_data_validation)
        }
    } else {
        viewModel.tilMsisdnErrorLiveData.value = viewModel.application
            .getString(R.string.message_data_validation)
    }
    // Runs after every branch, success or error, so the loading flag is cleared whichever path was
    // taken.
    viewModel.loadingLiveData.value = false
}
