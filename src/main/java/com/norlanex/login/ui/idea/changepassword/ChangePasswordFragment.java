/*
 * Change-password form with three four-character numeric PIN fields. onCreate forces the English
 * locale and caches the current user's details. onCreateView inflates the layout, attaches a
 * ChangePasswordPresenter and binds the fields. It also starts with submit disabled and blocks
 * long-press and selection on each field. initViews adds hints, length filters, numeric password
 * input, and text watchers that both ask the presenter to toggle submit and compare new with
 * retype. Tapping submit sends the trimmed values to the presenter for validation. When validation
 * passes, submitPasswordChange sends them with the device IMEI, and onPasswordChanged shows a
 * toast and finishes the host activity.
 */
package com.norlanex.login.ui.idea.changepassword;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.norlanex.core.base.BaseFragment;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.login.R;

import java.util.Locale;

import org.apache.log4j.Logger;

public class ChangePasswordFragment extends BaseFragment implements IContractChangePassword$IView, View.OnClickListener {

    /**
     * Each PIN input is the et_vtopup EditText inside its own container, found by bindViews.
     */
    private EditText currentPasswordField;
    private EditText newPasswordField;
    private EditText retypePasswordField;
    private Button submitButton;
    /**
     * Created and attached in onCreateView; every watcher and the submit path go through it, so it
     * must exist before initViews runs.
     */
    private IChangePasswordPresenter<IContractChangePassword$IView> presenter;
    private View rootView;
    /**
     * Snapshot of SmartUser taken once in onCreate; later changes to SmartUser are not reflected
     * here.
     */
    private String userId;
    private String userType;
    private String msisdn;
    private String userCircle;

    /**
     * Takes no arguments; everything the form needs comes from SmartUser and user input.
     */
    public static ChangePasswordFragment newInstance() {
        return new ChangePasswordFragment();
    }


    @Override
    public void onInitialize() {

    }

    /**
     * Copies ID, circle, type and login MSISDN from the SmartUser instance into fields.
     */
    private void loadUserDetails() {
        SmartUser smartUser = SmartUser.getInstance();
        userId = smartUser.getUserId();
        userCircle = smartUser.getUserCircle();
        userType = smartUser.getUserType();
        msisdn = smartUser.getLoginMsisdnNumber();
    }

    /**
     * Relies on bindViews having set the three fields and on the presenter being attached, both
     * done in onCreateView. Run earlier, the first setHint would throw NullPointerException.
     */
    @Override
    protected void initViews(View view) {


        //Initialize logger
        logger = Logger.getLogger(getClass());

        //Set Hint to Edit Text
        currentPasswordField.setHint("enter current password");
        newPasswordField.setHint("enter new password");
        retypePasswordField.setHint("re-enter new password");

        // On the current field only the presenter decides the button: all three fields at four
        // characters enables submit, anything else disables it.
        currentPasswordField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                presenter.updateSubmitState(currentPasswordField.getText().toString(), newPasswordField.getText().toString(),
                        retypePasswordField.getText().toString());
            }
        });

        newPasswordField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs after updateSubmitState, so its own enableSubmit or disableSubmit overrides the
            // presenter's choice. Example: current "12", new and retype "5678": the presenter
            // disables, then this block hides the keyboard and enables. When both are four
            // characters but differ, the PASSWORD_MATCH alert shows and the button keeps the
            // presenter's state.
            @Override
            public void afterTextChanged(Editable s) {
                presenter.updateSubmitState(currentPasswordField.getText().toString(), newPasswordField.getText().toString(),
                        retypePasswordField.getText().toString());

                if (s.length() == 4 && retypePasswordField.getText().length() == 4) {
                    // The view captured here is the initViews parameter, used to hide the
                    // keyboard; the comparison ignores case.
                    if (view != null && newPasswordField.getText().toString().equalsIgnoreCase(retypePasswordField.getText().toString())) {


                        CommonUtils.hideKeyboard(view, getActivity());
                        enableSubmit();
                    } else {

                        showAlert(IContractChangePassword$IView.AlertType.PASSWORD_MATCH, "");
                    }
                } else {
                    disableSubmit();
                }

            }

        });
        retypePasswordField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                presenter.updateSubmitState(currentPasswordField.getText().toString(), newPasswordField.getText().toString(),
                        retypePasswordField.getText().toString());

                // Mirror of the new-field watcher with the roles swapped, so the match check fires
                // whichever of the two fields is completed last.
                if (s.length() == 4 && newPasswordField.getText().length() == 4) {
                    if (view != null && newPasswordField.getText().toString().equalsIgnoreCase(retypePasswordField.getText().toString())) {

                        CommonUtils.hideKeyboard(view, getActivity());
                        enableSubmit();
                    } else {

                        showAlert(IContractChangePassword$IView.AlertType.PASSWORD_MATCH, "");
                    }
                } else {
                    disableSubmit();
                }


            }
        });


        // LengthFilter(4) caps each field at four characters, which is why the watchers treat
        // length 4 as complete.
        currentPasswordField.setFilters(new InputFilter[]{

                new InputFilter.LengthFilter(4)

        });
        newPasswordField.setFilters(new InputFilter[]{

                new InputFilter.LengthFilter(4)

        });
        retypePasswordField.setFilters(new InputFilter[]{

                new InputFilter.LengthFilter(4)

        });


        currentPasswordField.setGravity(Gravity.CENTER);
        newPasswordField.setGravity(Gravity.CENTER);
        retypePasswordField.setGravity(Gravity.CENTER);

        // Requests a numeric keypad and masks the typed characters.
        currentPasswordField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        newPasswordField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        retypePasswordField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }


    /**
     * Writes key_language_selector as true and reads it back. When the read returns true, the
     * default Locale and this fragment's resource configuration switch to the given language, so
     * later getString calls use it.
     */
    private void setLanguage(String language) {

        getPrefs().putBoolean("key_language_selector", true);
        boolean b = getPrefs().getBoolean("key_language_selector", false);

        if (b) {

            Locale locale = new Locale(language);
            Locale.setDefault(locale);
            Configuration configuration = new Configuration();
            configuration.locale = locale;
            getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        }
    }

    /**
     * Posts through the host activity so the toast and finish run on the UI thread whichever
     * thread the presenter calls from. It does nothing once the fragment is detached or has no
     * base activity. It finishes the whole host activity, not just this fragment.
     */
    @Override
    public void onPasswordChanged() {
        if (getBaseActivity() != null && isAdded()) {
            getBaseActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast("Your password has been changed successfully.");
                    getBaseActivity().finish();
                }
            });
        }

    }


    /**
     * Maps each alert type to a title and message from resources. Only ERROR_MESSAGE uses the
     * message argument, and NUMBER_LENGTH and VALIDATE_PASSWORD show the same text.
     */
    @Override
    public void showAlert(AlertType alertType, String message) {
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
            case PASSWORD_MIS_MATCH:
                showAlert(getResources().getString(R.string.alert_title), getResources().getString(R.string.PASSWORD_MIS_MATCH));
            default:
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The presenter is attached and views bound here, ahead of initViews, which needs both.
        rootView = inflater.inflate(R.layout.fragment_change_password, container, false);

        presenter = new ChangePasswordPresenter<>();
        presenter.attachView(this);

        bindViews(rootView);

        submitButton.setEnabled(false);
        submitButton.setOnClickListener(this);


        // Consuming the long click and returning false from onCreateActionMode keeps the selection
        // toolbar from opening, so the PIN cannot be copied, cut or pasted through it. The same
        // block repeats for the other two fields.
        currentPasswordField.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        currentPasswordField.setLongClickable(false);
        currentPasswordField.setTextIsSelectable(false);
        currentPasswordField.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });
        newPasswordField.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        newPasswordField.setLongClickable(false);
        newPasswordField.setTextIsSelectable(false);
        newPasswordField.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });
        retypePasswordField.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        retypePasswordField.setLongClickable(false);
        retypePasswordField.setTextIsSelectable(false);
        retypePasswordField.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });
        return rootView;
    }

    /**
     * The locale is forced to "en" before onCreateView inflates the layout, so the form loads
     * English strings.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String language = "en";
        setLanguage(language);

        loadUserDetails();
    }

    /**
     * Also hides the keyboard, so every path that enables submit, including the presenter's length
     * check, dismisses it.
     */
    @Override
    public void enableSubmit() {
        if (rootView != null) {
            CommonUtils.hideKeyboard(rootView, getActivity());
        }
        submitButton.setEnabled(true);
    }

    /**
     * All three containers hold a child with the same id et_vtopup, so each container is found
     * first and the EditText is searched inside it. A missing container throws
     * NullPointerException.
     */
    private void bindViews(View view) {
        currentPasswordField = view.findViewById(R.id.et_current_pw).findViewById(R.id.et_vtopup);
        newPasswordField = view.findViewById(R.id.et_new_pw).findViewById(R.id.et_vtopup);
        retypePasswordField = view.findViewById(R.id.et_retype_pw).findViewById(R.id.et_vtopup);
        submitButton = (Button) view.findViewById(R.id.btn_submit);
    }

    @Override
    public void onClick(View view) {
        // Values are trimmed and handed to validateAndSubmit, which chooses between an alert and
        // submitPasswordChange.
        if (view.getId() == R.id.btn_submit) {
            String currentPassword = currentPasswordField.getText().toString().trim();
            String newPassword = newPasswordField.getText().toString().trim();
            String reNewPassword = retypePasswordField.getText().toString().trim();
            presenter.validateAndSubmit(currentPassword, newPassword, reNewPassword);
        }
    }

    /**
     * Called back by the presenter once validation passes; adds the device IMEI from CommonUtils
     * and starts the server request.
     */
    @Override
    public void submitPasswordChange(String currentPassword, String newPassword) {
        presenter.changePassword(currentPassword, newPassword, ((CommonUtils.getImei(getBaseActivity()))));
    }

    @Override
    public void disableSubmit() {
        submitButton.setEnabled(false);
    }
}
