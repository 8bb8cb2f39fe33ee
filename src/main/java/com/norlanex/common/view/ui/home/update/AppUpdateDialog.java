/*
 * Shows a non-cancelable update prompt whose title, message, URL and two mode flags travel in the
 * fragment arguments set by newInstance and are read back in onCreate. The Cancel view is hidden
 * in force or consolidation mode, which leaves OK as the only way out. OK opens the URL in an
 * external viewer unless consolidation is set, and every click dismisses the dialog. onResume
 * widens the window to full screen width and centers it.
 */
package com.norlanex.common.view.ui.home.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.norlanex.common.view.R;

/**
 * Dialog to prompt for app update
 */

public class AppUpdateDialog extends DialogFragment implements View.OnClickListener {

    private boolean isForce;
    private String message;
    private String title;
    private String url;
    private boolean isConsolidation;
    private Context activityContext;

    /**
     * Arguments are used rather than fields so the values survive recreation of the fragment.
     * setCancelable(false) stops Back and outside taps from closing the dialog.
     */
    public static AppUpdateDialog newInstance(boolean isConsolidation, boolean isForce, String message, String url, String title) {
        AppUpdateDialog fragment = new AppUpdateDialog();
        Bundle bundle = new Bundle();
        bundle.putString("msg", message);
        bundle.putBoolean("isForce", isForce);
        bundle.putBoolean("isConsolidation", isConsolidation);
        bundle.putString("url", url);
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        fragment.setCancelable(false);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activityContext = context;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Cancel clicks, and OK in consolidation mode, skip the launch and only dismiss.
        if (R.id.btnOk == id && !isConsolidation) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        message = args.getString("msg");
        title = args.getString("title");
        url = args.getString("url");
        isForce = args.getBoolean("isForce");
        isConsolidation = args.getBoolean("isConsolidation");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with the context captured in onAttach and no parent, so the root's layout
        // params are not applied. The window size is set later in onResume instead.
        View view = LayoutInflater.from(activityContext).inflate(R.layout.layout_app_update, null);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.ll_app_update);
        Button okButton = (Button) view.findViewById(R.id.btnOk);
        TextView cancelButton = (TextView) view.findViewById(R.id.btnCancel);
        TextView tvMessage = (TextView) view.findViewById(R.id.tvMsg);
        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);

        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // With Cancel gone the user must press OK, which in force mode opens the URL before
        // dismissing.
        if (isForce || isConsolidation)
            cancelButton.setVisibility(View.GONE);

        layout.setBackgroundResource(R.drawable.appupdate_vi);
        tvMessage.setText(message);
        tvTitle.setText(title);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Set in onResume because the dialog window exists by then. Width spans the screen and
        // height follows the content.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

}
