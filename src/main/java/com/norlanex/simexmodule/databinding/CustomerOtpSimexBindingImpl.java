/*
 * Keeps the OTP screen's views in step with a CustomerOtpViewModel and writes typed OTP text back
 * into it. Nine view-model streams, eight StateFlows and one LiveData, are each registered in
 * their own local slot from 0 to 8. A change in slot n reaches onFieldChange, which sets bit 1<<n
 * in mDirtyFlags; setViewModel sets bit 9 and invalidateAll sets bit 10. executeBindings later
 * takes and clears these bits under the object lock, re-reads and re-registers only the streams
 * whose masks match, and pushes their values to the views. The etOtpAttrChanged listener carries
 * data the other way, from the edit text into getMessageText().
 */
package com.norlanex.simexmodule.databinding;

import android.content.res.ColorStateList;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.norlanex.simexmodule.R;
import com.norlanex.simexmodule.SimexLayoutConstants;
import com.norlanex.simexmodule.ui.dkyc.customerotpverification.CustomerOtpViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

public class CustomerOtpSimexBindingImpl extends CustomerOtpSimexBinding {

    /**
     * There are no included layouts. sViewsWithIds assigns bindings-array indices 7 to 9 to views
     * that have ids but no bound expressions, so mapBindings can still fill their fields.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cvBottomSheet, 7);
        sViewsWithIds.put(R.id.tv_disclaimer, 8);
        sViewsWithIds.put(R.id.ibCross, 9);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Unnamed bound view at bindings[1]; executeBindings sets its text from getOtpFlow().
     */
    @NonNull
    private final AppCompatTextView mboundView1;
    // listeners
    private InverseBindingListener etOtpAttrChanged = new InverseBindingListener() {
        // Runs when etOtp's text changes. It stores the current text into getMessageText() and
        // does nothing when the view model or that flow is null, so text typed before a view model
        // is set is not saved anywhere.
        @Override
        public void onChange() {
            // Inverse of viewModel.getMessageText()
            //         is viewModel.getMessageText().setValue((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etOtp);
            CustomerOtpViewModel viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = false;
            MutableStateFlow<String> viewModelGetMessageText = null;
            boolean viewModelGetMessageTextJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelGetMessageText = viewModel.getMessageText();

                viewModelGetMessageTextJavaLangObjectNull = (viewModelGetMessageText) != (null);
                if (viewModelGetMessageTextJavaLangObjectNull) {

                    // MutableStateFlow ignores a value equal to its current one, and
                    // TextViewBindingAdapter.setText skips text that matches what is shown.
                    // Together these keep the round trip from edit text to flow and back from
                    // looping.
                    viewModelGetMessageText.setValue(((java.lang.String) callbackArg_0));
                }
            }
        }
    };

    public CustomerOtpSimexBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has ten slots: indices 0 to 6 come from the layout's tagged views and 7 to 9
        // from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private CustomerOtpSimexBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 is the local field count, one slot per observed stream (0 to 8). Arguments follow
        // the base constructor's parameter order, not index order; for example, etOtp is
        // bindings[3] and tilOtp is bindings[2].
        super(bindingComponent, root, 9
            , (CardView) bindings[7]
            , (TextInputEditText) bindings[3]
            , (ShapeableImageView) bindings[9]
            , (TextInputLayout) bindings[2]
            , (AppCompatTextView) bindings[8]
            , (AppCompatTextView) bindings[4]
            , (AppCompatTextView) bindings[5]
            , (AppCompatTextView) bindings[6]
            );
        // Resets the tags mapBindings used to locate the bound views, so these views carry no
        // binding tag afterward.
        this.etOtp.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.tilOtp.setTag(null);
        this.tvCountdown.setTag(null);
        this.tvResend.setTag(null);
        this.tvSubmit.setTag(null);
        // Marks the root as belonging to this binding so the binding can later be retrieved from
        // the view.
        setRootTag(root);
        // Must come after every field above is assigned, because it schedules the first
        // executeBindings, which reads them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 10 is set, yet every per-stream mask (0x601 through 0x700) contains
                // 0x400. The first pass therefore reads all nine streams and also installs the
                // text watcher. This assignment replaces the all-ones starting value of
                // mDirtyFlags.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means executeBindings has not yet consumed a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable CustomerOtpViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 9 is in every per-stream mask, so a new view model causes all nine streams to be
            // re-read and re-registered. Bit 10 is not set, so the text watcher is not installed
            // again.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(com.norlanex.simexmodule.BR.viewModel);
        // Schedules executeBindings instead of running it immediately.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateStateFlowRegistration or
        // updateLiveDataRegistration in executeBindings. The cast in each case must match the type
        // registered in that slot, or a ClassCastException follows.
        switch (localFieldId) {
            case 0 :
                return onChangeModelOtp((StateFlow) object, fieldId);
            case 1 :
                return onChangeModelIsLoading((MutableStateFlow) object, fieldId);
            case 2 :
                return onChangeModelResendLabel((MutableStateFlow) object, fieldId);
            case 3 :
                return onChangeModelTitle((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 4 :
                return onChangeModelTimerVisibility((MutableStateFlow) object, fieldId);
            case 5 :
                return onChangeModelOtpText((MutableStateFlow) object, fieldId);
            case 6 :
                return onChangeModelIsResendEnabled((MutableStateFlow) object, fieldId);
            case 7 :
                return onChangeModelSubmitVisibility((MutableStateFlow) object, fieldId);
            case 8 :
                return onChangeModelHintColor((MutableStateFlow) object, fieldId);
        }
        // An unknown slot reports no change.
        return false;
    }
    private boolean onChangeModelOtp(StateFlow<String> ModelOtp, int fieldId) {
        // Only a change of the whole value (fieldId NONE) marks bit 0. Any other fieldId returns
        // false and asks for no rebind; the handlers below follow the same rule for their own
        // bits.
        if (fieldId == SimexLayoutConstants.NONE) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelIsLoading(MutableStateFlow<Boolean> ModelIsLoading, int fieldId) {
        if (fieldId == SimexLayoutConstants.NONE) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelResendLabel(MutableStateFlow<String> ModelResendLabel, int fieldId) {
        if (fieldId == SimexLayoutConstants.NONE) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 is the only LiveData slot, so it is typed as MutableLiveData here and registered with
     * updateLiveDataRegistration.
     */
    private boolean onChangeModelTitle(androidx.lifecycle.MutableLiveData<String> ModelTitle, int fieldId) {
        if (fieldId == SimexLayoutConstants.NONE) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelTimerVisibility(MutableStateFlow<Integer> ModelTimerVisibility, int fieldId) {
        if (fieldId == SimexLayoutConstants.NONE) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelOtpText(MutableStateFlow<String> ModelOtpText, int fieldId) {
        if (fieldId == SimexLayoutConstants.NONE) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelIsResendEnabled(MutableStateFlow<Boolean> ModelIsResendEnabled, int fieldId) {
        if (fieldId == SimexLayoutConstants.NONE) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelSubmitVisibility(MutableStateFlow<Integer> ModelSubmitVisibility, int fieldId) {
        if (fieldId == SimexLayoutConstants.NONE) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelHintColor(MutableStateFlow<ColorStateList> ModelHintColor, int fieldId) {
        // Sets bit 8 (0x100), which combines with bits 9 and 10 to form the 0x700 mask checked for
        // the hint colour.
        if (fieldId == SimexLayoutConstants.NONE) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step. A change arriving while the views are
        // being updated then sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StateFlow<String> modelOtp = null;
        String modelOtpGetValue = null;
        MutableStateFlow<Boolean> modelIsLoading = null;
        Boolean modelIsLoadingGetValue1 = null;
        boolean modelIsLoadingGetValue = false;
        MutableStateFlow<String> modelResendLabel = null;
        String modelResendLabelGetValue = null;
        LiveData<String> modelTitle = null;
        String modelTitleGetValue = null;
        MutableStateFlow<Integer> modelTimerVisibility = null;
        Integer modelTimerVisibilityGetValue1 = null;
        int modelTimerVisibilityGetValue = 0;
        MutableStateFlow<String> modelOtpText = null;
        String modelOtpTextGetValue = null;
        MutableStateFlow<Boolean> modelIsResendEnabled = null;
        Boolean modelResendEnabledGetValue1 = null;
        boolean modelResendEnabledGetValue = false;
        MutableStateFlow<Integer> modelSubmitVisibility = null;
        Integer modelSubmitVisibilityGetValue1 = null;
        int modelSubmitVisibilityGetValue = 0;
        MutableStateFlow<ColorStateList> modelHintColor = null;
        ColorStateList modelHintColorGetValue = null;
        CustomerOtpViewModel viewModel = mViewModel;

        // 0x7ff covers bits 0 to 10; if none of them is set, there is nothing to re-read.
        if ((dirtyFlags & 0x7ffL) != 0) {

            // Each mask is the stream's own bit plus 0x600 (new view model or full refresh).
            // Example: if only slot 4 changed, dirtyFlags is 0x10, which matches 0x610 and no
            // other mask, so only the countdown visibility is recomputed and applied.
            if ((dirtyFlags & 0x601L) != 0) {
                if (viewModel != null) {
                    modelOtp = viewModel.getOtpFlow();
                }

                // Points slot 0 at the current flow, replacing any flow observed from an earlier
                // view model; a null flow leaves the slot unobserved.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, modelOtp);

                if (modelOtp != null) {
                    modelOtpGetValue = modelOtp.getValue();
                }
            }
            if ((dirtyFlags & 0x602L) != 0) {
                if (viewModel != null) {
                    modelIsLoading = viewModel.getProgressVisible();
                }

                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, modelIsLoading);

                if (modelIsLoading != null) {
                    modelIsLoadingGetValue1 = modelIsLoading.getValue();
                }

                // safeUnbox turns a null Boolean into false, so with no view model or no value,
                // the OTP input layout ends up disabled.
                modelIsLoadingGetValue = ViewDataBinding.safeUnbox(modelIsLoadingGetValue1);
            }
            if ((dirtyFlags & 0x604L) != 0) {
                if (viewModel != null) {
                    modelResendLabel = viewModel.getResendText();
                }

                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, modelResendLabel);

                if (modelResendLabel != null) {
                    modelResendLabelGetValue = modelResendLabel.getValue();
                }
            }
            if ((dirtyFlags & 0x608L) != 0) {
                if (viewModel != null) {
                    modelTitle = viewModel.getLiveMessage();
                }

                // getValue() is null until the LiveData receives its first value, and that null
                // clears tvResend's text below.
                updateLiveDataRegistration(3, modelTitle);

                if (modelTitle != null) {
                    modelTitleGetValue = modelTitle.getValue();
                }
            }
            if ((dirtyFlags & 0x610L) != 0) {
                if (viewModel != null) {
                    modelTimerVisibility = viewModel.getErrorVisibility();
                }

                ViewDataBindingKtx.updateStateFlowRegistration(this, 4, modelTimerVisibility);

                if (modelTimerVisibility != null) {
                    modelTimerVisibilityGetValue1 = modelTimerVisibility.getValue();
                }

                // A null Integer unboxes to 0, which is View.VISIBLE, so tvCountdown is shown when
                // no value is available.
                modelTimerVisibilityGetValue = ViewDataBinding.safeUnbox(modelTimerVisibilityGetValue1);
            }
            if ((dirtyFlags & 0x620L) != 0) {
                if (viewModel != null) {
                    modelOtpText = viewModel.getMessageText();
                }

                ViewDataBindingKtx.updateStateFlowRegistration(this, 5, modelOtpText);

                if (modelOtpText != null) {
                    modelOtpTextGetValue = modelOtpText.getValue();
                }
            }
            if ((dirtyFlags & 0x640L) != 0) {
                if (viewModel != null) {
                    modelIsResendEnabled = viewModel.getResendEnabled();
                }

                ViewDataBindingKtx.updateStateFlowRegistration(this, 6, modelIsResendEnabled);

                if (modelIsResendEnabled != null) {
                    modelResendEnabledGetValue1 = modelIsResendEnabled.getValue();
                }

                modelResendEnabledGetValue = ViewDataBinding.safeUnbox(modelResendEnabledGetValue1);
            }
            if ((dirtyFlags & 0x680L) != 0) {
                if (viewModel != null) {
                    modelSubmitVisibility = viewModel.getResendVisibility();
                }

                ViewDataBindingKtx.updateStateFlowRegistration(this, 7, modelSubmitVisibility);

                if (modelSubmitVisibility != null) {
                    modelSubmitVisibilityGetValue1 = modelSubmitVisibility.getValue();
                }

                // Same unboxing as above: a missing value gives 0 (View.VISIBLE) for tvResend.
                modelSubmitVisibilityGetValue = ViewDataBinding.safeUnbox(modelSubmitVisibilityGetValue1);
            }
            if ((dirtyFlags & 0x700L) != 0) {
                if (viewModel != null) {
                    modelHintColor = viewModel.getOtpTextColor();
                }

                ViewDataBindingKtx.updateStateFlowRegistration(this, 8, modelHintColor);

                if (modelHintColor != null) {
                    modelHintColorGetValue = modelHintColor.getValue();
                }
            }
        }
        // Writes only when bit 5, 9 or 10 is set. The adapter leaves etOtp alone when the text
        // already matches, so typing is not disturbed by its own echo.
        if ((dirtyFlags & 0x620L) != 0) {
            TextViewBindingAdapter.setText(this.etOtp, modelOtpTextGetValue);
        }
        // Runs only on a full refresh (bit 10), so the listener is attached once rather than on
        // every view-model change.
        if ((dirtyFlags & 0x400L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.etOtp, null, null, null, etOtpAttrChanged);
        }
        if ((dirtyFlags & 0x601L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, modelOtpGetValue);
        }
        if ((dirtyFlags & 0x602L) != 0) {
            this.tilOtp.setEnabled(modelIsLoadingGetValue);
        }
        if ((dirtyFlags & 0x700L) != 0) {
            // A null colour from a missing view model or value is passed straight to the hint
            // colour.
            this.tilOtp.setHintTextColor(modelHintColorGetValue);
        }
        if ((dirtyFlags & 0x610L) != 0) {
            this.tvCountdown.setVisibility(modelTimerVisibilityGetValue);
        }
        // tvSubmit and tvResend both take their enabled state from getResendEnabled().
        if ((dirtyFlags & 0x640L) != 0) {
            this.tvSubmit.setEnabled(modelResendEnabledGetValue);
            this.tvResend.setEnabled(modelResendEnabledGetValue);
        }
        // tvSubmit's text comes from getResendText().
        if ((dirtyFlags & 0x604L) != 0) {
            TextViewBindingAdapter.setText(this.tvSubmit, modelResendLabelGetValue);
        }
        if ((dirtyFlags & 0x680L) != 0) {
            this.tvResend.setVisibility(modelSubmitVisibilityGetValue);
        }
        // tvResend's text comes from getLiveMessage(), while its visibility comes from
        // getResendVisibility().
        if ((dirtyFlags & 0x608L) != 0) {
            TextViewBindingAdapter.setText(this.tvResend, modelTitleGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getOtpFlow()
        flag 1 (0x2L): viewModel.getProgressVisible()
        flag 2 (0x4L): viewModel.getResendText()
        flag 3 (0x8L): viewModel.getLiveMessage()
        flag 4 (0x10L): viewModel.getErrorVisibility()
        flag 5 (0x20L): viewModel.getMessageText()
        flag 6 (0x40L): viewModel.getResendEnabled()
        flag 7 (0x80L): viewModel.getResendVisibility()
        flag 8 (0x100L): viewModel.getOtpTextColor()
        flag 9 (0x200L): viewModel
        flag 10 (0x400L): etOtpAttrChanged
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Only the viewModel variable belongs to this layout. Any other id returns false and
        // changes nothing, and a value of the wrong type throws ClassCastException.
        if (com.norlanex.simexmodule.BR.viewModel == variableId) {
            setViewModel((com.norlanex.simexmodule.ui.dkyc.customerotpverification.CustomerOtpViewModel) variable);
            return true;
        }
        return false;
    }
}
