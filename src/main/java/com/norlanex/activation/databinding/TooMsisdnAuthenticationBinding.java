/*
 * Base data binding for the MSISDN authentication layout: it holds typed references to the
 * layout's buttons, inputs, OTP rows and timer texts, plus the view model the layout reads. A
 * subclass must supply setViewModel and the actual binding logic. The static inflate methods
 * create an instance through ViewDataBinding.inflateInternal. The constructor passes the
 * component, root view and local field count straight to ViewDataBinding.
 */
package com.norlanex.activation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.norlanex.activation.R;
import com.norlanex.activation.too.ui.msisdnauth.TOOMsisdnAuthenticationViewModel;

public abstract class TooMsisdnAuthenticationBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatButton btnGenerateOtp;
    @NonNull
    public final AppCompatButton btnVerifyOtp;
    @NonNull
    public final CardView cardView2;
    @NonNull
    public final TextInputEditText etMsisdn;
    @NonNull
    public final TextInputEditText etOtp;
    @NonNull
    public final LinearLayoutCompat llOtp;
    @NonNull
    public final LinearLayoutCompat llResendOtp;
    @NonNull
    public final TextInputLayout tilMsisdn;
    @NonNull
    public final TextInputLayout tilOtp;
    @NonNull
    public final AppCompatTextView tvNumberType;
    @NonNull
    public final AppCompatTextView tvResendOtp;
    @NonNull
    public final AppCompatTextView tvTimerResendOtp;
    /**
     * Assigned by the subclass's setViewModel; getViewModel returns it, and it is null until one
     * is set.
     */
    protected TOOMsisdnAuthenticationViewModel mViewModel;
    /**
     * A subclass must pass the view references in this fixed order; localFieldCount tells
     * ViewDataBinding how many observable fields that subclass tracks.
     */
    protected TooMsisdnAuthenticationBinding(Object component, View view, int localFieldCount, AppCompatButton btnGenerateOtp, AppCompatButton btnVerifyOtp, CardView cardView2, TextInputEditText etMsisdn, TextInputEditText etOtp,
            LinearLayoutCompat llOtp, LinearLayoutCompat llResendOtp, TextInputLayout tilMsisdn, TextInputLayout tilOtp,
            AppCompatTextView tvNumberType, AppCompatTextView tvResendOtp, AppCompatTextView tvTimerResendOtp) {
        super(component, view, localFieldCount);
        this.btnGenerateOtp = btnGenerateOtp;
        this.btnVerifyOtp = btnVerifyOtp;
        this.cardView2 = cardView2;
        this.etMsisdn = etMsisdn;
        this.etOtp = etOtp;
        this.llOtp = llOtp;
        this.llResendOtp = llResendOtp;
        this.tilMsisdn = tilMsisdn;
        this.tilOtp = tilOtp;
        this.tvNumberType = tvNumberType;
        this.tvResendOtp = tvResendOtp;
        this.tvTimerResendOtp = tvTimerResendOtp;
    }

    @Nullable
    public TOOMsisdnAuthenticationViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Abstract, so each concrete binding decides which dirty bits to set and how to rebind when
     * the view model changes.
     */
    public abstract void setViewModel(
            @Nullable TOOMsisdnAuthenticationViewModel viewModel);

    /**
     * Uses the default binding component from DataBindingUtil and forwards to the overload below.
     */
    public static TooMsisdnAuthenticationBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            boolean attachToRoot) {
        return inflate(inflater, container, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TooMsisdnAuthenticationBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            boolean attachToRoot,
            @Nullable Object component) {
        // inflateInternal inflates fragment_too_msisdn_authentication and returns its binding,
        // typed as this class, so the layout's binding must be an instance of it.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_too_msisdn_authentication, container, attachToRoot, component);
    }
}
