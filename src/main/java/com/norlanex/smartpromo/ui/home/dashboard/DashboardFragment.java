/*
 * The button reads the retailer number, checks it, and asks PromoApiService for an OTP. On
 * success, the reply's name, dsm id, circle and attendance id are stored with the number in
 * SmartUser as the promoter retailer, and ValidateOtpFragment is added on top. On failure, an
 * alert shows the server's message.
 */
package com.norlanex.smartpromo.ui.home.dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.norlanex.core.base.BaseFragment;
import com.norlanex.core.listener.ApiCallback;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.utils.ActionBarIcon;
import com.norlanex.smartpromo.R;
import com.norlanex.smartpromo.mfp.PromoApiService;
import com.norlanex.smartpromo.model.PromoGenerateOTPModel;

/**
 * The promoter home's "Dashboard" page, opened from its drawer: the promoter marks attendance at a
 * retailer by asking for an OTP for the retailer's number, then validates it (ValidateOtpFragment).
 */
public class DashboardFragment extends BaseFragment {
    private EditText retailerNumberView;

    public static DashboardFragment newInstance() {
        return new DashboardFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_promo_dashboard, container, false);
    }

    @Override
    protected void initViews(View view) {
        retailerNumberView = view.findViewById(R.id.etRetailerNumber);
        view.findViewById(R.id.btnGenerateOtp).setOnClickListener(v -> generateOtp());
    }

    @Override
    public void onResume() {
        super.onResume();
        getBaseActivity().updateActionBar(getString(R.string.promo_dashboard), ActionBarIcon.HAMBURGER);
    }

    private void generateOtp() {
        final String retailerMsisdn = retailerNumberView.getText().toString().trim();
        // matches needs the whole trimmed text to be exactly ten digits: "1234567890" passes,
        // while "+911234567890" or "12345 67890" fail and only a toast is shown.
        if (!retailerMsisdn.matches("\\d{10}")) {
            showToast(getString(R.string.promo_enter_retailer_number));
            return;
        }
        showLoading();
        new PromoApiService(requireActivity().getApplication()).generateOtp(retailerMsisdn, new ApiCallback<PromoGenerateOTPModel>() {
            @Override
            public void onSuccess(PromoGenerateOTPModel model) {
                // The retailer is stored before, and outside, the runIfActive block.
                // ValidateOtpFragment reads it in its initViews, so it must be set before that
                // page is added.
                SmartUser smartUser = SmartUser.getInstance();
                // Promotor_Retailer is an inner class of SmartUser, so it is created through the
                // instance.
                SmartUser.Promotor_Retailer retailer = smartUser.new Promotor_Retailer();
                retailer.setRetailer_msisdn(retailerMsisdn);
                retailer.setRetailer_name(model.getRetailerName());
                retailer.setRetailer_dsmid(model.getRetailerDsmId());
                retailer.setRetailer_circle(model.getRetailerCircle());
                retailer.setAttendance_id(model.getAttendanceId());
                smartUser.setPromotor_retailer(retailer);
                runIfActive(() -> {
                    hideLoading();
                    addFragment(R.id.content_main_db, new ValidateOtpFragment(), Boolean.TRUE, "validate_otp");
                });
            }

            @Override
            public void onError(String failureMessage) {
                runIfActive(() -> {
                    hideLoading();
                    showAlert(getString(R.string.promo_dashboard), failureMessage);
                });
            }
        });
    }
}
