/*
 * Fetches the user's sub-agents from the activation service and tells the view to show them or a
 * message.
 */
package com.norlanex.activation.ui.manageAgent.view;

import com.norlanex.activation.R;
import com.norlanex.activation.mfp.ActivationServiceProvider;
import com.norlanex.activation.model.AgentList;
import com.norlanex.core.base.BasePresenter;
import com.norlanex.core.listener.ApiCallback;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.model.SubAgentModel;
import com.norlanex.core.utils.CommonUtils;

import java.util.ArrayList;

import org.apache.log4j.Logger;

public class ManageAgentPresenterImpl<V extends ManageAgentView> extends BasePresenter<V> implements ManageAgentPresenter<V> {

private Logger logger = Logger.getLogger(getClass());

private AgentList agentList;

/**
 * A translated code of "success" with a non-empty list shows the list, while an empty list, or a
 * raw code of "1003", shows the no-agents message and clears the stored list. A null response or
 * any other code shows the data validation message.
 */
private void processAgentList(AgentList agentList) {
	if (agentList != null) {
		String exceptionCode = agentList.getExceptionCode();
		if ("success".equalsIgnoreCase(getView().translate(exceptionCode))) {
			ArrayList<SubAgentModel> subAgentData = agentList.getSubAgent();
			if (subAgentData != null && subAgentData.size() > 0) {
				getView().showAgentList(agentList);
				return;
			} else {
				getView().onFailure(R.string.msg_sub_agent_availble);
				getView().clearAgentList();
				return;
			}

		} else if ("1003".equalsIgnoreCase(exceptionCode)) {
			getView().onFailure(R.string.msg_sub_agent_availble);
			getView().clearAgentList();
			return;
		}

	}
	getView().onFailure(R.string.message_data_validation);
}

@Override
public void refreshAgentList() {
	// Loading is hidden again in both callbacks; when getInstance returns null no request is sent.
	getView().showLoading();
	final SmartUser user = SmartUser.getInstance();
	String msisndString = user.getAddOnUser().getMsisdnPrimary();
	String secondaryNo = user.getAddOnUser().getMsisdnSecondary();
	// Both numbers are sent joined by '#' when a secondary number exists
	if (CommonUtils.isValidString(secondaryNo)) {
		msisndString = msisndString + "#" + secondaryNo;
	}

	ActivationServiceProvider provider = ActivationServiceProvider.getInstance();
	if (provider != null) {
		provider.getActivationService().getListOfAgents(msisndString, user.getUserCircle(), new ApiCallback<AgentList>() {
			@Override
			public void onError(String error) {

				// An error shows the no-agents message, clears the stored list and toasts the raw
				// error text.
				logger.error("Failed to get Agent List " + error);
				getView().hideLoading();
				getView().onFailure(R.string.msg_sub_agent_availble);
				getView().clearAgentList();
				getView().showToast(error);
			}

			@Override
			public void onSuccess(AgentList serviceResponse) {
				logger.debug("Agent received..");
				getView().hideLoading();
				// Kept in the field before processing, so the presenter holds the last response.
				agentList = serviceResponse;
				processAgentList(agentList);

			}
		});
	}


}


}
