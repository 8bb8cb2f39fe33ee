/*
 * Collects a wallet MPIN for one of two brands, encodes it, and writes it into the FRC request
 * held by the shared ActivationSession, together with brand, agent and retailer numbers and
 * circle, before closing. onCreate takes the SmartUser singleton, and onCreateView then inflates
 * the layout, marks the window secure, binds views, shows balances, hides the other brand's
 * section and attaches PIN watchers. Confirm stays disabled until a PIN field holds at least three
 * characters, and the field that last reached that length decides which PIN confirm reads. The
 * session field is assigned only in initViews, so confirm relies on initViews having run first.
 * Dismissal clears the secure flag set at creation.
 */
package com.norlanex.activation.ui.common;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.norlanex.activation.R;
import com.norlanex.activation.model.ActivationSession;
import com.norlanex.activation.model.FrcRequest;
import com.norlanex.core.base.BaseDialogFragment;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.utils.BrandUtils;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.core.utils.EntityUtils;
import com.worklight.utils.WLBase64;

import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;

public class FrcMpinDialogFragment extends BaseDialogFragment implements View.OnClickListener{

    /**
     * Shared activation session; assigned in initViews and read and updated when confirm is
     * tapped.
     */
    private ActivationSession session;
    private ImageButton cancelButton;

    TextView customerNumberText;

    private LinearLayout ideaShowPinLayout;
    private ImageButton ideaShowPinButton;

    private LinearLayout vodaShowPinLayout;
    private ImageButton vodaShowPinButton;

    private TextView vodaBalanceText;
    private TextView ideaBalanceText;

    private TextInputEditText vodaPinField;
    private TextInputEditText ideaPinField;

    private Button confirmButton;

    /**
     * True while the idea PIN is masked; toggleIdeaPin flips it together with the eye icon.
     */
    boolean ideaPinObscured = true;
    /**
     * Chooses which field onClick reads: the idea watcher sets it true and the voda watcher sets
     * it false, each once its field has three or more characters, and shorter edits leave it
     * unchanged.
     */
    boolean ideaPinActive;
    boolean vodaPinObscured = true;
    private LinearLayout vodaRechargeLayout;
    private LinearLayout ideaRechargeLayout;
    private LinearLayout orLayout;
    private boolean cbEnabled = false;

    /**
     * Loaded in onCreate; bindViews, hideOtherBrandRecharge, fillFrcRequest and onClick all read
     * it, so it must be set before the view is created.
     */
    SmartUser user;

    public FrcMpinDialogFragment(){

    }

    /**
     * Takes no arguments because all data comes from the ActivationSession and SmartUser
     * singletons.
     */
    public static FrcMpinDialogFragment newInstance(){
        return new FrcMpinDialogFragment();
    }

    @Override
    public void onInitialize() {

    }

    // Shows the FRC amount of the current session in the customer text
    @Override
    protected void initViews(View view){
        session = ActivationSession.getInstance();
        FrcRequest frcDetails = session.getCustomerFRCDetails();
        // Without FRC details the customer text keeps whatever the layout gives it; otherwise
        // getMrp fills the msg_Frc_pin_vil format.
        if(frcDetails!=null){
            String custNumber = frcDetails.getMrp();
            customerNumberText.setText(String.format(getString(R.string.msg_Frc_pin_vil), custNumber));
        }
    }

    /**
     * Called at bind time and by both watchers whenever the edited field has fewer than three
     * characters.
     */
    public void disableConfirm() {
        confirmButton.setEnabled(false);
    }

    private void enableConfirm() {
        confirmButton.setEnabled(true);
    }

    /**
     * The brand match ignores case, so "IDEA" also hides the voda section; any other brand value
     * hides the idea section instead.
     */
    private void hideOtherBrandRecharge() {
        if(user.getSelectedBrand().equalsIgnoreCase("idea")){
            vodaRechargeLayout.setVisibility(View.GONE);
        } else{
            ideaRechargeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Updates the FrcRequest object the session already holds, so the session must contain FRC
     * details before confirm. Brand details are looked up by the stored FRC brand, the customer
     * number comes from the session, and the method always returns true.
     */
    private boolean fillFrcRequest(){
        FrcRequest frcRequest = session.getCustomerFRCDetails();
        frcRequest.setBrand(CommonUtils.nonEmptyOrEmpty(session.getFrcBrand()));
        frcRequest.setPin(CommonUtils.nonEmptyOrEmpty(session.getFrcMpin()));
        LinkedHashMap<String,String> map= BrandUtils.getBrandDetails(session.getFrcBrand());
        // For "RET" users (any case) the brand's msisdn is the agent and getEtopNo the retailer;
        // for everyone else the login number is the agent and the brand's msisdn the retailer.
        // Circle comes from the brand map in both branches.
        if(user.getUserType().equalsIgnoreCase("RET")) {
            frcRequest.setAgentMsisdn(map.get("msisdn"));
            frcRequest.setRetailerMsisdn(EntityUtils.getEtopNo());
            frcRequest.setCircle(map.get("circle"));
        } else {
            frcRequest.setAgentMsisdn(user.getLoginMsisdnNumber());
            frcRequest.setRetailerMsisdn(map.get("msisdn"));
            frcRequest.setCircle(map.get("circle"));
        }
        frcRequest.setCustomerMsisdn(session.getCustomerMobileNo());
        session.setCustomerFRCDetails(frcRequest);
        return true;
    }

    @Override
    public void onClick(View view) {
        // Handlers are chosen by identity of the clicked view against the bound fields.
        if(view == confirmButton){
            String pin;
            if(ideaPinActive) {
                pin = ideaPinField.getText().toString();
            } else {
                pin = vodaPinField.getText().toString();
            }

            // A PIN of three or more characters is Base64-encoded, so "1234" is stored as
            // "MTIzNA==", and only then are the FRC brand and FRC MPIN recorded.
            if(pin.length() >= 3) {
                try {
                    byte[] byteVal = pin.getBytes();
                    pin = WLBase64.encode(byteVal, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                session.setFrcBrand(user.getSelectedBrand());
                session.setFrcMpin(pin);
            }
            // setMpin receives the pin whatever its length, encoded or not.
            session.setMpin(pin);

            // fillFrcRequest always returns true, so a confirm always ends by dismissing the
            // dialog.
            if(fillFrcRequest()) {
                dismiss();
            }

        } else if(view == cancelButton){
            dismiss();
        }
        else if(view == ideaShowPinLayout || view == ideaShowPinButton){
            toggleIdeaPin();
        }
        else if(view == vodaShowPinLayout || view == vodaShowPinButton) {
            toggleVodaPin();
        }
    }


    /**
     * Switches the voda field between plain and masked text, showing the open eye while the PIN is
     * visible and the closed eye while it is masked.
     */
    private void toggleVodaPin() {
        if (vodaPinObscured) {
            vodaShowPinButton.setBackground(getResources().getDrawable(R.drawable.icon_eye_open));
            vodaPinField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            vodaPinObscured = false;
        } else {
            vodaShowPinButton.setBackground(getResources().getDrawable(R.drawable.icon_eye_close));
            vodaPinField.setTransformationMethod(PasswordTransformationMethod.getInstance());
            vodaPinObscured = true;
        }
    }

    private void toggleIdeaPin() {
        if (ideaPinObscured) {
            ideaShowPinButton.setBackground(getResources().getDrawable(R.drawable.icon_eye_open));
            ideaPinField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ideaPinObscured = false;
        } else {
            ideaShowPinButton.setBackground(getResources().getDrawable(R.drawable.icon_eye_close));
            ideaPinField.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ideaPinObscured = true;
        }
    }
    
    @Override
  public void onCreate(Bundle savedInstandceState){
        // The user is fetched here rather than in onCreateView because onCreateView runs after
        // onCreate and its bindViews step already needs it.
        super.onCreate(savedInstandceState);
        user = SmartUser.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vil_fragment_frc_mpin, container, false);
        // Paired with setSecureFlag(false) in onDismiss.
        setSecureFlag(true);
        if(getDialog()!=null && getDialog().getWindow()!=null){
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Non-cancelable only when a dialog window exists, so back or outside taps cannot
            // close it and only cancel or confirm does.
            setCancelable(false);
        }
        // Views must be bound before addPinWatchers, which attaches listeners to the bound PIN
        // fields.
        bindViews(view);
        addPinWatchers();
        return view;
    }

    private void bindViews(View view) {
        cancelButton = (ImageButton) view.findViewById(R.id.btnCancel);
        ideaShowPinLayout = (LinearLayout)view.findViewById(R.id.ll_showpass_idea);
        ideaShowPinButton = (ImageButton)view.findViewById(R.id.ib_show_pin_idea);
        vodaShowPinLayout = (LinearLayout)view.findViewById(R.id.ll_showpass_voda);
        vodaShowPinButton = (ImageButton)view.findViewById(R.id.ib_show_pin_voda);
        confirmButton = (Button)view.findViewById(R.id.btn_cnfrm);
        ideaBalanceText = (TextView)view.findViewById(R.id.tvBalIdea);
        vodaBalanceText = (TextView) view.findViewById(R.id.tvBalVoda);
        ideaPinField = (TextInputEditText) view.findViewById(R.id.et_pin_idea);
        vodaPinField = (TextInputEditText) view.findViewById(R.id.et_pin_voda);
        vodaRechargeLayout = (LinearLayout) view.findViewById(R.id.llIVodaRec);
        ideaRechargeLayout = (LinearLayout) view.findViewById(R.id.llIdeaRec);
        customerNumberText = (TextView) view.findViewById(R.id.tvCustNum);
        orLayout = (LinearLayout) view.findViewById(R.id.llOr);

        cbEnabled = user.isCBEnable();

        // Confirm starts disabled because both PIN fields start empty.
        disableConfirm();

        cancelButton.setOnClickListener(this);
        ideaShowPinLayout.setOnClickListener(this);
        ideaShowPinButton.setOnClickListener(this);
        vodaShowPinLayout.setOnClickListener(this);
        vodaShowPinButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        orLayout.setVisibility(View.GONE);

        ideaBalanceText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_wallet_yellow_brandx, 0, 0, 0);
        ideaBalanceText.setCompoundDrawablePadding(1);
        // Both brand rows read the same getPosBalance value; 250.5 shows as "₹. 250.5", and
        // exactly -100.0 shows as "NA".
        double ideaPosBalance = user.getPosBalance();
        ideaBalanceText.setText(ideaPosBalance != -100.0 ?  "\u20B9. " + ideaPosBalance : "NA");

        vodaBalanceText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_wallet_red_brandx, 0, 0, 0);
        vodaBalanceText.setCompoundDrawablePadding(1);
        double vodaPosBalance = user.getPosBalance();
        vodaBalanceText.setText(vodaPosBalance != -100.0 ?  "\u20B9. " + vodaPosBalance : "NA");

        // Runs last, after every layout it may hide has been bound.
        hideOtherBrandRecharge();
    }

    private void addPinWatchers() {
        ideaPinField.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text disables confirm and leaves ideaPinActive unchanged.
                if (ideaPinField.getText().length() > 0) {
                    // More than two characters means at least three, the same length at which
                    // onClick encodes the PIN.
                    if (ideaPinField.length() > 2) {
                        enableConfirm();
                        ideaPinActive = true;
                    } else {
                        disableConfirm();
                    }
                } else {
                    disableConfirm();
                }
            }
        });

        vodaPinField.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (vodaPinField.getText().length() > 0) {
                    // Any non-empty voda input moves focus to the voda recharge layout.
                    vodaRechargeLayout.requestFocus();
                    // Typing three idea digits and then three voda digits leaves ideaPinActive
                    // false, so confirm reads the voda PIN.
                    if(vodaPinField.length() > 2){
                        enableConfirm();
                        ideaPinActive = false;
                    } else {
                        disableConfirm();
                    }
                } else {
                    disableConfirm();
                }
            }




        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Cleared before the base dismissal so the secure flag does not outlive the dialog.
        setSecureFlag(false);
        super.onDismiss(dialog);
    }

    @Override
    public void onDetach(){
        super.onDetach();
    }

}
