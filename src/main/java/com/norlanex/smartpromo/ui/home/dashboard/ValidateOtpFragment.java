package com.norlanex.smartpromo.ui.home.dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.content.Intent;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.norlanex.core.utils.CommonUtils;

import com.norlanex.core.base.BaseFragment;
import com.norlanex.core.utils.ActionBarIcon;
import com.norlanex.smartpromo.R;

/**
 * The promoter home's "Validate OTP" page, opened from its drawer.
 */
public class ValidateOtpFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_promo_page, container, false);
        ((TextView) view.findViewById(R.id.tvPromoPageTitle)).setText(R.string.promo_validate_otp);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getBaseActivity().updateActionBar(getString(R.string.promo_validate_otp), ActionBarIcon.HAMBURGER);
    }

    /** The result of the SMS consent screen: its message's OTP fills the OTP field. */
    public void handleActivityResult(Intent data) {
        String message = data == null ? null : data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);
        String otp = CommonUtils.extractFourDigits(message);
        if (otp != null) {
            ((TextView) requireView().findViewById(R.id.tvPromoPageText)).setText(otp);
        }
    }
}
