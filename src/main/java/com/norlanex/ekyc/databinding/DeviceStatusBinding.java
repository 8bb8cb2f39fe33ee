/*
 * Binds the device status layout, which declares no variables, so binding here only wires up
 * views. The public constructor collects the root and five id-matched views into an array. The
 * private constructor casts them into the fields of AbstractDeviceStatusBinding. The dirty-flag
 * methods only keep the rebind cycle going, and executeBindings does nothing but clear the flag.
 */
package com.norlanex.ekyc.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norlanex.ekyc.R;

public class DeviceStatusBinding extends AbstractDeviceStatusBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array, with slot 0 reserved for the root.
        // For example, R.id.btn_back_to_home lands in slot 5, which the private constructor casts
        // to backToHomeButton.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cv_register_device_status, 1);
        sViewsWithIds.put(R.id.iv_register_device_status, 2);
        sViewsWithIds.put(R.id.tv_quota_exceeded, 3);
        sViewsWithIds.put(R.id.tv_kindly_contact, 4);
        sViewsWithIds.put(R.id.btn_back_to_home, 5);
    }
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public DeviceStatusBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus the five ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DeviceStatusBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 is the only flag. It replaces the all-ones start value, so
            // hasPendingBindings reports true until executeBindings clears it.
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
