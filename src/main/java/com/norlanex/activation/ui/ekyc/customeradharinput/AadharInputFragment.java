/*
 * Collects a customer's identity number for eKYC and hands it to the parent activation fragment.
 * The number is typed as a 12-digit Aadhaar (14 characters with hyphens), typed as a 16-digit
 * virtual ID (19 characters), or read from a QR code. Text watchers keep the two fields mutually
 * exclusive and enable submit only at full length; an Aadhaar must also pass a Verhoeff check when
 * SmartUser enables it. A QR scan goes to the presenter, which parses it and calls back
 * onAadharScanned. Submit strips hyphens, stores the number in ActivationSession and locks the
 * screen until the edit button resets the flow.
 */
package com.norlanex.activation.ui.ekyc.customeradharinput;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.textfield.TextInputEditText;
import com.google.zxing.Result;
import com.norlanex.activation.R;
import com.norlanex.activation.model.ActivationSession;
import com.norlanex.activation.ui.common.BaseClassActivation;
import com.norlanex.common.view.util.QrScannerFragment;
import com.norlanex.common.view.util.ScanResultListener;
import com.norlanex.core.base.BaseFragment;
import com.norlanex.core.listener.ConfirmListener;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.utils.ActionBarIcon;
import com.norlanex.core.utils.AadhaarUtils;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.core.utils.TextWatcherWrapper;
import com.norlanex.ekyc.AadhaarMaskTransformation;
import com.norlanex.ekyc.camera.utility.CameraFileUtils;
import com.norlanex.ekyc.hyperverge.HypervergeSession;

import java.util.Objects;

public class AadharInputFragment extends BaseFragment implements View.OnClickListener, ScanResultListener, AadharInputView {
    private AadharInputPresenter<AadharInputView> presenter;
    /**
     * Hyphen-free number handed on by submit. It is written only in the submit branch of onClick
     * and starts as an empty string.
     */
    private  String customerAdharNo="";
    /**
     * Set when the invalid-Aadhaar alert opens and cleared only by its confirm button. While it is
     * set, further checksum failures return false without another alert, event or count increment.
     */
    private boolean isAlertShown;
    /**
     * Mirrors of the two fields' text, refreshed by the watchers and the toggle buttons; submit
     * strips their hyphens in place.
     */
    private  String aadharText = "",virtualIdText = "";
    private View rootView;
    private TextInputEditText aadharEditText,virtualIdEditText;
    private ImageView toggleShowButton,virtualShowButton,toggleMaskButton,virtualHideButton,editPageButton,qrScanButton;
    private AppCompatButton submitButton;
    private TextView headingText;
    /**
     * Shared instance whose mask setting the four toggle buttons write as "true" or "false";
     * onCreateView starts it at "false".
     */
    private AadhaarMaskTransformation masking = AadhaarMaskTransformation.getInstance();


    /**
     * Stores the number in the session before asking the parent to show the next KYC step. With no
     * BaseClassActivation parent the number is still stored, but nothing navigates.
     */
    private void proceedToNext() {
        ActivationSession.getInstance().setCustomerAdharNo(customerAdharNo);

        BaseClassActivation baseClassActivation = (BaseClassActivation) getParentFragment();
        if (baseClassActivation != null)
            baseClassActivation.showCustomerKycFirst();
    }

    /**
     * Deletes the live image file held by HypervergeSession, clears that session and pops the
     * parent's back stack to "cust_kyc_first". Any other parent type only gets a log line and no
     * reset.
     */
    private void resetAndNavigate() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof  BaseClassActivation) {
            CameraFileUtils.deleteFile(HypervergeSession.getInstance().getLiveImageUri());
            HypervergeSession.getInstance().clearSession();
            ((BaseClassActivation) parentFragment).popBackStack("cust_kyc_first");
        } else {
            logger.info("Not instance of base class");
        }
    }

    /**
     * Reverses disableInputs, but re-enables only one field: the Aadhaar field if it holds text,
     * otherwise the virtual ID field. This matches the watchers' rule that a filled field keeps
     * the other disabled. Submit is re-enabled whatever the text length.
     */
    private void enableInputs() {
        String aadharText = aadharEditText.getText().toString();

        if(aadharText.length()>0){
            aadharEditText.setEnabled(true);
        } else{
            virtualIdEditText.setEnabled(true);
        }
        submitButton.setEnabled(true);
        editPageButton.setVisibility(View.GONE);
        toggleShowButton.setEnabled(true);
        toggleMaskButton.setEnabled(true);
        virtualHideButton.setEnabled(true);
        virtualShowButton.setEnabled(true);
        qrScanButton.setEnabled(true);
    }
    /**
     * Run by the edit button: unlocks the inputs, then discards the Hyperverge image and returns
     * to the earlier step.
     */
    private void resetFlow() {

        enableInputs();
        resetAndNavigate();
    }

    /**
     * Installs masks, length filters and watchers on views looked up in onCreateView, so it must
     * run after those lookups.
     */
    private void setupListeners() {

        // submit stays disabled until a complete number is entered
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(this);

        // Seeds the mirrors from whatever the fields already hold; requireNonNull throws if a
        // field returns null text.
        aadharText=Objects.requireNonNull(aadharEditText.getText()).toString();
        virtualIdText=Objects.requireNonNull(virtualIdEditText.getText()).toString();

        aadharEditText.setTransformationMethod(new AadhaarMaskTransformation("aadhar", Boolean.TRUE));
        virtualIdEditText.setTransformationMethod(new AadhaarMaskTransformation("virtual",Boolean.TRUE));

        toggleShowButton.setOnClickListener(this);
        toggleMaskButton.setOnClickListener(this);
        virtualShowButton.setOnClickListener(this);
        virtualHideButton.setOnClickListener(this);

        InputFilter[] aadharFilters = new InputFilter[1];
        // 14 is a 12-digit Aadhaar plus the two hyphens that onClick inserts after the 4th and 8th
        // digits, as in "1234-5678-9012".
        aadharFilters[0] = new InputFilter.LengthFilter(14); //Filter to 14 characters
        aadharEditText.setFilters(aadharFilters);

        InputFilter[] virtualIdFilters = new InputFilter[1];
        // 19 is a 16-digit virtual ID plus three hyphens, as in "1234-5678-9012-3456".
        virtualIdFilters[0] = new InputFilter.LengthFilter(19); //Filter to 19 characters
        virtualIdEditText.setFilters(virtualIdFilters);

        aadharEditText.setLetterSpacing(0.2f);
        aadharEditText.setFilters(aadharFilters);
        virtualIdEditText.setLetterSpacing(0.2f);
        virtualIdEditText.setFilters(virtualIdFilters);

        aadharEditText.addTextChangedListener(new TextWatcherWrapper(aadharEditText, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {



                // Refreshes the mirror first, because validateAadhar reads this field rather than
                // the watcher's argument.
                aadharText = aadharEditText.getText().toString();
                // Any text here disables the virtual ID field and clearing it re-enables it, so
                // only one kind of number can be entered; the virtual ID watcher does the same in
                // reverse.
                if(aadharText.length()>0){
                    virtualIdEditText.setEnabled(false);
                } else{
                    virtualIdEditText.setEnabled(true);
                }
                // Submit can turn on only at the full 14 characters and only when validateAadhar
                // returns true. The keyboard is hidden at that length either way, and any other
                // length turns submit off.
                if (aadharText.length()==14) {
                    if(validateAadhar())
                        submitButton.setEnabled(true);
                    if (rootView != null)
                        CommonUtils.hideKeyboard(rootView, requireActivity());
                } else {
                    submitButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) { }
        }));

            virtualIdEditText.addTextChangedListener(new TextWatcherWrapper(virtualIdEditText, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                virtualIdText = virtualIdEditText.getText().toString();
                if(virtualIdText.length()>0){
                    aadharEditText.setEnabled(false);
                } else{
                    aadharEditText.setEnabled(true);
                }
                // A virtual ID enables submit on length alone; no checksum runs for it.
                if (virtualIdText.length()==19) {

                    submitButton.setEnabled(true);
                    if (rootView != null)
                        CommonUtils.hideKeyboard(rootView, requireActivity());
                } else {
                    submitButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        }));
    }

    /**
     * Hyphens are removed before the check, so "1234-5678-9012" is tested as "123456789012". With
     * the SmartUser flag off, the method returns true for any text.
     */
    private boolean validateAadhar() {

        String aadharRaw = aadharText.replaceAll("-", "");
        aadharRaw.replaceAll(".", "");

        boolean isVerhoeffEnabled=SmartUser.getInstance().isVerheoffEnabled();
        if (isVerhoeffEnabled && !AadhaarUtils.isValidVerhoeff(aadharRaw)) {
            if(!isAlertShown){
                isAlertShown = true;
                // The session count rises once per alert shown, and a failure event carrying the
                // stripped number is sent under "EKYC_ACT".
                ActivationSession.getInstance().setVerheoffCount(ActivationSession.getInstance().getVerheoffCount()+1);
                CommonUtils.sendVerhoeffFailureEvent(getContext(),"EKYC_ACT",aadharRaw);
                showAlertWithListener(getString(R.string.alert_title), getString(R.string.kindly_input_valid_aadhar),new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        isAlertShown = false;
                    }
                    @Override
                    public void onCancel() {
                    }
                });
            }
            return false;
        }
        return true;
    }
    /**
     * Locks every input and the submit button, then shows the edit button, whose click calls
     * resetFlow to unlock them.
     */
    public void disableInputs() {

        aadharEditText.setEnabled(false);
        virtualIdEditText.setEnabled(false);
        submitButton.setEnabled(false);
        toggleShowButton.setEnabled(false);
        toggleMaskButton.setEnabled(false);
        virtualHideButton.setEnabled(false);
        virtualShowButton.setEnabled(false);
        editPageButton.setVisibility(View.VISIBLE);
        qrScanButton.setEnabled(false);
    }

    /**
     * Dispatches by view id for the four mask toggles and the QR icon, and by reference for the
     * edit and submit buttons.
     */
    @Override
    public void onClick(View v) {

        if(v.getId() == R.id.ivToggle){
            // Swaps the show icon for the mask icon and writes "true" to the shared mask setting;
            // the next branch does the reverse with "false".
            toggleMaskButton.setVisibility(View.VISIBLE);
            toggleShowButton.setVisibility(View.GONE);
            masking.setMaskSetting("true");
            // If the text ends where a hyphen belongs, one is appended: "1234" becomes "1234-" and
            // the cursor goes to position 5. Writing the text back fires the field's watcher,
            // which refreshes aadharText and the submit state.
            if (aadharText.length() == 4 ||  aadharText.length() == 9) {
                aadharText += "-";
            }
            int cursorPosition = aadharText.length();
            aadharEditText.setText(aadharText);
            aadharEditText.setSelection(cursorPosition);
        } else if (v.getId() == R.id.ivToggleMask) {
            toggleMaskButton.setVisibility(View.GONE);
            toggleShowButton.setVisibility(View.VISIBLE);
            masking.setMaskSetting("false");
            if (aadharText.length() == 4 || aadharText.length() == 9) {
                aadharText += "-";
            }
            int cursorPosition = aadharText.length();
            aadharEditText.setText(aadharText);
            aadharEditText.setSelection(cursorPosition);
        } else if (v.getId() == R.id.ivVirtualShow) {
            virtualHideButton.setVisibility(View.VISIBLE);
            virtualShowButton.setVisibility(View.GONE);
            masking.setMaskSetting("true");
            // Virtual IDs take hyphens at three boundaries, so "1234-5678-9012" becomes
            // "1234-5678-9012-" before it is written back.
            if (virtualIdText.length() == 4 || virtualIdText.length() == 9 || virtualIdText.length() == 14) {
                virtualIdText += "-";
            }
            int cursorPosition = virtualIdText.length();
            virtualIdEditText.setText(virtualIdText);
            virtualIdEditText.setSelection(cursorPosition);
        }
        else if (v.getId() == R.id.ivVirtualHide) {
            virtualHideButton.setVisibility(View.GONE);
            virtualShowButton.setVisibility(View.VISIBLE);
            masking.setMaskSetting("false");
            if (virtualIdText.length() == 4 || virtualIdText.length() == 9 || virtualIdText.length() == 14) {
                virtualIdText += "-";
            }
            int cursorPosition = virtualIdText.length();
            virtualIdEditText.setText(virtualIdText);
            virtualIdEditText.setSelection(cursorPosition);
        }
        else if  (v.getId() == R.id.imgQRScanner) {
            // This fragment is the dialog's target, with request code 1; its onScanResult forwards
            // a scan result to the presenter.
            QrScannerFragment dialog = new QrScannerFragment();
            dialog.setTargetFragment(this, 1);
            FragmentManager manager = getFragmentManager();
            dialog.show(manager.beginTransaction(), "QRDialog");

        } else if (v == editPageButton) {

            resetFlow();
        } else if (v == submitButton) {

            // Inputs are locked first so the number cannot change once it is chosen. Only the
            // mirrors lose their hyphens; the visible text stays as typed.
            disableInputs();
            aadharText=aadharText.replace("-","");
            virtualIdText=virtualIdText.replace("-","");

            // A 12-digit value is taken as an Aadhaar and a 16-digit one as a virtual ID. If
            // neither length matches, customerAdharNo keeps its earlier value.
            if (CommonUtils.isValidString(aadharText) && aadharText.length() == 12)
                customerAdharNo = aadharText;

            if (CommonUtils.isValidString(virtualIdText) && virtualIdText.length() == 16)
                customerAdharNo = virtualIdText;
            proceedToNext();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Finds every view before setupListeners runs, since the listeners and watchers it
        // installs use these fields.
        rootView = inflater.inflate(R.layout.fragment_customer_aadhar_authentication, container, false);
        aadharEditText = rootView.findViewById(R.id.et_Aadhar);
        submitButton = rootView.findViewById(R.id.btnScanFinger);
        virtualIdEditText = rootView.findViewById(R.id.et_VirtualId);
        toggleShowButton = rootView.findViewById(R.id.ivToggle);
        toggleMaskButton = rootView.findViewById(R.id.ivToggleMask);
        virtualShowButton = rootView.findViewById(R.id.ivVirtualShow);
        virtualHideButton = rootView.findViewById(R.id.ivVirtualHide);
        toggleMaskButton.setVisibility(View.GONE);
        virtualHideButton.setVisibility(View.GONE);
        editPageButton = rootView.findViewById(R.id.ivEditPage);
        headingText = rootView.findViewById(R.id.tvHeading);
        qrScanButton = rootView.findViewById(R.id.imgQRScanner);
        headingText.setText(R.string.heading_cust_auth);
        submitButton.setOnClickListener(this);
        editPageButton.setOnClickListener(this);
        qrScanButton.setOnClickListener(this);
        masking.setMaskSetting("false");
        setupListeners();
        return rootView;
    }

    @Override
    public void onAadharScanned(String aadhar) {
        if (CommonUtils.isValidString(aadhar)) {
            CommonUtils.sendAadhaarScanEvent(getContext(),"EKYC_ACT");
            aadharEditText.setText(aadhar);
            aadharEditText.setEnabled(false);
        } else {
            // error reading aadhar
            showToast(getString(R.string.msg_qr_adhar_not_read));
        }

    }




    public static AadharInputFragment newInstance() {
        return new AadharInputFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created and attached before any view exists, so it is ready when
        // onScanResult calls it.
        presenter = new AadharInputPresenterImpl<>();
        presenter.attachView(this);
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onScanResult(Result result) {
        presenter.onAadharResult(result);
    }
    @Override
    protected void initViews(View view) {
    }


    @Override
    public void onInitialize() {
        getBaseActivity().setActionBarTitle(getString(R.string.txt_auth), ActionBarIcon.BACK);
    }

    public void hideEditPage() {
        editPageButton.setVisibility(View.GONE);
    }

    /**
     * Empties the Aadhaar and VID fields once the biometric capture has used them.
     */
    public void clearInput() {
        // Each setText fires that field's watcher. Emptying the Aadhaar field re-enables the
        // virtual ID field, then emptying that field re-enables the Aadhaar field, and both turn
        // submit off.
        aadharEditText.setText("");
        virtualIdEditText.setText("");
    }
}
