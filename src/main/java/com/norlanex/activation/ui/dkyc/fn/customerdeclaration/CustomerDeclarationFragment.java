/*
 * Runs the customer declaration step of activation. The agree button is enabled only when the
 * declaration box is ticked. For users whose circle is in the preference-stored WhatsApp list, a
 * yes/no WhatsApp choice is also required. On agree, onClick checks the FRC details in the shared
 * ActivationSession. Then proceedToNext posts the WhatsApp consent when the user is eligible,
 * locks the inputs and asks the parent BaseClassActivation to restore under the tag
 * "cust_decl_fn". onCreateView computes eligibility before setUpViews because setUpViews reads it.
 */
package com.norlanex.activation.ui.dkyc.fn.customerdeclaration;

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

/**
 * Handles both the agree-button click and the WhatsApp yes/no radio group; the declaration
 * checkbox gets its own anonymous listener in setUpViews.
 */
public class CustomerDeclarationFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {


    private CheckBox declarationCheckBox;
    private RadioGroup smsServiceGroup;
    private RadioButton yesRadioButton, noRadioButton;
    private TextView declarationText;
    private TextView headingText;
    private ImageButton agreeButton;
    private TextView termsLink;
    /**
     * Shared singleton session that carries the customer mobile number, FRC details, skip-FRC flag
     * and WhatsApp consent across activation steps.
     */
    private ActivationSession session;

    private SmartUser user;

    private LinearLayout whatsAppConsentLayout;
    private LinearLayout frcContainer;
    /**
     * Child FRC MPIN form, reused from the child fragment manager when it already exists so that
     * recreation does not add a second copy.
     */
    private FrcMpinDialogFragment sampleFormFragment;

    /**
     * Set only by the radio listener, to "Register" for yes or "NoConsent" for no, and sent to the
     * server by submitConsent.
     */
    private String consentType;

    private String connectionType;
    /**
     * True when the user's circle appears in the comma-separated preference list; it decides
     * whether the WhatsApp choice is shown and required.
     */
    private boolean whatsAppEligible;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The singletons are cached here because onCreateView reads user's circle and setUpViews
        // reads session before any click can happen.
        this.session = ActivationSession.getInstance();
        user = SmartUser.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vil_cust_auth_voda_fn, container, false);
        // "MU,1" is the fallback list used only when no preference value is stored.
        String whatsAppWhiteListedCircles = getPrefs().getString("whatsappCircleList", "MU,1");

        String[] circles = whatsAppWhiteListedCircles.split(",");
        if (circles != null) {
            // The match ignores case, so a stored "ab,cd" makes a user in circle "CD" eligible; a
            // null circle never matches.
            for (String circle : circles) {
                if (circle.equalsIgnoreCase(user.getUserCircle())) {
                    whatsAppEligible = true;
                    break;
                }
            }
        }

        setUpViews(view);
        return view;
    }





    public static CustomerDeclarationFragment newInstance() {
        return new CustomerDeclarationFragment();
    }


    private void proceedToNext() {
        if (!declarationCheckBox.isChecked()) {
            showAlert(getString(R.string.error_title), getString(R.string.pls_click_i_agree));
        }
        else {

            // The consent call is not awaited, so the parent is told to move on at once whatever
            // the server replies.
            if(whatsAppEligible) {
                submitConsent();
            }

            Fragment parentFragment = getParentFragment();
            if (parentFragment instanceof BaseClassActivation) {
                // Inputs are locked before handing back to the parent so the declaration cannot be
                // changed after it has been accepted.
                disableInputs();
                ((BaseClassActivation) parentFragment).restoreFnFragment("cust_decl_fn");
            } else
                logger.info("Not instance of base class");
        }
    }

    private void setUpViews(View view) {
        declarationText = view.findViewById(R.id.txt_six);
        termsLink = view.findViewById(R.id.txt_four);
        agreeButton = view.findViewById(R.id.btnAgree);
        headingText = view.findViewById(R.id.tvHeading);
        // The heading text is set here rather than in the layout.
        headingText.setText(getString(R.string.heading_Cust_declartion));
        agreeButton.setOnClickListener(this);
        frcContainer = view.findViewById(R.id.llFrc);

        whatsAppConsentLayout= view.findViewById(R.id.ll_whatsappConsent);


        declarationCheckBox = view.findViewById(R.id.cbdeclaration);

        smsServiceGroup = view.findViewById(R.id.rgSMSService);
        yesRadioButton = view.findViewById(R.id.yesRadioBtn);
        noRadioButton = view.findViewById(R.id.noRadioBtn);
        smsServiceGroup.setOnCheckedChangeListener(this);


        if(whatsAppEligible) {
            whatsAppConsentLayout.setVisibility(View.VISIBLE);

            // A checked id of -1 means no radio button is selected, so eligible users need both
            // the tick and a yes/no choice before they can agree.
            if (!declarationCheckBox.isChecked() || smsServiceGroup.getCheckedRadioButtonId() == -1) {
                agreeButton.setEnabled(false);
            } else {
                agreeButton.setEnabled(true);
            }
        }
        else {
            whatsAppConsentLayout.setVisibility(View.GONE);

            // Users who are not eligible need only the tick, since the WhatsApp block is hidden.
            if (!declarationCheckBox.isChecked())
                agreeButton.setEnabled(false);
            else
                agreeButton.setEnabled(true);
        }



        // Re-applies the same enable rule as the initial state above each time the tick changes.
        declarationCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(whatsAppEligible) {
                    if (!compoundButton.isChecked() || smsServiceGroup.getCheckedRadioButtonId() == -1) {
                        agreeButton.setEnabled(false);
                    } else {
                        agreeButton.setEnabled(true);
                    }
                }
                else {
                    if (!compoundButton.isChecked())
                        agreeButton.setEnabled(false);
                    else
                        agreeButton.setEnabled(true);
                }
            }
        });


        connectionType = session.getConnectionType();

        FrcMpinDialogFragment existingForm = (FrcMpinDialogFragment) getChildFragmentManager().findFragmentByTag("sample_form");
        sampleFormFragment = existingForm != null ? existingForm : FrcMpinDialogFragment.newInstance();

        // The FRC form is attached only when the session MRP is not "DEFAULT" and no tagged copy
        // exists yet; adding it to the back stack lets back navigation remove it.
        if (existingForm == null && !"DEFAULT".equals(session.getCustomerFRCDetails().getMrp())) {
            getChildFragmentManager().beginTransaction().add(R.id.llFrc, sampleFormFragment, "sample_form").addToBackStack("sample_form").commit();
        }
    }

    private void submitConsent()
    {
        showLoading();
        // The consent record pairs the customer's mobile number with the radio-chosen consent type
        // and two fixed source values.
        UserConsent userConsent = new UserConsent(session.getCustomerMobileNo(),consentType,"Voda","AEM");
        CustomerServiceProvider.getInstance().getActivationService().updateUserConsent(userConsent, new ApiCallback<UserConsentResponse>() {
            // Both outcomes only hide the loader; the result does not affect the flow.
            @Override
            public void onError(String errorMsg) {
                hideLoading();
            }

            @Override
            public void onSuccess(UserConsentResponse result) {
                hideLoading();
            }
        });
    }

    @Override
    public void onInitialize() {
    }

    @Override
    protected void initViews(View view) {
        String mobileNo = session.getCustomerMobileNo();
        String text = getString(R.string.cust_decl_six);
        // The declaration string is formatted with the customer mobile number as its argument.
        String decText = String.format(text, mobileNo);
        declarationText.setText(decText);
        termsLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TermsAndConditionDialog dialog = new TermsAndConditionDialog();
                dialog.show(getFragmentManager(), "TermConditionDialog");
            }
        });
    }

    // Disables the declaration inputs.
    public void disableInputs() {
        declarationCheckBox.setEnabled(false);
        smsServiceGroup.setEnabled(false);
        yesRadioButton.setEnabled(false);
        noRadioButton.setEnabled(false);
        agreeButton.setEnabled(false);

    }

    /**
     * The agree button is left as it is here; its state comes back through the checkbox and radio
     * listeners.
     */
    public void enableInputs() {
        declarationCheckBox.setEnabled(true);
        smsServiceGroup.setEnabled(true);
        yesRadioButton.setEnabled(true);
        noRadioButton.setEnabled(true);
    }

    /**
     * Asks the parent to hide the fragments under the same "cust_decl_fn" tag that proceedToNext
     * uses.
     */
    public void notifyParentDone() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof BaseClassActivation) {
            ((BaseClassActivation) parentFragment).hideFnFragments("cust_decl_fn");
        } else {
            logger.info("Not instance of base class");
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        if (i == R.id.yesRadioBtn) {
            // Stores the choice in the session as well, where OtpPresenterImpl.sendOtp reads it to
            // choose the WhatsApp OTP request type.
            session.setWhatsAppConsent(true);
            consentType= "Register";
        } else if (i == R.id.noRadioBtn) {
            session.setWhatsAppConsent(false);
            consentType= "NoConsent";
        }
        // For users who are not eligible, the radio choice has no effect on the button.
        if (whatsAppEligible) {
            agreeButton.setEnabled(declarationCheckBox.isChecked() && smsServiceGroup.getCheckedRadioButtonId() != -1);
        }
    }

    @Override
    public void onClick(View view) {
                // If the MRP is null, the click does nothing. An MRP of "DEFAULT" goes straight
                // on. Otherwise the user may go on either by skipping FRC or by having a non-empty
                // FRC MPIN stored in the session; if neither holds, an alert is shown.
                if (session.getCustomerFRCDetails().getMrp()!=null) {
                if (session.getCustomerFRCDetails().getMrp().equalsIgnoreCase("DEFAULT")) {
                    proceedToNext();
                } else {
                    if (session.isSkipFrc()) {
                        // Skipping FRC rewrites the session MRP to "DEFAULT", so later checks in
                        // this fragment treat the FRC as not needed.
                        session.getCustomerFRCDetails().setMrp("DEFAULT");
                        sampleFormFragment.disableConfirm();
                        proceedToNext();
                    } else if (CommonUtils.isValidString(session.getFrcMpin())) {
                        sampleFormFragment.disableConfirm();
                        proceedToNext();
                    } else {
                        showAlert(getString(R.string.error_title), getResources().getString(R.string.frc_alert));
                    }
                }
            }

    }
}
