/*
 * Takes a 10-digit number and sends it with the device IMEI to the register call. A response whose
 * translated exception code is "success" leads to onRegistered, which stores the returned identity
 * in preferences and opens the OTP screen. Any other response, or an error, shows an alert
 * instead. UI work inside the callbacks runs through runIfActive.
 */
package com.norlanex.login.ui.idea.registration;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.material.textfield.TextInputEditText;
import com.norlanex.core.base.BaseFragment;
import com.norlanex.core.listener.ApiCallback;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.prefs.PreferenceStore;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.login.R;
import com.norlanex.login.mfp.MfpServiceProvider;
import com.norlanex.login.model.RegisterModel;
import com.norlanex.login.ui.idea.otp.OtpFragment;

import org.apache.log4j.Logger;

/**
 * First screen of an unregistered device: the retailer's 10-digit number is registered with this
 * device (UserRegistraionService), which keeps who the user is and sends the OTP that the next
 * screen verifies.
 */
public class RegistrationFragment extends BaseFragment implements View.OnClickListener {
    private final Logger logger = Logger.getLogger(RegistrationFragment.class.getSimpleName());
    private TextInputEditText numberInput;

    public static RegistrationFragment newInstance() {
        return new RegistrationFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_registration, container, false);
        numberInput = rootView.findViewById(R.id.et_vtopup);
        // Because typing is capped at 10 characters, the length check in onClick mainly rejects
        // shorter entries, including ones that fall below 10 once trim removes spaces.
        numberInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        Button registerButton = rootView.findViewById(R.id.bt_register);
        registerButton.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        String msisdn = numberInput.getText().toString().trim();
        // Any length other than exactly 10, such as "98765", alerts and returns before the loading
        // indicator appears or any network call is made.
        if (msisdn.length() != 10) {
            showAlert(getString(R.string.alert), getString(R.string.message_valid_number));
            return;
        }
        showLoading();
        MfpServiceProvider.getInstance().createService().register(msisdn, CommonUtils.getImei(getBaseActivity()), new ApiCallback<RegisterModel>() {
            @Override
            public void onSuccess(RegisterModel model) {
                // The indicator is hidden before branching, so success, rejection and error all
                // clear it.
                hideLoading();
                // A null model counts as failure, and the code is translated before the
                // case-insensitive comparison with "success".
                if (model != null && "success".equalsIgnoreCase(translate(model.getExceptionCode()))) {
                    runIfActive(() -> onRegistered(msisdn, model));
                } else {
                    // A null model gets the generic message; otherwise the translated exception
                    // code is itself the alert text.
                    runIfActive(() -> showAlert(getString(R.string.alert), model == null ? getString(R.string.message_something_went_wrong) : translate(model.getExceptionCode())));
                }
            }

            @Override
            public void onError(String failureMessage) {
                hideLoading();
                runIfActive(() -> showAlert(getString(R.string.alert), failureMessage));
            }
        });
    }

    /** Keeps who the user is, then asks for the OTP that registration sent. */
    private void onRegistered(String msisdn, RegisterModel model) {
        logger.info("Registered " + msisdn + " as " + model.getEntityLevel());
        PreferenceStore prefs = getPrefs();
        // All preferences and the login number are written before OtpFragment is added, so the
        // next screen can read them.
        prefs.putString("enc_key", model.getEncKey());
        prefs.putString("userType", model.getEntityLevel());
        prefs.putString("user_circle", model.getCircle());
        prefs.putString("userId", model.getDsmId());
        prefs.putString("msisdn_number", msisdn);
        prefs.putString("retailer_name", model.getAgentPosName());
        SmartUser.getInstance().setLoginNumber(msisdn);
        // The OTP screen gets the response's auto-read flag, circle and dsm id along with the
        // number, and is tagged "enter_otp".
        addFragment(R.id.fl_main_container,
                OtpFragment.newInstance(false, model.getAutoReadOtp(), msisdn, model.getCircle(), model.getDsmId()),
                false, "enter_otp");
    }
}
