/*
 * Static UI helpers built around one shared ProgressDialog, plus a keyboard hider, a one-button
 * alert and a no-op debug logger. showProgress replaces the shared dialog and dismissProgress
 * clears it, so only the most recently shown progress dialog is tracked.
 */
package com.jalrilin.analytics;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

public final class DialogUtils {

    /**
     * Shared by showProgress and dismissProgress; a new showProgress overwrites it, so only the
     * latest dialog can be dismissed through here.
     */
    public static ProgressDialog progressDialog;
    
    public static void dismissProgress() {

        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                // When the owning Activity is finishing, the dialog is neither dismissed nor
                // cleared, so the reference survives until the next showProgress replaces it.
                if (progressDialog.getContext() instanceof Activity) {
                    if (!((Activity) progressDialog.getContext()).isFinishing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                } else {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
        } catch (IllegalArgumentException e) {


        }
    }
    
    public static void hideKeyboard(Activity activity) {
        try {
            // Without a focused view there is no window token, so nothing is done; any failure is
            // printed rather than thrown.
            if (activity.getCurrentFocus() != null && activity.getCurrentFocus() != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) activity.getApplicationContext()
                        .getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showAlert(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Not cancelable, so back or an outside tap cannot close it; only the ok button dismisses
        // it.
        builder.setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    /**
     * The previous dialog is dismissed before its reference is replaced. The new
     * dialog is shown only for a non-finishing Activity, and for any other context it is created
     * but never shown.
     */
    public static void showProgress(Context context) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading...");
        if (context instanceof Activity) {
            if(!((Activity) context).isFinishing()) {
                if (progressDialog != null && !progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }
        }
    }

    // Debug logging is disabled.
    public static void logDebug(String tag, String msg){
    }

}
