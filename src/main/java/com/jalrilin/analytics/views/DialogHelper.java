/*
 * Builds the dialog, routes each button click to one DialogCallback method and shows it at once,
 * so callers get no dialog reference back.
 */
package com.jalrilin.analytics.views;

import android.app.AlertDialog;
import android.content.Context;

/** Shows a message with a positive and an optional negative button. */
public class DialogHelper {

    public interface DialogCallback {
        void onPositiveButtonClicked();

        void onNegativeButtonClicked();
    }

    public static void showDialog(Context context, String title, String message, String positive, String negative,
                                  final DialogCallback callback) {
        // Because it is not cancelable, a back press or an outside touch leaves the dialog open.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positive, (dialog, which) -> callback.onPositiveButtonClicked());
        // A null negative label adds no second button, so onNegativeButtonClicked is never called.
        if (negative != null) {
            builder.setNegativeButton(negative, (dialog, which) -> callback.onNegativeButtonClicked());
        }
        builder.show();
    }
}
