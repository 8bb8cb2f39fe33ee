/*
 * Binds the MSISDN customer-info layout to its view model through six StateFlow properties. Each
 * flow, the view-model reference and a full reset own one bit in mDirtyFlags; a change sets its
 * bit and requests a rebind. executeBindings snapshots and clears the bits, re-reads only the
 * flows those bits affect, and writes text into the number field and four detail views. The number
 * field is two-way: user edits go back into the msisdn flow through an inverse listener. Each
 * detail view shows its own flow's value only when the matching field of customerInfo's current
 * value is non-null, and shows "--" otherwise.
 */
package com.norlanex.simexmodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import com.norlanex.simexmodule.BR;
import com.norlanex.simexmodule.R;

public class FragmentMsisdnCustomerInfoBindingImpl extends com.norlanex.simexmodule.databinding.FragmentMsisdnCustomerInfoBinding  {

    /**
     * No included sub-layouts, so mapBindings only walks this layout's own views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression go into slots 6 to 9 of the array that
        // mapBindings fills. Slots 1 to 5 are located by their binding tags, and slot 0 is the
        // root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.card_view2, 6);
        sViewsWithIds.put(R.id.til_number, 7);
        sViewsWithIds.put(R.id.ll_customer_details, 8);
        sViewsWithIds.put(R.id.tvErrorMsg, 9);
    }
    /**
     * Root LinearLayout from bindings[0]. It is kept only so its tag can be cleared in the
     * constructor.
     */
    private final android.widget.LinearLayout mboundView0;
    // Writes the edited text back into viewModel.msisdn (two-way binding)
    private androidx.databinding.InverseBindingListener etMsisdnAndroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs after the user edits etMsisdn, once executeBindings has attached this listener. It
        // reads the view's current text and stores it in the msisdn flow. If the view model or its
        // flow is null, the edit is dropped. A changed value makes the flow emit, which sets flag
        // 0x2 and leads setText to write back the same text.
        @Override
        public void onChange() {
            // Inverse of viewModel.getMsisdn().getValue()
            //         is viewModel.getMsisdn().setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etMsisdn);
            // localize variables for thread safety
            // viewModel
            com.norlanex.simexmodule.ui.shared.msisdncustinfo.MsisdnCustomerInfoViewModel viewModel = mViewModel;
            // viewModel.getMsisdn()
            kotlinx.coroutines.flow.MutableStateFlow<java.lang.String> viewModelMsisdnGetValue = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNotNull = false;
            // viewModel.getMsisdn() != null
            boolean viewModelMsisdnJavaLangObjectNotNull = false;



            viewModelJavaLangObjectNotNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNotNull) {


                // The flow is fetched again on every edit, so after setViewModel swaps models,
                // edits land in the new model's flow.
                viewModelMsisdnGetValue = viewModel.getMsisdn();

                viewModelMsisdnJavaLangObjectNotNull = (viewModelMsisdnGetValue) != (null);
                if (viewModelMsisdnJavaLangObjectNotNull) {




                    viewModelMsisdnGetValue.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    // Property for viewModel.alternateNo
    private static final int INDEX_VIEWMODELALTERNATENO = 5;

    // Property for viewModel.customerInfo
    private static final int INDEX_VIEWMODELCUSTOMERINFO = 4;

    // Property for viewModel.lastName
    private static final int INDEX_VIEWMODELLASTNAME = 2;

    // Property for viewModel.firstName
    private static final int INDEX_VIEWMODELFIRSTNAME = 3;

    // Property for viewModel.msisdn
    private static final int INDEX_VIEWMODELMSISDN = 1;

    // Property for viewModel.dob
    private static final int INDEX_VIEWMODELDOB = 0;

    public FragmentMsisdnCustomerInfoBindingImpl(androidx.databinding.DataBindingComponent components, View root) {
        // mapBindings needs room for 10 views: the root, five tagged views and four id-only views.
        this(components, root, androidx.databinding.ViewDataBinding.mapBindings(components, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentMsisdnCustomerInfoBindingImpl(androidx.databinding.DataBindingComponent components, View root, Object[] bindings) {
        // The 6 is the count of observable local fields, matching indexes 0 to 5 of the INDEX_
        // constants. Slot-to-field mapping: 1 is etMsisdn, 2 tvFirstName, 3 tvLastName, 4 tvDob, 5
        // tvAlternateNo, 6 cardView, 7 tilNumber, 8 llCustomerDetails, 9 tvErrorMsg.
        super(components, root, 6
            , (androidx.cardview.widget.CardView) bindings[6]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (android.widget.LinearLayout) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the binding tags that mapBindings matched on, for the five bound views here and
        // the root below.
        this.etMsisdn.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAlternateNo.setTag(null);
        this.tvDob.setTag(null);
        this.tvFirstName.setTag(null);
        this.tvLastName.setTag(null);
        // Links this binding to its root view so it can be looked up from that view later.
        setRootTag(root);
        // Schedules the first full bind. It also replaces the all-ones starting value of
        // mDirtyFlags with 0x80.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true while any bit is set, including bits set by flow emissions that no pass has
        // consumed yet.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Only BR.viewModel is accepted; any other id returns false and changes nothing. A null
        // model is accepted, but a value of another type fails the cast with ClassCastException.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.norlanex.simexmodule.ui.shared.msisdncustinfo.MsisdnCustomerInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(com.norlanex.simexmodule.ui.shared.msisdncustinfo.MsisdnCustomerInfoViewModel ViewModel) {
        // The model is stored before the flag so that any rebind triggered afterwards sees it.
        // Flag 0x40 is in every mask, so a new model re-reads all six flows and re-registers
        // observation on that model's flows.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        // Tells observers of this binding that its viewModel variable changed, then asks for a
        // rebind.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called by the base class when a flow registered under localFieldId emits; object is that
        // flow. Returning true makes the base class schedule a rebind, while unknown ids return
        // false.
        switch (localFieldId) {
            case INDEX_VIEWMODELALTERNATENO :{
                return onChangeViewModelAlternateNo((kotlinx.coroutines.flow.MutableStateFlow<java.lang.String>) object, fieldId);
            }
            case INDEX_VIEWMODELCUSTOMERINFO :{
                return onChangeViewModelCustomerInfo((kotlinx.coroutines.flow.MutableStateFlow<com.norlanex.simexmodule.data.model.CustomerInfoModel>) object, fieldId);
            }
            case INDEX_VIEWMODELLASTNAME :{
                return onChangeViewModelLastName((kotlinx.coroutines.flow.MutableStateFlow<java.lang.String>) object, fieldId);
            }
            case INDEX_VIEWMODELFIRSTNAME :{
                return onChangeViewModelFirstName((kotlinx.coroutines.flow.MutableStateFlow<java.lang.String>) object, fieldId);
            }
            case INDEX_VIEWMODELMSISDN :{
                return onChangeViewModelMsisdn((kotlinx.coroutines.flow.MutableStateFlow<java.lang.String>) object, fieldId);
            }
            case INDEX_VIEWMODELDOB :{
                return onChangeViewModelDob((kotlinx.coroutines.flow.MutableStateFlow<java.lang.String>) object, fieldId);
            }
        }
        return false;
    }
    private boolean onChangeViewModelAlternateNo(kotlinx.coroutines.flow.MutableStateFlow<java.lang.String> ViewModelAlternateNo, int fieldId) {
        // Reacts only to BR._all. Bit 0x20 reaches just masks 0xfd and 0xf0, so only tvAlternateNo
        // is recomputed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCustomerInfo(kotlinx.coroutines.flow.MutableStateFlow<com.norlanex.simexmodule.data.model.CustomerInfoModel> ViewModelCustomerInfo, int fieldId) {
        // Bit 0x10 is in masks 0xf0, 0xd4, 0xd1 and 0xd8, so all four null tests and detail views
        // are redone. It is not in 0xc2, so etMsisdn is left alone.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLastName(kotlinx.coroutines.flow.MutableStateFlow<java.lang.String> ViewModelLastName, int fieldId) {
        // Bit 0x4 reaches only mask 0xd4 among the view masks, so only tvLastName changes.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFirstName(kotlinx.coroutines.flow.MutableStateFlow<java.lang.String> ViewModelFirstName, int fieldId) {
        // Bit 0x8 reaches only mask 0xd8, so only tvFirstName changes.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMsisdn(kotlinx.coroutines.flow.MutableStateFlow<java.lang.String> ViewModelMsisdn, int fieldId) {
        // Bit 0x2 is absent from 0xfd, so a msisdn change skips customerInfo entirely and only
        // rewrites etMsisdn.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDob(kotlinx.coroutines.flow.MutableStateFlow<java.lang.String> ViewModelDob, int fieldId) {
        // Bit 0x1 reaches only mask 0xd1, so only tvDob changes.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Bits are swapped out under the lock, so a change arriving mid-pass sets fresh bits and
        // triggers another pass instead of being lost. Bits 8 to 15 are added to this local copy
        // only and never stored in mDirtyFlags.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelMsisdnValue = null;
        java.lang.String viewModelAlternateNoValue = null;
        java.lang.String viewModelDobValue = null;
        java.lang.String viewModelLastNameValue = null;
        java.lang.String viewModelFirstNameValue = null;
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.String> viewModelMsisdn = null;
        kotlinx.coroutines.flow.MutableStateFlow<com.norlanex.simexmodule.data.model.CustomerInfoModel> viewModelCustomerInfo = null;
        com.norlanex.simexmodule.data.model.CustomerInfoModel viewModelCustomerInfoValue = null;
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.String> viewModelDob = null;
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.String> viewModelLastName = null;
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.String> viewModelFirstName = null;
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.String> viewModelAlternateNo = null;
        boolean viewModelCustomerInfoValueAlternateNoImplJavaLangObjectNotNull = false;
        boolean viewModelCustomerInfoValueLastNameImplJavaLangObjectNotNull = false;
        boolean viewModelCustomerInfoValueDobImplJavaLangObjectNotNull = false;
        boolean viewModelCustomerInfoValueFirstNameImplJavaLangObjectNotNull = false;
        java.lang.String viewModelCustomerInfoValueAlternateNoImplAlternateTxt = null;
        java.lang.String viewModelCustomerInfoValueLastNameImplLastTxt = null;
        java.lang.String viewModelDobValueImplDobTxt = null;
        java.lang.String viewModelFirstNameImplFirstTxt = null;
        // Read once per pass. With a null model every flow is null, so etMsisdn gets null text and
        // every detail view gets "--".
        com.norlanex.simexmodule.ui.shared.msisdncustinfo.MsisdnCustomerInfoViewModel viewModel = mViewModel;

        // 0xff covers bits 0 to 7, the only bits mDirtyFlags can hold.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0xc2 combines msisdn (0x2), viewModel (0x40) and invalidate-all (0x80).
            if ((dirtyFlags & 0xc2L) != 0) {

                    // read viewModel.msisdn
                    viewModelMsisdn = ((viewModel != null) ? viewModel.getMsisdn() : null);


                    // Points local field 1 at this flow, or at nothing when it is null. Doing this
                    // on every read keeps observation on the current model's flow.
                    ViewDataBindingKtx.updateStateFlowRegistration(this, INDEX_VIEWMODELMSISDN, viewModelMsisdn);


                    if (viewModelMsisdn != null) {
                        // read viewModel.msisdn.value
                        viewModelMsisdnValue = viewModelMsisdn.getValue();
                    }
            }
            // 0xfd is every stored bit except msisdn. customerInfo is re-read here because each
            // detail view's null test depends on its current value.
            if ((dirtyFlags & 0xfdL) != 0) {


                    // read viewModel.customerInfo
                    viewModelCustomerInfo = ((viewModel != null) ? viewModel.getCustomerInfo() : null);


                    ViewDataBindingKtx.updateStateFlowRegistration(this, INDEX_VIEWMODELCUSTOMERINFO, viewModelCustomerInfo);


                    if (viewModelCustomerInfo != null) {
                        // read viewModel.customerInfo.value
                        viewModelCustomerInfoValue = viewModelCustomerInfo.getValue();
                    }


                    // For example, if customerInfo.value.alternateNo is "123", bit 0x800 is set
                    // and the alternateNo flow is read below. If it is null, bit 0x400 is set and
                    // "--" is shown.
                    if ((dirtyFlags & 0xf0L) != 0) {

                        // read viewModel.customerInfo.value.alternateNo != null
                        viewModelCustomerInfoValueAlternateNoImplJavaLangObjectNotNull = ((viewModelCustomerInfoValue != null) ? viewModelCustomerInfoValue.getAlternateNo() : null) != (null);


                        // This repeats the outer test and so always passes here. Only one of the
                        // two branch bits is added.
                        if((dirtyFlags & 0xf0L) != 0) {

                                dirtyFlags |= ((viewModelCustomerInfoValueAlternateNoImplJavaLangObjectNotNull) ? (0x800L) : (0x400L));
                        }
                    }
                    if ((dirtyFlags & 0xd4L) != 0) {

                        // read viewModel.customerInfo.value.lastName != null
                        viewModelCustomerInfoValueLastNameImplJavaLangObjectNotNull = ((viewModelCustomerInfoValue != null) ? viewModelCustomerInfoValue.getLastName() : null) != (null);

                        if((dirtyFlags & 0xd4L) != 0) {

                                // 0x200 means lastName is present and 0x100 means it is absent.
                                // The same pattern holds for dob (0x2000/0x1000) and firstName
                                // (0x8000/0x4000).
                                dirtyFlags |= ((viewModelCustomerInfoValueLastNameImplJavaLangObjectNotNull) ? (0x200L) : (0x100L));
                        }
                    }
                    if ((dirtyFlags & 0xd1L) != 0) {

                        // read viewModel.customerInfo.value.dob != null
                        viewModelCustomerInfoValueDobImplJavaLangObjectNotNull = ((viewModelCustomerInfoValue != null) ? viewModelCustomerInfoValue.getDob() : null) != (null);

                        if((dirtyFlags & 0xd1L) != 0) {

                                dirtyFlags |= ((viewModelCustomerInfoValueDobImplJavaLangObjectNotNull) ? (0x2000L) : (0x1000L));
                        }
                    }
                    if ((dirtyFlags & 0xd8L) != 0) {

                        // read viewModel.customerInfo.value.firstName != null
                        viewModelCustomerInfoValueFirstNameImplJavaLangObjectNotNull = ((viewModelCustomerInfoValue != null) ? viewModelCustomerInfoValue.getFirstName() : null) != (null);

                        if((dirtyFlags & 0xd8L) != 0) {

                                dirtyFlags |= ((viewModelCustomerInfoValueFirstNameImplJavaLangObjectNotNull) ? (0x8000L) : (0x4000L));
                        }
                    }
            }
        }

        // The dob flow is read and its observation updated only in passes where
        // customerInfo.value.dob is non-null. Otherwise its registration is left as it was.
        if ((dirtyFlags & 0x2000L) != 0) {

                // read viewModel.dob
                viewModelDob = ((viewModel != null) ? viewModel.getDob() : null);


                ViewDataBindingKtx.updateStateFlowRegistration(this, INDEX_VIEWMODELDOB, viewModelDob);


                if (viewModelDob != null) {
                    // read viewModel.dob.value
                    viewModelDobValue = viewModelDob.getValue();
                }
        }
        // Same rule for lastName, gated on bit 0x200.
        if ((dirtyFlags & 0x200L) != 0) {

                // read viewModel.lastName
                viewModelLastName = ((viewModel != null) ? viewModel.getLastName() : null);


                ViewDataBindingKtx.updateStateFlowRegistration(this, INDEX_VIEWMODELLASTNAME, viewModelLastName);


                if (viewModelLastName != null) {
                    // read viewModel.lastName.value
                    viewModelLastNameValue = viewModelLastName.getValue();
                }
        }
        // Same rule for firstName, gated on bit 0x8000.
        if ((dirtyFlags & 0x8000L) != 0) {

                // read viewModel.firstName
                viewModelFirstName = ((viewModel != null) ? viewModel.getFirstName() : null);


                ViewDataBindingKtx.updateStateFlowRegistration(this, INDEX_VIEWMODELFIRSTNAME, viewModelFirstName);


                if (viewModelFirstName != null) {
                    // read viewModel.firstName.value
                    viewModelFirstNameValue = viewModelFirstName.getValue();
                }
        }
        // Same rule for alternateNo, gated on bit 0x800.
        if ((dirtyFlags & 0x800L) != 0) {

                // read viewModel.alternateNo
                viewModelAlternateNo = ((viewModel != null) ? viewModel.getAlternateNo() : null);


                ViewDataBindingKtx.updateStateFlowRegistration(this, INDEX_VIEWMODELALTERNATENO, viewModelAlternateNo);


                if (viewModelAlternateNo != null) {
                    // read viewModel.alternateNo.value
                    viewModelAlternateNoValue = viewModelAlternateNo.getValue();
                }
        }

        // The null test uses customerInfo's field, but the shown text comes from the separate
        // viewModel.lastName flow. That flow's value may itself be null even when the test passed.
        if ((dirtyFlags & 0xd4L) != 0) {
                // read viewModel.customerInfo.value.lastName != null ? viewModel.lastName.value : "--"
                viewModelCustomerInfoValueLastNameImplLastTxt = ((viewModelCustomerInfoValueLastNameImplJavaLangObjectNotNull) ? (viewModelLastNameValue) : ("--"));
        }
        // Gives "--" when customerInfo.value.alternateNo is null; otherwise gives
        // alternateNo.value.
        if ((dirtyFlags & 0xf0L) != 0) {
                // read viewModel.customerInfo.value.alternateNo != null ? viewModel.alternateNo.value : "--"
                viewModelCustomerInfoValueAlternateNoImplAlternateTxt = ((viewModelCustomerInfoValueAlternateNoImplJavaLangObjectNotNull) ? (viewModelAlternateNoValue) : ("--"));
        }
        // Gives "--" when customerInfo.value.dob is null; otherwise gives the dob flow's value.
        if ((dirtyFlags & 0xd1L) != 0) {
                // read viewModel.customerInfo.value.dob != null ? viewModel.dob.value : "--"
                viewModelDobValueImplDobTxt = ((viewModelCustomerInfoValueDobImplJavaLangObjectNotNull) ? (viewModelDobValue) : ("--"));
        }
        // Gives "--" when customerInfo.value.firstName is null; otherwise gives the firstName
        // flow's value.
        if ((dirtyFlags & 0xd8L) != 0) {
                // read viewModel.customerInfo.value.firstName != null ? viewModel.firstName.value : "--"
                viewModelFirstNameImplFirstTxt = ((viewModelCustomerInfoValueFirstNameImplJavaLangObjectNotNull) ? (viewModelFirstNameValue) : ("--"));
        }

        if ((dirtyFlags & 0xc2L) != 0) {

            // TextViewBindingAdapter.setText returns early when the content is unchanged. That
            // keeps the value echoed back from a user edit from rewriting the field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etMsisdn, viewModelMsisdnValue);
        }
        if ((dirtyFlags & 0x80L) != 0) {

            // Attached only on an invalidate-all pass. The three null callbacks leave the inverse
            // listener as the only reaction to edits.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etMsisdn, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etMsisdnAndroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xf0L) != 0) {

            // Uses mask 0xf0, the same as the alternateNo null test.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAlternateNo, viewModelCustomerInfoValueAlternateNoImplAlternateTxt);
        }
        if ((dirtyFlags & 0xd1L) != 0) {

            // Uses mask 0xd1, the same as the dob null test.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDob, viewModelDobValueImplDobTxt);
        }
        if ((dirtyFlags & 0xd8L) != 0) {

            // Uses mask 0xd8, the same as the firstName null test.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFirstName, viewModelFirstNameImplFirstTxt);
        }
        if ((dirtyFlags & 0xd4L) != 0) {

            // Uses mask 0xd4, the same as the lastName null test.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLastName, viewModelCustomerInfoValueLastNameImplLastTxt);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.dob
        flag 1 (0x2L): viewModel.msisdn
        flag 2 (0x4L): viewModel.lastName
        flag 3 (0x8L): viewModel.firstName
        flag 4 (0x10L): viewModel.customerInfo
        flag 5 (0x20L): viewModel.alternateNo
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): invalidate all
        flag 8 (0x100L): viewModel.customerInfo.value.lastName == null
        flag 9 (0x200L): viewModel.customerInfo.value.lastName != null
        flag 10 (0x400L): viewModel.customerInfo.value.alternateNo == null
        flag 11 (0x800L): viewModel.customerInfo.value.alternateNo != null
        flag 12 (0x1000L): viewModel.customerInfo.value.dob == null
        flag 13 (0x2000L): viewModel.customerInfo.value.dob != null
        flag 14 (0x4000L): viewModel.customerInfo.value.firstName == null
        flag 15 (0x8000L): viewModel.customerInfo.value.firstName != null
    flag mapping end*/
}
