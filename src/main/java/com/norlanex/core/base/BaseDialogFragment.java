/*
 * Base DialogFragment for MVP dialogs. It keeps the host BaseActivity from onAttach to onDetach
 * and forwards loading, alerts, toasts, errors and permission requests to it only while the host
 * is not finishing and the dialog is added. Once the view is created, onInitialize runs and then
 * initViews.
 */
package com.norlanex.core.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.norlanex.core.permission.PermissionCallback;
import com.norlanex.core.prefs.PreferenceStore;
import com.norlanex.core.utils.ErrorMessageResolver;

import java.util.ArrayList;

import butterknife.Unbinder;

public abstract class BaseDialogFragment extends DialogFragment implements MvpView {

    // Set-up hooks; dialogs that build their view in onCreateView leave them empty.
    protected void initViews(View view) {
    }

    public void onInitialize() {
    }

    /**
     * Null unless the host is a BaseActivity, and cleared in onDetach; every forward checks it
     * through isFragmentActive.
     */
    private BaseActivity baseActivity;
    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) context;
            this.baseActivity = baseActivity;
            baseActivity.onFragmentAttached();
        }
    }

    @Override
    public void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        baseActivity = null;
        super.onDetach();
    }

    protected BaseActivity getBaseActivity() {
        return baseActivity;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onInitialize runs before initViews, so state it prepares is ready when the views are set
        // up.
        onInitialize();
        initViews(view);
    }

    protected boolean isFragmentActive() {
        return baseActivity != null && !baseActivity.isFinishing() && isAdded();
    }

    /**
     * The host keeps only one pending callback, so a later request from any screen replaces this
     * one.
     */
    public void requestAppPermissions(ArrayList<String> permissions, String tag, PermissionCallback callback) {
        if (isFragmentActive())
            baseActivity.requestAppPermissions(permissions, tag, callback);
    }

    @Override
    public void showLoading() {
        if (isFragmentActive())
            baseActivity.showLoading();
    }

    @Override
    public void hideLoading() {
        if (isFragmentActive())
            baseActivity.hideLoading();
    }

    @Override
    public void showAlert(String title, String message) {
        if (isFragmentActive())
            baseActivity.showAlert(title, message);
    }

    @Override
    public void showToast(String message) {
        if (isFragmentActive())
            baseActivity.showToast(message);
    }

    @Override
    public void showToastResource(int messageId) {
        if (isFragmentActive())
            baseActivity.showToastResource(messageId);
    }

    @Override
    public void onError(String errorMessage) {
        if (isFragmentActive())
            baseActivity.onError(errorMessage);
    }

    @Override
    public String translate(String text) {
        // After detach this passes a null activity to the resolver.
        return ErrorMessageResolver.getErrorMessage(text, baseActivity);
    }

    @Override
    public PreferenceStore getPrefs() {
        // Null once inactive.
        return isFragmentActive() ? baseActivity.getPrefs() : null;
    }

    /**
     * Acts on this dialog's window only. A null flag, or no dialog or window yet, is ignored.
     */
    public void setSecureFlag(Boolean isSecureFlag) {
        if (getDialog() != null && getDialog().getWindow() != null && isSecureFlag != null) {
            if (isSecureFlag) {
                getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE);
            } else {
                getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        }
    }


}
