/*
 * Runs the screen where a user changes their PIN, or resets it in reset mode, forwarding edits and
 * the submit tap to a PinChangePresenterImpl it creates and attaches in onCreateView. Each
 * keystroke in any of the three PIN fields re-validates all three so the presenter can enable or
 * disable submit. Submit sends the three texts plus the device IMEI, and the presenter answers
 * through the IPinChangeView callbacks. The reset mode flag is a static that newInstance sets and
 * updateTexts reads, and the result appears in a non-cancelable PinChangeResultDialog.
 */
package com.norlanex.common.view.ui.home.pinchange;

import android.content.Context;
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
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.norlanex.common.view.R;
import com.norlanex.common.view.mfp.PinResetAdapterProvider;
import com.norlanex.common.view.model.PinChangeResetResponseVoda;
import com.norlanex.core.base.BaseFragment;
import com.norlanex.core.listener.NavigationListener;
import com.norlanex.core.utils.ActionBarIcon;
import com.norlanex.core.utils.CommonUtils;

public class PinChangeFragment extends BaseFragment implements View.OnClickListener, IPinChangeView {

    private TextView titleView;

    private TextView subtitleView;

    private Button submitButton;

    private TextInputEditText currentPinField;
    private TextInputEditText newPinField;
    private TextInputEditText confirmPinField;

    private TextInputLayout currentPinLayout;
    private TextInputLayout newPinLayout;
    private TextInputLayout confirmPinLayout;
    private TextView resetPinLink;

    private PinChangePresenter<IPinChangeView> presenter;

    private ImageButton newPinToggle;
    private ImageButton confirmPinToggle;
    private ImageButton currentPinToggle;

    /**
     * Holds the state of the last toggle used, whichever field it was on, so it is not tracked per
     * field.
     */
    private boolean isPasswordHidden;
    private NavigationListener listener;
    /**
     * Static so newInstance can set it before the view exists; every instance reads the latest
     * value.
     */
    public static boolean isResetMode;

    public PinChangeFragment() {
        this.isPasswordHidden = true;
    }

    public static PinChangeFragment newInstance(boolean isReset) {
        PinChangeFragment fragment = new PinChangeFragment();
        isResetMode = isReset;
        return fragment;
    }

    /**
     * Attaches one watcher per PIN field. Each watcher sends all three current texts, not only its
     * own, so submit reflects the whole form. It then clears that field's error, so an alert set
     * at submit goes away once the user edits the field.
     */
    private void setupTextWatchers() {
        this.currentPinField.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Example: current "123", new "45" and confirm "456" give a new PIN of length 2,
                // so submit is disabled.
                PinChangeFragment.this.presenter.validateInputs(PinChangeFragment.this.currentPinField.getText().toString(), PinChangeFragment.this.newPinField.getText().toString(), PinChangeFragment.this.confirmPinField.getText().toString());
                PinChangeFragment.this.currentPinLayout.setError(null);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        this.confirmPinField.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                PinChangeFragment.this.presenter.validateInputs(PinChangeFragment.this.currentPinField.getText().toString(), PinChangeFragment.this.newPinField.getText().toString(), PinChangeFragment.this.confirmPinField.getText().toString());
                PinChangeFragment.this.confirmPinLayout.setError(null);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        this.newPinField.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                PinChangeFragment.this.presenter.validateInputs(PinChangeFragment.this.currentPinField.getText().toString(), PinChangeFragment.this.newPinField.getText().toString(), PinChangeFragment.this.confirmPinField.getText().toString());
                PinChangeFragment.this.newPinLayout.setError(null);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    /**
     * Reset mode swaps the title, subtitle and button strings; otherwise the change texts are set.
     * This runs once in initViews, so a later change to isResetMode doesn't update an existing
     * view.
     */
    private void updateTexts() {
        if (isResetMode) {
            this.titleView.setText(getString(R.string.reset_mpin));
            this.subtitleView.setText(getString(R.string.resetTxt));
            this.submitButton.setText(getString(R.string.confirmReset));
            return;
        }
        this.titleView.setText(getString(R.string.changePin));
        this.subtitleView.setText(getString(R.string.pinTitle));
        this.submitButton.setText(getString(R.string.confirmChange));
    }

    /**
     * Checks the field's current transformation to flip it. A masked field gets the open eye icon
     * and becomes readable; anything else is masked again and gets the closed eye.
     */
    private void togglePasswordVisibility(ImageButton imageButton, TextInputEditText editText) {
        if (editText.getTransformationMethod() instanceof PasswordTransformationMethod) {
            imageButton.setBackground(getResources().getDrawable(R.drawable.icon_eye_open));
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            this.isPasswordHidden = false;
            return;
        }
        imageButton.setBackground(getResources().getDrawable(R.drawable.icon_eye_close));
        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        this.isPasswordHidden = true;
    }

    @Override
    protected void initViews(View view) {
        // Hands the application to PinResetAdapterProvider; this runs in onCreateView before the
        // presenter exists, so before this screen creates any adapter.
        PinResetAdapterProvider.setApplication(getBaseActivity().getApplication());
        this.titleView = (TextView) view.findViewById(R.id.tvPinTitle);
        this.subtitleView = (TextView) view.findViewById(R.id.tvTitle2);
        this.currentPinField = (TextInputEditText) view.findViewById(R.id.edCurrentPin);
        this.newPinField = (TextInputEditText) view.findViewById(R.id.edNewPin);
        this.confirmPinField = (TextInputEditText) view.findViewById(R.id.edConfirmPin);
        this.currentPinLayout = (TextInputLayout) view.findViewById(R.id.tl);
        this.newPinLayout = (TextInputLayout) view.findViewById(R.id.t2);
        this.confirmPinLayout = (TextInputLayout) view.findViewById(R.id.t3);
        this.resetPinLink = (TextView) view.findViewById(R.id.tvpinReset);
        this.submitButton = (Button) view.findViewById(R.id.btn_submit);
        this.newPinToggle = (ImageButton) view.findViewById(R.id.ib_new_pin);
        this.confirmPinToggle = (ImageButton) view.findViewById(R.id.ib_confirm_pin);
        this.currentPinToggle = (ImageButton) view.findViewById(R.id.ib_current_pin);
        // This fragment is the one listener for the submit button, the three eye toggles and the
        // reset link; onClick tells them apart by view id.
        this.submitButton.setOnClickListener(this);
        this.newPinToggle.setOnClickListener(this);
        this.confirmPinToggle.setOnClickListener(this);
        this.currentPinToggle.setOnClickListener(this);
        this.resetPinLink.setOnClickListener(this);
        updateTexts();
        // The watchers reach the presenter through its field, which onCreateView assigns right
        // after initViews, before the user can type.
        setupTextWatchers();
        this.submitButton.setAllCaps(false);
    }

    @Override
    public void enableSubmit() {
        // Sets white text color as well; disableSubmit only disables and leaves the color as it
        // is.
        this.submitButton.setEnabled(true);
        this.submitButton.setTextColor(getResources().getColor(R.color.whiteColor));
    }

    @Override
    public void showAlert(AlertType type, String message) {
        // Puts the alert on the field it concerns: same old and new PIN on the new PIN layout,
        // mismatch on the confirm layout. The message argument is ignored, and the text comes from
        // string resources.
        switch (type) {
            case OLD_NEW_PIN_SAME:
                this.newPinLayout.setError(getResources().getString(R.string.message_old_new_pin_same));
                return;
            case CONFIRM_PIN_MISMATCH:
                this.confirmPinLayout.setError(getResources().getString(R.string.message_confirm_pin_mismatch));
                return;
            default:
                return;
        }
    }

    @Override
    public void showResetResult(PinChangeResetResponseVoda response) {
        boolean isSuccess;
        String message;
        if (response != null) {
            // Success only when trxnStatus equals "200" ignoring case, so a null status counts as
            // failure. A null response gets a fixed failure message.
            isSuccess = response.getTrxnStatus() != null && response.getTrxnStatus().equalsIgnoreCase("200");
            message = response.getMessage();
        } else {
            isSuccess = false;
            message = "Request Failed";
        }
        PinChangeResultDialog dialog = PinChangeResultDialog.newInstance(isSuccess, message);
        dialog.setTargetFragment(this, 1);
        dialog.show(getFragmentManager().beginTransaction(), "SUCCESS");
        // Made non-cancelable after show; the dialog's own onCreateView also does this when its
        // window exists.
        dialog.setCancelable(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement NavigationListener, or this cast throws
        // ClassCastException.
        this.listener = (NavigationListener) context;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_submit) {
            // Sends the raw text of all three fields and the IMEI from CommonUtils; the presenter
            // checks the equality rules before any network call.
            this.presenter.submitPinChange(this.currentPinField.getText().toString(), this.newPinField.getText().toString(), this.confirmPinField.getText().toString(), CommonUtils.getImei(getBaseActivity()));
        } else if (v.getId() == R.id.ib_new_pin) {
            togglePasswordVisibility(this.newPinToggle, this.newPinField);
        } else if (v.getId() == R.id.ib_confirm_pin) {
            togglePasswordVisibility(this.confirmPinToggle, this.confirmPinField);
        } else if (v.getId() == R.id.ib_current_pin) {
            togglePasswordVisibility(this.currentPinToggle, this.currentPinField);
        } else if (v.getId() == R.id.tvpinReset) {
            // Opens a new container tagged "ResetPinFragment", whose initViews shows the reset OTP
            // screen; the false flag only sets the container's static flag.
            this.listener.addFragment(PinChangeContainerFragment.newInstance(false), false, "ResetPinFragment");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pinchange, container, false);
        // Views are bound before the presenter exists, and the presenter is attached next so
        // getView() works in validateInputs.
        initViews(view);
        this.presenter = new PinChangePresenterImpl<>();
        this.presenter.attachView(this);
        // Submit starts disabled; only a validateInputs pass with all three fields at least three
        // characters long enables it.
        disableSubmit();
        return view;
    }

    @Override
    public void onInitialize() {
        getBaseActivity().setActionBarTitle(getString(R.string.heading_pinmngt), ActionBarIcon.HAMBURGER);
    }

    @Override
    public void disableSubmit() {
        this.submitButton.setEnabled(false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
