/*
 * Fetches the agent-wise summary and routes the outcome to the view. fetchAgentList shows loading
 * and calls the activation service asynchronously. Both callbacks hide loading. onError logs and
 * shows a validation toast, while onSuccess hands the body to handleAgentSummary. That method
 * shows the summary only when the view's translation of its exception code equals "success",
 * ignoring case. Callbacks re-check getView() because the view may detach before the response
 * returns.
 */
package com.norlanex.activation.ui.summary.agentsummary;

import com.norlanex.activation.mfp.ActivationServiceProvider;
import com.norlanex.activation.model.AgentSummaryModel;
import com.norlanex.core.R;
import com.norlanex.core.base.BasePresenter;
import com.norlanex.core.listener.ApiCallback;

import org.apache.log4j.Logger;

public class AgentSummaryPresenterImpl<V extends AgentSummaryView> extends BasePresenter<V> implements AgentSummaryPresenter<V> {

    public AgentSummaryPresenterImpl() {
        super();
        // Assigns the inherited logger, keyed to the concrete runtime class.
        this.logger = Logger.getLogger(this.getClass());
    }

    /**
     * A null body or detached view shows nothing; loading was already hidden by the caller.
     * Success is decided on the view's translation of the exception code, not the raw code: a
     * translation of "SUCCESS" displays the summary, and any other text shows the validation
     * toast.
     */
    private void handleAgentSummary(AgentSummaryModel agentSummary) {
        if (agentSummary != null) {
            if (getView() != null) {
                String exceptionCode = agentSummary.getExceptionCode();
                String translatedString = getView().translate(exceptionCode);
                if ("success".equalsIgnoreCase(translatedString)) {
                    getView().showAgentSummary(agentSummary);
                    return;
                }
                getView().showToastResource(R.string.message_data_validation);
            }
        }
    }

    @Override
    public void fetchAgentList(String msisdn) {
        getView().showLoading();
        ActivationServiceProvider.getInstance().getActivationService().getAgentWiseSummary(msisdn, new ApiCallback<AgentSummaryModel>() {
            @Override
            public void onError(String msg) {
                logger.error("Failed to get Agent List " + msg);
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showToastResource(R.string.message_data_validation);
                }
            }

            @Override
            public void onSuccess(AgentSummaryModel body) {
                logger.debug("Agent received..");
                if (getView() != null) {
                    getView().hideLoading();
                    handleAgentSummary(body);
                }
            }
        });
    }
}
