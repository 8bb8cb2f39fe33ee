/*
 * Concrete data binding for the device details layout, which declares no variables, so its job is
 * only to resolve the views and pass them to AbstractDeviceDetailsBinding. The static id map gives
 * each view id a slot from 1 to 20. mapBindings fills a 21-element array with slot 0 as the root,
 * and the private constructor casts each slot into the superclass constructor's parameter order.
 * dirtyFlags tracks pending work, but executeBindings has nothing to write and only clears it.
 */
package com.norlanex.ekyc.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norlanex.ekyc.R;

public class DeviceDetailsBinding extends AbstractDeviceDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_ID_MAP;
    /**
     * Starts with every bit set so hasPendingBindings reports true before the first
     * executeBindings pass.
     */
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    static {
        INCLUDES = null;
        // Slot numbers here must agree with the indexes read in the private constructor, and the
        // size 21 passed to mapBindings must stay one above the highest slot. Adding a view means
        // a new slot, a larger size and a new superclass argument.
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(R.id.cv_device_details, 1);
        VIEW_ID_MAP.put(R.id.tv_error_msg, 2);
        VIEW_ID_MAP.put(R.id.ll_device_details, 3);
        VIEW_ID_MAP.put(R.id.iv_registration_status, 4);
        VIEW_ID_MAP.put(R.id.tv_registered_successfully, 5);
        VIEW_ID_MAP.put(R.id.tv_device_registered, 6);
        VIEW_ID_MAP.put(R.id.tv_device_maker, 7);
        VIEW_ID_MAP.put(R.id.tv_device_model_no, 8);
        VIEW_ID_MAP.put(R.id.tv_device_serial_no, 9);
        VIEW_ID_MAP.put(R.id.tv_vi_registration_date, 10);
        VIEW_ID_MAP.put(R.id.tv_airtel_registration_date, 11);
        VIEW_ID_MAP.put(R.id.tv_vi_msisdn, 12);
        VIEW_ID_MAP.put(R.id.tv_vi_ready_edit, 13);
        VIEW_ID_MAP.put(R.id.iv_vi_edit, 14);
        VIEW_ID_MAP.put(R.id.iv_vi_ready, 15);
        VIEW_ID_MAP.put(R.id.ll_airtel, 16);
        VIEW_ID_MAP.put(R.id.tv_airtel_msisdn, 17);
        VIEW_ID_MAP.put(R.id.tv_airtel_ready_edit, 18);
        VIEW_ID_MAP.put(R.id.iv_airtel_edit, 19);
        VIEW_ID_MAP.put(R.id.iv_airtel_ready, 20);
    }

    public DeviceDetailsBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, INCLUDES, VIEW_ID_MAP));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound from variables, so a pass only marks the binding clean.
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value makes hasPendingBindings true; requestRebind then schedules
            // executeBindings.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    private DeviceDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings
    ) {
        // Arguments follow the superclass parameter order, not slot order: slot 19 is passed
        // second because the id mapped to 19 in the static block belongs to the superclass's
        // second view field.
        super(bindingComponent, root, 0
                , (CardView) bindings[1]
                , (ImageView) bindings[19]
                , (ImageView) bindings[20]
                , (ImageView) bindings[4]
                , (ImageView) bindings[14]
                , (ImageView) bindings[15]
                , (LinearLayout) bindings[16]
                , (LinearLayout) bindings[3]
                , (TextView) bindings[17]
                , (TextView) bindings[18]
                , (TextView) bindings[11]
                , (TextView) bindings[7]
                , (TextView) bindings[8]
                , (TextView) bindings[6]
                , (TextView) bindings[9]
                , (TextView) bindings[2]
                , (TextView) bindings[5]
                , (TextView) bindings[12]
                , (TextView) bindings[13]
                , (TextView) bindings[10]
        );
        rootLayout = (RelativeLayout) bindings[0];
        // Clears the tag mapBindings read on the root; setRootTag then stores this binding on the
        // root view so it can be looked up from the view later.
        rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first pass, which here only clears the initial all-bits dirty state.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so no change is ever handled.
        return false;
    }

    // This layout has no variables.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
