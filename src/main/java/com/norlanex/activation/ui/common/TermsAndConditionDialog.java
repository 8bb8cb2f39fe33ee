/*
 * Shows terms and conditions in a full-screen dialog whose WebView loads a page prepared by
 * ViewModelTermsAndCondition. onCreateDialog builds the window and WebView, subscribes to the view
 * model's loading and file-path LiveData, then asks it to modify and copy its asset file. A posted
 * path is loaded into the WebView, and a progress dialog stays up until the page finishes.
 */
package com.norlanex.activation.ui.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.norlanex.activation.R;
import com.norlanex.core.custom.CustomProgressDialog;
import com.norlanex.core.utils.CommonUtils;

public class TermsAndConditionDialog extends DialogFragment {

    private Activity activity;
    private WebView webView;
    private CustomProgressDialog progressDialog;
    private ViewModelTermsAndCondition viewModel;

    private void toggleProgress(Boolean loading) {
        if (progressDialog != null) {
            // Does nothing until onCreateDialog has created the progress dialog.
            if (loading)
                progressDialog.show();
            else
                progressDialog.hide();
        }
    }

    private void loadPage(String filePath) {
        // Ignores paths that CommonUtils.isValidString rejects; otherwise the progress stays shown
        // until onPageFinished hides it.
        if (CommonUtils.isValidString(filePath)) {
            if (progressDialog != null)
                progressDialog.show();
            webView.loadUrl(filePath);
        }
    }

    private void observeViewModel() {
        // Both observers use the fragment's own lifecycle, so they receive values only while the
        // fragment is at least started.
        viewModel.getLoading().observe(this, this::toggleProgress);
        viewModel.getFilePath().observe(this, this::loadPage);
    }

    private void setupWebView(Dialog dialog) {
        webView = dialog.findViewById(R.id.webView);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        // File access is enabled so the WebView can load a local file URL.
        webView.getSettings().setAllowFileAccess(true);
        webView.setVerticalScrollBarEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (progressDialog != null)
                    progressDialog.hide();
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links are loaded in this same WebView rather than elsewhere.
                view.loadUrl(url);
                return false;
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires an Activity host; this reference later builds the progress dialog and
        // supplies the Application.
        this.activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(ViewModelTermsAndCondition.class);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = new Dialog(getActivity());
        // Android requires requestFeature to run before setContentView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.fragment_term_condition_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog = new CustomProgressDialog(activity);
        dialog.findViewById(R.id.positive_button).setOnClickListener(this::onPositiveClick);
        setupWebView(dialog);
        // Observing comes after setupWebView because loadPage needs webView to be set.
        observeViewModel();
        viewModel.modifyAndCopyAssetFile(activity.getApplication());
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // For example, a 2000-pixel-high display gives a 1600-pixel dialog, while the width fills
        // the screen.
        int height = (int) (metrics.heightPixels * 0.8);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, height);

    }

    @Override
    public void onDestroyView() {
        // Dismissing here keeps the progress window from outliving this fragment's view.
        if (progressDialog != null)
            progressDialog.dismiss();
        super.onDestroyView();
    }

    /**
     * Method invoked when positive button is clicked.
     *
     * @param view positive button view
     */
    private void onPositiveClick(View view) {
        dismiss();
    }
}
