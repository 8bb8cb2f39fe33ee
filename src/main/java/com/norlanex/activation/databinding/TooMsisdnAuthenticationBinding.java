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

/**
 * Base for the msisdn authentication layout's data binding. A subclass supplies setViewModel and
 * the binding logic, and the view fields are fixed once constructed.
 */
public abstract class TooMsisdnAuthenticationBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatButton primaryButton;
    @NonNull
    public final AppCompatButton secondaryButton;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final TextInputEditText firstNameInput;
    @NonNull
    public final TextInputEditText lastNameInput;
    @NonNull
    public final LinearLayoutCompat addressContainer;
    @NonNull
    public final LinearLayoutCompat detailsContainer;
    @NonNull
    public final TextInputLayout dobInput;
    @NonNull
    public final TextInputLayout localityInput;
    @NonNull
    public final AppCompatTextView pinCodeLabel;
    @NonNull
    public final AppCompatTextView streetLabel;
    @NonNull
    public final AppCompatTextView townLabel;
    /**
     * Protected so the subclass can read it while binding. It is meant to change through
     * setViewModel.
     */
    protected TOOMsisdnAuthenticationViewModel viewModel;
    /**
     * localFieldCount tells the base class how many observable slots the subclass may register.
     */
    protected TooMsisdnAuthenticationBinding(Object component, View view, int localFieldCount, AppCompatButton primaryButton, AppCompatButton secondaryButton, CardView cardView, TextInputEditText firstNameInput, TextInputEditText lastNameInput,
            LinearLayoutCompat addressContainer, LinearLayoutCompat detailsContainer, TextInputLayout dobInput, TextInputLayout localityInput,
            AppCompatTextView pinCodeLabel, AppCompatTextView streetLabel, AppCompatTextView townLabel) {
        super(component, view, localFieldCount);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.cardView = cardView;
        this.firstNameInput = firstNameInput;
        this.lastNameInput = lastNameInput;
        this.addressContainer = addressContainer;
        this.detailsContainer = detailsContainer;
        this.dobInput = dobInput;
        this.localityInput = localityInput;
        this.pinCodeLabel = pinCodeLabel;
        this.streetLabel = streetLabel;
        this.townLabel = townLabel;
    }

    public abstract void setViewModel(
            @Nullable TOOMsisdnAuthenticationViewModel viewModel);

    public static TooMsisdnAuthenticationBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            boolean attachToRoot) {
        // Uses whatever default component was set through DataBindingUtil, which may be null.
        return inflate(inflater, container, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TooMsisdnAuthenticationBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            boolean attachToRoot,
            @Nullable Object component) {
        // This overload takes an explicit component and passes it straight through. The layout
        // decides which binding is built.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_too_msisdn_authentication, container, attachToRoot, component);
    }
}
