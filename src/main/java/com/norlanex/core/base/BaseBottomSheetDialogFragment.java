/*
 * Base bottom sheet for MVP dialogs. Loading, alerts, toasts, errors, navigation and preferences
 * are forwarded to the host BaseActivity, but only while the host is attached and not finishing
 * and this fragment is added; otherwise the call is silently dropped. Once the view exists,
 * subclasses' onInitialize and then initViews run. After each layout the sheet is forced fully
 * expanded and not hideable.
 */
package com.norlanex.core.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.google.android.material.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.norlanex.core.prefs.PreferenceStore;
import com.norlanex.core.utils.ErrorMessageResolver;

import org.apache.log4j.Logger;

public abstract class BaseBottomSheetDialogFragment extends BottomSheetDialogFragment implements MvpView {

    protected abstract void initViews(View view);

    public abstract void onInitialize();

    protected Logger logger;
    protected String logTag = "BottomSheetDialog ##::##";
    /**
     * Set in onAttach only when the context is a BaseActivity. It is null otherwise and after
     * onDetach, which makes isFragmentActive false.
     */
    private BaseActivity baseActivity;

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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The logger exists only after onCreate, so logInfo must not be called earlier.
        logger = Logger.getLogger(getClass().getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        baseActivity = null;
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onInitialize();
        initViews(view);
        // The listener is never removed, so every global layout pass sets the sheet back to
        // expanded.
        view.getViewTreeObserver().addOnGlobalLayoutListener(this::expandBottomSheet);
    }

    private void expandBottomSheet() {
        // Looks up the Material design_bottom_sheet container; the cast throws if getDialog does
        // not return a BottomSheetDialog.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((FrameLayout) ((BottomSheetDialog) getDialog()).findViewById(R.id.design_bottom_sheet));
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        // Not hideable, so dragging the sheet down does not dismiss it.
        behavior.setHideable(false);
    }

    @Override
    public void showLoading() {
        if (isFragmentActive())
            baseActivity.showLoading();
    }

    public void replaceFragment(int containerViewId, Fragment fragment, String tag) {
        if (isFragmentActive())
            baseActivity.replaceFragment(containerViewId, fragment, tag);
    }

    public void addFragment(int containerViewId, Fragment fragment, Boolean addToBackStack, String tag) {
        if (isFragmentActive())
            baseActivity.addFragment(containerViewId, fragment, addToBackStack, tag);
    }

    @Override
    public void showAlert(String title, String message) {
        if (isFragmentActive())
            baseActivity.showAlert(title, message);
    }

    @Override
    public void hideLoading() {
        if (isFragmentActive())
            baseActivity.hideLoading();
    }

    @Override
    public void showToast(String message) {
        if (isFragmentActive())
            baseActivity.showToast(message);
    }

    @Override
    public void onError(String errorMessage) {
        if (isFragmentActive())
            baseActivity.onError(errorMessage);
    }

    @Override
    public void showToastResource(int messageId) {
        if (isFragmentActive())
            baseActivity.showToastResource(messageId);
    }

    /**
     * Not gated: after detach the resolver receives a null activity.
     */
    @Override
    public String translate(String text) {
        return ErrorMessageResolver.getErrorMessage(text, baseActivity);
    }

    /**
     * Three checks: attached to a BaseActivity, host not finishing, and this fragment added.
     */
    protected boolean isFragmentActive() {
        return baseActivity != null && !baseActivity.isFinishing() && isAdded();
    }

    /**
     * Returns null when inactive, so callers must check the result.
     */
    @Override
    public PreferenceStore getPrefs() {
        if (isFragmentActive())
            return baseActivity.getPrefs();
        else
            return null;
    }

    protected void logInfo(String message) {
        logger.info(logTag + " " + message);
    }

    /**
     * A null flag, or no dialog or window yet, leaves the window as it is. The flag applies to the
     * dialog's own window, not the host's.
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

    public void startActivityWithExtras(Class<?> cls, Bundle bundle) {
        if (isFragmentActive())
            baseActivity.startActivityWithExtras(cls, bundle);
    }

    protected BaseActivity getBaseActivity() {
        return baseActivity;
    }
}
