/*
 * Binds the mobile-number authentication layout to a view model that exposes its state as
 * LiveData. Ten observed sources map to bits of mDirtyFlags, and executeBindings reads only the
 * sources whose own bit, the view-model bit or the initial-pass bit is set. Each LiveData change
 * arrives through onFieldChange, which sets its bit and returns true so a rebind is scheduled;
 * executeBindings then pulls the values, re-registers observers and pushes the values into the
 * views. The two edit texts are two-way, because text watchers installed on the first pass write
 * typed text back into the view model's LiveData. The included password binding is kept in step
 * for lifecycle, invalidation and execution.
 */
package com.norlanex.rv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norlanex.rv.R;
import com.norlanex.rv.ui.authentication.viewmodel.ViewModelRVMsisdnAuthentication;

public class FragmentRvmsisdnAuthenticationBindingImpl extends FragmentRvmsisdnAuthenticationBinding  {

    /**
     * Records that the view in slot 8 contains the layout_pwd_certificate include, whose binding
     * goes into slot 10 of the 18-slot array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Lists the views found by id alone, in slots 11 to 17. Slots 0 to 9 hold views tagged in the
     * layout for binding, except slot 10, which holds the include.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(8, new String[] {"layout_pwd_certificate"},
            new int[] {10}, new int[] {R.layout.layout_pwd_certificate});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cvMsisdn, 11);
        sViewsWithIds.put(R.id.tvMsisdnHeader, 12);
        sViewsWithIds.put(R.id.tilEnterMobileNumber, 13);
        sViewsWithIds.put(R.id.tilEnterOtp, 14);
        sViewsWithIds.put(R.id.tvTimerLabel, 15);
        sViewsWithIds.put(R.id.tvTimer, 16);
        sViewsWithIds.put(R.id.cvPwd, 17);
    }
    /**
     * Slot 6 of the binding array, the only view here that the base class does not expose.
     */
    @NonNull
    private final android.widget.LinearLayout layoutContainer;
    // Writes the text of msisdnEditText back into viewModel.rvMsisdn
    private androidx.databinding.InverseBindingListener msisdnEditTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the current text as a String. The write below is skipped, leaving the view
            // model unchanged, when there is no view model or getMsisdn() returns null.
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(msisdnEditText);
            // viewModel.rvMsisdn
            androidx.lifecycle.MutableLiveData<String> viewModelRvMsisdn = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.rvMsisdn != null
            boolean viewModelRvMsisdnJavaLangObjectNull = false;
            // viewModel
            ViewModelRVMsisdnAuthentication viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelRvMsisdn = viewModel.getMsisdn();

                viewModelRvMsisdnJavaLangObjectNull = (viewModelRvMsisdn) != (null);
                if (viewModelRvMsisdnJavaLangObjectNull) {

                    // Setting the value notifies the observer registered under id 3, so a rebind
                    // follows. The adapter's setText then finds the text unchanged and leaves the
                    // field alone.
                    viewModelRvMsisdn.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // Writes the text of otpEditText back into viewModel.otp
    private androidx.databinding.InverseBindingListener otpEditTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Same pattern as the number field, but the text goes to the LiveData from getHint(),
            // which is observed under id 6.
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(otpEditText);
            // viewModel
            ViewModelRVMsisdnAuthentication viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.otp
            androidx.lifecycle.MutableLiveData<String> viewModelOtp = null;
            // viewModel.otp != null
            boolean viewModelOtpJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelOtp = viewModel.getHint();

                viewModelOtpJavaLangObjectNull = (viewModelOtp) != (null);
                if (viewModelOtpJavaLangObjectNull) {

                    viewModelOtp.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Bit set of pending work, laid out in the table after invalidateAll. The value -1 marks
     * everything dirty until the constructor's invalidateAll replaces it with 0x800.
     */
    private long mDirtyFlags = -1L;

    public FragmentRvmsisdnAuthenticationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills an 18-slot array, using the two
        // tables above to place the tagged views, the include and the id'd views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentRvmsisdnAuthenticationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 10 as the local field count, one observer slot for each id from 0 to 9 handled in
        // onFieldChange. Id 2 is the included binding rather than a LiveData.
        super(bindingComponent, root, 10
            , (androidx.appcompat.widget.AppCompatButton) bindings[9]
            , (androidx.cardview.widget.CardView) bindings[11]
            , (androidx.cardview.widget.CardView) bindings[17]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (com.norlanex.rv.databinding.PasswordBaseBinding) bindings[10]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.google.android.material.textfield.TextInputLayout) bindings[13]
            , (com.google.android.material.textfield.TextInputLayout) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            );
        // Clears the binding tags that mapBindings used to locate these views.
        this.submitButton.setTag(null);
        this.msisdnEditText.setTag(null);
        this.otpEditText.setTag(null);
        // Links the included binding to this one so that a rebind request from it is routed
        // through this binding.
        setContainedBinding(this.layoutPwd);
        this.msisdnLayout.setTag(null);
        this.otpLayout.setTag(null);
        this.layoutContainer = (android.widget.LinearLayout) bindings[6];
        this.layoutContainer.setTag(null);
        this.rootLayout.setTag(null);
        this.timerLabel.setTag(null);
        this.timerValue.setTag(null);
        this.otpErrorText.setTag(null);
        // Stores this binding on the root view, then schedules the first full pass with bit 0x800.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the include's LiveData observers follow the same lifecycle.
        // Without an owner, LiveData sources are not observed.
        this.layoutPwd.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object _internalCallbackBinding, int fieldId) {
        // localFieldId is the id given to updateLiveDataRegistration in executeBindings, and the
        // matching handler sets that source's dirty bit. An unknown id returns false, which
        // schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTimerLabelVisibility((androidx.lifecycle.MutableLiveData<java.lang.Integer>) _internalCallbackBinding, fieldId);
            case 1 :
                return onChangeViewModelTimerVisibility((androidx.lifecycle.MutableLiveData<java.lang.Integer>) _internalCallbackBinding, fieldId);
            case 2 :
                return onChangeLayoutPwdCertificate((com.norlanex.rv.databinding.PasswordBaseBinding) _internalCallbackBinding, fieldId);
            case 3 :
                return onChangeViewModelMsisdn((androidx.lifecycle.MutableLiveData<java.lang.String>) _internalCallbackBinding, fieldId);
            case 4 :
                return onChangeViewModelMsisdnLayoutVisibility((androidx.lifecycle.MutableLiveData<java.lang.Integer>) _internalCallbackBinding, fieldId);
            case 5 :
                return onChangeViewModelOtpLayoutVisibility((androidx.lifecycle.MutableLiveData<java.lang.Integer>) _internalCallbackBinding, fieldId);
            case 6 :
                return onChangeViewModelOtp((androidx.lifecycle.MutableLiveData<java.lang.String>) _internalCallbackBinding, fieldId);
            case 7 :
                return onChangeViewModelErrorVisibility((androidx.lifecycle.MutableLiveData<java.lang.Integer>) _internalCallbackBinding, fieldId);
            case 8 :
                return onChangeViewModelButtonEnabled((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) _internalCallbackBinding, fieldId);
            case 9 :
                return onChangeViewModelButtonText((androidx.lifecycle.MutableLiveData<java.lang.String>) _internalCallbackBinding, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTimerLabelVisibility(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelTimerLabelVisibility, int fieldId) {
        // A notification marks bit 0x1 only when its fieldId equals RvConstants.TYPE_NONE. Any
        // other fieldId is ignored and returns false, so no rebind is requested.
        if (fieldId == com.norlanex.rv.RvConstants.TYPE_NONE) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTimerVisibility(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelTimerVisibility, int fieldId) {
        if (fieldId == com.norlanex.rv.RvConstants.TYPE_NONE) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Changes reported by the included password binding set 0x4, which no mask in executeBindings
     * tests. The include applies its own values when executeBindingsOn runs.
     */
    private boolean onChangeLayoutPwdCertificate(com.norlanex.rv.databinding.PasswordBaseBinding LayoutPwdCertificate, int fieldId) {
        if (fieldId == com.norlanex.rv.RvConstants.TYPE_NONE) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMsisdn(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMsisdn, int fieldId) {
        if (fieldId == com.norlanex.rv.RvConstants.TYPE_NONE) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMsisdnLayoutVisibility(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelMsisdnLayoutVisibility, int fieldId) {
        if (fieldId == com.norlanex.rv.RvConstants.TYPE_NONE) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOtpLayoutVisibility(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelOtpLayoutVisibility, int fieldId) {
        if (fieldId == com.norlanex.rv.RvConstants.TYPE_NONE) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOtp(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelOtp, int fieldId) {
        if (fieldId == com.norlanex.rv.RvConstants.TYPE_NONE) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelErrorVisibility(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelErrorVisibility, int fieldId) {
        if (fieldId == com.norlanex.rv.RvConstants.TYPE_NONE) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelButtonEnabled(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelButtonEnabled, int fieldId) {
        if (fieldId == com.norlanex.rv.RvConstants.TYPE_NONE) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelButtonText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelButtonText, int fieldId) {
        if (fieldId == com.norlanex.rv.RvConstants.TYPE_NONE) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ViewModelRVMsisdnAuthentication Viewmodel) {
        // Stores the model before setting 0x400. Every read mask in executeBindings includes
        // 0x400, so replacing the model re-reads all nine LiveData sources and moves the observers
        // onto the new model's LiveData.
        this.mViewModel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(com.norlanex.rv.RvConstants.TYPE_MAX);
        super.requestRebind();
    }

    /**
     * Runs after requestRebind schedules a pass, or when pending bindings are executed directly.
     * It turns a snapshot of the dirty bits into reads and view updates.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears under the lock, so a change that arrives while the views are
        // updated sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start as null, 0 or false. Each local is used only by a setter guarded by the
        // same mask as the read that fills it, so a skipped read is never applied.
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelTimerLabelVisibility = null;
        java.lang.Integer viewModelTimerLabelVisibilityBoxed = null;
        int viewModelTimerLabelVisibilityJavaLangObjectNullViewModelTimerLabelVisibilityBoxedViewModelTimerLabelVisibilityViewModelMobileVerificationJavaLangObjectNullInt0 = 0;
        java.lang.Integer viewModelTimerVisibilityBoxed = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelTimerVisibility = null;
        boolean buttonEnabled = false;
        int viewModelTimerVisibilityJavaLangObjectNullViewModelTimerVisibilityBoxedViewModelTimerVisibilityViewModelMobileVerificationJavaLangObjectNullInt0 = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelButtonText = null;
        java.lang.Boolean viewModelButtonEnabledBoxed = null;
        java.lang.Integer viewModelOtpLayoutVisibilityBoxed = null;
        java.lang.Integer viewModelErrorVisibilityBoxed = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelMsisdnLayoutVisibility = null;
        int viewModelErrorVisibilityJavaLangObjectNullViewModelErrorVisibilityBoxedViewModelErrorVisibilityViewModelMobileVerificationJavaLangObjectNullInt0 = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMsisdn = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelOtpLayoutVisibility = null;
        int viewModelMsisdnLayoutVisibilityJavaLangObjectNullViewModelMsisdnLayoutVisibilityBoxedViewModelMsisdnLayoutVisibilityViewModelMobileVerificationJavaLangObjectNullInt0 = 0;
        int viewModelOtpLayoutVisibilityJavaLangObjectNullViewModelOtpLayoutVisibilityBoxedViewModelOtpLayoutVisibilityViewModelMobileVerificationJavaLangObjectNullInt0 = 0;
        java.lang.String buttonTextString = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelOtp = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelButtonEnabled = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelErrorVisibility = null;
        java.lang.String msisdnString = null;
        java.lang.Integer viewModelMsisdnLayoutVisibilityBoxed = null;
        java.lang.String viewModelOtpString = null;
        com.norlanex.rv.ui.authentication.viewmodel.ViewModelRVMsisdnAuthentication viewModel = mViewModel;

        // 0xffb is every bit except 0x4, so a change only to the included password binding skips
        // all view-model reads.
        if ((dirtyFlags & 0xffbL) != 0) {


            // Runs on the initial pass (0x800), on a new view model (0x400) or on a change to its
            // own LiveData (0x1). For example, if only 0x8 is set because the number text changed,
            // 0x8 & 0xc01 = 0 skips this branch, while 0x8 & 0xc08 = 0x8 runs the 0xc08 branch.
            if ((dirtyFlags & 0xc01L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.timerLabelVisibility
                        viewModelTimerLabelVisibility = viewModel.getMinLength();
                    }
                    // Re-registers id 0 on whatever LiveData was read, null included. A new
                    // model's LiveData replaces the old observer, and null removes it.
                    updateLiveDataRegistration(0, viewModelTimerLabelVisibility);

                if (viewModelTimerLabelVisibility != null) {
                    // read viewModel.timerLabelVisibility.getValue()
                    viewModelTimerLabelVisibilityBoxed = viewModelTimerLabelVisibility.getValue();
                }

                // safeUnbox turns a null value into 0, which is View.VISIBLE, so an unset LiveData
                // or a missing model shows the timerLabel view.
                viewModelTimerLabelVisibilityJavaLangObjectNullViewModelTimerLabelVisibilityBoxedViewModelTimerLabelVisibilityViewModelMobileVerificationJavaLangObjectNullInt0 = ViewDataBinding.safeUnbox(viewModelTimerLabelVisibilityBoxed);
            }
            // Same read, register and unbox steps for the value from getOtpLength() under id 1,
            // which drives timerValue's visibility.
            if ((dirtyFlags & 0xc02L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.timerVisibility
                        viewModelTimerVisibility = viewModel.getOtpLength();
                    }
                    updateLiveDataRegistration(1, viewModelTimerVisibility);

                if (viewModelTimerVisibility != null) {
                    // read viewModel.timerVisibility.getValue()
                    viewModelTimerVisibilityBoxed = viewModelTimerVisibility.getValue();
                }

                viewModelTimerVisibilityJavaLangObjectNullViewModelTimerVisibilityBoxedViewModelTimerVisibilityViewModelMobileVerificationJavaLangObjectNullInt0 = ViewDataBinding.safeUnbox(viewModelTimerVisibilityBoxed);
            }
            // Text values stay null instead of being unboxed, and a null later empties the field
            // through setText.
            if ((dirtyFlags & 0xc08L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.rvMsisdn
                        viewModelMsisdn = viewModel.getMsisdn();
                    }
                    updateLiveDataRegistration(3, viewModelMsisdn);

                if (viewModelMsisdn != null) {
                    // read viewModel.rvMsisdn.getValue()
                    msisdnString = viewModelMsisdn.getValue();
                }
            }
            // The getTimerSeconds() value under id 4 controls msisdnLayout's visibility.
            if ((dirtyFlags & 0xc10L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.msisdnLayoutVisibility
                        viewModelMsisdnLayoutVisibility = viewModel.getTimerSeconds();
                    }
                    updateLiveDataRegistration(4, viewModelMsisdnLayoutVisibility);

                if (viewModelMsisdnLayoutVisibility != null) {
                    // read viewModel.msisdnLayoutVisibility.getValue()
                    viewModelMsisdnLayoutVisibilityBoxed = viewModelMsisdnLayoutVisibility.getValue();
                }

                viewModelMsisdnLayoutVisibilityJavaLangObjectNullViewModelMsisdnLayoutVisibilityBoxedViewModelMsisdnLayoutVisibilityViewModelMobileVerificationJavaLangObjectNullInt0 = ViewDataBinding.safeUnbox(viewModelMsisdnLayoutVisibilityBoxed);
            }
            // The getMaxLength() value under id 5 controls layoutContainer's visibility.
            if ((dirtyFlags & 0xc20L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.otpLayoutVisibility
                        viewModelOtpLayoutVisibility = viewModel.getMaxLength();
                    }
                    updateLiveDataRegistration(5, viewModelOtpLayoutVisibility);

                if (viewModelOtpLayoutVisibility != null) {
                    // read viewModel.otpLayoutVisibility.getValue()
                    viewModelOtpLayoutVisibilityBoxed = viewModelOtpLayoutVisibility.getValue();
                }

                viewModelOtpLayoutVisibilityJavaLangObjectNullViewModelOtpLayoutVisibilityBoxedViewModelOtpLayoutVisibilityViewModelMobileVerificationJavaLangObjectNullInt0 = ViewDataBinding.safeUnbox(viewModelOtpLayoutVisibilityBoxed);
            }
            // Id 6 observes the getHint() LiveData, the same one the OTP field's watcher writes
            // to.
            if ((dirtyFlags & 0xc40L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.otp
                        viewModelOtp = viewModel.getHint();
                    }
                    updateLiveDataRegistration(6, viewModelOtp);

                if (viewModelOtp != null) {
                    // read viewModel.otp.getValue()
                    viewModelOtpString = viewModelOtp.getValue();
                }
            }
            // Same steps for the value from getPageIndex() under id 7, which sets the visibility
            // of otpErrorText.
            if ((dirtyFlags & 0xc80L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.errorVisibility
                        viewModelErrorVisibility = viewModel.getPageIndex();
                    }
                    updateLiveDataRegistration(7, viewModelErrorVisibility);

                if (viewModelErrorVisibility != null) {
                    // read viewModel.errorVisibility.getValue()
                    viewModelErrorVisibilityBoxed = viewModelErrorVisibility.getValue();
                }

                viewModelErrorVisibilityJavaLangObjectNullViewModelErrorVisibilityBoxedViewModelErrorVisibilityViewModelMobileVerificationJavaLangObjectNullInt0 = ViewDataBinding.safeUnbox(viewModelErrorVisibilityBoxed);
            }
            // Id 8: 0xd00 is this source's bit 0x100 plus the model and initial-pass bits.
            if ((dirtyFlags & 0xd00L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.buttonEnabled
                        viewModelButtonEnabled = viewModel.getProgressVisible();
                    }
                    updateLiveDataRegistration(8, viewModelButtonEnabled);

                if (viewModelButtonEnabled != null) {
                    // read viewModel.buttonEnabled.getValue()
                    viewModelButtonEnabledBoxed = viewModelButtonEnabled.getValue();
                }

                // A null Boolean unboxes to false, so the submit button stays disabled until the
                // LiveData from getProgressVisible() holds true.
                buttonEnabled = ViewDataBinding.safeUnbox(viewModelButtonEnabledBoxed);
            }
            // Id 9: the string from getTextInput() becomes the submit button's label.
            if ((dirtyFlags & 0xe00L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.buttonText
                        viewModelButtonText = viewModel.getTextInput();
                    }
                    updateLiveDataRegistration(9, viewModelButtonText);

                if (viewModelButtonText != null) {
                    // read viewModel.buttonText.getValue()
                    buttonTextString = viewModelButtonText.getValue();
                }
            }
        }
        if ((dirtyFlags & 0xc08L) != 0) {

            // TextViewBindingAdapter.setText leaves the field untouched when the text already
            // matches, so writing back the value the inverse listener just stored does not reset
            // the text or cursor.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.msisdnEditText, msisdnString);
        }
        // Watchers are installed only on the initial pass (0x800, set by invalidateAll). They read
        // mViewModel at each change, so swapping the model later needs no new watchers.
        if ((dirtyFlags & 0x800L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.msisdnEditText, null, null, null, msisdnEditTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.otpEditText, null, null, null, otpEditTextandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xc40L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.otpEditText, viewModelOtpString);
        }
        if ((dirtyFlags & 0xc10L) != 0) {

            this.msisdnLayout.setVisibility(viewModelMsisdnLayoutVisibilityJavaLangObjectNullViewModelMsisdnLayoutVisibilityBoxedViewModelMsisdnLayoutVisibilityViewModelMobileVerificationJavaLangObjectNullInt0);
        }
        if ((dirtyFlags & 0xc20L) != 0) {

            this.layoutContainer.setVisibility(viewModelOtpLayoutVisibilityJavaLangObjectNullViewModelOtpLayoutVisibilityBoxedViewModelOtpLayoutVisibilityViewModelMobileVerificationJavaLangObjectNullInt0);
        }
        if ((dirtyFlags & 0xd00L) != 0) {

            this.submitButton.setEnabled(buttonEnabled);
        }
        if ((dirtyFlags & 0xe00L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.submitButton, buttonTextString);
        }
        if ((dirtyFlags & 0xc01L) != 0) {

            this.timerLabel.setVisibility(viewModelTimerLabelVisibilityJavaLangObjectNullViewModelTimerLabelVisibilityBoxedViewModelTimerLabelVisibilityViewModelMobileVerificationJavaLangObjectNullInt0);
        }
        if ((dirtyFlags & 0xc02L) != 0) {

            this.timerValue.setVisibility(viewModelTimerVisibilityJavaLangObjectNullViewModelTimerVisibilityBoxedViewModelTimerVisibilityViewModelMobileVerificationJavaLangObjectNullInt0);
        }
        if ((dirtyFlags & 0xc80L) != 0) {

            this.otpErrorText.setVisibility(viewModelErrorVisibilityJavaLangObjectNullViewModelErrorVisibilityBoxedViewModelErrorVisibilityViewModelMobileVerificationJavaLangObjectNullInt0);
        }
        // Runs the included binding's pending work on every pass, after this binding's own views
        // are set.
        ViewDataBinding.executeBindingsOn(layoutPwd);
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Also reports true while only the included binding has work pending, because that work
        // runs inside this binding's executeBindings.
        if (layoutPwd.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns 0x800 rather than ORing it in. Every read and setter mask includes 0x800, so
            // the full pass still runs everything, including the one-time watcher setup.
            mDirtyFlags = 0x800L;
        }
        // Invalidates the include too, so the executeBindingsOn call reapplies its values.
        layoutPwd.invalidateAll();
        requestRebind();
    }
    /* dirty flags
        0x1L: viewModel.timerLabelVisibility
        0x2L: viewModel.timerVisibility
        0x4L: layoutPwd
        0x8L: viewModel.rvMsisdn
        0x10L: viewModel.msisdnLayoutVisibility
        0x20L: viewModel.otpLayoutVisibility
        0x40L: viewModel.otp
        0x80L: viewModel.errorVisibility
        0x100L: viewModel.buttonEnabled
        0x200L: viewModel.buttonText
        0x400L: viewModel
        0x800L: initial binding pass
    */

    // No layout variable is set by id; the view model (where there is one) is set through its setter.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
