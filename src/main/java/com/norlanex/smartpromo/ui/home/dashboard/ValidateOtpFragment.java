/*
 * initViews reads the retailer that DashboardFragment stored in SmartUser, shows it, and begins
 * listening for the OTP SMS. The receiver's callback launches the Play services consent screen
 * from the activity, and the chosen message comes back through handleActivityResult to fill the
 * field. The button sends the four-digit OTP with the retailer's number through PromoApiService.
 * Either the attendance time or the failure message is written into the result text.
 */
package com.norlanex.smartpromo.ui.home.dashboard;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.norlanex.core.base.BaseFragment;
import com.norlanex.core.listener.ApiCallback;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.utils.ActionBarIcon;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.core.utils.SmsBroadcastReceiver;
import com.norlanex.smartpromo.R;
import com.norlanex.smartpromo.mfp.PromoApiService;
import com.norlanex.smartpromo.model.PromoValidateOTPModel;

/**
 * The promoter home's "Validate OTP" page, opened from the dashboard: the OTP sent for the
 * retailer, typed or read from its SMS with the user's consent, marks the promoter's attendance.
 */
public class ValidateOtpFragment extends BaseFragment {
    /** Any code but the picture's 1001/1002: the home hands its result to this page. */
    private static final int SMS_CONSENT_REQUEST = 10;
    private final SmsBroadcastReceiver smsReceiver = new SmsBroadcastReceiver();
    private EditText otpView;
    private TextView resultView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_validate_otp, container, false);
    }

    @Override
    protected void initViews(View view) {
        // DashboardFragment must have set this before the page was created. The same object is
        // captured for the button, so later changes to SmartUser's retailer do not reach this
        // page.
        SmartUser.Promotor_Retailer retailer = SmartUser.getInstance().getPromotor_retailer();
        ((TextView) view.findViewById(R.id.tvOtpRetailer)).setText(getString(R.string.promo_otp_sent,
                retailer.getRetailer_name(), retailer.getRetailer_msisdn(), retailer.getRetailer_dsmid()));
        otpView = view.findViewById(R.id.etOtp);
        resultView = view.findViewById(R.id.tvOtpResult);
        view.findViewById(R.id.btnValidateOtp).setOnClickListener(v -> validateOtp(retailer));
        smsReceiver.setSmsBroadcastReceiverListener(intent -> {
            Intent consent = intent.getParcelableExtra(SmsRetriever.EXTRA_CONSENT_INTENT);
            if (consent != null && isFragmentActive()) {
                // Launched from the activity, so the consent result returns to the activity's
                // onActivityResult under SMS_CONSENT_REQUEST, not to this fragment; it is launched
                // only while isFragmentActive holds.
                getBaseActivity().startActivityForResult(consent, SMS_CONSENT_REQUEST);
            }
        });
        // The SMS comes from Play services, another app: from API 33 the receiver says so.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // SEND_PERMISSION limits senders to apps holding that permission.
            requireActivity().registerReceiver(smsReceiver, new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION), SmsRetriever.SEND_PERMISSION, null, Context.RECEIVER_EXPORTED);
        } else {
            requireActivity().registerReceiver(smsReceiver, new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION), SmsRetriever.SEND_PERMISSION, null);
        }
        // A null sender matches an SMS from any number.
        SmsRetriever.getClient(requireActivity()).startSmsUserConsent(null);
    }

    @Override
    public void onDestroyView() {
        // Undoes the registration done in initViews, so each created view registers the receiver
        // once and releases it with the view.
        requireActivity().unregisterReceiver(smsReceiver);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        getBaseActivity().updateActionBar(getString(R.string.promo_validate_otp), ActionBarIcon.BACK);
    }

    /** The result of the SMS consent screen: its message's OTP fills the OTP field. */
    public void handleActivityResult(Intent data) {
        // A null intent, or one without the message extra, leaves message null. The field changes
        // only when extractFourDigits yields a valid string, so a failed read keeps what was
        // typed.
        String message = data == null ? null : data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);
        String otp = CommonUtils.extractFourDigits(message);
        if (CommonUtils.isValidString(otp)) {
            otpView.setText(otp);
        }
    }

    private void validateOtp(SmartUser.Promotor_Retailer retailer) {
        String otp = otpView.getText().toString().trim();
        // Only the trimmed length is checked: "1234" goes on, while "123" or "12345" stop with a
        // toast.
        if (otp.length() != 4) {
            showToast(getString(R.string.promo_enter_otp));
            return;
        }
        showLoading();
        new PromoApiService(requireActivity().getApplication()).validateOtp(retailer.getRetailer_msisdn(), otp, new ApiCallback<PromoValidateOTPModel>() {
            @Override
            public void onSuccess(PromoValidateOTPModel model) {
                runIfActive(() -> {
                    hideLoading();
                    // The server time in millis is shown as day, short month name, four-digit
                    // year, and 24-hour hours and minutes.
                    resultView.setText(getString(R.string.promo_attendance_marked, retailer.getRetailer_name(),
                            DateFormat.format("dd MMM yyyy, HH:mm", model.getServerDateMillis())));
                });
            }

            @Override
            public void onError(String failureMessage) {
                runIfActive(() -> {
                    hideLoading();
                    resultView.setText(failureMessage);
                });
            }
        });
    }
}
