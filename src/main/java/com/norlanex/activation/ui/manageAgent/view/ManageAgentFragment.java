/*
 * Lists the current user's sub-agents and routes their actions to the add, edit, delete, access
 * and affidavit flows. onCreate attaches a ManageAgentPresenterImpl, creates two view models,
 * observes them and starts the entity details sync. The sync result, observed per view in
 * initViews, makes the presenter fetch the list, which comes back through showAgentList, onFailure
 * or clearAgentList. Edit and delete open child dialogs whose results return through
 * onFragmentResult and trigger another fetch, while access changes return through the view model
 * and update one adapter item in place.
 */
package com.norlanex.activation.ui.manageAgent.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norlanex.activation.R;
import com.norlanex.activation.model.AgentList;
import com.norlanex.activation.ui.manageAgent.add.SubAgentAddFragment;
import com.norlanex.core.base.BaseFragment;
import com.norlanex.core.listener.NavigationListener;
import com.norlanex.core.model.BaseResponseModel;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.model.SubAgentModel;
import com.norlanex.core.utils.ActionBarIcon;
import com.norlanex.core.viewmodel.DAAffidavitDownloadViewModel;
import com.norlanex.login.utils.UserDetailsViewModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

public class ManageAgentFragment extends BaseFragment
        implements ManageAgentView, AgentActionListener, View.OnClickListener, FragmentResultListener {

    private ManageAgentPresenter<ManageAgentView> presenter;
    private RecyclerView agentListView;
    private TextView messageText;
    private ImageButton addAgentButton;
    private NavigationListener callback;
    private UserDetailsViewModel userDetailsViewModel;

    /**
     * Observers are bound to the fragment's lifecycle, not its view (the sync's alone is bound to
     * the view, in initViews). They are registered in onCreate before fetchUserDetails, so the
     * first emissions are not missed. Both loading streams drive one indicator, so either one's false hides it.
     */
    private void observeLiveData() {
        userDetailsViewModel.getLoadingLiveData().observe(this, (this::onUserDetailsLoading));
        affidavitViewModel.getLoadingLiveData().observe(this, (this::onAffidavitLoading));
        affidavitViewModel.getResponseLiveData().observe(this, this::onAffidavitResponse);
        userDetailsViewModel.getSubAgentLiveData().observe(this, (this::onAgentUpdateResult));
        userDetailsViewModel.getBaseResponseLiveData().observe(this, (this::onUserDetailsResponse));
    }

    private void onUserDetailsLoading(Boolean loadingStatus) {
        if (loadingStatus) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    /**
     * The agent list is requested only after the entity details sync has finished, and again for
     * each new view.
     */
    private void onSyncEntityDetailsDone(Boolean syncEntityDetailResponse) {
        logger.info("Manage Agent syncEntityDetailsLiveData done");
        presenter.refreshAgentList();
    }

    private void onAffidavitLoading(Boolean loadingStatus) {
        if (loadingStatus) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    /**
     * Every affidavit response, whatever its outcome, is shown only as a toast of its exception
     * message.
     */
    private void onAffidavitResponse(BaseResponseModel responseModel) {
        showToast(responseModel.getExceptionMsg());
    }

    /**
     * Completes updateAgentAccess: the view model pairs the changed agent with the position passed
     * in, and the adapter replaces that one row instead of reloading the list.
     */
    private void onAgentUpdateResult(Pair<SubAgentModel, Integer> agentUpdatePair) {
        adapter.updateItem(agentUpdatePair.getFirst(), agentUpdatePair.getSecond());
    }

    private void onUserDetailsResponse(BaseResponseModel userDetailsResponse) {
        showToast(userDetailsResponse.getExceptionMsg());
    }

    public static ManageAgentFragment newInstance() {
        return new ManageAgentFragment();
    }

    private SmartUser user;

    /**
     * Last list received in showAgentList; openAgentByMsisdn searches it and clearAgentList
     * empties it.
     */
    private List<SubAgentModel> subAgents;

    /**
     * Rebuilt for each non-empty list, so onAgentUpdateResult updates whichever adapter the latest
     * list created.
     */
    private SubAgentAdapter adapter;


    /**
     * Scoped to this fragment like userDetailsViewModel; its loading stream shares the one
     * indicator with the user details stream.
     */
    private DAAffidavitDownloadViewModel affidavitViewModel;

    @Override
    protected void initViews(View mainView) {
        messageText.setVisibility(View.INVISIBLE);
        addAgentButton.setOnClickListener(this);
        // Back to this screen (from the add form or its status) gives it a new, empty view: the
        // sync's last result, handed to each new view, asks for the list again to fill it.
        userDetailsViewModel.getSyncStatusLiveData().observe(getViewLifecycleOwner(), (this::onSyncEntityDetailsDone));
    }

    @Override
    public void onInitialize() {
        getBaseActivity().setActionBarTitle(getString(R.string.txt_manage_agent), ActionBarIcon.HAMBURGER);
    }

    @Override
    public void openAgentByMsisdn(String agentMsisdn) {

        // Compares mobile numbers ignoring case and opens the first match in the add form in edit
        // mode (true) with a one-item list; if nothing matches, nothing happens.
        for (int i = 0; i < subAgents.size(); i++) {

            if (agentMsisdn.equalsIgnoreCase(subAgents.get(i).getMSISDN())) {
                ArrayList<SubAgentModel> subAgent = new ArrayList<>();
                subAgent.add(subAgents.get(i));
                callback.replaceFragment(SubAgentAddFragment.newInstance(subAgent, true), "add-agent");
                return;
            }

        }


    }

    /**
     * Opens the blank add form; the floating add button reaches it through onClick.
     */
    public void openAddAgent() {
        callback.replaceFragment(SubAgentAddFragment.newInstance(null, false), "add-agent");
    }

    @Override
    public void showEditBottomSheet(String name, String msisdn, String agentStatus, String dsmId) {
        try {
            // The sheet is shown in the child fragment manager, and the listener is registered
            // there under the key its result must use, bound to the view lifecycle so it is
            // dropped with the view. If getChildFragmentManagerOrThrow throws, the sheet is not
            // shown and the error is only printed.
            EditAgentRightsSheet.Companion.newInstance(name, msisdn, agentStatus, dsmId).show(getChildFragmentManagerOrThrow(), "fg_sub_agent_edit_bottom_sheet");
            getChildFragmentManagerOrThrow().setFragmentResultListener("SUB_AGENT_EDIT_FLOW", getViewLifecycleOwner(), this);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showDeleteBottomSheet(String name, String msisdn, String agentStatus, String dsmId) {
        try {
            // Same pattern as the edit sheet but with the delete key; both dialogs use one
            // fragment tag.
            SubAgentDeleteDialog.Factory.newInstance(name, msisdn, agentStatus, dsmId).show(getChildFragmentManagerOrThrow(), "fg_sub_agent_edit_bottom_sheet");
            getChildFragmentManagerOrThrow().setFragmentResultListener("SUB_AGENT_DELETE_FLOW", getViewLifecycleOwner(), this);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFragmentResult(String requestKey, final Bundle result) {

        // Only a "success" value refreshes the list; any other value for a known key is ignored,
        // as are unknown keys.
        if (requestKey.equals("SUB_AGENT_EDIT_FLOW")) {
            if (result.getString("UPDATE_PERMISSION").equals("success")) {
                showToast("access updated successfully");
                presenter.refreshAgentList();
            }
        } else {
            if (requestKey.equals("SUB_AGENT_DELETE_FLOW")) {
                if (result.getString("DELETE_AGENT").equals("success")) {
                    showToastResource(R.string.msg_agent_deleted_success);
                    presenter.refreshAgentList();
                }
            }
        }


    }

    @Override
    public void showAgentList(final AgentList agentList) {
        // The list is stored before the activity check, so later searches and clears see it even
        // when nothing is drawn.
        subAgents = agentList.getSubAgent();

        final Activity activity = getBaseActivity();
        // An empty list draws nothing here; the presenter reports empty lists through onFailure
        // instead.
        if (!isFragmentActive() || subAgents.isEmpty()) {
            return;
        }

        final AgentActionListener actionListener = this;
        // runOnUiThread runs the view changes on the main thread whatever thread the presenter
        // calls from.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                messageText.setVisibility(View.INVISIBLE);
                agentListView.setVisibility(View.VISIBLE);
                // A new adapter and layout manager are set for every list, replacing the previous
                // rows entirely.
                adapter = new SubAgentAdapter(subAgents, actionListener);
                LinearLayoutManager listLayoutManager = new LinearLayoutManager(activity);
                agentListView.setLayoutManager(listLayoutManager);
                agentListView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                agentListView.scheduleLayoutAnimation();
            }
        });

    }

    @Override
    public void downloadAffidavit(SubAgentModel subAgentModel) {
        // Sends the agent's number, Dsmid, transaction id and verification date with the user's
        // circle; loading and the result come back through the affidavitViewModel observers.
        affidavitViewModel.getGarreViaCopy(
                subAgentModel.getMSISDN(),
                user.getUserCircle(),
                subAgentModel.getDsmid(),
                subAgentModel.getTransactionId(),
                subAgentModel.getEVerificationDate());
    }

    @Override
    public void updateAgentAccess(SubAgentModel subAgentModel, int itemPosition) {
        userDetailsViewModel.verifySubAgent(subAgentModel, itemPosition);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        callback = (NavigationListener) context;
    }

    @Override
    public void onClick(View view) {
        // Only the add button is handled; other view ids fall through.
        switch (view.getId()) {
            case R.id.fabAddAgent:
                openAddAgent();
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is attached before the sync starts, since the sync result calls
        // presenter.refreshAgentList.
        this.user = SmartUser.getInstance();
        presenter = new ManageAgentPresenterImpl<>();
        presenter.attachView(this);
        // ViewModelProvider(this) scopes both view models to this fragment, so they outlive
        // rebuilt views and keep their last values.
        userDetailsViewModel = new ViewModelProvider(this).get(UserDetailsViewModel.class);
        affidavitViewModel = new ViewModelProvider(this).get(DAAffidavitDownloadViewModel.class);
        observeLiveData();
        userDetailsViewModel.fetchSyncEntityDetails(UserDetailsViewModel.REQUEST_TYPE.AGENT.name());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_view_agent_list, container, false);
        this.agentListView = view.findViewById(R.id.rcAgentList);
        this.messageText = view.findViewById(R.id.tvMessage);
        this.addAgentButton = view.findViewById(R.id.fabAddAgent);
        return view;
    }

    @Override
    public void onFailure(final int resId) {
        final Activity activity = getBaseActivity();
        // Nothing is shown if the fragment has no activity or the activity is finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The message takes the list's place: the text becomes visible and the list
                // invisible, the reverse of showAgentList.
                messageText.setVisibility(View.VISIBLE);
                messageText.setText(resId);
                agentListView.setVisibility(View.INVISIBLE);
            }
        });
    }


    @Override
    public void clearAgentList() {
        // Empties the stored list in place; it stays null if no list has arrived yet.
        if (subAgents != null) {
            subAgents.clear();
        }

    }

}
