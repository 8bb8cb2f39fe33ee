/*
 * Shows a bottom sheet where a four-digit OTP is typed and passed back to the SubAgentAddFragment
 * set as its target fragment. onCreateView inflates the layout and binds the views; initViews
 * disables both buttons and starts a 45-second countdown before resend is offered; the text
 * watcher ends the countdown early once four characters are entered. countDownTimer is shared by
 * the watcher, the timer start and onDestroyView, which cancels it so no tick touches views after
 * they are gone.
 */
package com.norlanex.activation.ui.manageAgent;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.norlanex.activation.R;
import com.norlanex.activation.ui.manageAgent.add.SubAgentAddFragment;
import com.norlanex.core.base.BaseBottomSheetDialogFragment;
import com.norlanex.core.utils.CommonUtils;

import java.util.Objects;

public class AgentOtpVerifyBottomSheet extends BaseBottomSheetDialogFragment implements View.OnClickListener {

    private ImageView closeButton;
    private Button verifyButton;
    private TextView resendButton, timerText;
    private TextInputEditText otpInput;
    private CountDownTimer countDownTimer = null;

    public static AgentOtpVerifyBottomSheet newInstance() {
        return new AgentOtpVerifyBottomSheet();
    }

    /**
     * Touches the fields filled by bindViews, so onCreateView must have run first; cancelling any
     * earlier timer keeps only one countdown alive.
     */
    @Override
    protected void initViews(View view) {
        verifyButton.setEnabled(false);
        resendButton.setEnabled(false);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        startResendTimer();
    }

    @Override
    public void onInitialize() {

    }

    private void bindViews(View view) {
        closeButton = view.findViewById(R.id.ivClose);
        otpInput = view.findViewById(R.id.etVerifyOtp);
        resendButton = view.findViewById(R.id.btnResendOtp);
        timerText = view.findViewById(R.id.tvTimer);
        verifyButton = view.findViewById(R.id.btnVerifyOtp);
        // Underlines the resend label; the same flag is reapplied whenever the label is restyled.
        resendButton.setPaintFlags(resendButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        closeButton.setOnClickListener(this);
        resendButton.setOnClickListener(this);
        verifyButton.setOnClickListener(this);
        closeButton.setVisibility(View.VISIBLE);
        otpInput.setLetterSpacing(0.5f);
        otpInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Exactly four characters enables verify; any other length, including after a
                // deleted digit, disables it again.
                if (s.length() == 4) {
                    if (countDownTimer != null) {
                        resendButton.setEnabled(true);
                        resendButton.setPaintFlags(resendButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        resendButton.setText("resend OTP");
                        resendButton.setTextColor(Color.parseColor("#2f3043"));
                        timerText.setVisibility(View.GONE);
                        verifyButton.setEnabled(true);
                        countDownTimer.cancel();
                        // After cancel no scheduled finish will arrive, so onFinish is called
                        // directly to apply the resend styling, which it does only while
                        // isFragmentActive holds.
                        countDownTimer.onFinish();
                        FragmentActivity activity = getActivity();
                        Objects.requireNonNull(activity);
                        // view is the root passed to bindViews, captured by the watcher.
                        CommonUtils.hideKeyboard(view, activity);
                    }
                } else {
                    verifyButton.setEnabled(false);
                }
            }
        });
    }

    public void startResendTimer() {
        timerText.setVisibility(View.VISIBLE);
        // 45000 ms with a 1000 ms interval; onTick shows whole seconds, so 44999 ms left is
        // displayed as "44".
        countDownTimer = new CountDownTimer(45000, 1000) {
            @Override
            public void onTick(long l) {
                // Skips updates once the fragment is detached, since the timer keeps running on
                // its own.
                if (getActivity() != null && isAdded())
                    timerText.setText(l / 1000 + "");
            }

            @Override
            public void onFinish() {
                if (isFragmentActive()) {
                    timerText.setVisibility(View.GONE);
                    resendButton.setEnabled(true);
                    resendButton.setText(getString(R.string.resend_OTP));
                    resendButton.setTextColor(getResources().getColor(R.color.colorDeepBlack));
                    resendButton.setPaintFlags(resendButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                }
            }
        }.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ivClose) {
            dismiss();
        } else if (id == R.id.btnResendOtp) {
            // Precondition: the target fragment must be a SubAgentAddFragment, or the cast fails.
            // It is retargeted to this sheet's parent with request code 1 before verification
            // restarts, and the sheet closes.
            SubAgentAddFragment subAgentAddFragment = (SubAgentAddFragment) getTargetFragment();
            subAgentAddFragment.setTargetFragment(getParentFragment(), 1);
            subAgentAddFragment.startVerification(true);
            dismiss();
        } else if (id == R.id.btnVerifyOtp) {
            // Sends the typed text as entered; the sheet stays open and the outcome is left to the
            // target fragment.
            SubAgentAddFragment subAgentAddFragment = (SubAgentAddFragment) getTargetFragment();
            String otp = otpInput.getText().toString();
            subAgentAddFragment.setTargetFragment(getParentFragment(), 1);
            subAgentAddFragment.verifyOtp(otp);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_subagent_bottomsheet, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Stops the countdown before the views are torn down so neither onTick nor onFinish runs
        // against destroyed views.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroyView();
    }
}
