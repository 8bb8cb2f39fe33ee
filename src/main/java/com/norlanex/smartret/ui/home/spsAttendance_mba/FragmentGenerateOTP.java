/*
 * Requests a one-time password from the server for the logged-in user and shows the outcome as a
 * cross or tick icon with a message. onCreate loads the user, the preference store and a location
 * update; onCreateView binds the views and runs the eligibility check, which requires location
 * access and a 15-minute gap since the last stored request time before calling requestOtp. Server
 * replies come back through a callback and are moved to the UI thread through the attached
 * context. If the reply carries exception code 4003, the local login state is wiped and the user
 * is sent to the login screen. onLocationChecked is a second entry point that applies the same
 * time gate.
 */
package com.norlanex.smartret.ui.home.spsAttendance_mba;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norlanex.core.base.BaseFragment;
import com.norlanex.core.cache.DataCacheManager;
import com.norlanex.core.listener.ApiCallback;
import com.norlanex.core.listener.ConfirmListener;
import com.norlanex.core.model.CurrentBalanceModel;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.utils.ActionBarIcon;
import com.norlanex.core.prefs.PreferenceStore;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.login.ui.idea.LoginActivity;
import com.norlanex.smartret.R;
import com.norlanex.smartret.api.ApiClient;
import com.norlanex.smartret.util.SmartUtils;

import java.util.Date;

import androidx.core.content.res.ResourcesCompat;

public class FragmentGenerateOTP extends BaseFragment {
    @BindView(R.id.ivStatus)
    ImageView ivStatus;
    @BindView(R.id.tvMessage)
    TextView tvMessage;
    /**
     * Source of the login number sent with the request; assigned in onCreate, so requestOtp must
     * not run before it.
     */
    SmartUser smartUser;
    private PreferenceStore prefs;
    /**
     * Set in onAttach and cleared in onDetach; the callbacks test it for null so a reply arriving
     * after detach does no UI work.
     */
    private Context context;

    /**
     * Sends the stored coordinates (empty strings if none were saved), the login number with a
     * "91" prefix and the device id. Replies are handled on the UI thread and dropped if the
     * fragment is not attached.
     */
    private void requestOtp() {
        String latitude = prefs.getString("latitude", "");
        String longitude = prefs.getString("longitude", "");
        String msisdn = "91" + smartUser.getLoginMsisdnNumber();
        String deviceId = SmartUtils.getDeviceId(context);
        // Each callback calls hideLoading on its own path, so the spinner stays up until a reply
        // or error arrives.
        showLoading();
        ApiClient.getInstance(getBaseActivity().getApplication()).getApiService().generateOtp(msisdn, latitude, longitude, deviceId, new ApiCallback<CurrentBalanceModel>() {

            @Override
            public void onSuccess(final CurrentBalanceModel currentBalanceModel) {
                // The callback may arrive off the main thread, so view updates are posted to the
                // UI thread through the host activity that onAttach stored.
                if (context != null) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isAdded()) {
                                return;
                            }
                            hideLoading();
                            if (currentBalanceModel instanceof CurrentBalanceModel) {
                                // The timestamp is stored for any reply that reaches here, before
                                // the session and status checks, so a non-200 reply also starts
                                // the 15-minute wait.
                                long time = new Date().getTime();
                                prefs.putLong("otp_generate_time", time);
                                CurrentBalanceModel model = currentBalanceModel;
                                String statusCode = model.getStatusCode();
                                // When the session has ended, no success or failure message is
                                // shown, because the different-device dialog takes over.
                                if (!checkSession(model)) {
                                    return;
                                }
                                // Only the exact string "200" counts as success; a null or any
                                // other status falls through to the failure message.
                                if (null != statusCode && statusCode.equals("200")) {
                                    showSuccess();
                                } else {
                                    showError(getString(R.string.request_failed_otp));
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(final String message) {
                if (context != null) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // There is no isAdded check here; showError returns on its own when
                            // the host activity is gone or finishing.
                            hideLoading();
                            showError(message);
                        }
                    });
                }
            }
        });
    }

    /**
     * Without location access nothing is shown from this path. With access, a request within 15
     * minutes of the stored time shows the wait alert instead of calling the server.
     */
    private void checkOtpEligibility() {
        if (SmartUtils.checkLocationAccess(context)) {
            long min = prefs.getLong("otp_generate_time", -1000L);
            if (SmartUtils.isTimeElapsed(min, 15, "min")) {
                requestOtp();
            } else {
                showError(getResources().getString(R.string.generate_otp_time_alert));
            }
        }

    }

    // Exception code 4003 means the user has logged in from another device
    private boolean checkSession(CurrentBalanceModel currentBalanceModel) {
        // The local flags, app data and cache are cleared before the dialog is shown, so the login
        // state is reset even when the dialog is skipped because the activity is finishing.
        if (null != currentBalanceModel.getExceptionCode() && currentBalanceModel.getExceptionCode().equals(String.valueOf(4003))) {
            prefs.putBoolean("user_registered", false);
            prefs.putBoolean("login_status", false);
            CommonUtils.clearAppData(getBaseActivity().getApplication());
            DataCacheManager.getInstance(getBaseActivity().getApplication()).getCache().clear();
            showDifferentDeviceAlert(getActivity());
            return false;
        }
        return true;
    }

    /**
     * Takes no arguments, because all of the fragment's state comes from the user singleton and
     * the preferences in onCreate.
     */
    public static FragmentGenerateOTP newInstance() {
        FragmentGenerateOTP fragment = new FragmentGenerateOTP();

        return fragment;
    }

    private void showDifferentDeviceAlert(final Activity activity) {

        // Showing a dialog on a finishing activity or from a detached fragment would fail, so the
        // alert is dropped in those cases.
        if (activity == null || activity.isFinishing() || !this.isAdded()) return;
        CommonUtils.showConfirmDialog(activity, activity.getString(R.string.alert_header),
                activity.getString(R.string.message_login_from_diff_devices),
                new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        if (!activity.isFinishing()) {
                            // The app data is cleared a second time, then the login screen is
                            // opened and this activity is closed, so the user cannot return to the
                            // signed-out screen.
                            CommonUtils.clearAppData(getBaseActivity().getApplication());
                            Intent intent = new Intent(activity, LoginActivity.class);
                            startActivity(intent);
                            activity.finish();
                            popFragmentBackStack();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    @Override
    protected void initViews(View view) {

    }

    /**
     * Receives the result of a location check. On success it clears the old message and retries
     * under the same 15-minute rule as checkOtpEligibility.
     */
    public void onLocationChecked(boolean locationCheck) {
        if (!locationCheck) {
            showError("Enable location to generate OTP");
        } else {
            tvMessage.setText("");
            // As in checkOtpEligibility, a missing timestamp defaults to -1000 ms, so a first
            // request is not held back by the 15-minute window.
            long min = prefs.getLong("otp_generate_time", -1000L);
            if(SmartUtils.isTimeElapsed(min, 15, "min")){
                requestOtp();
            }else {
                showError(getResources().getString(R.string.generate_otp_time_alert));
            }
        }
    }

    /**
     * Swaps the status icon to the cross and shows the given text. Any exception raised while
     * doing so is printed and swallowed rather than passed to the caller.
     */
    public void showError(String message) {
        Activity activity = getBaseActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        try {
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.circular_cross_tick, null);
            // View.setBackground exists only from API 16 (Jelly Bean), so older devices use the
            // deprecated setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                ivStatus.setBackgroundDrawable(drawable);
            } else {
                ivStatus.setBackground(drawable);
            }
            tvMessage.setText(message);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works the same way as showError but shows the tick icon and a fixed success string.
     */
    public void showSuccess() {
        Activity activity = getBaseActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        try {
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.circular_right_tick, null);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                ivStatus.setBackgroundDrawable(drawable);
            } else {
                ivStatus.setBackground(drawable);
            }
            tvMessage.setText(getString(R.string.request_success_otp));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;

    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.context = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        smartUser = SmartUser.getInstance();
        prefs = getPrefs();
        // Receives the same preference store from which requestOtp later reads "latitude" and
        // "longitude".
        SmartUtils.updateLocation(getBaseActivity(), prefs);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_generate_otp, container, false);
        ButterKnife.bind(this, view);
        // This must run after binding, because showError and showSuccess write to ivStatus and
        // tvMessage. It runs again each time the view is recreated.
        checkOtpEligibility();
        return view;
    }


    @Override
    public void setupActionBar() {
        getBaseActivity().setActionBarTitle(getString(R.string.label_sps_dashboard_new), ActionBarIcon.HAMBURGER);
    }


}
