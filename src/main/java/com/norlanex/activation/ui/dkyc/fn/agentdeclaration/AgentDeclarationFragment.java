/*
 * Shows an agent declaration and lets the agent accept it. The declaration text carries the
 * outstation agent's name, contact number and POS code. onCreateView fetches the shared
 * ActivationSession and binds the views; initViews then formats the declaration and needs both of
 * those. The agree button is enabled only while the declaration checkbox is checked. Tapping it
 * asks the parent BaseClassActivation to move to the next step.
 */
package com.norlanex.activation.ui.dkyc.fn.agentdeclaration;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norlanex.activation.R;
import com.norlanex.activation.model.ActivationSession;
import com.norlanex.activation.model.caf.LocalRefDetails;
import com.norlanex.activation.ui.common.BaseClassActivation;
import com.norlanex.core.base.BaseFragment;
import com.norlanex.core.listener.NavigationListener;

public class AgentDeclarationFragment extends BaseFragment implements View.OnClickListener {

	private TextView headingView, declarationText;
	private StringBuilder declarationBuilder;
	private NavigationListener callback;
	private ImageButton agreeButton;
	private ActivationSession session;
	private CheckBox declarationCheckBox;
	private ScrollView scrollView;

	public AgentDeclarationFragment() {
	}

	/**
	 * Disables the button first so a second tap cannot navigate twice. With the Indian-nation flag
	 * set it restores the "agent_declaration" step, otherwise the "agent_auth_fn" step; a parent
	 * of any other type only gets a log line.
	 */
	private void onAgreeClicked() {
		Fragment parent = getParentFragment();
		if (parent instanceof BaseClassActivation) {
			agreeButton.setEnabled(false);
			if (session.isIndianNationSelectedForVoda())
				((BaseClassActivation) parent).restorePreviousFragment("agent_declaration");
			else
				((BaseClassActivation) parent).restoreFnFragment("agent_auth_fn");
		} else
			logger.info("Not instance of base class");
	}

	private void bindViews(View rootView) {
		declarationText=(TextView)rootView.findViewById(R.id.txt_six);
		headingView =(TextView) rootView.findViewById(R.id.tvHeading);
		headingView.setText(getString(R.string.pos_declaration_vil));
		agreeButton = (ImageButton) rootView.findViewById(R.id.btnAgree);
		agreeButton.setOnClickListener(this);
		declarationBuilder = new StringBuilder();
		declarationCheckBox = rootView.findViewById(R.id.cbdeclaration);



		// Matches the button to the checkbox's starting state, since the listener below fires only
		// on later changes.
		if(declarationCheckBox.isChecked())
		{
			agreeButton.setEnabled(true);
		}
		else
		{
			agreeButton.setEnabled(false);
		}
		declarationCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {

				if(buttonView.isChecked()) {
					agreeButton.setEnabled(true);
				}
				else{
					agreeButton.setEnabled(false);
				}
			}
		});
	}

	@Override
	protected void initViews(View rootView) {
		// Each value stays "--" unless the session is outstation and has local reference details,
		// so an outstation case with no details still prints dashes.
		String agent_name = "--";
		String agent_msisdn = "--";
		String agent_code = "--";
		if(session.isOutstation()){
			LocalRefDetails lRefData = session.getLocalRefDetails();
			if(lRefData!=null){
				agent_msisdn = lRefData.getContactNo();
				agent_name = lRefData.getName();
				agent_code = session.getOutCallingPosNumber();
			}
		}

		// The format string receives name, contact number and POS code, in that order.
		String agent_declara_eight = String.format(getString(R.string.agent_declaration_six), agent_name, agent_msisdn, agent_code);

		declarationText.setText(agent_declara_eight);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host activity must implement NavigationListener, or this cast throws
		// ClassCastException.
		callback = (NavigationListener) context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.vil_agent_auth_voda_fn, container, false);
		scrollView = rootView.findViewById(R.id.scrollView);
		// The session must be set here because initViews and the agree handler both read it.
		session = ActivationSession.getInstance();
		bindViews(rootView);
		return rootView;
	}

	public static AgentDeclarationFragment newInstance() {
		return new AgentDeclarationFragment();
	}

	@Override
	public void onInitialize() {
	}

	public void enableCheckBox(){
		declarationCheckBox.setEnabled(true);
	}

	@Override
	public void onClick(View v) {
		onAgreeClicked();
	}
}
