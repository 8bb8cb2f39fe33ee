/*
 * Checks a digital cell SIM availability request for the post-to-pre MSISDN step and sends the
 * outcome to the view. validateMsisdn shows loading and hands the request to the activation
 * service. The callback hides loading on every path. A response whose errorCode is "0" (any case)
 * goes to onCposResponse, and other responses become an "Error" alert. A null response is passed
 * to the callback's own onError as a fixed apology message.
 */
package com.norlanex.activation.ui.common.mobileconnection.posttopre.msisdn

import com.norlanex.activation.mfp.CustomerServiceProvider
import com.norlanex.activation.model.CposBaseResponse
import com.norlanex.activation.model.DigitalCellSimAvailabilityRequest
import com.norlanex.activation.ui.common.mobileconnection.posttopre.PostToPreCposView
import com.norlanex.core.base.BasePresenter
import com.norlanex.core.listener.ApiCallback
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.CommonUtils
import org.apache.log4j.Logger

class PostToPreMsisdnPresenter<V : PostToPreCposView> : BasePresenter<V>() {

    private val logger = Logger.getLogger(PostToPreMsisdnPresenter::class.java.name)

    /**
     * Every callback outcome calls hideLoading, so the loading shown here does not stay up once
     * the service answers.
     */
    fun validateMsisdn(availabilityRequest: DigitalCellSimAvailabilityRequest) {
        view.showLoading()
        CustomerServiceProvider.getInstance().activationService.requestDigitalCellSimAvailability(availabilityRequest,
            object : ApiCallback<CposBaseResponse?> {

                override fun onSuccess(response: CposBaseResponse?) {
                    view.hideLoading()
                    logger.info("callValidateMSISDN post to pre$response")

                    // If the response is null, the Elvis branch routes to onError, which shows the
                    // same "Alert" dialog as a service failure.
                    response?.let {
                        // equals with true ignores case. A null errorCode skips straight to the
                        // error branches.
                        if (it.errorCode != null && it.errorCode.equals("0", true)) {
                            view.onCposResponse(it)
                        } else if (CommonUtils.isValidString(it.errorDesc) && (it.errorDesc.equals("Please provide valid user id", true) || it.errorDesc.equals("Please provide valid user id.", true))) {
                            // Reached when errorDesc matches the user-id message, with or without
                            // the trailing period. The alert appends the logged-in CPOS user id
                            // after "- ".
                            view.showAlert(
                                "Error",
                                it.errorDesc + "- " + SmartUser.getInstance().cposUserId
                            )
                        } else {
                            // Any other failure joins errorDesc and errorCode with a space, e.g.
                            // desc "Invalid" and code "12" give "Invalid 12".
                            view.showAlert(
                                "Error",
                                it.errorDesc + " " + it.errorCode
                            )
                        }
                    } ?: onError("Sorry! Due to a technical issue, we can\u2019t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time.")

                }

                override fun onError(errorMessage: String) {
                    view.hideLoading()
                    logger.info("callValidateMSISDN post to pre$errorMessage")
                    view.showAlert("Alert", errorMessage)
                }
            })
    }
}
