/*
 * Declares the data-binding base for the POS permanent address form: it exposes the submit button
 * and address input and leaves variable storage and rebinding to the subclass that inflateInternal
 * returns.
 */
package com.norlanex.ekyc.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.norlanex.ekyc.R;
import com.evlatix.posaddress.permanent.PosEVPermanentAddressViewModel;

public abstract class FragmentPosPermanentAddressBinding extends ViewDataBinding {
    /**
     * Protected so the subclass setter can store the view model here.
     */
    protected PosEVPermanentAddressViewModel viewModel;
    public final AppCompatButton submitButton;
    public final TextInputEditText addressInput;

    protected FragmentPosPermanentAddressBinding(Object bindingComponent, View root, int v, AppCompatButton submitButton, TextInputEditText addressInput) {
        super(bindingComponent, root, v);
        this.submitButton = submitButton;
        this.addressInput = addressInput;
    }

    public static FragmentPosPermanentAddressBinding inflate(LayoutInflater inflater) {
        // Uses the app-wide default binding component.
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentPosPermanentAddressBinding inflateWithComponent(LayoutInflater inflater, Object component) {
        // Inflates without a parent and casts the result, so the layout must be a data-binding
        // layout generated for this class.
        return (FragmentPosPermanentAddressBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_pos_permanent_address, null, false, component);
    }

    public abstract void setViewModel(PosEVPermanentAddressViewModel viewModel);
}
