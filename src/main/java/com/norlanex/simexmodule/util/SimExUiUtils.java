/*
 * Static helpers for the SIM exchange screens: a bottom-sheet confirm or abort dialog, input and
 * remark checks, timestamp formatting and value masking. The dialog's two buttons route to private
 * handlers that show or hide progress on the given listener and then close the sheet.
 */
package com.norlanex.simexmodule.util;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.norlanex.core.listener.ProgressListener;
import com.norlanex.core.model.BaseResponseModel;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.simexmodule.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SimExUiUtils {

    public static boolean isSuccess(BaseResponseModel baseResponseModel){
        return true;
    }
    /**
     * The dialog only tells the listener which button was pressed; the caller does the real work
     * in its progress callbacks.
     */
    public static void showAbortDialog(Context context, Boolean isExitDialog, String title, String message, Boolean isCancellable,
                                       final ProgressListener progressListener){
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
        bottomSheetDialog.setContentView(R.layout.abort_transaction_bottom_sheet);
        Button btnNo = bottomSheetDialog.findViewById(R.id.btn_ok);
        Button btnCancel = bottomSheetDialog.findViewById(R.id.btn_cancel);
        TextView tvMsg = bottomSheetDialog.findViewById(R.id.tv_msg);
        TextView tvHeader = bottomSheetDialog.findViewById(R.id.tv_header);
        // With a null title the header view is hidden, so the sheet shows only the message.
        if(title!=null){
            tvHeader.setText(title);
        }
        else{
            tvHeader.setVisibility(View.GONE);
        }
        tvMsg.setText(message);
        // The button with id btn_ok confirms: it calls showProgress, then dismisses.
        btnNo.setOnClickListener(view -> onConfirmClick(progressListener, bottomSheetDialog, view));
        btnCancel.setOnClickListener(view->onCancelClick(progressListener,bottomSheetDialog,view));
        // isCancellable is unboxed here, so passing null throws a NullPointerException.
        bottomSheetDialog.setCancelable(isCancellable);
        bottomSheetDialog.show();
    }

    public static boolean isValidInput(String txt)
    {
        return (CommonUtils.isValidString(txt));
    }

    /**
     * Trims first, then accepts 1 to 25 characters: "  abc  " becomes "abc" (3, valid), an
     * all-space string becomes empty (invalid), and 26 characters fail; a null val throws.
     */
    public static boolean isValidRemark(String val, String ta)
    {
        val = val.trim();
        return (val.length()>0 && val.length() <=25);
    }

    private static void onConfirmClick(ProgressListener progressListener, BottomSheetDialog bottomSheetDialog, View view){
            // A null listener is allowed; the dialog still closes.
            if(progressListener!=null){
                progressListener.showProgress();
            }
            bottomSheetDialog.dismiss();
    }

    private static void onCancelClick(ProgressListener progressListener, BottomSheetDialog bottomSheetDialog, View view)
    {
        if(progressListener!=null){
            progressListener.hideProgress();
        }
        bottomSheetDialog.dismiss();
    }

    /**
     * Uses the device's default time zone and locale, with a new formatter on each call; for
     * example 1500 ms past a whole second shows that second, since milliseconds are dropped.
     */
    public static String formatTimestamp(long timestamp){
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        return formatter.format(calendar.getTime());
    }

    public static String maskValue(String val)
	{
		return CommonUtils.maskString(val);
	}
}
