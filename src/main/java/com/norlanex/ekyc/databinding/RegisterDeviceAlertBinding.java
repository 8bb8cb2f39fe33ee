/*
 * Data binding for a register-device alert with a RelativeLayout root, an image, a message text, a
 * continue text and two buttons. The layout has no variables, so the class only resolves the views
 * and passes them to AbstractErrorBinding. dirtyFlags starts fully set, invalidateAll sets it
 * non-zero and schedules a rebind, and executeBindings only clears it.
 */
package com.norlanex.ekyc.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norlanex.ekyc.R;

public class RegisterDeviceAlertBinding extends AbstractErrorBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_ID_MAP;
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    static {
        INCLUDES = null;
        VIEW_ID_MAP = new SparseIntArray();
        // Slots 1 to 5 index the array that mapBindings fills, and the size 6 passed below must
        // stay one above the highest slot.
        VIEW_ID_MAP.put(R.id.iv_register_device_alert, 1);
        VIEW_ID_MAP.put(R.id.tv_register_device_alert, 2);
        VIEW_ID_MAP.put(R.id.tvContinue, 3);
        VIEW_ID_MAP.put(R.id.btn_yes_e, 4);
        VIEW_ID_MAP.put(R.id.btn_no_e, 5);
    }

    public RegisterDeviceAlertBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, INCLUDES, VIEW_ID_MAP));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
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
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    private RegisterDeviceAlertBinding(DataBindingComponent bindingComponent, View root, Object[] bindings
    ) {
        // Arguments follow AbstractErrorBinding's parameter order, so the btn_no_e view in slot 5
        // is passed before btn_yes_e in slot 4.
        super(bindingComponent, root, 0
                , (Button) bindings[5]
                , (Button) bindings[4]
                , (AppCompatImageView) bindings[1]
                , (TextView) bindings[3]
                , (AppCompatTextView) bindings[2]
        );
        rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's layout tag and links the binding to the root before invalidateAll
        // schedules the first pass.
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    // This layout has no variables.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
