/*
 * Shows the customer declaration screen inside a parent activation fragment. The agree button is
 * enabled only when the declaration box is ticked and, in circles listed in the whatsappCircleList
 * preference, a WhatsApp consent choice has also been made. onCreate caches the shared
 * ActivationSession and SmartUser. onCreateView sets whatsAppCircleEnabled before bindViews reads
 * it, and bindViews nests an FRC form child when the session's FRC MRP is set and not DEFAULT.
 * Clicking agree checks the FRC state, may post the consent, then locks the inputs and asks a
 * BaseClassActivation parent to restore its previous fragment.
 */
package com.norlanex.activation.ui.dkyc.in.customerdeclaration;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norlanex.activation.R;
import com.norlanex.activation.mfp.CustomerServiceProvider;
import com.norlanex.activation.model.ActivationSession;
import com.norlanex.activation.model.UserConsent;
import com.norlanex.activation.model.UserConsentResponse;
import com.norlanex.activation.ui.common.BaseClassActivation;
import com.norlanex.activation.ui.common.TermsAndConditionDialog;
import com.norlanex.activation.ui.common.FrcMpinDialogFragment;
import com.norlanex.core.base.BaseFragment;
import com.norlanex.core.listener.ApiCallback;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.utils.CommonUtils;

public class CustomerDeclarationFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private ActivationSession session;
    private LinearLayout frcLayout, whatsAppLayout;
    private TextView headingView, declarationText, termsLink;
    private ImageButton agreeButton;
    private SmartUser smartUser;
    private String connectionType;
    /**
     * FRC form child, which onClick calls disableConfirm on. It is looked up by the "sample_form"
     * tag before a new one is created, so a recreated view reuses the child the child fragment
     * manager restored instead of adding a second one.
     */
    private FrcMpinDialogFragment sampleFormFragment;
    private CheckBox declarationCheckBox;
    private RadioGroup smsRadioGroup;
    private RadioButton yesRadio, noRadio;
    /**
     * Set by the radio listener to "Register" or "NoConsent" and sent by submitConsent; it stays
     * null until a radio is checked.
     */
    private String consentStatus;
    /**
     * Must be computed in onCreateView before bindViews runs, because bindViews reads it to show
     * the consent layout and to choose the rule for enabling the agree button.
     */
    private boolean whatsAppCircleEnabled;

    public static CustomerDeclarationFragment newInstance() {
        return new CustomerDeclarationFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These singletons are read later by bindViews, the click handlers and submitConsent, so
        // they must be set before the view is built.
        this.session = ActivationSession.getInstance();
        smartUser = SmartUser.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.vil_cust_auth_nonekyc, container, false);
        // WhatsApp consent is offered only in the configured circles
        String whatsAppCircle = getPrefs().getString("whatsappCircleList", "MU,1");
        // Example: with the default list "MU,1" and a user circle of "mu", the split gives two
        // entries, the first matches case-insensitively, and the loop stops with the flag set.
        String[] whatsappCircleList = whatsAppCircle.split(",");
        if (whatsappCircleList != null) {
            for (int i = 0; i < whatsappCircleList.length; i++) {
                if (whatsappCircleList[i].equalsIgnoreCase(smartUser.getUserCircle())) {
                    whatsAppCircleEnabled = true;
                    break;
                }
            }
        }
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onInitialize() {

    }

    /**
     * Runs only after onClick has accepted the FRC state. An unticked declaration shows the agree
     * prompt and stays on this screen. The consent request is started without waiting for its
     * callback, so navigation happens while that request may still be running.
     */
    private void proceed() {
        if (declarationCheckBox.isChecked()) {
            if (whatsAppCircleEnabled) {
                submitConsent();
            }
            final Fragment parentFragment = getParentFragment();
            if (parentFragment instanceof BaseClassActivation) {
                // Inputs are locked before control passes to the parent, so the declaration cannot
                // change after it is accepted.
                disableInputs();
                BaseClassActivation baseClass = (BaseClassActivation) parentFragment;
                baseClass.restorePreviousFragment("cust_declaration");
            } else {
                logger.info("Not instance of base class");
            }
        } else {
            showAlert(getString(R.string.error_title), getString(R.string.pls_click_i_agree));
        }
    }

    /**
     * Sets the agree button's starting state with the same rule the listeners apply later: the box
     * must be ticked, plus a checked radio in WhatsApp circles. A value of -1 from
     * getCheckedRadioButtonId means no radio is selected.
     */
    private void bindViews(View view) {
        declarationText = view.findViewById(R.id.txt_six);
        termsLink = view.findViewById(R.id.txt_four);
        agreeButton = view.findViewById(R.id.btnAgree);
        headingView = view.findViewById(R.id.tvHeading);
        headingView.setText(getString(R.string.heading_Cust_declartion));
        agreeButton.setOnClickListener(this);
        frcLayout = view.findViewById(R.id.llFrc);
        whatsAppLayout = view.findViewById(R.id.ll_whatsappConsent);
        declarationCheckBox = view.findViewById(R.id.cbdeclaration);
        smsRadioGroup = view.findViewById(R.id.rgSMSService);
        yesRadio = view.findViewById(R.id.yesRadioBtn);
        noRadio = view.findViewById(R.id.noRadioBtn);
        smsRadioGroup.setOnCheckedChangeListener(this);
        if (whatsAppCircleEnabled) {
            whatsAppLayout.setVisibility(View.VISIBLE);
            if (declarationCheckBox.isChecked() && smsRadioGroup.getCheckedRadioButtonId() != -1) {
                agreeButton.setEnabled(true);
            } else {
                agreeButton.setEnabled(false);
            }
        } else {
            whatsAppLayout.setVisibility(View.GONE);
            if (declarationCheckBox.isChecked()) {
                agreeButton.setEnabled(true);
            } else {
                agreeButton.setEnabled(false);
            }
        }
        // Re-runs the enabling rule on each tick change; in WhatsApp circles the radio listener
        // applies the same rule from its side.
        declarationCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (whatsAppCircleEnabled) {
                    if (compoundButton.isChecked() && smsRadioGroup.getCheckedRadioButtonId() != -1) {
                        agreeButton.setEnabled(true);
                    } else {
                        agreeButton.setEnabled(false);
                    }
                } else {
                    if (compoundButton.isChecked()) {
                        agreeButton.setEnabled(true);
                    } else {
                        agreeButton.setEnabled(false);
                    }
                }
            }
        });
        // Only stored here; nothing in this class reads it afterwards.
        connectionType = session.getConnectionType();
        FrcMpinDialogFragment existingForm = (FrcMpinDialogFragment) getChildFragmentManager().findFragmentByTag("sample_form");
        sampleFormFragment = existingForm != null ? existingForm : FrcMpinDialogFragment.newInstance();
        // The form is added only when no child was found and the MRP is non-null and not exactly
        // "DEFAULT". It goes on the back stack under the same tag used for the lookup.
        if (existingForm == null && session.getCustomerFRCDetails().getMrp() != null && !session.getCustomerFRCDetails().getMrp().equals("DEFAULT")) {
            getChildFragmentManager().beginTransaction().add(R.id.llFrc, sampleFormFragment, "sample_form").addToBackStack("sample_form").commit();
        }
    }

    /**
     * Posts the chosen consent status for the customer's mobile number. Both callbacks only hide
     * the loader, so a failed update is not shown to the user and does not stop proceed.
     */
    private void submitConsent() {
        showLoading();
        UserConsent userConsent = new UserConsent(session.getCustomerMobileNo(), consentStatus, "Telco", "AEM");
        CustomerServiceProvider.getInstance().getActivationService().updateUserConsent(userConsent, new ApiCallback<UserConsentResponse>() {
            @Override
            public void onError(String error) {
                hideLoading();
            }

            @Override
            public void onSuccess(UserConsentResponse response) {
                hideLoading();
            }
        });
    }

    /**
     * Fills the declaration template with the customer's mobile number through String.format and
     * makes the terms link open a TermsAndConditionDialog. It needs declarationText and termsLink,
     * so bindViews must have run first.
     */
    @Override
    protected void setUp(View view) {
        String mNumber = session.getCustomerMobileNo();
        String customerDeclaration = String.format(getString(R.string.cust_decl_six), mNumber);
        declarationText.setText(customerDeclaration);
        termsLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TermsAndConditionDialog termsAndConditionDialog = new TermsAndConditionDialog();
                termsAndConditionDialog.show(getFragmentManager(), "TermConditionDialog");
            }
        });
    }

    public void disableInputs() {
        declarationCheckBox.setEnabled(false);
        smsRadioGroup.setEnabled(false);
        yesRadio.setEnabled(false);
        noRadio.setEnabled(false);
        agreeButton.setEnabled(false);
    }

    /**
     * Turns the declaration controls back on but leaves the agree button disabled. The button only
     * comes back when the checkbox listener, or in WhatsApp circles the radio listener, re-applies
     * the enabling rule.
     */
    public void enableInputs() {
        declarationCheckBox.setEnabled(true);
        smsRadioGroup.setEnabled(true);
        yesRadio.setEnabled(true);
        noRadio.setEnabled(true);
    }

    /**
     * Asks a BaseClassActivation parent to hide its other fragments, using the same
     * "cust_declaration" key that proceed passes to restorePreviousFragment. Any other parent only
     * gets a log line.
     */
    public void notifyParentReset() {
        final Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof BaseClassActivation) {
            BaseClassActivation baseClass = (BaseClassActivation) parentFragment;
            baseClass.hideOtherFragments("cust_declaration");
        } else {
            logger.info("Not instance of base class");
        }
    }

    /**
     * Stores the WhatsApp choice in the session, where the presenter's sendOtp reads it to pick
     * its activity code, and keeps consentStatus for submitConsent. Outside WhatsApp circles the
     * button is left to the checkbox listener.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.yesRadioBtn) {
            session.setWhatsAppConsent(true);
            consentStatus = "Register";
        } else if (checkedId == R.id.noRadioBtn) {
            session.setWhatsAppConsent(false);
            consentStatus = "NoConsent";
        }
        if (whatsAppCircleEnabled) {
            agreeButton.setEnabled(declarationCheckBox.isChecked() && checkedId != -1);
        }
    }

    /**
     * Checks the FRC state before proceeding. An MRP of DEFAULT (any case) proceeds at once; a
     * skipped FRC is first rewritten to DEFAULT; otherwise the session's FRC MPIN must pass
     * CommonUtils.isValidString, or an alert is shown. A null MRP does nothing.
     */
    @Override
    public void onClick(View view) {
        if (session.getCustomerFRCDetails().getMrp() != null) {
            if (session.getCustomerFRCDetails().getMrp().equalsIgnoreCase("DEFAULT")) {
                proceed();
            } else if (session.isSkipFrc()) {
                // Writing DEFAULT into the session sends any later click down the first branch.
                session.getCustomerFRCDetails().setMrp("DEFAULT");
                sampleFormFragment.disableConfirm();
                proceed();
            } else if (CommonUtils.isValidString(session.getFrcMpin())) {
                sampleFormFragment.disableConfirm();
                proceed();
            } else {
                showAlert(getString(R.string.error_title), getResources().getString(R.string.frc_alert));
            }
        }
    }
}
