/*
 * Connects a permanent-address form layout to PosEVPermanentAddressViewModel. The constructor maps
 * six views, and executeBindings copies five LiveData values into one edit text's enabled state
 * and text and into three autocomplete fields. Each LiveData is registered under a local id from 0
 * to 4. When one changes, onFieldChange sets its dirty bit, and the next executeBindings refreshes
 * only the views whose mask overlaps the pending bits. Setting the view model or invalidating sets
 * a higher bit that reruns every block, and a click callback sends the address field's text back
 * to the view model.
 */
package com.norlanex.ekyc.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.textfield.TextInputEditText;
import com.norlanex.ekyc.BR;
import com.norlanex.ekyc.generated.callback.ItemClickListener;
import com.evlatix.posaddress.permanent.PosEVPermanentAddressViewModel;

public class PermanentAddressBinding extends FragmentPosPermanentAddressBinding implements ItemClickListener.ItemClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final RelativeLayout rootLayout;
    private final AutoCompleteTextView districtInput;
    private final AutoCompleteTextView cityInput;
    private final AutoCompleteTextView pinCodeInput;
    @Nullable
    private final View.OnClickListener clickCallback;
    /**
     * Pending-update bits: 0x1 careOfPresent, 0x2 careOf, 0x4 villageTownCity, 0x8 state, 0x10
     * district, 0x20 new view model, 0x40 full invalidate. They are read and written only inside
     * synchronized(this).
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public PermanentAddressBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers the six tagged views into an array (root, addressInput, three
        // autocomplete fields, button), with no included layouts or id-only views, and passes it
        // to the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, PermanentAddressBinding.sIncludes, PermanentAddressBinding.sViewsWithIds));
    }

    /**
     * Only a whole-object change (BR._all) marks the villageTownCity bit 0x4 and asks for a
     * rebind; any other field id is ignored.
     */
    private boolean onChangeSecondText(MutableLiveData<String> observable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4;
            }
            return true;
        }
        return false;
    }

    /**
     * Marks the district bit 0x10 under the same BR._all rule.
     */
    private boolean onChangeFourthText(MutableLiveData<String> observable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10;
            }
            return true;
        }
        return false;
    }

    /**
     * Marks the careOfPresent bit 0x1 under the same BR._all rule.
     */
    private boolean onChangeEnabledFlag(MutableLiveData<Boolean> observable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }

    /**
     * Marks the careOf bit 0x2 under the same BR._all rule.
     */
    private boolean onChangeFirstText(MutableLiveData<String> observable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2;
            }
            return true;
        }
        return false;
    }

    /**
     * Marks the state bit 0x8 under the same BR._all rule.
     */
    private boolean onChangeThirdText(MutableLiveData<String> observable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean rebind = false;
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings, so ids
        // 0–4 here must stay in step with those calls; unknown ids report no change.
        switch (localFieldId) {
            case 0:
                return onChangeEnabledFlag((MutableLiveData) object, fieldId);
            case 1:
                return onChangeFirstText((MutableLiveData) object, fieldId);
            case 2:
                return onChangeSecondText((MutableLiveData) object, fieldId);
            case 3:
                return onChangeThirdText((MutableLiveData) object, fieldId);
            case 4:
                return onChangeFourthText((MutableLiveData) object, fieldId);
            default:
                return rebind;
        }
    }

    @Override
    public void setViewModel(@Nullable PosEVPermanentAddressViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x20 is part of every LiveData mask, so the next pass fetches and re-registers
            // all five observables from the new view model.
            this.mDirtyFlags |= 32;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        PosEVPermanentAddressViewModel viewModel = this.viewModel;
        boolean viewModelNotNull = viewModel != null;
        // Nothing happens without a view model. Otherwise a non-null text in addressInput is
        // converted to a string and passed to updateFatherName.
        if (viewModelNotNull) {
            AppCompatEditText input = addressInput;
            if (input != null) {
                input.getText();
                if (addressInput.getText() != null) {
                    addressInput.getText().toString();
                    viewModel.updateFatherName(addressInput.getText().toString());
                }
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the viewModel variable is accepted; any other id returns false so the caller knows
        // it was not set.
        if (com.norlanex.ekyc.BR.viewModel == variableId) {
            setViewModel((com.evlatix.posaddress.permanent.PosEVPermanentAddressViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing the bits under one lock means changes that arrive during this
            // pass set fresh bits for the next pass instead of being wiped.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String firstTextGet = null;
        String secondTextGet = null;
        String thirdTextGet = null;
        String fourthTextGet = null;
        PosEVPermanentAddressViewModel viewModel = this.viewModel;
        boolean enabledFlagGet = false;
        // 0x7f covers all seven bits, and each inner mask combines one field bit with 0x20 and
        // 0x40. Example: if only careOf changed, dirtyFlags is 0x2, so only the 0x62 block runs
        // and only addressInput's text is reset.
        if ((dirtyFlags & 0x7f) != 0) {
            if ((dirtyFlags & 0x61) != 0) {
                LiveData enabledFlag;
                if (viewModel != null) {
                    enabledFlag = viewModel.getCareOfPresent();
                } else {
                    enabledFlag = null;
                }
                updateLiveDataRegistration(0, enabledFlag);
                // safeUnbox turns a missing view model or a null value into false, which disables
                // addressInput below.
                enabledFlagGet = ViewDataBinding.safeUnbox(enabledFlag != null ? (Boolean) enabledFlag.getValue() : null);
            }
            if ((dirtyFlags & 0x62) != 0) {
                LiveData firstText;
                if (viewModel != null) {
                    firstText = viewModel.getCareOf();
                } else {
                    firstText = null;
                }
                updateLiveDataRegistration(1, firstText);
                if (firstText != null) {
                    firstTextGet = (String) firstText.getValue();
                }
            }
            if ((dirtyFlags & 0x64) != 0) {
                LiveData secondText;
                if (viewModel != null) {
                    secondText = viewModel.getVillageTownCity();
                } else {
                    secondText = null;
                }
                updateLiveDataRegistration(2, secondText);
                if (secondText != null) {
                    secondTextGet = (String) secondText.getValue();
                }
            }
            if ((dirtyFlags & 0x68) != 0) {
                LiveData thirdText;
                if (viewModel != null) {
                    thirdText = viewModel.getState();
                } else {
                    thirdText = null;
                }
                updateLiveDataRegistration(3, thirdText);
                if (thirdText != null) {
                    thirdTextGet = (String) thirdText.getValue();
                }
            }
            if ((dirtyFlags & 0x70) != 0) {
                LiveData fourthText;
                if (viewModel != null) {
                    fourthText = viewModel.getDistrict();
                } else {
                    fourthText = null;
                }
                updateLiveDataRegistration(4, fourthText);
                if (fourthText != null) {
                    fourthTextGet = (String) fourthText.getValue();
                }
            }
        }
        // The click listener depends on no observable, so it is attached only on a full invalidate
        // (0x40), which the constructor triggers.
        if ((dirtyFlags & 0x40) != 0) {
            submitButton.setOnClickListener(clickCallback);
        }
        if ((dirtyFlags & 0x61) != 0) {
            addressInput.setEnabled(enabledFlagGet);
        }
        if ((dirtyFlags & 0x62) != 0) {
            TextViewBindingAdapter.setText(addressInput, firstTextGet);
        }
        // Pairing follows the view slots: state fills bindings[2], district fills bindings[3], and
        // villageTownCity fills bindings[4].
        if ((dirtyFlags & 0x68) != 0) {
            TextViewBindingAdapter.setText(districtInput, thirdTextGet);
        }
        if ((dirtyFlags & 0x70) != 0) {
            TextViewBindingAdapter.setText(cityInput, fourthTextGet);
        }
        if ((dirtyFlags & 0x64) != 0) {
            TextViewBindingAdapter.setText(pinCodeInput, secondTextGet);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing is enough because 0x40 is in every mask, so every view
            // refreshes. It also replaces the constructor's initial -1.
            this.mDirtyFlags = 0x40;
        }
        requestRebind();
    }

    private PermanentAddressBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // 5 is the number of observable slots (ids 0–4) the base class tracks; bindings[5] and
        // bindings[1] become the inherited submitButton and addressInput.
        super(bindingComponent, root, 5, (AppCompatButton) bindings[5], (TextInputEditText) bindings[1]);
        mDirtyFlags = -1;
        // The layout tags that mapBindings matched on are cleared once each view has been
        // captured.
        this.submitButton.setTag(null);
        this.addressInput.setTag(null);
        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        districtInput = (AutoCompleteTextView) bindings[2];
        districtInput.setTag(null);
        cityInput = (AutoCompleteTextView) bindings[3];
        cityInput.setTag(null);
        pinCodeInput = (AutoCompleteTextView) bindings[4];
        pinCodeInput.setTag(null);
        setRootTag(root);
        // Registers this binding as the click handler with source id 1; onItemClick itself does
        // not check the id.
        clickCallback = new ItemClickListener(this, 1);
        invalidateAll();
    }
}
