/*
 * Presenter contract whose refreshAgentList fetches the agent list again.
 */
package com.norlanex.activation.ui.manageAgent.view;

import com.norlanex.core.base.MvpPresenter;

public interface ManageAgentPresenter<V extends ManageAgentView> extends MvpPresenter<V> {
     void refreshAgentList();
}
