/*
 * Shows the outcome of a PIN change as a non-cancelable dialog, built from the success flag and
 * message that newInstance stores in its arguments and onCreate reads back. initViews switches
 * between the success and failure layouts, icon and text color. Each button dismisses the dialog
 * and asks the host activity, through NavigationListener, to go back or to open a new PIN
 * container.
 */
package com.norlanex.common.view.ui.home.pinchange;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlanex.common.view.R;
import com.norlanex.core.base.BaseDialogFragment;
import com.norlanex.core.listener.NavigationListener;

public class PinChangeResultDialog extends BaseDialogFragment implements View.OnClickListener {
    private static String EXTRA_IS_SUCCESS = "ISSUCCESS";
    private static String EXTRA_MESSAGE = "MESSAGE";
    private Activity activity;
    private Button homeButton;
    private boolean isSuccess;
    private LinearLayout failureLayout;
    private NavigationListener listener;
    private String message;
    private Button resetButton;
    private Button retryButton;
    private ImageView statusIcon;
    private LinearLayout successLayout;
    private TextView statusMessageView;

    @Override
    public void onClick(View v) {
        // Home dismisses and goes back. Retry opens a container tagged for the change form, with
        // its static flag false so the form opens in change mode. Reset opens a container tagged
        // for the reset OTP screen.
        int id = v.getId();
        if (id == R.id.btn_home) {
            dismiss();
            this.listener.goBack();
        } else if (id == R.id.btn_retry) {
            dismiss();
            this.listener.addFragment(PinChangeContainerFragment.newInstance(false), false, "PinChangeFragment");
        } else if (id == R.id.btnReset) {
            dismiss();
            this.listener.addFragment(PinChangeContainerFragment.newInstance(false), false, "ResetPinFragment");
        }
    }

    /**
     * Arguments live in a Bundle, so the flag and message survive the fragment being recreated.
     */
    public static PinChangeResultDialog newInstance(boolean isSuccess, String message) {
        PinChangeResultDialog fragment = new PinChangeResultDialog();
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_IS_SUCCESS, isSuccess);
        args.putString(EXTRA_MESSAGE, message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = getBaseActivity();
        // The host activity must implement NavigationListener, or this cast throws.
        this.listener = (NavigationListener) this.activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, isSuccess stays false and message stays null, so the failure layout
        // shows.
        if (getArguments() != null) {
            this.isSuccess = getArguments().getBoolean(EXTRA_IS_SUCCESS);
            this.message = getArguments().getString(EXTRA_MESSAGE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_pin_change_success_fail, container, false);
        if (!(getDialog() == null || getDialog().getWindow() == null)) {
            // ColorDrawable(0) is fully transparent, so only the inflated layout's own background
            // is visible.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
            setCancelable(false);
        }
        initViews(v);
        return v;
    }

    @Override
    protected void initViews(View v) {
        this.successLayout = (LinearLayout) v.findViewById(R.id.llSuccess);
        this.failureLayout = (LinearLayout) v.findViewById(R.id.llfailure);
        this.statusIcon = (ImageView) v.findViewById(R.id.iv_successfail);
        this.statusMessageView = (TextView) v.findViewById(R.id.tv_pinStatusMsg);
        this.homeButton = (Button) v.findViewById(R.id.btn_home);
        this.resetButton = (Button) v.findViewById(R.id.btnReset);
        this.retryButton = (Button) v.findViewById(R.id.btn_retry);
        this.homeButton.setOnClickListener(this);
        this.retryButton.setOnClickListener(this);
        this.resetButton.setOnClickListener(this);
        // Both outcomes show the same message text; only its color and the surrounding layout
        // change.
        this.statusMessageView.setText(this.message);
        if (this.isSuccess) {
            // 0 is View.VISIBLE and 8 is View.GONE, so exactly one of the two layouts takes space.
            this.successLayout.setVisibility(0);
            this.failureLayout.setVisibility(8);
            this.statusIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_ok_tick));
            this.statusMessageView.setTextColor(getResources().getColor(R.color.colorCollectionGraph));
        } else {
            this.successLayout.setVisibility(8);
            this.failureLayout.setVisibility(0);
            this.statusIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_icon_error));
            this.statusMessageView.setTextColor(getResources().getColor(R.color.error_brandx));
        }
        this.homeButton.setAllCaps(false);
        this.resetButton.setAllCaps(false);
        this.retryButton.setAllCaps(false);
    }

    @Override
    public void onInitialize() {
    }
}
