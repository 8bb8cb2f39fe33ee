/*
 * Renders an agent-wise summary as two row lists plus four total fields. onCreateView creates and
 * attaches the presenter, initViews binds the views and starts the fetch for the logged-in MSISDN,
 * and the presenter calls back into showAgentSummary. That method hops onto the UI thread and
 * rebuilds both lists from one shared row layout. Missing or empty values show as "--", and the
 * logged-in agent's own name is coloured. The bound view fields are the only state shared between
 * the binding step and the rendering step.
 */
package com.norlanex.activation.ui.summary.agentsummary;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.norlanex.activation.R;
import com.norlanex.activation.model.AgentSummaryModel;
import com.norlanex.core.base.BaseFragment;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.utils.ActionBarIcon;

import java.util.List;

/**
 * Shows FTD and MTD counts per agent for activations and recharges, plus totals. initViews uses
 * the presenter, so it relies on onCreateView having created the presenter first.
 */
public class AgentSummaryFragment extends BaseFragment implements AgentSummaryView {

    /**
     * Created fresh in each onCreateView and attached to this fragment; null until then.
     */
    private AgentSummaryPresenter<AgentSummaryView> presenter;
    /**
     * The six view fields below are bound in initViews and written by showAgentSummary and the
     * populate methods, so they must be bound before any summary arrives.
     */
    private TextView ftdTotalActivationView;
    private TextView mtdTotalActivationView;
    private LinearLayout activationAgentListContainer;
    private TextView ftdTotalRechargeView;
    private TextView mtdTotalRechargeView;
    private LinearLayout rechargeAgentListContainer;

    /**
     * Replaces the activation rows: removeAllViews first means a repeated summary swaps rows
     * instead of appending, and an empty list leaves the container empty. Rows are added in list
     * order.
     */
    private void populateActivationList(List<AgentSummaryModel.Activation> activationsList) {
        activationAgentListContainer.removeAllViews();
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        for (AgentSummaryModel.Activation activation : activationsList) {
            // Inflated with no parent, so the row's own layout_* XML attributes are not applied;
            // addView gives it the container's default layout parameters.
            View rowView = layoutInflater.inflate(R.layout.agent_summary_list_item, null, false);
            TextView agentNameView = rowView.findViewById(R.id.tv_agent_name);
            TextView ftdActivationView = rowView.findViewById(R.id.tv_ftd);
            TextView mtdActivationView = rowView.findViewById(R.id.tv_mtd);
            // The name cell shows "--" for null or "". The highlight applies only when a name is
            // present and the agent MSISDN exactly equals the login MSISDN, e.g. "0917" vs "0917".
            // Every row is freshly inflated, so non-matching rows need no colour reset.
            if (activation.getAgentName() != null && activation.getAgentName().length() > 0) {
                if (activation.getAgentMsisdn() != null && activation.getAgentMsisdn().equals(SmartUser.getInstance().getLoginMsisdnNumber())) {
                    agentNameView.setTextColor(ContextCompat.getColor(getBaseActivity(), R.color.color_error_hint));
                }
                agentNameView.setText(activation.getAgentName());
            } else {
                agentNameView.setText("--");
            }
            // Counts are shown as the raw strings, without parsing; null or "" becomes "--".
            if (activation.getFtd() != null && activation.getFtd().length() > 0) {
                ftdActivationView.setText(activation.getFtd());
            } else {
                ftdActivationView.setText("--");
            }
            if (activation.getMtd() != null && activation.getMtd().length() > 0) {
                mtdActivationView.setText(activation.getMtd());
            } else {
                mtdActivationView.setText("--");
            }
            activationAgentListContainer.addView(rowView);
        }
    }

    /**
     * Same row layout, ids, highlight rule and "--" fallbacks as populateActivationList, applied
     * to the recharge container.
     */
    private void populateRechargeList(List<AgentSummaryModel.Recharge> rechargeList) {
        rechargeAgentListContainer.removeAllViews();
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        for (AgentSummaryModel.Recharge recharge : rechargeList) {
            View rowView = layoutInflater.inflate(R.layout.agent_summary_list_item, null, false);
            TextView agentNameView = rowView.findViewById(R.id.tv_agent_name);
            TextView ftdRechargeView = rowView.findViewById(R.id.tv_ftd);
            TextView mtdRechargeView = rowView.findViewById(R.id.tv_mtd);
            if (recharge.getAgentName() != null && recharge.getAgentName().length() > 0) {
                if (recharge.getAgentMsisdn() != null && recharge.getAgentMsisdn().equals(SmartUser.getInstance().getLoginMsisdnNumber())) {
                    agentNameView.setTextColor(ContextCompat.getColor(getBaseActivity(), R.color.color_error_hint));
                }
                agentNameView.setText(recharge.getAgentName());
            } else {
                agentNameView.setText("--");
            }
            if (recharge.getFtd() != null && recharge.getFtd().length() > 0) {
                ftdRechargeView.setText(recharge.getFtd());
            } else {
                ftdRechargeView.setText("--");
            }
            if (recharge.getMtd() != null && recharge.getMtd().length() > 0) {
                mtdRechargeView.setText(recharge.getMtd());
            } else {
                mtdRechargeView.setText("--");
            }
            rechargeAgentListContainer.addView(rowView);
        }
    }

    @Override
    public void showAgentSummary(final AgentSummaryModel agentSummary) {
        if (getBaseActivity() == null || !isAdded() || getBaseActivity().isFinishing())
            return;

        // View changes must run on the UI thread; posting here makes the method callable from any
        // thread the service callback uses.
        getBaseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null summary changes nothing. A null list or null total object leaves the
                // previously shown rows or text in place, because clearing only happens inside the
                // populate methods.
                if (agentSummary != null) {
                    if (agentSummary.getActivations() != null) {
                        populateActivationList(agentSummary.getActivations());
                    }
                    if (agentSummary.getRecharges() != null) {
                        populateRechargeList(agentSummary.getRecharges());
                    }

                    // Each total field is set independently. For example, ftd "12" with mtd ""
                    // shows "12" and "--".
                    if (agentSummary.getActivationTotal() != null) {
                        if (agentSummary.getActivationTotal().getFtd() != null && agentSummary.getActivationTotal().getFtd().length() > 0) {
                            ftdTotalActivationView.setText(agentSummary.getActivationTotal().getFtd());
                        } else {
                            ftdTotalActivationView.setText("--");
                        }
                        if (agentSummary.getActivationTotal().getMtd() != null && agentSummary.getActivationTotal().getMtd().length() > 0) {
                            mtdTotalActivationView.setText(agentSummary.getActivationTotal().getMtd());
                        } else {
                            mtdTotalActivationView.setText("--");
                        }
                    }
                    if (agentSummary.getRechargesTotal() != null) {
                        if (agentSummary.getRechargesTotal().getFtd() != null && agentSummary.getRechargesTotal().getFtd().length() > 0) {
                            ftdTotalRechargeView.setText(agentSummary.getRechargesTotal().getFtd());
                        } else {
                            ftdTotalRechargeView.setText("--");
                        }
                        if (agentSummary.getRechargesTotal().getMtd() != null && agentSummary.getRechargesTotal().getMtd().length() > 0) {
                            mtdTotalRechargeView.setText(agentSummary.getRechargesTotal().getMtd());
                        } else {
                            mtdTotalRechargeView.setText("--");
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void initViews(View containerView) {
        ftdTotalActivationView = containerView.findViewById(R.id.txt_ftd_total_activation);
        mtdTotalActivationView = containerView.findViewById(R.id.txt_mtd_total_activation);
        activationAgentListContainer = containerView.findViewById(R.id.activation_agent_list_container);

        ftdTotalRechargeView = containerView.findViewById(R.id.txt_ftd_total_recharge);
        mtdTotalRechargeView = containerView.findViewById(R.id.txt_mtd_total_recharge);
        rechargeAgentListContainer = containerView.findViewById(R.id.recharge_agent_list_container);

        // The summary is always requested for the currently logged-in user's MSISDN.
        presenter.fetchAgentList(SmartUser.getInstance().getLoginMsisdnNumber());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_agentwise_summary, container, false);
        presenter = new AgentSummaryPresenterImpl<>();
        presenter.attachView(this);
        return view;
    }

    /**
     * Takes no arguments bundle; the fragment reads everything it needs from SmartUser at view
     * time.
     */
    public static AgentSummaryFragment newInstance() {
        return new AgentSummaryFragment();
    }

    @Override
    public void onInitialize() {
        getBaseActivity().setActionBarTitle(getString(R.string.title_agent_summary), ActionBarIcon.HAMBURGER);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
