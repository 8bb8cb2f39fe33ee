/*
 * Shows the outcome of adding or updating an agent: the name, the mobile number, a message and, on
 * failure, an error icon. newInstance packs the inputs into the arguments bundle and onCreate
 * reads them back into fields. onCreateView binds the widgets, and onStart fills them and wires
 * the buttons, so the fields must be set before onStart runs. Update mode offers a next button
 * that leaves this screen; otherwise an add-new-agent button opens a blank add form.
 */
package com.norlanex.activation.ui.manageAgent.status;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.norlanex.activation.R;
import com.norlanex.activation.ui.manageAgent.add.SubAgentAddFragment;
import com.norlanex.core.base.BaseFragment;
import com.norlanex.core.listener.NavigationListener;
import com.norlanex.core.utils.ActionBarIcon;

public class AgentStatusFragment extends BaseFragment {

    /**
     * Set in onAttach by casting the host context, so the host must implement NavigationListener
     * or attaching fails with a ClassCastException.
     */
    private NavigationListener listener;

    private String agentName;
    private String msisdn;
    private String message;
    /**
     * Read from the "status" argument, which newInstance fills from its deleteStatus parameter;
     * true selects the success messages.
     */
    private boolean success;
    /**
     * Chooses between update wording with the next button and add wording with the add-new button.
     */
    private boolean isUpdate;
    private TextView agentNameText;
    private TextView msisdnText;
    private TextView messageText;
    private ImageView statusIcon;
    private Button addAgentButton;
    private Button nextButton;
    private static String KEY_UPDATE = "update";

    @Override
    protected void initViews(View view) {

    }

    private void bindViews(View view) {
        agentNameText = (TextView) view.findViewById(R.id.tvAgentName);
        msisdnText = (TextView) view.findViewById(R.id.tvMobileNo);
        messageText = (TextView) view.findViewById(R.id.tvMessage);
        statusIcon = (ImageView) view.findViewById(R.id.ivStatus);
        addAgentButton = (Button) view.findViewById(R.id.btnAddNewAgent);
        nextButton = (Button) view.findViewById(R.id.btnNext);
        // Button labels keep their resource casing instead of being forced to upper case.
        addAgentButton.setAllCaps(false);
        nextButton.setAllCaps(false);
    }

    public static AgentStatusFragment newInstance(String newAgentName, String newAgentMsisdn, boolean deleteStatus, String message, boolean isUpdate) {
        AgentStatusFragment agentStatusFragment = new AgentStatusFragment();
        Bundle deleteStatusBundle = new Bundle();
        deleteStatusBundle.putString("name", newAgentName);
        deleteStatusBundle.putString("msisdn", newAgentMsisdn);
        deleteStatusBundle.putString("message", message);
        deleteStatusBundle.putBoolean("status", deleteStatus);
        deleteStatusBundle.putBoolean(KEY_UPDATE, isUpdate);
        agentStatusFragment.setArguments(deleteStatusBundle);
        return agentStatusFragment;
    }

    /**
     * A failure with isUpdate shows a fixed update-failed string and ignores the passed message,
     * while any other failure shows the passed message. A success never shows the passed message,
     * only the fixed string for its mode.
     */
    private void populateViews() {
        agentNameText.setText(agentName);
        msisdnText.setText(msisdn);
        if (!success) {
            if (isUpdate)
                messageText.setText(getString(R.string.message_update_adhar_failed));
            else
                messageText.setText(message);

            // getResources needs the fragment to be attached, so the error icon is set only while
            // it is added to an activity.
            if (getBaseActivity() != null && isAdded()) {
                Drawable errorIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_icon_error, null);
                statusIcon.setBackground(errorIcon);
            }
        } else {
            if (isUpdate)
                messageText.setText(getString(R.string.message_update_adhar_success));
            else
                messageText.setText(getString(R.string.message_add_agent_success));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (NavigationListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults, null texts and false flags, which
        // display as the add-mode failure case with an empty message.
        if (getArguments() != null) {
            agentName = getArguments().getString("name");
            msisdn = getArguments().getString("msisdn");
            message = getArguments().getString("message");
            success = getArguments().getBoolean("status");
            isUpdate = getArguments().getBoolean(KEY_UPDATE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_delete_agent_status, container, false);
        bindViews(view);
        return view;
    }


    @Override
    public void onInitialize() {
        getBaseActivity().setActionBarTitle(getString(R.string.title_add_agent), ActionBarIcon.BACK);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on each start, so returning to this screen fills the texts again and registers the
        // click listeners again.
        populateViews();
        if (isUpdate) {
            nextButton.setVisibility(View.VISIBLE);
            addAgentButton.setVisibility(View.INVISIBLE);


            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes this screen through popFragmentBackStack before asking the host to
                    // go back.
                    popFragmentBackStack();
                    listener.goBack();
                }
            });
        } else {
            addAgentButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.INVISIBLE);

        }

        // Set in both modes, though in update mode the button is invisible and so receives no
        // taps.
        addAgentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popFragmentBackStack();
                // Opens the add form with no agent data and false, the same arguments
                // ManageAgentFragment.openAddAgent uses for a new agent, under the tag
                // "add-agent".
                listener.addFragment(SubAgentAddFragment.newInstance(null, false), false, "add-agent");
            }
        });


    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
