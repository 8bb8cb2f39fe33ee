/*
 * Shows an animated splash, then after a three-second delay decides whether the app may go on to
 * login. onCreate sets up the window, analytics and the animation and starts the timer, whose
 * callback runs checkDeviceAndPermissions. In legacy mode a dialog is shown whose confirm closes
 * the activity; otherwise missing permissions are requested with request code 10, and
 * onRequestPermissionsResult resumes the same path once the checked permissions are granted. That
 * path sets up file logging before the token request, because the token callbacks write through
 * the logger, then opens login and finishes the splash.
 */
package com.norlanex.smartret.ui.splash;

import com.jalrilin.analytics.AnalyticsClient;
import com.jalrilin.analytics.WelcomeReferralActivity;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.norlanex.core.analytics.AnalyticsManager;
import com.norlanex.core.base.BaseActivity;
import com.norlanex.core.mfphelper.ClusterRequestHelper;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.core.utils.FeatureFlags;
import com.norlanex.login.ui.idea.LoginActivity;
import com.norlanex.smartret.BooleanConstants;
import com.norlanex.smartret.R;
import com.norlanex.smartret.util.AppPermissionUtils;
import com.worklight.wlclient.api.WLAccessTokenListener;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.auth.AccessToken;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Splash related operations will be performed in this activity.
 */

public class SplashActivity extends BaseActivity {

    /**
     * The Logger 121.
     */
    private Logger logger121;
    /**
     * The Is first launch.
     */
    private boolean isFirstLaunch = true;

    /**
     * The Splash handler.
     */
    private Handler splashHandler;

    /**
     * The Coordinator layout.
     */
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;

    /**
     * The Tv version.
     */
    @BindView(R.id.tvVersion)
    TextView tvVersion;

    /**
     * Launch login.
     */
    private void launchLogin(boolean permissionsAlreadyGranted) {
        startActivity(new Intent(this, LoginActivity.class));
        // A referral link starts the app with a "referrer": the referral client keeps it, and the
        // first-run referral screen opens over login, prefilled with it.
        AnalyticsClient.handleReferrer(this, getIntent());
        if (getIntent().hasExtra("referrer")) {
            startActivity(new Intent(this, WelcomeReferralActivity.class));
        }
        // Finishing here takes the splash off the back stack, so Back from login does not return
        // to it.
        finish();
    }

    /**
     * Check device and permissions.
     */
    private void checkDeviceAndPermissions() {
        // Only the non-legacy branch can reach login; in legacy mode the dialog's FinishListener
        // closes the splash on confirm and does nothing on cancel.
        if (!FeatureFlags.isLegacyMode()) {
            List<String> appPermissions = AppPermissionUtils.getRequiredPermissions();
            List<String> permissionsNotGranted = CommonUtils.getUngrantedPermissions(this, appPermissions);

            // A null list falls to the else branch and is passed to requestPermissions as it is;
            // only an empty list counts as everything granted.
            if (permissionsNotGranted != null && permissionsNotGranted.size() == 0) {

                // All permissions are already granted
                AppPermissionUtils.savePreferenceBoolean(getPrefs(), "never_show_agn", true);
                // setUpLogger must run before fetchAccessToken, because both token callbacks log
                // through logger121, which stays null until setUpLogger assigns it.
                setUpLogger();
                fetchAccessToken();
                launchLogin(true);

            } else {
                // Request code 10 is the value onRequestPermissionsResult checks for; any other
                // code would leave the answer unhandled and the splash waiting.
                AppPermissionUtils.requestPermissions(this, permissionsNotGranted,
                        10, "default text");
            }
        } else {
            CommonUtils.showPositiveDialog(this, getString(R.string.alert_title),
                    getString(R.string.message_rooted_device), new FinishListener(this));
        }
    }

    private void setUpLogger() {
        AppPermissionUtils.configureFileLogging(this);
        logger121 = Logger.getLogger(SplashActivity.class);
    }

    /**
     * On create.
     *
     * @param savedInstanceState the saved instance state
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseCrashlytics.getInstance().didCrashOnPreviousExecution();
        setContentView(R.layout.activity_splash_ret);
        // When the splash is not the root of its task it closes at once, before the timer,
        // analytics event or animation start, so no second login launch can follow.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        ImageView imageView = findViewById(R.id.ivSplash);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setStatusBarColor(ContextCompat.getColor(SplashActivity.this, R.color.secondary_brandx_l9));
        // Binding must follow setContentView; tvVersion, used in onStart, is assigned by this call
        // and the unbinder is handed to the base class.
        setUnbinder(ButterKnife.bind(this));
        AnalyticsManager.getInstance().init(this);
        AnalyticsManager.getInstance().setEnabled(true);
        // User properties are set only when a logged-in state is stored; a missing key counts as
        // logged out.
        if (getPrefs().getBoolean("login_status", false)) {
            CommonUtils.setAnalyticsUserProperties(SplashActivity.this);
        }
        AnalyticsManager.getInstance().logEvent("app_OPEN", null);
        Glide.with(getApplicationContext()).load("file:///android_asset/splash_anim.gif").into(imageView);
        startSplashTimer();
    }

    /**
     * On request permissions result.
     *
     * @param requestCode  the request code
     * @param permissions  the permissions
     * @param grantResults the grant results
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the code-10 request is handled, and an empty grantResults array does nothing,
        // leaving the splash on screen.
        if (requestCode == 10) {
            if (grantResults.length > 0) {
                boolean permissionGranted = true;
                // Only the phone-state and tasks permissions, plus external storage below Android
                // 13 (TIRAMISU), block progress; any other denial is ignored. Example: on Android
                // 13 a denied WRITE_EXTERNAL_STORAGE with READ_PHONE_STATE granted still leads to
                // login.
                for (int i = 0, len = permissions.length; i < len; i++) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        if (permissions[i].equalsIgnoreCase(Manifest.permission.READ_PHONE_STATE) ||
                                permissions[i].equalsIgnoreCase(Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                                permissions[i].equalsIgnoreCase(Manifest.permission.GET_TASKS)) {
                            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                                permissionGranted = false;
                                break;
                            }
                        }
                    } else {
                        if (permissions[i].equalsIgnoreCase(Manifest.permission.READ_PHONE_STATE) ||
                                permissions[i].equalsIgnoreCase(Manifest.permission.GET_TASKS)) {
                            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                                permissionGranted = false;
                                break;
                            }
                        }
                    }
                }
                if (permissionGranted) {
                    AppPermissionUtils.savePreferenceBoolean(getPrefs(), "never_show_agn", true);
                    showToast("Permission granted");
                    setUpLogger();
                    fetchAccessToken();
                    launchLogin(false);

                } else {
                    // On a blocking denial the snackbar reports the results; isFirstLaunch tells
                    // it whether this is the first answer this activity received.
                    AppPermissionUtils.showPermissionResultSnackbar(this, permissions, grantResults,
                            findViewById(android.R.id.content), isFirstLaunch, getPrefs());
                }
                // Cleared after the first non-empty result, whatever its outcome.
                isFirstLaunch = false;
            }
        }
    }

    /**
     * On start.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // The version label with its "-P" suffix is shown only while TRUE_FLAG holds, and is
        // refreshed on every start.
        if (BooleanConstants.TRUE_FLAG) {
            tvVersion.setText("Version : " + CommonUtils.getAppVersion(getApplication()) + "-P");
        }
    }

    /**
     * On stop.
     */
    @Override
    protected void onStop() {
        // A snackbar left by a denied permission is dismissed when the screen leaves the
        // foreground.
        if (AppPermissionUtils.getCurrentSnackbar() != null && AppPermissionUtils.getCurrentSnackbar().isShown()) {
            AppPermissionUtils.getCurrentSnackbar().dismiss();
        }
        super.onStop();
    }

    /**
     * On destroy.
     */
    @Override
    protected void onDestroy() {
        // Dropping pending callbacks keeps the delayed check from opening login after the activity
        // is gone; splashHandler is null when onCreate returned early.
        if (splashHandler != null) {
            splashHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Proceed to next screen.
     */
    private void proceedToNextScreen() {
        // The delayed Runnable already runs on the main thread, so runOnUiThread runs the check
        // immediately.
        runOnUiThread(this::checkDeviceAndPermissions);
    }

    /**
     * Start splash timer.
     */
    private void startSplashTimer() {
        // The no-argument Handler uses the calling thread's looper, here the main thread, so the
        // 3000 ms callback fires on the UI thread.
        splashHandler = new Handler();
        splashHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                proceedToNextScreen();

            }
        }, 3000);
    }

    /**
     * Fetch access token.
     */
    private void fetchAccessToken() {
        // Login is launched right after this call without waiting on these callbacks, and both of
        // them only log.
        ClusterRequestHelper.refreshInstance().requestAccessToken(new WLAccessTokenListener() {
            @Override
            public void onSuccess(AccessToken accessToken) {
                logger121.info("##:## getToken onSuccess");
            }

            @Override
            public void onFailure(final WLFailResponse wlFailResponse) {
                logger121.info("##:## getToken onFailure");
            }
        });
    }

}
