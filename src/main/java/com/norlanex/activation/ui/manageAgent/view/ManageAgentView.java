/*
 * Screen callbacks for the agent list: show it, show a failure message, or clear it.
 */
package com.norlanex.activation.ui.manageAgent.view;

import com.norlanex.activation.model.AgentList;
import com.norlanex.core.base.MvpView;

public interface ManageAgentView extends MvpView {
     void showAgentList(AgentList agentList);
     void onFailure(int messageResId);
     void clearAgentList();
}
