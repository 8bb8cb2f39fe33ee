/*
 * Shows a two-button dialog about the RNPS survey. The positive button starts RNPSSurveyActivity
 * from the host activity, and the negative button only dismisses the dialog.
 */
package com.norlanex.smartret.ui.home.notification.rnps;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;

import com.norlanex.smartret.R;

/**
 * Asks whether to take the pending RNPS survey now; yes opens it in RNPSSurveyActivity.
 */
public class RNPSDialogueFragment extends DialogFragment {

    public static RNPSDialogueFragment newInstance() {
        return new RNPSDialogueFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Built from getActivity(), so the fragment must be attached to a host. No arguments are
        // read, which is why newInstance takes none.
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.rnps_survey_title)
                .setMessage(R.string.rnps_survey_message)
                .setPositiveButton(R.string.rnps_survey_start,
                        (dialog, which) -> startActivity(new Intent(getActivity(), RNPSSurveyActivity.class)))
                .setNegativeButton(R.string.rnps_survey_later, null)
                .create();
    }
}
