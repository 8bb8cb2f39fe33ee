/*
 * Connects an OTP layout to a PosOtpViewmodelSimex through data binding, keeping its views in step
 * with six state flows on the view model. setViewmodel and invalidateAll set bits in mDirtyFlags
 * and request a rebind, and an emission from any registered flow reaches onFieldChange, which sets
 * that flow's bit. executeBindings then takes and clears the bits, re-reads and re-registers only
 * the flows whose bits are set, and pushes their values into the views. Text typed into
 * inputEditText travels back into the view model's getHeaderText flow, the same flow that fills
 * that field.
 */
package com.norlanex.simexmodule.databinding;

import android.content.res.ColorStateList;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.norlanex.simexmodule.BR;
import com.norlanex.simexmodule.R;
import com.norlanex.simexmodule.ui.dkyc.postotpverification.PosOtpViewmodelSimex;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

/**
 * Fills the view fields declared in FragmentPosOtpSimexBinding and keeps two more views,
 * rootLayout and tvOtpLabel, for itself.
 */
public class PosOtpVerificationBindingImpl extends FragmentPosOtpSimexBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of the two views located by id rather than by binding tag to their slots in the
     * bindings array: cvBottomSheet to 6 and ibCross to 7.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cvBottomSheet, 6);
        sViewsWithIds.put(R.id.ibCross, 7);
    }
    private final ConstraintLayout rootLayout;
    private final AppCompatTextView tvOtpLabel;
    // Writes text typed into the edit text back to the view model
    private InverseBindingListener otpTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String otp = TextViewBindingAdapter.getTextString(inputEditText);
            // The view model is read on each edit, so the listener follows whatever setViewmodel
            // stored last; with none set, or a null flow, typed text is dropped.
            PosOtpViewmodelSimex viewmodel = PosOtpVerificationBindingImpl.this.mViewmodel;
            if ((viewmodel != null)) {
                MutableStateFlow<String> otpText = viewmodel.getHeaderText();
                if ((otpText != null)) {
                    // The new value also reaches the slot 3 registration and comes back through
                    // executeBindings to inputEditText; TextViewBindingAdapter.setText leaves the
                    // view alone when the text already matches, which ends the round trip.
                    otpText.setValue(otp);
                }
            }
        }
    };
    /**
     * One bit per source of change: 0x1 to 0x20 for the six flows in slot order, 0x40 for a new
     * view model, and 0x80 for a full rebind. Starting at -1 marks everything dirty until the
     * constructor's invalidateAll narrows it to 0x80.
     */
    private long mDirtyFlags = -1L;

    public PosOtpVerificationBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 8 is the size of the bindings array, one slot for each view index 0 to 7 used below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private PosOtpVerificationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observable slots, matching the six cases in onFieldChange and
        // registration slots 0 to 5 in executeBindings.
        super(bindingComponent, root, 6
                , (CardView) bindings[6]
                , (TextInputEditText) bindings[3]
                , (ShapeableImageView) bindings[7]
                , (TextInputLayout) bindings[2]
                , (AppCompatTextView) bindings[4]
                , (AppCompatTextView) bindings[5]
        );
        // The binding tags that located these views during mapping are cleared so their tags are
        // left unset.
        this.inputEditText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvOtpLabel = (AppCompatTextView) bindings[1];
        this.tvOtpLabel.setTag(null);
        this.inputLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit so the first executeBindings also installs the text watcher.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning is enough here: 0x80 is part of every mask in executeBindings, so all
            // flows are re-read and all views set.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateStateFlowRegistration: 0 otpSubtitle, 1
        // resendText, 2 inputLength, 3 headerText, 4 resendEnabled, 5 tintColor. Unknown slots
        // return false, so no rebind follows.
        switch (localFieldId) {
            case 0:
                return onChangeLabel((StateFlow<String>) object, fieldId);
            case 1:
                return onChangeInput((MutableStateFlow<String>) object, fieldId);
            case 2:
                return onChangeVisibility((MutableStateFlow<Integer>) object, fieldId);
            case 3:
                return onChangeError((MutableStateFlow<String>) object, fieldId);
            case 4:
                return onChangeEnabled((MutableStateFlow<Boolean>) object, fieldId);
            case 5:
                return onChangeHintColor((MutableStateFlow<ColorStateList>) object, fieldId);
        }
        return false;
    }

    /**
     * Flow emissions arrive with BR.NONE as the field id; any other id is ignored, and false tells
     * the caller no rebind is needed. The five handlers below follow the same rule, each for its
     * own bit.
     */
    private boolean onChangeLabel(StateFlow<String> viewmodelLabel, int fieldId) {
        if (fieldId == BR.NONE) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeInput(MutableStateFlow<String> viewmodelInput, int fieldId) {
        if (fieldId == BR.NONE) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVisibility(MutableStateFlow<Integer> viewmodelVisibility, int fieldId) {
        if (fieldId == BR.NONE) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeError(MutableStateFlow<String> viewmodelError, int fieldId) {
        if (fieldId == BR.NONE) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEnabled(MutableStateFlow<Boolean> viewmodelEnabled, int fieldId) {
        if (fieldId == BR.NONE) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeHintColor(MutableStateFlow<ColorStateList> viewmodelHintColor, int fieldId) {
        if (fieldId == BR.NONE) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewmodel(PosOtpViewmodelSimex viewmodel) {
        // Stored before the flag is set, so the rebind that follows reads the new view model.
        this.mViewmodel = viewmodel;
        synchronized (this) {
            // 0x40 is in every per-flow mask, so all six flows are fetched again from the new view
            // model and their registrations move to it.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits are taken and cleared under the lock before any work, so a change arriving during
        // this pass sets a fresh bit and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MutableStateFlow<String> viewmodelError = null;
        MutableStateFlow<ColorStateList> viewmodelHintColor = null;
        StateFlow<String> viewmodelLabel = null;
        PosOtpViewmodelSimex viewmodel = this.mViewmodel;
        java.lang.String viewmodelLabelGetValue = null;
        int viewmodelVisibilityGetValueInt = 0;
        MutableStateFlow<String> viewmodelInput = null;
        java.lang.String viewmodelInputGetValue = null;
        java.lang.Integer viewmodelVisibilityGetValue = null;
        java.lang.String viewmodelResendTextGetValue = null;
        MutableStateFlow<Integer> viewmodelVisibility = null;
        boolean viewmodelEnabledGetValueBoolean = false;
        java.lang.Boolean viewmodelEnabledGetValue = null;
        MutableStateFlow<Boolean> viewmodelEnabled = null;
        android.content.res.ColorStateList viewmodelHintColorGetValue = null;

        // 0xff covers every bit; each inner block then runs only for its own flow's bit, 0x40 or
        // 0x80.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0xc1 is 0x80 | 0x40 | 0x1. For example, a new otpSubtitle value sets only 0x1, so
            // this block and the tvOtpLabel update run while the other five flows stay unread.
            if ((dirtyFlags & 0xc1L) != 0) {
                    if (viewmodel != null) {
                        viewmodelLabel = viewmodel.getOtpSubtitle();
                    }
                    // Registering even a null flow replaces whatever slot 0 watched before, so a
                    // cleared or replaced view model stops driving this view.
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewmodelLabel);


                    if (viewmodelLabel != null) {
                        viewmodelLabelGetValue = viewmodelLabel.getValue();
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                    if (viewmodel != null) {
                        viewmodelInput = viewmodel.getResendText();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewmodelInput);


                    if (viewmodelInput != null) {
                        viewmodelInputGetValue = viewmodelInput.getValue();
                    }
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                    if (viewmodel != null) {
                        viewmodelVisibility = viewmodel.getInputLength();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewmodelVisibility);


                    if (viewmodelVisibility != null) {
                        viewmodelVisibilityGetValue = viewmodelVisibility.getValue();
                    }
                // safeUnbox turns a missing value into 0, so with no view model titleText gets
                // visibility 0, which is View.VISIBLE.
                viewmodelVisibilityGetValueInt = ViewDataBinding.safeUnbox(viewmodelVisibilityGetValue);
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                    if (viewmodel != null) {
                        viewmodelError = viewmodel.getHeaderText();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 3, viewmodelError);


                    if (viewmodelError != null) {
                        viewmodelResendTextGetValue = viewmodelError.getValue();
                    }
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                    if (viewmodel != null) {
                        viewmodelEnabled = viewmodel.getResendEnabled();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 4, viewmodelEnabled);


                    if (viewmodelEnabled != null) {
                        viewmodelEnabledGetValue = viewmodelEnabled.getValue();
                    }
                // A missing value unboxes to false, which leaves subtitleText disabled.
                viewmodelEnabledGetValueBoolean = ViewDataBinding.safeUnbox(viewmodelEnabledGetValue);
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                    if (viewmodel != null) {
                        viewmodelHintColor = viewmodel.getTintColor();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 5, viewmodelHintColor);


                    if (viewmodelHintColor != null) {
                        viewmodelHintColorGetValue = viewmodelHintColor.getValue();
                    }
            }
        }
        // Views are updated only after every needed value has been read; inputEditText shows the
        // headerText value, the flow the inverse listener writes.
        if ((dirtyFlags & 0xc8L) != 0) {

            TextViewBindingAdapter.setText(this.inputEditText, viewmodelResendTextGetValue);
        }
        // Set only on a full rebind, so the watcher is attached once per invalidateAll rather than
        // on every change.
        if ((dirtyFlags & 0x80L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.inputEditText, (TextViewBindingAdapter.BeforeTextChanged) null,
                    (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null,
                    otpTextAttrChanged);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            TextViewBindingAdapter.setText(this.tvOtpLabel, viewmodelLabelGetValue);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            this.inputLayout.setHintTextColor(viewmodelHintColorGetValue);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            this.titleText.setVisibility(viewmodelVisibilityGetValueInt);
        }
        // subtitleText takes its enabled state from resendEnabled here and its text from
        // resendText below.
        if ((dirtyFlags & 0xd0L) != 0) {

            this.subtitleText.setEnabled(viewmodelEnabledGetValueBoolean);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            TextViewBindingAdapter.setText(this.subtitleText, viewmodelInputGetValue);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Only the viewmodel variable is accepted; other ids return false so the caller knows it
        // was not applied, and a value of the wrong type fails the cast.
        if (com.norlanex.simexmodule.BR.viewmodel == variableId) {
            setViewmodel((com.norlanex.simexmodule.ui.dkyc.postotpverification.PosOtpViewmodelSimex) variable);
            return true;
        }
        return false;
    }
}
