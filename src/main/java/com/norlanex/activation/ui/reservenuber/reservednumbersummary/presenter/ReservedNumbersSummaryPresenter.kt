/*
 * Fetches a reserved-numbers summary for a search term and sends the outcome to the attached view.
 * The loading state is shown first. On success the response goes to handleSummary, which picks
 * between the summary screen and an error message. Service errors and a missing service provider
 * end in a toast instead. The callbacks read the view again when they run, because it may have
 * been detached while the request was in flight.
 */
package com.norlanex.activation.ui.reservenuber.reservednumbersummary.presenter

import com.norlanex.activation.mfp.ActivationServiceProvider
import com.norlanex.activation.ui.reservenuber.reservednumbersummary.interfaces.ReservedNumbersSummaryPresenter as ReservedNumbersSummaryMvpPresenter
import com.norlanex.activation.ui.reservenuber.reservednumbersummary.interfaces.ReservedNumbersSummaryView
import com.norlanex.activation.ui.reservenuber.reservednumbersummary.model.ReservedNumbersSummary
import com.norlanex.core.R
import com.norlanex.core.base.BasePresenter
import com.norlanex.core.listener.ApiCallback
import org.apache.log4j.Logger

class ReservedNumbersSummaryPresenter<V : ReservedNumbersSummaryView?> :
        BasePresenter<V>(), ReservedNumbersSummaryMvpPresenter<V> {
    init {
        // Sets the logger that both callbacks below write to, using this class as its category.
        logger = Logger.getLogger(ReservedNumbersSummaryPresenter::class.java)
    }

    /**
     * Does nothing when the response or the view is null. Example: code "1000" whose translation
     * is "Success" shows the summary; code "1000" translated to any other text, or any other code,
     * shows that translated text as the error.
     */
    private fun handleSummary(response: ReservedNumbersSummary?) {
        // Copied into a local so the null check below smart-casts it for the rest of the method.
        val view = view
        if (response != null && view != null) {
            val exceptionCode = response.exceptionCode
            val result = view.translate(exceptionCode)

            // Only a "success" result with exception code 1000 shows the summary
            if (exceptionCode != null &&
                    "success".equals(result, ignoreCase = true) &&
                    exceptionCode.equals("1000", ignoreCase = true)) view.showReservedNumbersSummary(response) else {
                view.showError(result)
            }
        }
    }

    override fun fetchReservedNumbersSummary(term: String) {
        // Throws if no view is attached; each branch below that still has a view hides this
        // loading state again.
        view!!.showLoading()
        val provider = ActivationServiceProvider.getInstance()
        if (provider != null) {
            provider.activationService.getReservedNumberSummary(term, object : ApiCallback<ReservedNumbersSummary?> {
                override fun onError(errorMessage: String) {
                    logger.error("Reserved numbers summary $errorMessage")
                    view?.let {
                        it.hideLoading()
                        it.showToastResource(R.string.message_data_validation)
                    }
                }

                override fun onSuccess(response: ReservedNumbersSummary?) {
                    logger.debug("Reserved numbers summary received..")
                    view?.let {
                        it.hideLoading()
                        handleSummary(response)
                    }
                }
            })
        } else {
            view!!.hideLoading()
            view!!.showToastResource(R.string.message_data_validation)
        }
    }
}
