/*
 * Runs the OTP step of a PIN reset. onCreateView wires the views, attaches a ResetPinPresenterImpl
 * and asks it for an OTP, using the value from CommonUtils.getImei as the identifier. Submit is
 * enabled only while the field holds exactly four characters, and it sends the code to
 * presenter.verifyOtp. The presenter answers through onOtpVerified, which calls requestPinReset on
 * success. It then answers through onResetInitiated, which opens the PIN change screen through the
 * NavigationListener taken in onAttach. Every presenter callback posts its work to the UI thread
 * and is skipped when the fragment has no activity.
 */
package com.norlanex.common.view.ui.home.pinchange;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.norlanex.common.view.R;
import com.norlanex.common.view.mfp.PinResetAdapterProvider;
import com.norlanex.core.analytics.AnalyticsManager;
import com.norlanex.core.base.BaseFragment;
import com.norlanex.core.listener.NavigationListener;
import com.norlanex.core.model.BaseResponseModel;
import com.norlanex.core.utils.ActionBarIcon;
import com.norlanex.core.utils.CommonUtils;

public class PinResetOtpFragment extends BaseFragment implements View.OnClickListener, IResetPinVodaView {

    private TextInputEditText otpInput;
    private ImageView infoIcon;
    private TextView resendOtpView;
    private Button submitButton;
    private String mobileNumber;
    private ResetPinPresenter<IResetPinVodaView> presenter;
    private NavigationListener navigationListener;

    @Override
    protected void initViews7(View view) {

        // Runs from initViews7, which onCreateView calls before it creates the presenter, so the
        // application is handed to PinResetAdapterProvider before any presenter call.
        PinResetAdapterProvider.setApplication(getBaseActivity().getApplication());

        otpInput = view.findViewById(R.id.edEnterOTP);
        infoIcon = view.findViewById(R.id.iv_info);
        infoIcon.setOnClickListener(this);
        resendOtpView = view.findViewById(R.id.btnResendOTP);
        resendOtpView.setOnClickListener(this);
        submitButton = view.findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);

        otpInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a length of exactly 4 enables submit and hides the keyboard, so the first
                // check adds nothing. For example, 3 or 5 characters leave submit disabled.
                if (s.length() > 0 && s.length() == 4) {
                    enableSubmit();
                    CommonUtils.hideKeyboard(view,getBaseActivity());
                } else {
                    disableSubmit();
                }
            }
        });
    }

    /**
     * method for disabling the submit button
     */
    public void disableSubmit(){
        submitButton.setEnabled(false);
        submitButton.setTextColor(getResources().getColor(R.color.colorDarkBlack));
    }

    /**
     * method for enabling the submit button
     */
    public void enableSubmit(){
        submitButton.setEnabled(true);
        submitButton.setTextColor(getResources().getColor(R.color.whiteColor));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        super.onAttach(context);
        // The hosting activity must implement NavigationListener, otherwise this cast throws
        // ClassCastException on attach.
        navigationListener = (NavigationListener) getBaseActivity();
    }

    public static PinResetOtpFragment newInstance() {
        return new PinResetOtpFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_reset_pin_voda, container, false);
        // Views must exist before disableSubmit below touches submitButton.
        initViews7(view);
        presenter = new ResetPinPresenterImpl<>();
        presenter.attachView(this);
        // The same identifier is reused by generateOtp on resend and by verifyOtp on submit.
        mobileNumber = CommonUtils.getImei(getBaseActivity());
        presenter.generateOtp(mobileNumber);
        // An empty field never fires afterTextChanged, so submit has to be disabled explicitly
        // here.
        disableSubmit();

        // Pans the window so the focused OTP field stays visible above the keyboard instead of
        // resizing the layout.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return view;
    }

    @Override
    public void onOtpVerified(final BaseResponseModel response) {
        if (getBaseActivity() != null) {
            getBaseActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only exception code "1000", compared case-insensitively, counts as a
                    // verified OTP. A null response or a null code falls to the validation alert.
                    if (response != null && response.getExceptionCode() != null && response.getExceptionCode().equalsIgnoreCase("1000")) {
                        AnalyticsManager.getInstance().logEvent("pin_reset_submit", null);
                        presenter.requestPinReset();
                    } else {
                        showAlert("Alert", getResources().getString(R.string.message_otp_validation));
                    }
                }
            });
        }
    }

    @Override
    public void onResetInitiated(final BaseResponseModel response) {
        if (getBaseActivity() != null) {
            getBaseActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (response != null) {
                        // Default text, shown when the response carries no exception code.
                        String msg = getString(R.string.msg_etop_account_not_exist);
                        if(response.getExceptionCode() != null) {
                            if (response.getExceptionCode().equalsIgnoreCase("1000")) {
                                // On code "1000" the flow continues to PinChangeContainerFragment,
                                // built with true, through the listener cast in onAttach.
                                navigationListener.addFragment(PinChangeContainerFragment.newInstance(true), false, "PinChangeFragment");
                            } else {
                                // Uses the server's message, unless it reads "failed" in any case,
                                // in which case the default text is kept.
                                msg = CommonUtils.nonEmptyOrEmpty(response.getExceptionMsg());
                                if(msg.equalsIgnoreCase("failed")){
                                    msg = getString(R.string.msg_etop_account_not_exist);
                                }
                                showAlert("Alert", msg);
                            }
                        }
                        else
                            showAlert("Alert", msg);
                    } else {
                        showAlert("Alert", getString(R.string.message_data_validation));
                    }
                }
            });
        }
    }

    @Override
    public void onOtpGenerated(BaseResponseModel response) {
        if (getBaseActivity() != null) {
            getBaseActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Enables the field as soon as generation answers, whatever the response
                    // holds.
                    otpInput.setEnabled(true);
                }
            });
        }
    }

    @Override
    public void onInitialize2() {
        getBaseActivity().setActionBarTitle(getString(R.string.heading_pinmngt), ActionBarIcon.HAMBURGER);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_submit) {
            String otp = otpInput.getText().toString();
            presenter.verifyOtp(mobileNumber, otp);
        } else if (id == R.id.btnResendOTP) {
            // Clearing the text fires the TextWatcher, which disables submit until four characters
            // are typed again.
            otpInput.getText().clear();
            presenter.generateOtp(mobileNumber);
        } else if (id == R.id.iv_info) {
            CommonUtils.showMessageDialog(getBaseActivity(), "", getResources().getString(R.string.message_info_doalog_voda), null);
        }
    }
}
