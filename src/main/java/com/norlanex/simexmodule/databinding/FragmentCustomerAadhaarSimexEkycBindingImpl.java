/*
 * Fills FragmentCustomerAadhaarSimexEkycBinding from a 22-slot view array and keeps the text and
 * visibility of tvAadhaarHint in step with two StateFlows on the view model. setViewModel,
 * setVariable and flow changes only set bits in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits under the lock and updates only the properties whose bits are
 * set. The constructor ends with invalidateAll, so the first pass reads both flows and registers
 * observers on them.
 */
package com.norlanex.simexmodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBindingKtx;

import com.norlanex.simexmodule.BR;
import com.norlanex.simexmodule.R;

public class FragmentCustomerAadhaarSimexEkycBindingImpl extends FragmentCustomerAadhaarSimexEkycBinding {

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.il_customer_first_scan, 3);
        sViewsWithIds.put(R.id.card_view1, 4);
        sViewsWithIds.put(R.id.tvVerifyAadhaar, 5);
        sViewsWithIds.put(R.id.fl, 6);
        sViewsWithIds.put(R.id.tilAadharNo, 7);
        sViewsWithIds.put(R.id.et_Aadhar, 8);
        sViewsWithIds.put(R.id.ivAadhaarShow, 9);
        sViewsWithIds.put(R.id.ivAadhaarMask, 10);
        sViewsWithIds.put(R.id.llScan, 11);
        sViewsWithIds.put(R.id.imgQRScanner, 12);
        sViewsWithIds.put(R.id.ll_or, 13);
        sViewsWithIds.put(R.id.flVID, 14);
        sViewsWithIds.put(R.id.tilVirtualId, 15);
        sViewsWithIds.put(R.id.et_VirtualId, 16);
        sViewsWithIds.put(R.id.ivVirtualShow, 17);
        sViewsWithIds.put(R.id.ivVirtualMask, 18);
        sViewsWithIds.put(R.id.rlStatus, 19);
        sViewsWithIds.put(R.id.ivStatusCustFirstBiometric, 20);
        sViewsWithIds.put(R.id.tvStatusCustFirstBiometric, 21);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout rootLayout;

    public FragmentCustomerAadhaarSimexEkycBindingImpl(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 22 is the array length: slots 0 through 21, where 21 is the highest index used in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragmentCustomerAadhaarSimexEkycBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 matches localFieldId 0 and 1 in onFieldChange. Slot 3 is wrapped with
        // ScanFingerPrintBinding.bind only when it is non-null; otherwise null is passed for
        // ilCustomerFirstScan.
        super(bindingComponent, root, 2
            , (androidx.cardview.widget.CardView) bindings[4]
            , (com.norlanex.ekyc.maskwidget.MaskedEditText) bindings[8]
            , (com.norlanex.ekyc.maskwidget.MaskedEditText) bindings[16]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[14]
            , (com.norlanex.simexmodule.databinding.ScanFingerPrintBinding) (bindings[3] != null ? com.norlanex.simexmodule.databinding.ScanFingerPrintBinding.bind((android.view.View) bindings[3]) : null)
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[20]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[19]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[15]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[5]
            );
        // Slot 0 is the layout root. Its tag, and those of rlMain and tvAadhaarHint, are cleared
        // because these views are now held directly.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rlMain.setTag(null);
        this.tvAadhaarHint.setTag(null);
        // Stores this binding on the root view so the base class can find it again from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 3 alone is enough here: both masks, 0xd and 0xe, contain 0x8, so the next
                // executeBindings runs both the text branch and the visibility branch.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports only this binding's own dirty bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@androidx.annotation.Nullable com.norlanex.simexmodule.ui.ekyc.customer.aadhaarinput.CustomerAadhaarVidSimexViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 2 is in both 0xd and 0xe, so a new view model makes the next pass fetch both
            // flows again and move the registrations over to them.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateStateFlowRegistration in executeBindings: 0 for
        // getOldAadhaarNoFlow and 1 for getMaskedDigitCountFlow. Any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAadhaarNo((kotlinx.coroutines.flow.MutableStateFlow<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelVisibility((kotlinx.coroutines.flow.MutableStateFlow<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAadhaarNo(kotlinx.coroutines.flow.MutableStateFlow<java.lang.String> ViewModelAadhaarNo, int fieldId) {
        // Only a change reported with BR._all sets the flag. Returning true tells the base class
        // that executeBindings needs to run.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVisibility(kotlinx.coroutines.flow.MutableStateFlow<java.lang.Integer> Visibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags inside the lock means that a change arriving while the
            // views are being updated sets fresh bits for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.String> viewModelAadhaarNo = null;
        com.norlanex.simexmodule.ui.ekyc.customer.aadhaarinput.CustomerAadhaarVidSimexViewModel viewModel = mViewModel;
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.Integer> viewModelVisibility = null;
        java.lang.Integer viewModelVisibilityGetValue = null;
        int viewModelVisibilityViewVISIBLEViewGONE = 0;
        java.lang.String viewModelAadhaarNoGetValue = null;

        // 0xf covers all four flags, so an empty set of flags skips the whole computation.
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is flags 0, 2 and 3. For example, a new value on the text flow sets 0x1: 0x1 &
            // 0xd is 1, so this branch runs, while 0x1 & 0xe is 0, so visibility is left alone.
            if((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    viewModelAadhaarNo = viewModel.getOldAadhaarNoFlow();
                }
                // Moves slot 0 to the flow just fetched; with no view model, the flow passed is
                // null.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelAadhaarNo);
                if (viewModelAadhaarNo != null) {
                    viewModelAadhaarNoGetValue = viewModelAadhaarNo.getValue();
                }
            }
            // 0xe is flags 1, 2 and 3, the visibility counterpart of the mask above. A visibility
            // change sets 0x2, and 0x2 & 0xd is 0, so the text is not touched.
            if((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    viewModelVisibility = viewModel.getMaskedDigitCountFlow();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelVisibility);
                if (viewModelVisibility != null) {
                    viewModelVisibilityGetValue = viewModelVisibility.getValue();
                }

                // unbox the visibility value, null becomes 0
                viewModelVisibilityViewVISIBLEViewGONE = androidx.databinding.ViewDataBinding.safeUnbox(viewModelVisibilityGetValue);
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // With no view model, or a null flow value, the hint gets null text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAadhaarHint, viewModelAadhaarNoGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // The integer goes straight to setVisibility, so the flow is expected to hold View
            // constants such as 0 for VISIBLE or 8 for GONE. A missing model or null value gives
            // 0, which shows the hint.
            this.tvAadhaarHint.setVisibility(viewModelVisibilityViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.oldAadhaarNoFlow
        flag 1 (0x2L): viewModel.maskedDigitCountFlow
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): invalidate all
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Only the viewModel variable is accepted and any other id returns false. A value of the
        // wrong type throws ClassCastException in the cast.
        if (com.norlanex.simexmodule.BR.viewModel == variableId) {
            setViewModel((com.norlanex.simexmodule.ui.ekyc.customer.aadhaarinput.CustomerAadhaarVidSimexViewModel) variable);
            return true;
        }
        return false;
    }
}
