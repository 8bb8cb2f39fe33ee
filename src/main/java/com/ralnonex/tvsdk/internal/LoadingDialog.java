/*
 * Builds and immediately shows a dialog styled with TVLoadingDialog whose content is the inflated
 * layout_loading view. The two shorter static helpers fill in defaults and pass them to
 * createAndShow, which sets the title, cancelability and cancel listener before showing.
 */
package com.ralnonex.tvsdk.internal;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.ralnonex.tvsdk.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.TVLoadingDialog);
    }

    /**
     * Shorthand that produces a non-cancelable dialog with no cancel listener.
     */
    public static LoadingDialog show(Context context, CharSequence title, CharSequence message) {
        return showDialog(context, title, message, false);
    }

    public static LoadingDialog showDialog(Context context, CharSequence title,
                                           CharSequence message, boolean indeterminate) {
        return createAndShow(context, title, message, indeterminate, false, null);
    }

    public static LoadingDialog createAndShow(Context context, CharSequence title,
                                              CharSequence message, boolean indeterminate,
                                              boolean cancelable,
                                              DialogInterface.OnCancelListener cancelListener) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.setTitle(title);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);

        // The layout is inflated without a parent and added with wrap-content size on both axes.
        // The dialog is already showing when it is returned, so the caller only has to dismiss it.
        View layout = View.inflate(context, R.layout.layout_loading, null);
        dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
        return dialog;
    }
}
