/*
 * Binds the device registration layout, which declares no variables, so binding here only attaches
 * views. The public constructor gathers the root and six id-matched views into a seven-slot array.
 * The private constructor casts slots 1 to 6 into the parent constructor's parameters. The rebind
 * methods only set and clear one flag.
 */
package com.norlanex.ekyc.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norlanex.ekyc.R;

public class RegisterDeviceBinding extends FormControlsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers here must match the array indices read in the private constructor. For
        // example, R.id.cb_termsConditions maps to slot 4, which is passed as the CheckBox
        // argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cv_register_device, 1);
        sViewsWithIds.put(R.id.iv_register_device, 2);
        sViewsWithIds.put(R.id.tv_no_verified, 3);
        sViewsWithIds.put(R.id.cb_termsConditions, 4);
        sViewsWithIds.put(R.id.tnc, 5);
        sViewsWithIds.put(R.id.btn_register_device, 6);
    }
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public RegisterDeviceBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private RegisterDeviceBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[6]
            , (android.widget.CheckBox) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the root layout's tag, then setRootTag marks root as belonging to this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A full invalidation sets only bit 0x2, replacing the all-ones start value. It
            // schedules a pass whose executeBindings just clears that bit.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }

    }
    private  long mDirtyFlags = 0xffffffffffffffffL;

    // This layout has no variables.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
