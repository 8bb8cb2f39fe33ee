/*
 * Collects a new four-digit numeric password twice and hands it to a presenter that checks and
 * submits it. onCreate reads the msisdn, dsmId and circle passed through newInstance. onCreateView
 * builds the views, attaches a fresh presenter and blocks long-press and text selection on both
 * fields. initViews adds watchers that submit automatically once both fields hold four digits. The
 * submit click goes to presenter.validatePassword, which calls back into showAlert or
 * requestSetPassword, and an accepted server reply ends in navigateToLogin.
 */
package com.norlanex.login.ui.idea.setpassword;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.norlanex.core.analytics.AnalyticsManager;
import com.norlanex.core.base.BaseFragment;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.login.R;
import com.norlanex.login.ui.idea.login.LoginFragment;

import org.apache.log4j.Logger;

public class SetPasswordFragment extends BaseFragment implements IContractSetPassword$IView, View.OnClickListener {

    /**
     * Created and attached in onCreateView, so it is null until the view exists; onClick and
     * requestSetPassword both call through it.
     */
    private SetPasswordPresenter<IContractSetPassword$IView> presenter;
    TextInputEditText passwordEditText, confirmPasswordEditText;
    Button submitButton;
    /**
     * Filled from the fragment arguments and may be null or blank, in which case
     * requestSetPassword falls back to SmartUser values.
     */
    String msisdn, dsmId, circle;
    private TextView titleTextView, subtitleTextView;

    /**
     * The three values are stored under the same keys that onCreate reads back; a key renamed in
     * only one place leaves its field null.
     */
    public static SetPasswordFragment newInstance(String msisdn, String dsmID, String circle) {
        SetPasswordFragment fragment = new SetPasswordFragment();
        Bundle args = new Bundle();
        args.putString("msisdnToSendOtp", msisdn);
        args.putString("circleToSendOtp", circle);
        args.putString("dsmIdToSendOtp", dsmID);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Registers watchers on fields that are only assigned in onCreateView, so this must run after
     * that method or addTextChangedListener throws NullPointerException.
     */
    @Override
    protected void initViews(View view) {

        logger = Logger.getLogger(getClass());

        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reaching four digits moves focus to the confirmation field and may submit;
                // typing 1234 while the confirmation is still empty only moves focus, because
                // enableSubmitIfValid also needs four digits there. Any other length disables the
                // button.
                if (passwordEditText.getText().length() == 4) {
                    confirmPasswordEditText.requestFocus();
                    enableSubmitIfValid();
                } else {
                    disableSubmitButton();
                }
                // Letter spacing widens to 0.3 em while any digit is present and goes back to zero
                // when the field is cleared.
                if (passwordEditText.getText() != null && passwordEditText.getText().length() > 0) {
                    passwordEditText.setLetterSpacing(0.3f);
                } else {
                    passwordEditText.setLetterSpacing(0);
                }
            }
        });

        confirmPasswordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Unlike the first field, this check runs in onTextChanged; a full confirmation
                // hides the keyboard and, if the password also has four digits, submits at once.
                if (confirmPasswordEditText.getText().length() == 4) {
                    CommonUtils.hideKeyboard(view, getActivity());
                    enableSubmitIfValid();
                } else {
                    disableSubmitButton();
                }
                if (confirmPasswordEditText.getText() != null && confirmPasswordEditText.getText().length() > 0) {
                    confirmPasswordEditText.setLetterSpacing(0.3f);
                } else {
                    confirmPasswordEditText.setLetterSpacing(0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void showAlert(AlertType alertType, String message) {
        // The message argument is used only for ERROR_MESSAGE; the other cases show fixed string
        // resources, and NUMBER_LENGTH and VALIDATE_PASSWORD show the same text, each through the
        // title-and-message showAlert overload.
        switch (alertType) {

            case PERMISSION:
                showAlert(getResources().getString(R.string.enable_permission), getResources().getString(R.string.allow_app_permission));
                break;
            case NUMBER_LENGTH:
                showAlert(getResources().getString(R.string.alert_title), getResources().getString(R.string.alert_title_password));
                break;
            case VALIDATE_PASSWORD:
                showAlert(getResources().getString(R.string.alert_title), getString(R.string.alert_title_password));
                break;
            case ERROR_MESSAGE:
                showAlert(getResources().getString(R.string.alert_title), message);
                break;
            case PASSWORD_MATCH:
                showAlert(getResources().getString(R.string.alert_title), getResources().getString(R.string.PASSWORD_MATCH));
                break;
            default:
                break;
        }

    }

    /**
     * Marks the disabled state by background colour as well as by setEnabled; the text stays white
     * in both states.
     */
    public void disableSubmitButton() {
        submitButton.setEnabled(false);
        submitButton.setTextColor(getResources().getColor(R.color.whiteColor));
        submitButton.setBackgroundColor(getResources().getColor(R.color.btn_bg_color));
    }

    /**
     * This is the route to onClick, because onCreateView hides the submit button: once both fields
     * hold four characters, callOnClick runs validation straight away, even though the button
     * stays hidden.
     */
    public void enableSubmitIfValid() {
        if (confirmPasswordEditText.getText().length() == 4 && passwordEditText.getText().length() == 4) {
            submitButton.setEnabled(true);
            submitButton.setTextColor(getResources().getColor(R.color.whiteColor));
            submitButton.setBackgroundColor(getResources().getColor(R.color.colorBlack));
            submitButton.callOnClick();
        }
    }

    @Override
    public void requestSetPassword(String password) {
        // Each value uses the fragment argument if CommonUtils.isValidString accepts it and
        // otherwise the logged-in SmartUser's value; a null dsmId, for example, becomes
        // SmartUser's user id.
        String dsmIds = CommonUtils.isValidString(dsmId) ? dsmId : SmartUser.getInstance().getUserId();
        String loginMsisdn = CommonUtils.isValidString(msisdn) ? msisdn : SmartUser.getInstance().getLoginMsisdnNumber();
        String circleToPassed = CommonUtils.isValidString(circle) ? circle : SmartUser.getInstance().getUserCircle();
        presenter.setPassword(password, CommonUtils.getImei(getBaseActivity()), loginMsisdn, dsmIds, circleToPassed);
    }

    @Override
    public void navigateToLogin() {
        // Called by the presenter only after a successful reply whose user key matches the
        // checksum.
        addFragment(R.id.fl_main_container, LoginFragment.newInstance(), false, "login");
    }

    @Override
    public void onClick(View v) {
        // Both values are trimmed before validation, though the numeric input type and the
        // four-character filter already limit what can be entered.
        if (v.getId() == R.id.bt_submit) {
            String password = passwordEditText.getText().toString().trim();
            String confirmPassword = confirmPasswordEditText.getText().toString().trim();
            presenter.validatePassword(password, confirmPassword);
        }
    }

    @Override
    public void onDestroyView() {
        // Clears the secure flag raised in onCreateView before the base class tears the view down.
        setActivitySecureFlag(false);
        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built without newInstance; the three fields
        // then stay null, and requestSetPassword uses the SmartUser values.
        if (getArguments() != null) {
            msisdn = getArguments().getString("msisdnToSendOtp");
            circle = getArguments().getString("circleToSendOtp");
            dsmId = getArguments().getString("dsmIdToSendOtp");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_create_password_vil, container, false);
        // Paired with the false call in onDestroyView, so the flag is set only while this view
        // exists.
        setActivitySecureFlag(true);

        AnalyticsManager.getInstance().logEvent("set_password_open", null);

        // A new presenter is created and attached each time the view is created, so a recreated
        // view never talks to the previous view's presenter.
        presenter = new SetPasswordPresenterImpl<>();
        presenter.attachView(this);

        passwordEditText = (TextInputEditText) rootView.findViewById(R.id.et_vtopup);
        confirmPasswordEditText = (TextInputEditText) rootView.findViewById(R.id.et_vtopup1);
        titleTextView = (TextView) rootView.findViewById(R.id.tvVConnect1);
        submitButton = (Button) rootView.findViewById(R.id.bt_submit);
        // The filter caps entry at four characters, which lets the watchers treat a length of
        // exactly 4 as complete.
        passwordEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        passwordEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        confirmPasswordEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        confirmPasswordEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The button stays hidden; callOnClick in enableSubmitIfValid still reaches the listener
        // set next, which is how a submission happens.
        submitButton.setVisibility(View.GONE);
        submitButton.setOnClickListener(this);

        // Consuming the long-press and refusing every selection action mode stops copy, cut and
        // paste on this field; the confirmation field below gets the same setup.
        passwordEditText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        passwordEditText.setLongClickable(false);
        passwordEditText.setTextIsSelectable(false);
        passwordEditText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode actionMode) {
            }
        });

        confirmPasswordEditText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        confirmPasswordEditText.setLongClickable(false);
        confirmPasswordEditText.setTextIsSelectable(false);
        confirmPasswordEditText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode actionMode) {
            }
        });
        // The brand layout's first label is set to the title text and its second label to the
        // password description.
        View brandView = rootView.findViewById(R.id.brandLayout);
        ((TextView) brandView.findViewById(R.id.tvVConnect1)).setText("create");
        subtitleTextView = (TextView) brandView.findViewById(R.id.tvVConnect2);
        subtitleTextView.setText("4 digit password");
        return rootView;
    }

    @Override
    public void onInitialize() {

    }

}
