/*
 * Data binding for the MSISDN and OTP authentication layout, wired to a
 * TOOMsisdnAuthenticationViewModel. The view model's five LiveData fields are observed in slots 0
 * to 4. A LiveData change, a new view model or invalidateAll sets bits in mDirtyFlags and requests
 * a rebind. executeBindings later reads and clears those bits and pushes only the affected values
 * into the views. Two inverse listeners write the text the user types into the MSISDN and OTP
 * fields back to the matching LiveData, giving two-way binding.
 */
package com.norlanex.activation.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.norlanex.activation.ActivationConstants;
import com.norlanex.activation.R;
import com.norlanex.activation.too.ui.msisdnauth.TOOMsisdnAuthenticationViewModel;

public class FragmentTooMsisdnAuthenticationBinding extends TooMsisdnAuthenticationBinding {

    /**
     * No included layouts, so mapBindings is given null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views with an id but no binding expression get array slots 6 to 12. Slots 0 to 5 hold
        // the root and the views found through binding tags. For example, bindings[12] is the view
        // with R.id.btnGenerateOtp, passed first to the superclass constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_view2, 6);
        sViewsWithIds.put(R.id.til_msisdn, 7);
        sViewsWithIds.put(R.id.tvNumberType, 8);
        sViewsWithIds.put(R.id.llOtp, 9);
        sViewsWithIds.put(R.id.tilOtp, 10);
        sViewsWithIds.put(R.id.llResendOtp, 11);
        sViewsWithIds.put(R.id.btnGenerateOtp, 12);
    }
    // views
    private final RelativeLayout rootLayout;
    // listeners
    private androidx.databinding.InverseBindingListener msisdnChangedListener = new androidx.databinding.InverseBindingListener() {
        // Runs when the text of etMsisdn changes. It reads the current text and sets it on
        // viewModel.etMsisdnLiveData, doing nothing if the view model or that LiveData is null.
        @Override
        public void onChange() {
            // Inverse of viewModel.etMsisdnLiveData.getValue()
            String etMsisdnLiveDatagetValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etMsisdn);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.etMsisdnLiveData
            androidx.lifecycle.MutableLiveData<String> viewModelEtMsisdnLiveData = null;
            // viewModel
            com.norlanex.activation.too.ui.msisdnauth.TOOMsisdnAuthenticationViewModel viewModel = mViewModel;
            // viewModel.etMsisdnLiveData != null
            boolean viewModelEtMsisdnLiveDataJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelEtMsisdnLiveData = viewModel.getEtMsisdnLiveData();

                viewModelEtMsisdnLiveDataJavaLangObjectNull = (viewModelEtMsisdnLiveData) != (null);
                if (viewModelEtMsisdnLiveDataJavaLangObjectNull) {




                    viewModelEtMsisdnLiveData.setValue(((java.lang.String) (etMsisdnLiveDatagetValue)));
                }
            }
        }
    };

    private androidx.databinding.InverseBindingListener otpChangedListener = new androidx.databinding.InverseBindingListener() {
        // Same as the MSISDN listener, but for etOtp and etOTPLiveData.
        @Override
        public void onChange() {
            // Inverse of viewModel.etOTPLiveData.getValue()
            String etOTPLiveDatagetValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etOtp);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.etOTPLiveData
            androidx.lifecycle.MutableLiveData<String> viewModelEtOTPLiveData = null;
            // viewModel
            com.norlanex.activation.too.ui.msisdnauth.TOOMsisdnAuthenticationViewModel viewModel = mViewModel;
            // viewModel.etOTPLiveData != null
            boolean viewModelEtOTPLiveDataJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelEtOTPLiveData = viewModel.getEtOTPLiveData();

                viewModelEtOTPLiveDataJavaLangObjectNull = (viewModelEtOTPLiveData) != (null);
                if (viewModelEtOTPLiveDataJavaLangObjectNull) {




                    viewModelEtOTPLiveData.setValue(((java.lang.String) (etOTPLiveDatagetValue)));
                }
            }
        }
    };

    /**
     * Bits 0x1 to 0x10 mark the five observed LiveData in slot order, 0x20 marks a new view model
     * and 0x40 a full rebind. Each LiveData block's mask in executeBindings includes 0x20 and
     * 0x40, so either bit re-reads all five LiveData. The constructor's invalidateAll replaces the
     * initial -1 with 0x40.
     */
    private long mDirtyFlags = -1;
    public FragmentTooMsisdnAuthenticationBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 13-element array, the highest index used being 12.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentTooMsisdnAuthenticationBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observed-field slots, matching cases 0 to 4 of onFieldChange.
        super(bindingComponent, root, 5
                , (androidx.appcompat.widget.AppCompatButton) bindings[12]
                , (androidx.appcompat.widget.AppCompatButton) bindings[5]
                , (androidx.cardview.widget.CardView) bindings[6]
                , (com.google.android.material.textfield.TextInputEditText) bindings[1]
                , (com.google.android.material.textfield.TextInputEditText) bindings[2]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[9]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[11]
                , (com.google.android.material.textfield.TextInputLayout) bindings[7]
                , (com.google.android.material.textfield.TextInputLayout) bindings[10]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
                );
        // Clears the tags that mapBindings used to find these views.
        this.btnVerifyOtp.setTag(null);
        this.etMsisdn.setTag(null);
        this.etOtp.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvResendOtp.setTag(null);
        this.tvTimerResendOtp.setTag(null);
        // setRootTag marks the root so the binding can later be found from the view.
        setRootTag(root);
        // Schedules the first binding pass with every view refreshed.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that writers use, so a flag set on another thread is
        // seen.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, because 0x40 alone already selects every update block in
            // executeBindings.
            mDirtyFlags = 64;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 MSISDN text, 1 OTP
        // text, 2 resend text, 3 resend visibility, 4 resend enabled.
        switch (localFieldId) {
            case 0 :
                return onMsisdnChanged((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 1 :
                return onOtpChanged((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 2 :
                return onNumberTypeChanged((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 3 :
                return onProgressChanged((androidx.lifecycle.MutableLiveData<Integer>) object, fieldId);
            case 4 :
                return onEnabledChanged((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onMsisdnChanged(androidx.lifecycle.MutableLiveData<String> etMsisdnLiveData, int fieldId) {
        // Only field id ZERO_CODE, the whole-value change a LiveData reports, marks slot 0 dirty.
        // Returning true tells the base class a rebind is needed, while false leaves the bindings
        // alone.
        if (fieldId != com.norlanex.activation.ActivationConstants.ZERO_CODE) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    private boolean onOtpChanged(androidx.lifecycle.MutableLiveData<String> etOTPLiveData, int fieldId) {
        // This handler and the three after it follow the same rule for slots 1 to 4, setting bits
        // 0x2, 0x4, 0x8 and 0x10.
        if (fieldId != com.norlanex.activation.ActivationConstants.ZERO_CODE) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }
    private boolean onNumberTypeChanged(androidx.lifecycle.MutableLiveData<String> tvNumberTypeLiveData, int fieldId) {
        if (fieldId != com.norlanex.activation.ActivationConstants.ZERO_CODE) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
    }
    private boolean onProgressChanged(androidx.lifecycle.MutableLiveData<Integer> progressLiveData, int fieldId) {
        if (fieldId != com.norlanex.activation.ActivationConstants.ZERO_CODE) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        return true;
    }
    private boolean onEnabledChanged(androidx.lifecycle.MutableLiveData<Boolean> tvResendOTPEnableLiveData, int fieldId) {
        if (fieldId != com.norlanex.activation.ActivationConstants.ZERO_CODE) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        return true;
    }

    /**
     * The only variable of this layout is the view model, under SIX_CODE.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any other id, so the caller knows this layout has no such variable.
        boolean variableSet = true;
        if (ActivationConstants.SIX_CODE == variableId) {
            setViewModel((TOOMsisdnAuthenticationViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(com.norlanex.activation.too.ui.msisdnauth.TOOMsisdnAuthenticationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 makes the next executeBindings re-read every LiveData from the new view model
            // and move the observers onto them.
            mDirtyFlags |= 0x20L;
        }
        // Notifies listeners of the view-model property on this binding, then schedules the
        // rebind.
        notifyPropertyChanged(ActivationConstants.SIX_CODE);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags in one locked step. Changes arriving during this pass
            // then set fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTvNumberTypeLiveDataGet = null;
        java.lang.Boolean viewModelTvResendOTPEnableLiveDataGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEtMsisdnLiveData = null;
        boolean viewModelTvResendOTPEnableLiveDataGetJavaLangObjectNull = false;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> tvResendInVisibilityLiveData = null;
        java.lang.String viewModelEtOTPLiveDataGet = null;
        int viewModelEtOTPLiveDataGetJavaLangStringLength = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTvNumberTypeLiveData = null;
        java.lang.Integer tvResendInVisibilityLiveDataGetJavaLangObjectNullTvResendInVisibilityLiveDataGetInt0 = null;
        int tvResendInVisibilityLiveDataGetJavaLangObjectNull = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEtOTPLiveData = null;
        boolean viewModelEtOTPLiveDataGetJavaLangStringLength4 = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelTvResendOTPEnableLiveData = null;
        java.lang.String viewModelEtMsisdnLiveDataGetValue = null;
        // The view model is read once into a local, so one pass uses one view model throughout.
        TOOMsisdnAuthenticationViewModel viewModel = mViewModel;


        // 0x7f covers all seven bits; with none set, nothing is read or written.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 is slot 0's bit 0x1 plus the view-model bit 0x20 and the full-rebind bit 0x40;
            // the other masks follow the same pattern for their own slot.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.etMsisdnLiveData
                        viewModelEtMsisdnLiveData = viewModel.getEtMsisdnLiveData();
                    }
                    // Called even when the LiveData is null, so the slot's observer moves to the
                    // current LiveData or is dropped. The LiveData's later changes then arrive
                    // through onFieldChange.
                    updateLiveDataRegistration(0, viewModelEtMsisdnLiveData);


                    if (viewModelEtMsisdnLiveData != null) {
                        // read viewModel.etMsisdnLiveData.getValue()
                        viewModelEtMsisdnLiveDataGetValue = viewModelEtMsisdnLiveData.getValue();
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.etOTPLiveData
                        viewModelEtOTPLiveData = viewModel.getEtOTPLiveData();
                    }
                    updateLiveDataRegistration(1, viewModelEtOTPLiveData);


                    if (viewModelEtOTPLiveData != null) {
                        // read viewModel.etOTPLiveData.getValue()
                        viewModelEtOTPLiveDataGet = viewModelEtOTPLiveData.getValue();
                    }


                    // read viewModel.etOTPLiveData.getValue().length()
                    viewModelEtOTPLiveDataGetJavaLangStringLength = ((viewModelEtOTPLiveDataGet) != null) ? viewModelEtOTPLiveDataGet.length() : 0;


                    // read (viewModel.etOTPLiveData.getValue().length()) == (4)
                    viewModelEtOTPLiveDataGetJavaLangStringLength4 = (viewModelEtOTPLiveDataGetJavaLangStringLength) == (4);
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.tvNumberTypeLiveData
                        viewModelTvNumberTypeLiveData = viewModel.getTvResendInTextLiveData();
                    }
                    updateLiveDataRegistration(2, viewModelTvNumberTypeLiveData);


                    if (viewModelTvNumberTypeLiveData != null) {
                        // read viewModel.tvNumberTypeLiveData.getValue()
                        viewModelTvNumberTypeLiveDataGet = viewModelTvNumberTypeLiveData.getValue();
                    }
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.tvResendInVisibilityLiveData
                        tvResendInVisibilityLiveData = viewModel.getTvResendInVisibilityLiveData();
                    }
                    updateLiveDataRegistration(3, tvResendInVisibilityLiveData);


                    if (tvResendInVisibilityLiveData != null) {
                        // read viewModel.tvResendInVisibilityLiveData.getValue()
                        tvResendInVisibilityLiveDataGetJavaLangObjectNullTvResendInVisibilityLiveDataGetInt0 = tvResendInVisibilityLiveData.getValue();
                    }


                    // unbox, null becomes 0
                    tvResendInVisibilityLiveDataGetJavaLangObjectNull = ViewDataBinding.safeUnbox(tvResendInVisibilityLiveDataGetJavaLangObjectNullTvResendInVisibilityLiveDataGetInt0);
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.tvResendOTPEnableLiveData
                        viewModelTvResendOTPEnableLiveData = viewModel.getTvResendOTPEnableLiveData();
                    }
                    updateLiveDataRegistration(4, viewModelTvResendOTPEnableLiveData);


                    if (viewModelTvResendOTPEnableLiveData != null) {
                        // read viewModel.tvResendOTPEnableLiveData.getValue()
                        viewModelTvResendOTPEnableLiveDataGet = viewModelTvResendOTPEnableLiveData.getValue();
                    }


                    // unbox, null becomes false
                    viewModelTvResendOTPEnableLiveDataGetJavaLangObjectNull = ViewDataBinding.safeUnbox(viewModelTvResendOTPEnableLiveDataGet);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x62L) != 0) {

            // The verify button is enabled only for an OTP of exactly 4 characters. For example,
            // "123" gives length 3 and false, "1234" gives true, and a null value counts as length
            // 0.
            this.btnVerifyOtp.setEnabled(viewModelEtOTPLiveDataGetJavaLangStringLength4);
            // TextViewBindingAdapter.setText skips text equal to what the view already shows, so
            // text echoed back from the inverse listener does not reset the field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(etOtp, viewModelEtOTPLiveDataGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(etMsisdn, viewModelEtMsisdnLiveDataGetValue);
        }
        // Text watchers are attached only on a full rebind. The listeners read mViewModel each
        // time they fire, so a new view model needs no new watchers.
        if ((dirtyFlags & 0x40L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etMsisdn,
                    null,
                    null,
                    null,
                    msisdnChangedListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etOtp,
                    null,
                    null,
                    null,
                    otpChangedListener);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // A null enabled value unboxes to false, leaving tvResendOtp disabled.
            this.tvResendOtp.setEnabled(viewModelTvResendOTPEnableLiveDataGetJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTimerResendOtp, viewModelTvNumberTypeLiveDataGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // A null visibility unboxes to 0, which is View.VISIBLE, so the timer text shows until
            // the view model sets another value.
            this.tvTimerResendOtp.setVisibility(tvResendInVisibilityLiveDataGetJavaLangObjectNull);
        }
    }
}
