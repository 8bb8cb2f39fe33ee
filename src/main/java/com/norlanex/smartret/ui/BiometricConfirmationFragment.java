/*
 * Shows a bottom sheet asking the user to confirm biometric login. OK checks availability through
 * BiometricHelper, then either starts authentication or opens fingerprint enrolment. Cancel clears
 * the stored login and closes. The fragment is itself the helper's callback and forwards each
 * result to the caller's listener, which newInstance stores in a static field before the sheet is
 * shown.
 */
package com.norlanex.smartret.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norlanex.core.base.BaseBottomSheetDialogFragment;
import com.norlanex.login.ui.idea.login.BiometricHelper;
import com.norlanex.smartret.R;

public class BiometricConfirmationFragment extends BaseBottomSheetDialogFragment implements View.OnClickListener, BiometricHelper.BiometricCallback {
    /**
     * Static, so one listener is shared by every instance and outlives re-creation of the
     * fragment.
     */
    static BiometricHelper.BiometricCallback listener;

    public static BiometricConfirmationFragment newInstance(BiometricHelper.BiometricCallback listener) {

        BiometricConfirmationFragment confirmationFragment = new BiometricConfirmationFragment();
        BiometricConfirmationFragment.listener = listener;
        return confirmationFragment;
    }

    @Override
    public void onAuthResult(int status, String message) {
        if (listener != null) {
            listener.onAuthResult(status, message);
        }
        // Closes even when no listener is set, so a result always ends the sheet.
        dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Keeps the listener across a configuration change so the re-created sheet can still
        // report; otherwise it is dropped with this fragment.
        if (getActivity() == null || !getActivity().isChangingConfigurations()) {
            listener = null;
        }
    }

    @Override
    protected void initViews(View mainView) {

    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.btnOk) {
            // The helper reports back to this fragment's onAuthResult, which relays to the static
            // listener.
            BiometricHelper helper = new BiometricHelper(getActivity(), this);
            int availability = helper.checkBiometricAvailability();
            // 0: ready to authenticate, 1: no fingerprint enrolled yet
            switch (availability) {
                case 0:
                    helper.authenticate(this);

                    break;
                case 1:
                    startActivity(new Intent(android.provider.Settings.ACTION_FINGERPRINT_ENROLL));
                    dismiss();
                    break;
                default:
                    // Any other availability code leaves the sheet open and starts nothing.
                    break;
            }
        } else {
            // Only the two buttons get this listener, so this is the Cancel path; it blanks the
            // saved uLogin preference before closing.
            getPrefs().putString("uLogin", "");
            dismiss();
        }
    }

    @Override
    public void onInitialize() {

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_biometric_confirmation, container, false);
        Button btnOk = view.findViewById(R.id.btnOk);
        Button btnCancel = view.findViewById(R.id.btnCancel);
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        return view;
    }
}
