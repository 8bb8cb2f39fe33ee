/*
 * Actions that SubAgentAdapter receives from ManageAgentFragment to open, edit, delete, download
 * an affidavit for, or change access of an agent.
 */
package com.norlanex.activation.ui.manageAgent.view;

import com.norlanex.core.model.SubAgentModel;

public interface AgentActionListener {
     void openAgentByMsisdn(String msisdn);

     void showEditBottomSheet(String name, String msisdn, String agentStatus, String dsmId);

     void showDeleteBottomSheet(String name, String msisdn, String agentStatus, String dsmId);

     void downloadAffidavit(SubAgentModel subAgentModel);

     void updateAgentAccess(SubAgentModel subAgentModel, int itemPosition);

}
