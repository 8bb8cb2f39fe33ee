/*
 * Declares the typed holder for the MSISDN customer-info layout. It keeps direct references to the
 * card, the number input and its wrapper, the details container, and the text views for first and
 * last name, birth date, alternate number and error, plus the bound view model. A concrete
 * subclass receives those views from the binding machinery and implements setViewModel. The static
 * inflate methods build an instance straight from the layout resource.
 */
package com.norlanex.simexmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.norlanex.simexmodule.R;
import com.norlanex.simexmodule.ui.shared.msisdncustinfo.MsisdnCustomerInfoViewModel;

public abstract class FragmentMsisdnCustomerInfoBinding extends ViewDataBinding {

    public final androidx.cardview.widget.CardView cardView;

    public final com.google.android.material.textfield.TextInputEditText etMsisdn;

    public final android.widget.LinearLayout llCustomerDetails;

    public final com.google.android.material.textfield.TextInputLayout tilNumber;

    public final android.widget.TextView tvAlternateNo;

    public final android.widget.TextView tvDob;

    public final android.widget.TextView tvErrorMsg;

    public final android.widget.TextView tvFirstName;

    public final android.widget.TextView tvLastName;

    /**
     * Starts null. The subclass assigns it in setViewModel and reads it during each binding pass,
     * so both names and values of the shown fields depend on it.
     */
    protected MsisdnCustomerInfoViewModel mViewModel;

    protected FragmentMsisdnCustomerInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
            androidx.cardview.widget.CardView cardView, com.google.android.material.textfield.TextInputEditText etMsisdn,
            android.widget.LinearLayout llCustomerDetails,
            com.google.android.material.textfield.TextInputLayout tilNumber, android.widget.TextView tvAlternateNo,
            android.widget.TextView tvDob, android.widget.TextView tvErrorMsg, android.widget.TextView tvFirstName,
            android.widget.TextView tvLastName) {
        // The third argument is the number of observable fields the base class keeps slots for.
        // The view arguments are stored unchanged, so their order must match the subclass call.
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.etMsisdn = etMsisdn;
        this.llCustomerDetails = llCustomerDetails;
        this.tilNumber = tilNumber;
        this.tvAlternateNo = tvAlternateNo;
        this.tvDob = tvDob;
        this.tvErrorMsg = tvErrorMsg;
        this.tvFirstName = tvFirstName;
        this.tvLastName = tvLastName;
    }
    /**
     * Implementations are expected to store the model and schedule a rebind rather than write
     * views immediately.
     */
    public abstract void setViewModel(MsisdnCustomerInfoViewModel viewModel);
    public static FragmentMsisdnCustomerInfoBinding inflate(LayoutInflater inflater) {
        // Delegates to the two-argument overload using the process-wide default binding component.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentMsisdnCustomerInfoBinding inflate(LayoutInflater inflater, Object component) {
        // Parent is null and attachToParent is false, so the caller must add getRoot() to a
        // container itself.
        return ViewDataBinding.<FragmentMsisdnCustomerInfoBinding>inflateInternal(inflater, R.layout.fragment_msisdn_customer_info, null, false, component);
    }
}
