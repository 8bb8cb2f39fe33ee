/*
 * Presenter contract for agent authentication; initWithSubType starts a capture for the given
 * transaction sub-type.
 */
package com.norlanex.activation.ui.ekyc.agentauth;

import com.norlanex.core.base.MvpPresenter;

public interface AgentAuthPresenter<V extends AgentAuthView> extends MvpPresenter<V> {
    void initWithSubType(String transactionSubType);
}
