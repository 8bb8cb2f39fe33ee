/*
 * Static helpers for an Android app: reacting to permission results with a snackbar or toast,
 * opening the app's settings page, a yes/no dialog, log4j file logging setup, the permission list
 * for the running API level, and a round-up amount. showPermissionResultSnackbar is the main path:
 * it sorts denied results into retryable and permanently denied, picks the wording, and passes a
 * ConfirmListener to showSnackbarOrToast. That snackbar's action button then opens settings,
 * finishes the activity or asks again. The last snackbar made is kept in one static field shared
 * by every caller.
 */
package com.norlanex.smartret.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.android.material.snackbar.Snackbar;
import com.norlanex.core.listener.ConfirmListener;
import com.norlanex.core.prefs.PreferenceStore;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.ekyc.camera.utility.CameraFileUtils;
import com.norlanex.smartret.BooleanConstants;
import com.norlanex.smartret.R;

import de.mindpipe.android.logging.log4j.LogConfigurator;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class AppPermissionUtils {
    /**
     * Holds the snackbar most recently made on the view path of showSnackbarOrToast; dismissing
     * that snackbar does not clear it.
     */
    private static Snackbar currentSnackbar;

    /**
     * permissions and grantResults are read in parallel by index, so permissions must have at
     * least as many entries as grantResults. The wording is chosen in order: retry text by
     * default, exit text when canRetry is false, and settings text when any permission is
     * permanently denied, which overrides both. For example, canRetry false with one permanently
     * denied gives the settings wording and the settings action.
     */
    public static Snackbar showPermissionResultSnackbar(Activity activity, String[] permissions, int[] grantResults,
                                                         View view, boolean canRetry, PreferenceStore prefs) {
        List<String> deniedPermissions = new ArrayList<>();
        final List<String> permanentlyDenied = new ArrayList<>();
        String alertMessage = activity.getString(R.string.permission_alert);
        String actionText = activity.getString(R.string.request_value);
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                deniedPermissions.add(permissions[i]);
                // No rationale to show means the user chose "don't ask again"
                if (!shouldShowPermissionRationale(activity, permissions[i], grantResults[i])) {
                    permanentlyDenied.add(permissions[i]);
                }
            }
        }
        if (!canRetry) {
            actionText = activity.getString(R.string.exit_value);
            alertMessage = activity.getString(R.string.exit_alert);
        }
        if (!permanentlyDenied.isEmpty()) {
            actionText = activity.getString(R.string.go_to_app_setting);
            alertMessage = activity.getString(R.string.app_setting_alert);
        }
        final boolean isRetryAvailable = canRetry;
        final PreferenceStore preferenceStore = prefs;
        showSnackbarOrToast(view, activity, alertMessage, actionText, new ConfirmListener() {
            @Override
            public void onConfirm() {
                // Permanently denied permissions go to settings first, matching the wording shown;
                // otherwise without retry the activity finishes.
                if (permanentlyDenied != null && !permanentlyDenied.isEmpty()) {
                    // never_show_agn is saved as true in the given store before the settings page
                    // opens.
                    savePreferenceBoolean(preferenceStore, "never_show_agn", true);
                    openAppSettings(activity);
                } else if (!isRetryAvailable) {
                    activity.finish();
                } else {
                    // Only the denied permissions are requested again, under request code 10,
                    // which the activity's permission result callback receives.
                    requestPermissions(activity, deniedPermissions, 10, "default text");
                }
            }

            @Override
            public void onCancel() {
            }
        });
        return null;
    }

    /**
     * The log folder is the app directory from CameraFileUtils, and log.txt is created there in
     * both branches. BooleanConstants.ACTIVE then picks full file logging or switches log4j off
     * and deletes that file.
     */
    public static void configureFileLogging(Activity activity) {
        String logFilePath;
        File logDir;
        LogConfigurator logConfigurator = new LogConfigurator();
        String absolutePath = CameraFileUtils.getAppDirectory(activity);
        logFilePath = absolutePath + File.separator + "log.txt";
        logDir = new File(absolutePath);

        // mkdirs also creates missing parents; its result is not checked, so a failure shows up as
        // an IOException from createNewFile, which is only printed.
        if (!logDir.exists())
            logDir.mkdirs();

        File file = new File(logFilePath);

        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (BooleanConstants.ACTIVE) {
            logConfigurator.setFileName(logFilePath);
            logConfigurator.setRootLevel(Level.ALL);
            logConfigurator.setLevel("org.apache", Level.ALL);
            logConfigurator.setImmediateFlush(true);
            // Each line holds the date, the level padded to five characters, the last two parts of
            // the logger name, the line number and the message.
            logConfigurator.setFilePattern("%d %-5p [%c{2}]-[%L] %m%n");
            // 614400 bytes is 600 KiB per file, with up to six backup files kept.
            logConfigurator.setMaxFileSize(614400L);
            logConfigurator.setMaxBackupSize(6);
            logConfigurator.setUseFileAppender(true);
        } else {
            // Logging disabled: silence log4j and remove the existing log file
            logConfigurator.setRootLevel(Level.OFF);
            logConfigurator.setLevel("org.apache", Level.OFF);
            logConfigurator.setUseFileAppender(false);
            Logger.getRootLogger().removeAllAppenders();
            try {
                new File(logFilePath).delete();
            } catch(Exception ex) {
                ex.printStackTrace();
            }
        }
        // configure applies whichever settings the chosen branch set, so it must stay after the if
        // and else.
        logConfigurator.configure();

    }

    /**
     * READ_PHONE_STATE and GET_TASKS are always listed. WRITE_EXTERNAL_STORAGE is listed below
     * Android 13 (TIRAMISU) and POST_NOTIFICATIONS from 13 on, so the list always has three
     * entries.
     */
    public static List<String> getRequiredPermissions() {
        List<String> list = new ArrayList<>();
        list.add(android.Manifest.permission.READ_PHONE_STATE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            list.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            list.add(android.Manifest.permission.POST_NOTIFICATIONS);
        }
        list.add(android.Manifest.permission.GET_TASKS);
        return list;
    }


    // Difference between the amount and the next multiple of ten
    public static String getRoundUpDifference(String amount){
        double roundUp;
        // Example: "23" gives ceil(2.3) * 10 = 30 and 30 - 23, so "7"; "30" gives "0"; "23.5" also
        // gives "7", because both sides are cut to int. A string that is not a number throws
        // NumberFormatException.
        double tempAmount = Double.parseDouble(amount);
        double value = 10.0;
        double valueToRound = Math.ceil(tempAmount/value) * value;
        roundUp = ((int) (valueToRound) - (int) Double.parseDouble(amount));
        return String.valueOf((int)roundUp);
    }

    /**
     * Opens the system details page for this app through the settings action string and a package:
     * URI built from the package name.
     */
    public static void openAppSettings(Activity activity) {
        activity.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                Uri.fromParts("package", activity.getPackageName(), null)));
    }


    /**
     * Nothing is shown for an Activity that is finishing; any other Context, including one that is
     * not an Activity, gets the dialog. Because it cannot be cancelled, its two buttons close it,
     * and each dismisses it before calling its listener method.
     */
    public static void showConfirmDialog(Context context, String message, ConfirmListener listener) {
        if (!(context instanceof Activity && ((Activity) context).isFinishing())) {
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.app_chillar_recharge_dialog);
            // Colour 0 is fully transparent, so only the layout's own drawing is visible around
            // the content.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.setCancelable(false);
            // tvMessage comes from the com.norlanex.rv R class. The id must exist in this
            // layout, or setText fails on null.
            TextView messageLabel = (TextView) dialog.findViewById(com.norlanex.rv.R.id.tvMessage);
            final Button btnNo = (Button) dialog.findViewById(R.id.btnNO);
            final Button btnYes = (Button) dialog.findViewById(R.id.btnYes);
            messageLabel.setText(message);
            btnNo.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    dialog.dismiss();
                    listener.onCancel();
                }
            });
            btnYes.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    dialog.dismiss();
                    listener.onConfirm();
                }
            });
            dialog.show();
        }
    }

    /**
     * With a view, shows an indefinite snackbar with a custom layout. Without one, shows a
     * long toast centred on screen.
     */
    public static void showSnackbarOrToast(View view, Activity activity, String alertMessage, String tvAction, final ConfirmListener listener) {
        if (view != null) {
            // Indefinite snackbar with a custom white layout
            final Snackbar snack = Snackbar.make(view, alertMessage, Snackbar.LENGTH_INDEFINITE);
            setCurrentSnackbar(snack);
            Snackbar.SnackbarLayout snackBarView = (Snackbar.SnackbarLayout) snack.getView();
            snackBarView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            ((TextView) snackBarView.findViewById(R.id.snackbar_text)).setVisibility(View.INVISIBLE);
            View snackView = activity.getLayoutInflater().inflate(R.layout.layout_snackbar, null);
            TextView tvClose = (TextView) snackView.findViewById(R.id.tvClose);
            // With close hidden, the action button below is the on-screen way to end this
            // indefinite snackbar; the listener's onConfirm runs before it is dismissed.
            tvClose.setVisibility(View.GONE);
            tvClose.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    snack.dismiss();
                }
            });
            ((TextView) snackView.findViewById(R.id.tvAlert)).setText(alertMessage);
            TextView tvButton = (TextView) snackView.findViewById(R.id.tvAction);
            tvButton.setText(tvAction);
            tvButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    listener.onConfirm();
                    snack.dismiss();
                }
            });
            snackBarView.addView(snackView, 0);
            snack.show();
            return;
        }
        // The toast has no action, so the listener is never called on this path, and
        // getCurrentSnackbar keeps its previous value.
        Toast toast = Toast.makeText(activity.getApplicationContext(), CommonUtils.nonEmptyOrEmpty(alertMessage), Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static Snackbar getCurrentSnackbar() {
        return currentSnackbar;
    }

    /**
     * The list is copied into an array in its own order; code comes back with the permission
     * results.
     */
    public static void requestPermissions(Activity activity, List<String> deniedPermissions, int code, String message) {
        ActivityCompat.requestPermissions(activity, deniedPermissions.toArray(new String[deniedPermissions.size()]), code);
    }

    public static boolean shouldShowPermissionRationale(Activity activity, String permission, int grantResult) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    public static void savePreferenceBoolean(PreferenceStore prefs, String key, boolean value) {
        prefs.putBoolean(key, value);
    }

    public static void setCurrentSnackbar(Snackbar snackbar) {
        currentSnackbar = snackbar;
    }
}
