/*
 * Bottom sheet that shows one message and offers one action that restarts the flow in its target
 * fragment. newInstance puts the message into the arguments under "msg", onCreate reads it back,
 * onCreateView binds the views and hides the close icon, and initViews puts the text on screen.
 * The start button calls startDkyc and then resetMobileConnection on the target fragment, which
 * must be a BaseClassActivation, and then dismisses the sheet.
 */
package com.norlanex.activation.ui.ekyc.customerphoto;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.norlanex.activation.R;
import com.norlanex.activation.ui.common.BaseClassActivation;
import com.norlanex.core.base.BaseBottomSheetDialogFragment;

public class CustomerAadharBottomSheet extends BaseBottomSheetDialogFragment implements View.OnClickListener {
    private AppCompatButton btnStartDkyc;
    private ImageView ivClose;
    private TextView tvMessage;
    private String message;

    public static CustomerAadharBottomSheet newInstance(String message) {
        CustomerAadharBottomSheet fragment = new CustomerAadharBottomSheet();
        Bundle args = new Bundle();
        // The message is kept in the arguments rather than a field, so it survives the fragment
        // being recreated.
        args.putString("msg", message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onInitialize() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivClose) {
            dismissAllowingStateLoss();
        } else if (v.getId() == R.id.btnStartDKYC) {
            // Clicks are ignored while the fragment is not active; with no target fragment the
            // sheet just closes.
            if (isFragmentActive()) {
                // The cast throws ClassCastException if the target was set to a fragment that is
                // not a BaseClassActivation.
                BaseClassActivation activation = (BaseClassActivation) getTargetFragment();
                if (activation != null) {
                    activation.startDkyc();
                    activation.resetMobileConnection();
                    dismissAllowingStateLoss();
                } else {
                    dismissAllowingStateLoss();
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is only filled when the sheet was built through newInstance.
        message = getArguments().getString("msg");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_fragment_cust_aadhar_bottom_sheet, container, false);
        tvMessage = (TextView) rootView.findViewById(R.id.tvMessage);
        btnStartDkyc = (AppCompatButton) rootView.findViewById(R.id.btnStartDKYC);
        ivClose = (ImageView) rootView.findViewById(R.id.ivClose);
        btnStartDkyc.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        // The close icon has a listener but is hidden, so the start button is the only visible way
        // to leave the sheet.
        ivClose.setVisibility(View.GONE);
        return rootView;
    }

    @Override
    protected void initViews(View view) {
        tvMessage.setText(message);
    }
}
