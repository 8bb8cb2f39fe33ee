package com.norlanex.activation.ui.summary.agentsummary;

import com.norlanex.activation.model.AgentSummaryModel;
import com.norlanex.core.base.MvpView;

/**
 * View contract through which AgentSummaryPresenterImpl delivers an AgentSummaryModel whose
 * exception code translated to success.
 */
public interface AgentSummaryView extends MvpView {
    void showAgentSummary(AgentSummaryModel agentSummary);
}
