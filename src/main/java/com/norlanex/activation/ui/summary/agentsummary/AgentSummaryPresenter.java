/*
 * Presenter contract for requesting the agent summary of one MSISDN.
 */
package com.norlanex.activation.ui.summary.agentsummary;

import com.norlanex.core.base.MvpPresenter;

public interface AgentSummaryPresenter<V extends AgentSummaryView> extends MvpPresenter<V> {
    void fetchAgentList(String msisdn);
}
