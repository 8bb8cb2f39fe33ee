/*
 * Entry screen of the login flow. On a fresh start it hands the Application to MfpServiceProvider,
 * then picks the first screen from intent extras and saved preferences. That screen is either a
 * registration, login, change-password or set-password fragment placed in the main container, or
 * the home screen, after which this activity finishes. A presenter is attached in onCreate and
 * detached in onDestroy. Other screens are started by action name through launchInAppActivity,
 * which accepts only activities of this app's own package. As the CompletionCallback, it shows a
 * contact-us dialog whose submit button opens a feedback email chooser.
 */
package com.norlanex.login.ui.idea;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.norlanex.core.analytics.AnalyticsManager;
import com.norlanex.core.base.BaseActivity;
import com.norlanex.core.base.MvpView;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.prefs.PrefsManager;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.login.R;
import com.norlanex.login.mfp.CompletionCallback;
import com.norlanex.login.mfp.MfpServiceProvider;
import com.norlanex.login.ui.idea.changepassword.ChangePasswordFragment;
import com.norlanex.login.ui.idea.login.LoginFragment;
import com.norlanex.login.ui.idea.registration.RegistrationFragment;
import com.norlanex.login.ui.idea.setpassword.SetPasswordFragment;

import java.util.List;

import kotlin.Unit;

import org.apache.log4j.Logger;

public class LoginActivity extends BaseActivity implements CompletionCallback {

    /**
     * Routing flags read from the launch intent extras in routeToInitialScreen. The first three
     * are overwritten whenever extras exist. ldapAppRequested is only ever set to true, so once
     * set it stays set for this activity instance.
     */
    private boolean signOutRequested = false;
    private boolean deregisterRequested = false;
    private boolean changePasswordRequested = false;
    private boolean ldapAppRequested = false;

    /**
     * Holds no logic of its own; attached to this activity in onCreate and detached in onDestroy.
     */
    private LoginPresenter<MvpView> presenter;

    /**
     * onCreate calls this on both fresh and restored starts, so the provider holds the Application
     * whether or not the screen is rebuilt from saved state.
     */
    private void initMfpSdk() {
        MfpServiceProvider.getInstance().setApplication(getApplication());
    }

    /**
     * Returns Unit.INSTANCE so it can serve as the Kotlin positive callback of the contact-us
     * dialog built in onComplete.
     */
    private Unit onSubmitFeedback() {
        sendFeedbackEmail();
        return Unit.INSTANCE;
    }

    /**
     * Intent flags win in a fixed order: ldapApp, then deregister, then change_password. For
     * example, extras with both deregister and change_password true open RegistrationFragment.
     * Without those flags, a sign-out request opens LoginFragment with the FEATURE_KEY action.
     * Otherwise an unregistered user gets RegistrationFragment, and a registered user goes on to
     * the password and login checks below.
     */
    private void routeToInitialScreen() {
        Bundle extras = getIntent().getExtras();

        if (extras != null) {

            // getBoolean returns false for an absent key, so a missing extra clears the flag.
            signOutRequested = getIntent().getExtras().getBoolean("singout");
            deregisterRequested = getIntent().getExtras().getBoolean("deregister");
            changePasswordRequested = getIntent().getExtras().getBoolean("change_password");
            if (getIntent().getExtras().containsKey("ldapApp")) {
                if (getIntent().getExtras().getBoolean("ldapApp")) {
                    ldapAppRequested = true;
                }
            }
        }

        // Read before the flag checks but used only on the path where no sign-out was requested.
        boolean isUserRegistered = PrefsManager.getInstance().getBoolean("user_registered", false);
        if (ldapAppRequested) {
            addFragment(R.id.fl_main_container, LoginFragment.newInstance(), false, "login");
            return;
        }
        if (deregisterRequested) {
            addFragment(R.id.fl_main_container, RegistrationFragment.newInstance(), false, "registration");
            return;
        }
        if (changePasswordRequested) {
            addFragment(R.id.fl_main_container, ChangePasswordFragment.newInstance(), false, "change_password");
            return;
        }
        if (!signOutRequested) {
            if (isUserRegistered) {

                boolean isPasswordCreated = PrefsManager.getInstance().getBoolean("password_created", false);
                boolean isUserSignedUp = PrefsManager.getInstance().getBoolean("user_signedup", false);
                String userType = SmartUser.getInstance().getUserType();
                // The login branch is taken when the user has signed up, has created a password,
                // or CommonUtils.isNotTsm is false for the user type. Otherwise
                // SetPasswordFragment opens with three empty arguments.
                if (isUserSignedUp || isPasswordCreated || !CommonUtils.isNotTsm(userType)) {
                    // With login_status true, a non-empty stored menuList sends the user straight
                    // to home; an empty one falls back to the login form.
                    if (PrefsManager.getInstance().getBoolean("login_status", false)) {

                        String menuList = PrefsManager.getInstance().getString("menuList", "");
                        if (menuList != null && menuList.length() > 0) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("PermissionAccess", true);
                            // An absent or invalid FEATURE_KEY becomes "NA", so home always
                            // receives a key. For example, no extra gives FEATURE_KEY=NA alongside
                            // PermissionAccess=true.
                            String featureKeyString = getIntent().getStringExtra("FEATURE_KEY");

                            if (CommonUtils.isValidString(featureKeyString)) {

                            } else {
                                featureKeyString = "NA";
                            }
                            bundle.putString("FEATURE_KEY", featureKeyString);
                            openAppScreen("com.norlanex.open.home", bundle);
                            // Finishing removes this screen from the task, so Back from home does
                            // not return to it.
                            finish();
                        } else {
                            // Before the login form, transaction data is reset for every user type
                            // except PROMO; a null or invalid user type skips the reset.
                            if (SmartUser.getInstance() != null && CommonUtils.isValidString(userType)) {
                                if (!userType.equals("PROMO")) {
                                    CommonUtils.resetTransactionData(this);
                                }
                            }
                            addFragment(R.id.fl_main_container, LoginFragment.newInstance(), false, "login");
                        }
                    } else {

                        // Same "NA" default as the home path, but passed to
                        // LoginFragment.newInstanceWithAction instead.
                        String featureKeyString = getIntent().getStringExtra("FEATURE_KEY");

                        if (CommonUtils.isValidString(featureKeyString)) {

                        } else {
                            featureKeyString = "NA";
                        }

                        addFragment(R.id.fl_main_container, LoginFragment.newInstanceWithAction(featureKeyString), false, "login");
                    }
                } else {
                    addFragment(R.id.fl_main_container, SetPasswordFragment.newInstance("", "", ""), false, "set_password");
                }
            } else {
                addFragment(R.id.fl_main_container, RegistrationFragment.newInstance(), false, "registration");
            }
        } else {

            // A sign-out request skips the registration and password checks and shows the login
            // form directly, carrying FEATURE_KEY or "NA".
            String featureKeyString = getIntent().getStringExtra("FEATURE_KEY");

            if (CommonUtils.isValidString(featureKeyString)) {
            } else {
                featureKeyString = "NA";
            }
            addFragment(R.id.fl_main_container, LoginFragment.newInstanceWithAction(featureKeyString), false, "login");
        }

    }


    /**
     * Builds an ACTION_SEND intent with recipient, subject and body, and sets an ACTION_SENDTO
     * mailto selector so the chooser offers email apps. Subject example: no valid MSISDN and
     * circle "X" gives "SC App | Demo No.: NA | Circle No.: X". Any exception while building or
     * starting the intent ends in a toast.
     */
    @SuppressLint("LongLogTag")
    protected void sendFeedbackEmail() {
        try {
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.setData(Uri.parse("mailto:"));

            //set mail subject
            SmartUser smartUser = SmartUser.getInstance();
            StringBuilder emailSubject = new StringBuilder();
            emailSubject.append("SC App | Demo No.: ");
            emailSubject.append(CommonUtils.isValidString(smartUser.getLoginMsisdnNumber()) ? smartUser.getLoginMsisdnNumber() : "NA");
            emailSubject.append(" | Circle No.: ");
            emailSubject.append(CommonUtils.isValidString(smartUser.getUserCircle()) ? smartUser.getUserCircle() : "NA");

            Intent intentFeedback = new Intent(Intent.ACTION_SEND);
            intentFeedback.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@support.example"});
            intentFeedback.putExtra(Intent.EXTRA_SUBJECT, emailSubject.toString());
            intentFeedback.putExtra(Intent.EXTRA_TEXT, "*Kindly detail out your concern*\n");
            intentFeedback.setSelector(emailIntent);

            startActivity(Intent.createChooser(intentFeedback, "Share how we can help you"));

        } catch (Exception e) {
            showToast("Unable to Connect Try Again...");
            e.printStackTrace();
        }
    }

    /**
     * Takes an intent with action and category details and starts the first matching
     * activity that belongs to this app's package.
     */
    public void launchInAppActivity(Intent intent) {
        // For PROMO users the home action is pinned to HomeActivityPromo by setClass. An explicit
        // component makes the query below resolve to that class alone.
        if ("com.norlanex.open.home".equals(intent.getAction()) && "PROMO".equals(SmartUser.getInstance().getUserType())) intent.setClass(this, com.norlanex.smartpromo.ui.home.HomeActivityPromo.class);

        // Only activities whose package name equals this app's package qualify. The first
        // match in PackageManager order is started. With no match nothing starts and nothing
        // is reported.
        List<ResolveInfo> matches = getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo resolveInfo : matches) {
            if (resolveInfo.activityInfo.packageName.equals(getApplicationContext().getPackageName())) {
                intent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
                startActivity(intent);
                break;
            }
        }
    }

    /**
     * Wraps the action name in an implicit intent, copying extras only when the bundle is
     * non-null, and leaves the package-filtered start to launchInAppActivity.
     */
    public void openAppScreen(String actionName, Bundle bundle) {
        Intent intent = new Intent(actionName);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        launchInAppActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 100 with RESULT_OK reruns the whole routing, so another fragment is added to the
        // container. Request 291 is passed on only when a LoginFragment currently sits in the
        // container. Other codes and results get no handling beyond the superclass.
        if ((requestCode == 100) && (resultCode == Activity.RESULT_OK)) {
            routeToInitialScreen();
        } else if (requestCode == 291) {
            Fragment currFrag = getSupportFragmentManager().findFragmentById(R.id.fl_main_container);
            if (currFrag instanceof LoginFragment) {
                currFrag.onActivityResult(requestCode, resultCode, data);
            }


        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Clears fullscreen so the status bar is visible with the colour set next.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.secondary_brandx_l9));

        AnalyticsManager.getInstance().init(this);


        presenter = new LoginPresenter<>();
        presenter.attachView(this);

        // The IMEI is stored on the shared SmartUser before any fragment is added.
        SmartUser.getInstance().setImei(CommonUtils.getImei(LoginActivity.this));

        // Only a fresh start routes. After recreation the FragmentManager restores the existing
        // fragment, and routing again would add a second one on top, so only the provider is set
        // up again.
        if (savedInstanceState == null) {
            initialize();
        } else {
            initMfpSdk();
        }

        logger = Logger.getLogger(getClass().getSimpleName());


    }

    @Override
    protected void onDestroy() {
        // Detaching before super.onDestroy ensures the presenter no longer refers to this activity
        // once it is destroyed.
        presenter.detachView();
        super.onDestroy();
    }

    /**
     * hide soft keyboard if touched outside keyboard
     *
     * @param ev - motion event
     * @return true if the keyboard was hidden
     */

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // Receives only touches that no child view consumed. Returns true whenever a focused view
        // has a window token, after asking the input method to hide; it does not check whether a
        // keyboard was showing.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (view != null) {
            IBinder iBinder = view.getWindowToken();
            if (iBinder != null) {
                inputMethodManager.hideSoftInputFromWindow(iBinder, 0);
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public void onComplete() {
        try {


            LoginActivity activity = LoginActivity.this;
            // The dialog's positive button runs onSubmitFeedback, which opens the feedback email
            // chooser. Any exception while building the dialog is logged and the dialog is not
            // shown.
            createCustomDialog(requireFragmentManager().beginTransaction(), getString(R.string.text_contact_us),
                    getString(R.string.Please_share_mail_ID), R.drawable.ic_contact_us, getString(R.string.submit))
                    .setPositiveCallback(() -> activity.onSubmitFeedback());

        } catch (Exception e) {
            logger.info("#:: Exception while showing feedback bottomSheetDialog");
        }
    }

    /**
     * Sets up the provider first, then routes; onCreate calls it only when there is no saved
     * state.
     */
    public void initialize() {
        initMfpSdk();
        routeToInitialScreen();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
