/*
 * Sends an UpdateBlockRequest through the activation service's getBlockedMsisdn call and routes
 * the outcome back to the attached view. updateBlock shows loading first, and each callback path
 * hides it before passing the response to showBlockResponse or showing an error.
 */
package com.norlanex.activation.ui.reservenuber.showreservednumbers.presenter

import com.norlanex.activation.mfp.CustomerServiceProvider
import com.norlanex.activation.model.CposBaseResponse
import com.norlanex.activation.model.UpdateBlockRequest
import com.norlanex.activation.ui.reservenuber.showreservednumbers.interfaces.ShowReservedNumbersPresenter as ShowReservedNumbersMvpPresenter
import com.norlanex.activation.ui.reservenuber.showreservednumbers.interfaces.ShowReservedNumbersView
import com.norlanex.core.base.BasePresenter
import com.norlanex.core.listener.ApiCallback
import org.apache.log4j.Logger

class ShowReservedNumbersPresenter<V : ShowReservedNumbersView> : BasePresenter<V>(),
    ShowReservedNumbersMvpPresenter<V> {
    init {
        // Assigns the logger property inherited from BasePresenter so log lines carry this class's
        // name.
        logger = Logger.getLogger(ShowReservedNumbersPresenter::class.java)
    }

    override fun updateBlock(updateBlockRequest: UpdateBlockRequest) {
        view.showLoading()

        // getInstance may return null, in which case no request is sent.
        CustomerServiceProvider.getInstance()?.let { provider ->
            provider.activationService.getBlockedMsisdn(
                updateBlockRequest,
                object : ApiCallback<CposBaseResponse> {
                    override fun onSuccess(response: CposBaseResponse?) {
                        view.hideLoading()
                        // Only an errorCode equal to "0", ignoring case, counts as success. A null
                        // response, a null code or any other code is routed to onError below, so
                        // the view gets the same handling as a failed call.
                        if (response != null && response.errorCode != null && response.errorCode.equals("0", ignoreCase = true)) {
                            view.showBlockResponse(response)
                        } else {
                            onError("no number to show")
                        }
                    }

                    override fun onError(errorMessage: String) {
                        view.hideLoading()
                        view.showError(errorMessage)
                    }
                },
            )
        }
    }
}
