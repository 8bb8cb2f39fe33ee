/*
 * Login screen fragment that collects a login number and a PIN of up to 4 characters, passes them
 * to a LoginPresenter, and routes the user on from the presenter's callbacks. Text changes in
 * either field call presenter.login. When the presenter calls enableLoginButton, the fragment
 * either requests location permission and checks GPS before clicking the hidden login button, or
 * clicks it at once. That click submits the credentials with the device IMEI. Results come back
 * through showLoginResult, showAlert, onLoginSuccess and onSessionExpired, and lead to the home
 * intent, the OTP screen, a PIN-expiry dialog or a data reset, with the SmartUser singleton
 * supplying user type, add-on and eKYC data throughout.
 */
package com.norlanex.login.ui.idea.login;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.clevertap.android.sdk.CleverTapAPI;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.norlanex.core.analytics.AnalyticsManager;
import com.norlanex.core.base.BaseActivity;
import com.norlanex.core.base.BaseFragment;
import com.norlanex.core.constant.AppConstants;
import com.norlanex.core.listener.ConfirmListener;
import com.norlanex.core.model.LocationData;
import com.norlanex.core.model.RetailerUser;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.permission.PermissionCallback;
import com.norlanex.core.permission.PermissionUtils;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.core.utils.GpsEnabler;
import com.norlanex.core.utils.LocationTracker;
import com.norlanex.login.R;
import com.norlanex.login.mfp.CompletionCallback;
import com.norlanex.login.model.LoginModel;
import com.norlanex.login.ui.idea.LoginActivity;
import com.norlanex.login.ui.idea.otp.OtpFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;

import kotlin.Unit;

import org.apache.log4j.Logger;

/**
 * Implements the presenter's view contract and handles clicks on the login button, the
 * forgot-password link and the feedback link; it also receives biometric and permission results.
 */
public class LoginFragment extends BaseFragment implements IContractLogin$IView,
        View.OnClickListener, BiometricHelper.BiometricCallback, PermissionCallback {
    private Logger logger = Logger.getLogger(LoginFragment.class.getSimpleName());

    TextInputEditText loginNumberInput;
    TextInputEditText pinInput;

    TextInputLayout pinInputLayout;
    Button loginButton;

    TextView forgotPasswordView, feedbackView;
    /**
     * Sent to CleverTap as GIdName; nothing in this class changes it from "NA".
     */
    private String gIdName = "NA";
    /**
     * Shortcut action taken from the arguments in onCreate and forwarded as FEATURE_KEY on the
     * home intent; it stays "NA" when there are no arguments.
     */
    private String featureKey = "NA";
    private View rootView;
    /**
     * Created and attached to this view in onCreateView; the text watchers and the login click
     * call it.
     */
    private LoginPresenter<IContractLogin$IView> presenter;
    /**
     * SmartUser singleton cached in onCreate; several methods also call SmartUser.getInstance()
     * directly.
     */
    private SmartUser user;
    /**
     * Banner from the last login, stored by onLoginDone so that onActivityResult can navigate home
     * again with it.
     */
    private LoginModel.Banner banner;

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    /** This method is for AppShorcuts **/
    public static LoginFragment newInstanceWithAction(String action) {
        // Stored under "shortcutAction", which onCreate copies into featureKey.
        Bundle args = new Bundle();
        args.putString("shortcutAction", action);
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onInitialize2() {
        //no impl
    }


    /**
     * Called when the entered values allow login: hides the keyboard, enables and recolors the
     * button, then drives the login itself. If location has not been sent yet, it requests
     * location permissions and continues in onPermissionsGranted or onPermissionsDenied; otherwise
     * it clicks the button at once, which submits credentials through onClick.
     */
    @Override
    public void enableLoginButton() {
        if (rootView != null)
            CommonUtils.hideKeyboard(rootView, getActivity());
        loginButton.setEnabled(true);
        loginButton.setTextColor(getResources().getColor(R.color.whiteColor));
        loginButton.setBackgroundColor(getResources().getColor(R.color.colorBlack));

        if (!user.isLocationSent())
            requestAppPermissions(PermissionUtils.getLocationPermissions(), "LOCATION", this);
        else {
            loginButton.performClick();
        }
    }

    /**
     * Greys the button with btn_bg_color and disables it; onCreateView calls this before
     * setupInputs so the screen opens with login disabled.
     */
    @Override
    public void disableLoginButton() {
        loginButton.setEnabled(false);
        loginButton.setTextColor(getResources().getColor(R.color.whiteColor));
        loginButton.setBackgroundColor(getResources().getColor(R.color.btn_bg_color));
    }

    @Override
    protected void initViews7(View rootView) {
        // RET and SBA users type the login number on a phone keypad; the type is checked with
        // isValidString before the comparisons.
        String userType = SmartUser.getInstance().getUserType();
        if (CommonUtils.isValidString(userType)
                && (userType.equalsIgnoreCase("RET") || userType.equalsIgnoreCase("SBA"))) {
            loginNumberInput.setInputType(InputType.TYPE_CLASS_PHONE);
        }
    }

    @Override
    public void showAlert(AlertType type, String message) {
        switch (type) {
            case PERMISSION:
                showAlert(getResources().getString(R.string.enable_permission), getResources().getString(R.string.allow_app_permission));
                break;
            case LOGIN_FAILED:
                showAlert("Alert", getResources().getString(R.string.login_dashboard_fail));
                break;
            case ERROR:
                showAlert("Alert", getResources().getString(R.string.message_data_validation));
                break;
            case ENTITY_SUSPEND:
                // Only RET selects msg_login_ret_sba_suspend; SBA and every other type get
                // msg_login_other_entity_suspend.
                int stringResId = user.getUserType().equalsIgnoreCase("RET") ? R.string.msg_login_ret_sba_suspend : R.string.msg_login_other_entity_suspend;
                showAlert("Alert", getString(stringResId));
                break;

            case LOGIN_PIN_EXPIRED:
                showPinExpiredAlert();
                break;
        }
    }

    @Override
    public void showLoginResult(final boolean isEKYCEnabled, final LoginModel loginModel) {
        // Results that arrive after the fragment is gone are ignored.
        if (!isFragmentActive()) return;
        // A reset flag of "Y", in any case, shows the days-left warning first, and any other value
        // logs in straight away. Example: flag "y" with 5 days left formats
        // msg_login_pin_expire_in_days with 5 and opens the two-button dialog.
        if (CommonUtils.nonEmptyOrEmpty(loginModel.getLoginPinResetRequired()).equalsIgnoreCase("Y")){
            String daysLeftMessage = String.format(
                    getString(R.string.msg_login_pin_expire_in_days),
                    loginModel.getLoginPinResetDaysLeft()
            );
            showPinExpiryWarning(isEKYCEnabled, loginModel, daysLeftMessage);
        } else {
            proceedWithLogin(isEKYCEnabled, loginModel);
        }
    }

    private void showPinExpiryWarning(boolean isEKYCEnabled, LoginModel loginModel, String message) {
        runIfActive(() -> {
            showPinResetConfirm(message, isEKYCEnabled, loginModel);
        });
    }

    /**
     * Package-visible so PinResetConfirmListener can resume login after the warning; the banner is
     * read before the rest is deferred through runIfActive.
     */
    final void proceedWithLogin(final boolean isEKYCEnabled, final LoginModel loginModel) {
        final LoginModel.Banner banner = loginModel.getBanner();
        runIfActive(() -> {
            finishLogin(isEKYCEnabled, banner);
        });
    }

    private void finishLogin(boolean isEKYCEnabled, LoginModel.Banner banner) {
        onLoginDone(isEKYCEnabled, banner);
    }

    /**
     * Picks the add-on identity whose brand matches the parent brand, ignoring case: the primary
     * set when the primary brand matches, otherwise the secondary set. The map keeps the insertion
     * order msisdn, brand, dsmid, circle; openOtpScreen reads only "circle".
     */
    private LinkedHashMap<String, String> buildAddOnDetails() {

        LinkedHashMap<String, String> addOnDetails = new LinkedHashMap<>();

        RetailerUser retailerUser = SmartUser.getInstance();
        RetailerUser.AddOnUser addOnUser = retailerUser.getAddOnUser();
        if (addOnUser.getBrandPrimary().equalsIgnoreCase(retailerUser.getBrandByParent())) {
            addOnDetails.put("msisdn", addOnUser.getMsisdnPrimary());
            addOnDetails.put("brand", addOnUser.getBrandPrimary());

            addOnDetails.put("dsmid", addOnUser.getDsmIdPrimary());
            addOnDetails.put("circle", addOnUser.getCirclePrimary());

        } else {
            addOnDetails.put("msisdn", addOnUser.getMsisdnSecondary());
            addOnDetails.put("brand", addOnUser.getBrandSecondary());

            addOnDetails.put("dsmid", addOnUser.getDsmIdSecondary());
            addOnDetails.put("circle", addOnUser.getCircleSecondary());
        }
        return addOnDetails;
    }

    /**
     * Package-visible for PinResetConfirmListener. Pops the current back-stack entry and adds
     * OtpFragment tagged "enter_otp"; without an add-on, the number, circle and DSM id all stay
     * empty strings.
     */
    final void openOtpScreen() {
        popFragmentBackStack();
        String userMsisdn = "";
        String msisdnCircle = "";
        String dsmId = "";


        SmartUser user = SmartUser.getInstance();
        if (user.hasAddon()) {
            userMsisdn = loginNumberInput.getText().toString().trim();
            // RET add-on users are matched by the typed number. If it equals the primary msisdn,
            // the primary circle and DSM id are used; any other number picks the secondary ones.
            // Each value falls back to the user's own circle or user id when the add-on value is
            // not valid. Example: typing the primary msisdn with an empty primary circle sends
            // getUserCircle() as the circle.
            if (user.getUserType().equalsIgnoreCase("RET")) {
                if (userMsisdn.equalsIgnoreCase(user.getAddOnUser().getMsisdnPrimary())) {
                    msisdnCircle = CommonUtils.isValidString(user.getAddOnUser().getCirclePrimary()) ?
                            user.getAddOnUser().getCirclePrimary() : user.getUserCircle();
                    dsmId = CommonUtils.isValidString(user.getAddOnUser().getDsmIdPrimary()) ?
                            user.getAddOnUser().getDsmIdPrimary() : user.getUserId();
                } else {
                    msisdnCircle = CommonUtils.isValidString(user.getAddOnUser().getCircleSecondary()) ?
                            user.getAddOnUser().getCircleSecondary() : user.getUserCircle();
                    dsmId = CommonUtils.isValidString(user.getAddOnUser().getDsmIdSecondary()) ?
                            user.getAddOnUser().getDsmIdSecondary() : user.getUserId();
                }
            } else {
                // Non-RET add-on users take the circle from the brand-matched add-on set and use
                // the SBA POS code as DSM id.
                msisdnCircle = buildAddOnDetails().get("circle");
                dsmId = user.getSbaPosCode();
            }
        }
        addFragment(R.id.fl_main_container,
                OtpFragment.newInstance(true, true, userMsisdn, msisdnCircle, dsmId),
                false, "enter_otp");
    }


    private void showPinExpiredAlert() {
        // Confirming opens the OTP screen so a new PIN can be set; the second isFragmentActive
        // check covers the fragment leaving while the dialog is up.
        if (isFragmentActive()) {
            String message = getString(R.string.msg_login_pin_expired);
            showAlertWithListener(getString(R.string.alert), message, new ConfirmListener() {
                @Override
                public void onConfirm() {
                    if (isFragmentActive())
                        openOtpScreen();
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    private void showPinResetConfirm(String message, boolean isEKYCEnabled, LoginModel loginModel) {
        // The listener keeps the eKYC flag and the model so that confirming can still finish
        // login, while cancelling goes to the OTP screen.
        CommonUtils.showTwoButtonDialog(getActivity(), "Alert",
                message,
                getString(R.string.no_txt), getString(R.string.yes_txt),
                new PinResetConfirmListener(this, isEKYCEnabled, loginModel));
    }

    /**
     * Runs from onCreateView after the views are found. It hides forgot-password for restricted
     * types, requires a numeric adid, sets length limits and the PIN type, blocks copy and paste,
     * attaches the watchers and prefills the number.
     */
    private void setupInputs() {

        String packageName = getPrefs().getString("package_name", "");
        // Restricted user types lose the forgot-password link, except in the
        // com.norlanex.simex package.
        if (AppConstants.RESTRICTED_USER_TYPES.contains(SmartUser.getInstance().getUserType()) && !packageName.equalsIgnoreCase("com.norlanex.simex"))
            forgotPasswordView.setVisibility(View.GONE);

        if (CommonUtils.isValidString(SmartUser.getInstance().getUserType()) && SmartUser.getInstance().getUserType().equalsIgnoreCase("RET")) {
            loginNumberInput.setHint("enter your login number");
        } else {
            loginNumberInput.setHint("enter your login number");
        }


        String adid = getPrefs().getString("adid", "");
        // The stored adid must parse as a long. A non-numeric value such as "12ab" throws here,
        // calls onLoginSuccess (the device-not-valid alert) and skips the rest of setup.
        try {
            Long.parseLong(adid);
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
            onLoginSuccess();
            return;
        }

        String usertype = SmartUser.getInstance().getUserType();

        logger.info("User type received " + usertype);

        // A user type that fails isValidString also ends setup with the same alert.
        if (!CommonUtils.isValidString(usertype)) {
            logger.info("invalid userType");
            onLoginSuccess();
            return;
        }


        // Every type except TSM, ZSM, MICO and MI is capped at 10 characters; those four get no
        // length filter here.
        if (!(usertype.equalsIgnoreCase("TSM"))
                && !(usertype.equalsIgnoreCase("ZSM"))
                && !(usertype.equalsIgnoreCase("MICO"))
                && !(usertype.equalsIgnoreCase("MI"))
        ){
            loginNumberInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        }

        // Replaces the numeric password type set in onCreateView with a text password type.
        pinInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        // The watchers are attached before the prefill below, so setting the text already calls
        // presenter.login once.
        addTextWatchers();

        // Long-press is consumed and disabled, and the selection action mode is refused, so no
        // cut, copy or paste menu appears on the PIN field.
        pinInput.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        pinInput.setLongClickable(false);
        pinInput.setTextIsSelectable(false);

        pinInput.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            // Returning false cancels the action mode before its menu is shown.
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            public void onDestroyActionMode(ActionMode mode) {
            }
        });

        // Same copy and paste blocking for the login number field.
        loginNumberInput.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        loginNumberInput.setLongClickable(false);
        loginNumberInput.setTextIsSelectable(false);

        loginNumberInput.setCustomSelectionActionModeCallback(new ActionMode.Callback() {

            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            public void onDestroyActionMode(ActionMode mode) {
            }
        });

        // Prefills the adid, or the stored login number when the adid is not a valid string.
        loginNumberInput.setText(!CommonUtils.isValidString(adid) ?
                user.getLoginMsisdnNumber() :
                adid);
    }

    /**
     * Pushes the logged-in user's profile to CleverTap and then marks KEY_IS_PROFILE_SHARED; it
     * returns early if the fragment is no longer active.
     */
    private void sendProfileToCleverTap() {
        BaseActivity activity = getBaseActivity();
        if (!isFragmentActive()) return;
        String name = getPrefs().getString("username", "");
        String identity = SmartUser.getInstance().getLoginMsisdnNumber();
        // Phone is the login number with a "+91" prefix, while Identity keeps it without the
        // prefix.
        String phone = "+91"+identity;
        String circle = SmartUser.getInstance().getUserCircle();
        String email = SmartUser.getInstance().getEmail();
        String brand = SmartUser.getInstance().getBrandByParent();
        Boolean addOn = SmartUser.getInstance().hasAddon();
        String usertype = SmartUser.getInstance().getUserType();
        String appVersion = CommonUtils.getAppVersion(activity.getApplication());

        // EKYCRegistration is "Yes" only when an eKYC UID is present; EKYCLiveInCircle is "Yes"
        // only when eKYC is enabled.
        String isEkycRegistered = "No";

        if (CommonUtils.isValidString(user.getEkycUid())){
            isEkycRegistered = "Yes";
        }

        String ekycblocked = "Yes";

        if (!user.isEkycEnabled()){
            ekycblocked = "No";
        }

        String posAddStatus = "";

        // RET users report the add-address verification status, all other types the SBA status.
        if (user.getUserType().equalsIgnoreCase("RET"))
            posAddStatus = user.getAddVerificationStatus();
        else
            posAddStatus = user.getSBAVerificationStatus();

        CleverTapAPI cleverTapDefaultInstance = CleverTapAPI.getDefaultInstance(getContext());

        // Sets CleverTap's location to the value it already holds before the profile push.
        cleverTapDefaultInstance.setLocation(cleverTapDefaultInstance.getLocation());
        final HashMap<String, Object> profileUpdate = new HashMap<String, Object>();
        profileUpdate.put("Name", name);    // String
        profileUpdate.put("Identity", identity);
        profileUpdate.put("Phone", phone);
        profileUpdate.put("Email", email); // Email address of the user
        profileUpdate.put("LoginCircle", circle);     // String
        profileUpdate.put("Brand", brand);
        profileUpdate.put("UserType", usertype);
        profileUpdate.put("AppVersion", appVersion);
        profileUpdate.put("hasAddon", addOn);

        profileUpdate.put("EKYCRegistration", isEkycRegistered);

        profileUpdate.put("EKYCLiveInCircle", ekycblocked);

        profileUpdate.put("POSAddressStatus", posAddStatus);

        profileUpdate.put("GIdName", gIdName);


        String posVerificationStatus = user.getEVerificationStatusPos();
        String sbaVerificationStatus = user.getEVerificationStatusSba();

        profileUpdate.put("EVStatusPos", posVerificationStatus);
        profileUpdate.put("EVStatusSba", sbaVerificationStatus);

        cleverTapDefaultInstance.pushProfile(profileUpdate);
        getPrefs().putBoolean("KEY_IS_PROFILE_SHARED", true);
    }

    private void addTextWatchers() {
        // Every edit of the number revalidates through presenter.login with both values trimmed,
        // and sets letter spacing to 0.3 while the field has text.
        loginNumberInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                presenter.login(loginNumberInput.getText().toString().trim(), pinInput.getText().toString().trim());
                if(loginNumberInput.getText() != null && loginNumberInput.getText().length() > 0) {
                    loginNumberInput.setLetterSpacing(0.3f);
                } else {
                    loginNumberInput.setLetterSpacing(0);
                }
            }
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });

        pinInput.addTextChangedListener(new TextWatcher() {
            // PIN edits revalidate only while the fragment is added, and they pass both values
            // untrimmed.
            public void afterTextChanged(Editable s) {
                if (isAdded()) {
                    presenter.login(loginNumberInput.getText().toString(), pinInput.getText().toString());
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });

    }

    /**
     * Positive callback of the forgot-password dialog; returns Unit.INSTANCE as the Kotlin
     * lambda's result.
     */
    private Unit onForgotPasswordContinue() {
        openOtpScreen();
        return Unit.INSTANCE;
    }

    /**
     * Result callback for GpsEnabler: clicks login only when the flag it receives is true.
     */
    private Unit clickLoginButton(Boolean ifEnabled) {
        if (ifEnabled) loginButton.performClick();
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 291 is handled as the GPS prompt: OK retries the login click, and any other
        // result shows a toast. All other request codes navigate home with the banner stored by
        // onLoginDone.
        if (requestCode == 291) {
            if (resultCode == Activity.RESULT_OK) {
                loginButton.performClick();
            } else
                showToast("Please enable GPS to do login");
        } else
            navigateToHome(banner);
    }

    /**
     * Host activity cast to CompletionCallback in onAttach; it stays null when the cast fails, and
     * the feedback link then does nothing.
     */
    private CompletionCallback feedbackListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            feedbackListener = (CompletionCallback) getActivity();
        } catch (ClassCastException e) {
            logger.info("onAttach: ClassCastException" + e.getMessage());
        }

    }

    @Override
    public void onClick(View v) {
        // Login saves the trimmed number on SmartUser, then submits it with the trimmed PIN and
        // the device IMEI. Forgot-password shows a dialog whose positive action opens the OTP
        // screen, and feedback notifies the host.
        if (v.getId() == R.id.bt_login) {
            SmartUser user = SmartUser.getInstance();
            user.setLoginNumber(loginNumberInput.getText().toString().trim());
            presenter.submitCredentials(loginNumberInput.getText().toString().trim(),
                    pinInput.getText().toString().trim(), CommonUtils.getImei(getBaseActivity()));
        } else if (v.getId() == R.id.tvForgotPassword) {
            try {
                createCustomDialog(getChildFragmentManagerOrThrow().beginTransaction(),
                        getString(R.string.text_forgot_password),
                        getString(R.string.message_forgot_password),
                        R.drawable.ic_otp_pin,
                        "continue").setPositiveCallback(() -> {
                    return onForgotPasswordContinue();
                });
            } catch (Exception e) {
                logger.info("#:: Exception while showing forgot password bottomSheetDialog");
            }
        } else if(v.getId() == R.id.tv_feedback){
            if(feedbackListener != null) feedbackListener.onComplete();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The locale is forced to English before super.onCreate.
        setLanguage("en");
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            featureKey = args.getString("shortcutAction");
        }
        user = SmartUser.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout and attaches a new presenter. The PIN is limited to 4 numeric
        // password characters, and the login button is hidden and starts disabled, so it is only
        // clicked from code.
        rootView = inflater.inflate(R.layout.fragment_login_vil, container, false);
        presenter = new LoginPresenterImpl<>();
        presenter.attachView(this);
        // The secure flag is set here and in onResume, and cleared in onDestroyView.
        setActivitySecureFlag(true);
        loginNumberInput = rootView.findViewById(R.id.et_vtopup);
        pinInput = rootView.findViewById(R.id.etInputPass);
        pinInputLayout = rootView.findViewById(R.id.viewInputPass);
        pinInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        pinInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        loginButton = rootView.findViewById(R.id.bt_login);
        loginButton.setVisibility(View.GONE);
        loginButton.setOnClickListener(this);
        forgotPasswordView = rootView.findViewById(R.id.tvForgotPassword);
        feedbackView = rootView.findViewById(R.id.tv_feedback);

        // Underlines the whole "Forgot Password" text.
        SpannableString spannableString = new SpannableString("Forgot Password");
        UnderlineSpan underlineSpan = new UnderlineSpan();
        spannableString.setSpan(underlineSpan, 0, spannableString.length(), 0);
        forgotPasswordView.setText(spannableString);
        forgotPasswordView.setOnClickListener(this);

        feedbackView.setOnClickListener(this);
        disableLoginButton();
        // This must follow the view lookups and disableLoginButton, because it changes filters, input
        // types and listeners on those views.
        setupInputs();
        ((TextView) rootView.findViewById(R.id.tvVersion)).setText("Version : " + CommonUtils.getAppVersion(getActivity().getApplication()));
        View v = rootView.findViewById(R.id.brandLayout);
        ((TextView) v.findViewById(R.id.tvVConnect1)).setText("login to");
        return rootView;
    }

    @Override
    public void onDestroyView() {
        setActivitySecureFlag(false);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        setActivitySecureFlag(true);
    }

    /**
     * show device not valid alert
     */
    @Override
    public void onLoginSuccess() {
        // Confirming clears all app user data through ActivityManager.clearApplicationUserData,
        // while cancelling only dismisses the alert.
        if (isFragmentActive()) {
            runIfActive(new Runnable() {
                @Override
                public void run() {
                    showAlertWithListener(getString(com.norlanex.core.R.string.alert_title),
                            getString(R.string.error_device_not_valid), new ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    ((ActivityManager) getBaseActivity()
                                            .getSystemService(Context.ACTIVITY_SERVICE)).clearApplicationUserData();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                }
            });
        }
    }

    @Override
    public void onSessionExpired() {
        // Does nothing when the activity is missing or finishing; otherwise it shows the no-info
        // alert on the UI thread, and confirming that alert resets data and opens registration.
        final BaseActivity activity = getBaseActivity();
        if (activity == null || activity.isFinishing()) return;
        getBaseActivity().runOnUiThread(new NoInfoAlertRunnable(this, activity));
    }

    public void onProgressChanged(boolean value) {
        //no imp
    }

    public void onLoginDone(boolean isGetEKycDetails, LoginModel.Banner banner) {
        logger.info("#:: Login done");

        // Sets analytics user properties and logs login_success with the time formatted in the
        // default locale, which onCreate forced to English. It then stores the banner and goes
        // home.
        CommonUtils.setAnalyticsUserProperties(getBaseActivity());

        Bundle params = new Bundle();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yy hh:mm a");
        params.putString("time", sdf.format(new Date(System.currentTimeMillis())));
        AnalyticsManager.getInstance().logEvent("login_success", params);
        this.banner = banner;

        navigateToHome(banner);
    }

    private void navigateToHome(LoginModel.Banner banner) {
        // Ends the login flow: shares the profile, saves login_status, launches the home action
        // intent through LoginActivity and finishes the activity. The extras carry the login flag,
        // featureKey, the typed PIN text and the banner, and the host must be a LoginActivity for
        // the cast to succeed.
        sendProfileToCleverTap();

        getPrefs().putBoolean("login_status", true);

        Intent launchInAppIntent = new Intent("com.norlanex.open.home");
        launchInAppIntent.putExtra("Is_From_Login", true);
        launchInAppIntent.putExtra("FEATURE_KEY", featureKey);
        launchInAppIntent.putExtra("login_pin", pinInput.getText().toString());
        launchInAppIntent.putExtra("BannerObj", banner);
        ((LoginActivity)getBaseActivity()).launchInAppActivity(launchInAppIntent);

        getBaseActivity().finish();
    }

    /**
     * Created in startLocationSetup once location permission is granted.
     */
    private LocationTracker locationHelper;

    @Override
    public void onPermissionsGranted(ArrayList<String> permissionsGranted, String requestTag) {
        // Granting location permission starts location tracking and the GPS check, which ends in a
        // login click.
        startLocationSetup();
    }

    /** Login waits for the location permission: without it the permission alert is shown. */
    @Override
    public void onPermissionsDenied(boolean isCancelled) {
        showAlert(AlertType.PERMISSION, "");
    }

    private void startLocationSetup(){
        // Returns when the activity is gone; otherwise it starts the location API, observes its
        // updates and asks GpsEnabler whether GPS is on, with clickLoginButton as the result
        // callback.
        BaseActivity activity = getBaseActivity();
        if (activity == null || activity.isFinishing())  return;
        locationHelper = new LocationTracker(activity.getApplication());
        locationHelper.initLocationApi();
        addLocationObserver();
        new GpsEnabler(getBaseActivity()).checkGpsEnabled(this::clickLoginButton);
    }

    @Override
    public void onAuthResult(int functionCode, String errorMessage) {
        // show the PIN hint for these biometric result codes
        if (functionCode != 0 && (functionCode == 1 || functionCode == 13 || functionCode == 10)) {
            // Posted to the UI thread because it sets an error on the PIN layout.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pinInputLayout.setError("Please process login with PIN");
                }
            });
        }
    }

    private void addLocationObserver() {
        // Observes location updates with this fragment as the lifecycle owner. A status of "1000"
        // is logged as a fix with its coordinates and anything else as a failure; the values are
        // only logged.
        logger.info("#:: addLocationObserver");
        locationHelper.getLocationLiveData().observe(LoginFragment.this, new Observer<LocationData>() {
            @Override
            public void onChanged(LocationData location) {
                logger.info("#:: onChanged");
                if (location!=null && location.getStatus().equalsIgnoreCase("1000")) {
                    logger.info("::# got fused location");
                    String latitude = String.valueOf(location.getLat());
                    String longitude = String.valueOf(location.getLong());
                    logger.info("::# fused location Lat & Long " + latitude + "::" + longitude);
                } else {
                    logger.info("::# failed to get fused location..");
                }
            }
        });
    }

    private void setLanguage(String lang) {

        // Writes the language-selector flag. When it reads back true, the method sets the default
        // Locale and updates the fragment's resources to the given language.
        getPrefs().putBoolean("key_language_selector", true);
        if (getPrefs().getBoolean("key_language_selector", false)) {
            Locale locale = new Locale(lang);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }
    }
}
