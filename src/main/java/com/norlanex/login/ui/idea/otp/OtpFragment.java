/*
 * A screen where the user enters a four-digit one-time code, typed by hand or filled from an
 * incoming SMS. onCreate reads the arguments and registers the SMS receiver. onCreateView builds
 * the views, attaches a new OtpPresenter, sends a code at once in the forgot-password flow, and
 * starts the resend countdown. Each edit of the code goes to the presenter, which enables continue
 * at four characters. Reaching four also clicks continue, so the code is submitted without a tap.
 * Phone, DSM id and circle come from the arguments first, falling back to the SmartUser profile,
 * and the same fallbacks are used for verify, resend and the set-password step.
 */
package com.norlanex.login.ui.idea.otp;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.norlanex.core.analytics.AnalyticsManager;
import com.norlanex.core.base.BaseFragment;
import com.norlanex.core.constant.AppConstants;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.utils.AppSetup;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.core.utils.SimUtils;
import com.norlanex.core.utils.SmsBroadcastReceiver;
import com.norlanex.login.R;
import com.norlanex.login.ui.idea.login.LoginFragment;
import com.norlanex.login.ui.idea.setpassword.SetPasswordFragment;

import org.apache.log4j.Logger;

public class OtpFragment extends BaseFragment implements IContractOTP$IView, View.OnClickListener {
    /**
     * Identifiers passed in through newInstance. Where one is not valid under isValidString, for
     * example null because the caller passed null, the loaded profile value is used in its place.
     */
    String otpMsisdn = "";
    String dsmId = "";
    String otpCircle = "";
    private TextView timerView;
    private Logger log = Logger.getLogger(OtpFragment.class.getSimpleName());
    private SmartUser user;
    private boolean isForgotPassword;
    private EditText otpEditText;
    private Button continueButton;
    private TextView otpMessageView;
    private TextView resendButton;
    private TextView editTextLabel;
    private String msisdn;
    private String userId;
    private String userType;
    private String deviceId;
    private String userCircle;
    private View otpContainerView;
    private boolean isAutoRead;
    private IOtpPresenter<IContractOTP$IView> presenter;

    
    /**
     * Current resend countdown. startResendTimer does not cancel an older timer, so every caller
     * here cancels this one before starting the next.
     */
    CountDownTimer resendTimer;
    private SmsBroadcastReceiver smsReceiver;
    private View rootView;

    /**
     * Guarded by isAdded because the UI-thread runnable that calls this can run after the fragment
     * is detached, and getResources throws once it is detached.
     */
    private void showResendLinkStyle() {
        if (!isAdded()) {
            return;
        }
        resendButton.setTextColor(getResources().getColor(R.color.secondary_brandx_l1));
        resendButton.setPaintFlags(resendButton.getPaintFlags() | android.graphics.Paint.UNDERLINE_TEXT_FLAG);
        resendButton.setText("resend otp");
    }

    /**
     * Copies the fallback identifiers from the SmartUser singleton, with the device id from
     * CommonUtils.getImei. It runs in onCreateView before the forgot-password request, which needs
     * these values, and again in each onStart.
     */
    private void loadUserData() {
        msisdn = user.getLoginMsisdnNumber();
        userId = user.getUserId();
        userType = user.getUserType();
        userCircle = user.getUserCircle();
        deviceId = CommonUtils.getImei(getBaseActivity());
        log.info("Mapped user type " + userType);
    }

    /**
     * Result of the consent screen launched from the SMS receiver. Only RESULT_OK with data fills
     * the field. A declined consent leaves the field for manual entry.
     */
    private void handleConsentResult(ActivityResult result) {
        if (result.getResultCode() == android.app.Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                String message = data.getStringExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE");
                String otp = CommonUtils.extractFourDigits(message);
                fillOtp(otp);
            }
        }
    }

    /**
     * The bundle keys must match the reads in onCreate. The Boolean arguments are unboxed by
     * putBoolean, so they must not be null.
     */
    public static OtpFragment newInstance(Boolean isFrogotPassword, Boolean isAutoRead, String msisdn, String circle, String dsmId) {
        OtpFragment otpFragment = new OtpFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isForgotPassword", isFrogotPassword);
        bundle.putBoolean("isAutoRead", isAutoRead);
        bundle.putString("msisdnToSendOtp", msisdn);
        bundle.putString("circleToSendOtp", circle);
        bundle.putString("dsmIdToSendOtp", dsmId);
        otpFragment.setArguments(bundle);
        return otpFragment;
    }

    /**
     * setText runs the text watcher, which submits once four characters are present. Disabling the
     * field keeps the filled code from being edited. The fallbacks are then written into the
     * fields so later resend and navigation use the same values. An empty result only logs.
     */
    private void fillOtp(String otp) {
        if (otp.length() > 0) {
            otpEditText.setText(otp);
            otpEditText.setEnabled(false);

            dsmId = CommonUtils.isValidString(dsmId) ? dsmId : userId;
            otpMsisdn = CommonUtils.isValidString(otpMsisdn) ? otpMsisdn : msisdn;
            otpCircle = CommonUtils.isValidString(otpCircle) ? otpCircle : userCircle;
        } else {
            log.info("Unable to use parsed OTP");
        }
    }


    @Override
    public boolean isForgotPassword() {
        return isForgotPassword;
    }

    /**
     * Posted to the UI thread because presenter callbacks may arrive on another thread. Nothing
     * happens while the activity is null or finishing. Clearing runs the text watcher, so the
     * presenter sees length 0 and disables continue.
     */
    @Override
    public void clearOtpField() {
        Activity activity = getBaseActivity();
        if (activity != null) {
            if (!activity.isFinishing()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        otpEditText.getText().clear();
                    }
                });
            }
        }
    }

    /**
     * Stores the SIM ICC ids on the user, then chooses the next screen. If isNotTsm returns false
     * for the user type, or the account is already signed up, it goes to login. Otherwise it goes
     * to set-password with the resolved identifiers. Example: alreadyUser false and isNotTsm true
     * leads to SetPasswordFragment.
     */
    @Override
    public void navigateAfterVerify(boolean alreadyUser) {
        Activity activity = getBaseActivity();
        if (activity != null) {
            if (!activity.isFinishing()) {
                SimUtils.getIccIds(getBaseActivity().getApplication());
                user.setSimNumber(SimUtils.getIccIds(getBaseActivity().getApplication()));
            }
        }
        if ((!CommonUtils.isNotTsm(SmartUser.getInstance().getUserType())) || alreadyUser) {
            addFragment(R.id.fl_main_container, LoginFragment.newInstance(), false, "login");
            return;
        }
        addFragment(R.id.fl_main_container, SetPasswordFragment.newInstance(
                CommonUtils.isValidString(otpMsisdn) ? otpMsisdn : msisdn,
                CommonUtils.isValidString(dsmId) ? dsmId : userId,
                CommonUtils.isValidString(otpCircle) ? otpCircle : userCircle), false, "set_password");
    }

    public void disableOtpInput() {
        otpEditText.setEnabled(false);
    }

    /**
     * Called by the presenter whenever the code has fewer than four characters, including right
     * after the view is built.
     */
    @Override
    public void disableContinueButton() {
        continueButton.setEnabled(false);
        continueButton.setTextColor(getResources().getColor(R.color.whiteColor));
        continueButton.setBackgroundColor(getResources().getColor(R.color.btn_bg_color));
        continueButton.setBackground(getResources().getDrawable(R.drawable.primary_button_bg_selection));
    }

    /**
     * Called when the code reaches four characters. The keyboard is hidden because the code is
     * complete. rootView is null until onCreateView runs, so the keyboard step is skipped before
     * then.
     */
    @Override
    public void enableContinueButton() {
        if (rootView != null) {
            CommonUtils.hideKeyboard(rootView, getActivity());
        }
        continueButton.setEnabled(true);
        continueButton.setTextColor(getResources().getColor(R.color.whiteColor));
        continueButton.setBackgroundColor(getResources().getColor(R.color.colorBlack));
        continueButton.setBackground(getResources().getDrawable(R.drawable.primary_button_bg_selection));
    }

    public void enableOtpInput() {
        otpEditText.setEnabled(true);
    }


    /**
     * Ticks once a second and shows the whole seconds left using integer division. For example,
     * 29500 ms remaining shows 29. When the countdown ends it reveals the resend link.
     */
    public void startResendTimer() {

        timerView.setVisibility(View.VISIBLE);

        resendTimer = new CountDownTimer(AppConstants.OTP_RESEND_DELAY, 1000) {

            public void onTick(long millisUntilFinished) {
                timerView.setText("resend in : " + millisUntilFinished / 1000);
            }

            public void onFinish() {
                showResendOption();
            }

        }.start();
    }

    /**
     * Hides and disables the resend link, then restarts the countdown. Callers run it on the UI
     * thread, as onResendSuccess does.
     */
    public void resetResendTimer() {
        resendButton.setVisibility(View.INVISIBLE);
        if (resendTimer != null) {
            resendTimer.cancel();
            startResendTimer();
        } else
            startResendTimer();

        Activity activity = getBaseActivity();
        if (activity != null) {
            if (!activity.isFinishing()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        resendButton.setEnabled(false);
                    }
                });
            }
        }
    }

    /**
     * After a successful resend, the countdown restarts and input is re-enabled. A Handler is
     * created inside the UI-thread runnable, so it binds to the main looper. It also calls
     * showResendOption after the same OTP_RESEND_DELAY as the countdown, so either one can reveal
     * the link.
     */
    @Override
    public void onResendSuccess(boolean isAutoRead) {
        Activity activity = getBaseActivity();
        if (activity != null) {
            if (!activity.isFinishing()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        resetResendTimer();
                        enableOtpInput();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showResendOption();
                            }
                        }, AppConstants.OTP_RESEND_DELAY);
                    }
                });
            }
        }

    }

    /**
     * Shows the resend link in place of the countdown. The countdown's onFinish calls it, and so
     * does the presenter when a resend fails, letting the user retry at once.
     */
    @Override
    public void showResendOption() {
        Activity activity = getBaseActivity();
        if (activity != null) {
            if (!activity.isFinishing()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        timerView.setVisibility(View.GONE);
                        resendButton.setVisibility(View.VISIBLE);
                        resendButton.setEnabled(true);
                        showResendLinkStyle();
                    }
                });
            }
        }

    }


    /**
     * Called from onCreate because registerForActivityResult must be registered before the
     * fragment starts. If the SMS broadcast carries a consent intent, the consent screen is
     * launched and its result goes to handleConsentResult. Otherwise the message text is read
     * directly and its four digits fill the field. The receiver accepts the broadcast only from
     * senders holding the given permission.
     */
    public void registerSmsReceiver() {

        final ActivityResultLauncher<Intent> launcher =
                registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::handleConsentResult);

        smsReceiver = new SmsBroadcastReceiver();
        smsReceiver.smsBroadcastReceiverListener = new SmsBroadcastReceiver.SmsRetrievedListener() {
            @Override
            public void onSmsRetrieved(Intent intent) {
                log.info("onSMSSuccess " + intent.getAction());
                Intent consentIntent = intent.getExtras().getParcelable("com.google.android.gms.auth.api.phone.EXTRA_CONSENT_INTENT");
                if (consentIntent != null) {

                    launcher.launch(consentIntent);

                } else {

                    String message = (String) intent.getExtras().get("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE");
                    String otp = CommonUtils.extractFourDigits(message);
                    fillOtp(otp);
                }
            }

        };

        getBaseActivity().registerReceiver(smsReceiver, new IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED"),
                "com.google.android.gms.auth.api.phone.permission.SEND", null);

    }

    /**
     * Paired with the registration in onCreate. Any exception is printed and swallowed, such as
     * the IllegalArgumentException thrown when the receiver is not registered.
     */
    public void unregisterSmsReceiver() {
        try {
            getBaseActivity().unregisterReceiver(smsReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Resolves each identifier with its profile fallback. It saves the phone number under the
     * "adid" preference, then passes the trimmed code and device id to the presenter, which
     * rejects codes shorter than four characters.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_continue) {
            String optEntered = otpEditText.getText().toString().trim();
            String dsmIdForVrfctn = CommonUtils.isValidString(dsmId) ? dsmId : userId;
            String msisdnForVrfctn = CommonUtils.isValidString(otpMsisdn) ? otpMsisdn : msisdn;
            String circleForVrfctn = CommonUtils.isValidString(otpCircle) ? otpCircle : userCircle;
            getPrefs().putString("adid", msisdnForVrfctn);
            presenter.verifyOtp(optEntered, CommonUtils.getImei(getBaseActivity()), msisdnForVrfctn, dsmIdForVrfctn, circleForVrfctn);
        }
    }

    /**
     * getArguments must be non-null, so create this fragment through newInstance. The SMS receiver
     * is registered here and unregistered in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsManager.getInstance().logEvent("otp_verify_open", null);
        isForgotPassword = getArguments().getBoolean("isForgotPassword");
        isAutoRead = getArguments().getBoolean("isAutoRead");
        otpMsisdn = getArguments().getString("msisdnToSendOtp");
        otpCircle = getArguments().getString("circleToSendOtp");
        dsmId = getArguments().getString("dsmIdToSendOtp");
        user = SmartUser.getInstance();
        AppSetup appSetup = new AppSetup(getBaseActivity().getBaseContext());
        appSetup.initialize();
        registerSmsReceiver();
    }

    /**
     * Creates and attaches a new presenter each time the view is built.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_otp_vil, container, false);
        presenter = new OtpPresenter<IContractOTP$IView>();
        presenter.attachView(this);

        continueButton = (Button) rootView.findViewById(R.id.bt_continue);
        resendButton = (TextView) rootView.findViewById(R.id.btResend);
        otpMessageView = (TextView) rootView.findViewById(R.id.tv_otp_msg);
        otpContainerView = rootView.findViewById(R.id.etViewOtp);
        otpEditText = (EditText) otpContainerView.findViewById(R.id.et_vtopup);
        editTextLabel = otpContainerView.findViewById(R.id.tvEditTextLabel);
        timerView = (TextView) rootView.findViewById(R.id.tvTimer);


        continueButton.setOnClickListener(this);


        String sequence = getString(R.string.otp_auto_read_text);
        otpMessageView.setText(sequence);

        // Caps input at four characters, the same length the presenter and the text watcher treat
        // as a complete code.
        otpEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});

        // Continue and input start disabled. Profile data is loaded before the forgot-password
        // request below, which needs msisdn, userType, deviceId and userCircle.
        disableContinueButton();
        disableOtpInput();
        loadUserData();
        // Only the forgot-password flow requests a code when the screen opens. Other entries just
        // start the countdown.
        if (isForgotPassword) {
            log.info("Data for forgot password " + msisdn + userType + deviceId + userCircle);
            String resendMsisdn = CommonUtils.isValidString(otpMsisdn) ? otpMsisdn : msisdn;
            String resendDsmId = CommonUtils.isValidString(dsmId) ? dsmId : userId;
            String resendCircle = CommonUtils.isValidString(otpCircle) ? otpCircle : userCircle;
            presenter.resendOtp(resendMsisdn, deviceId, resendDsmId, resendCircle, userType);
        }
        enableOtpInput();
        if (resendTimer != null) {
            resendTimer.cancel();
            startResendTimer();
        } else
            startResendTimer();


        // set the text of the brand header
        View layout = rootView.findViewById(R.id.brandLayout);
        TextView tvConnect1 = (TextView) layout.findViewById(R.id.tvVConnect1);
        tvConnect1.setText("login to");

        return rootView;

    }


    @Override
    protected void initViews7(View rootView) {


        // Every change goes to the presenter, which toggles continue. Non-empty text is spaced
        // out. At four characters the continue click is triggered, so a typed or auto-filled code
        // submits itself.
        otpEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                presenter.onOtpInputChanged(otpEditText.getText().toString());
                if (otpEditText.getText() != null && otpEditText.getText().length() > 0) {
                    otpEditText.setLetterSpacing((float) 0.3);
                    if (otpEditText.getText().length() >= 4)
                        continueButton.performClick();
                } else {
                    otpEditText.setLetterSpacing((float) 0.0);
                }
            }
        });

    }

    @Override
    public void onInitialize2() {

    }

    /**
     * Cancels the countdown so later ticks do not write to views that are being destroyed.
     */
    @Override
    public void onDestroyView() {
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        unregisterSmsReceiver();
        super.onDestroy();
    }

    /**
     * Reloads profile data and sets the resend handler on each start. The handler clears the field
     * first, which disables continue through the watcher, then requests a new code with the
     * resolved identifiers.
     */
    @Override
    public void onStart() {
        super.onStart();
        loadUserData();
        resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otpEditText.getText().clear();
                String resendMsisdn = CommonUtils.isValidString(otpMsisdn) ? otpMsisdn : msisdn;
                String resendDsmId = CommonUtils.isValidString(dsmId) ? dsmId : userId;
                String resendCircle = CommonUtils.isValidString(otpCircle) ? otpCircle : userCircle;
                presenter.resendOtp(resendMsisdn, deviceId, resendDsmId, resendCircle, userType);
            }
        });
    }

    @Override
    public void showAlert(AlertType alertType, String notes) {
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
