/*
 * Wires the MPIN bottom-sheet layout to its binding class without any variables or observed
 * fields. It locates nine views by id and hands them to MpinSimexBinding's constructor. Binding
 * passes write nothing to the views and only clear the single invalidate bit.
 */
package com.norlanex.simexmodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.norlanex.simexmodule.R;

public class MpinBottomSheetBindingImpl extends com.norlanex.simexmodule.databinding.MpinSimexBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts. Every referenced view is found by id rather than by a binding tag.
        sIncludes = null;
        // Maps each view id to its slot, 1 to 9, in the array filled by mapBindings; slot 0 is the
        // root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cvBottomSheet, 1);
        sViewsWithIds.put(R.id.iv_status, 2);
        sViewsWithIds.put(R.id.tilEnterMpin, 3);
        sViewsWithIds.put(R.id.etMpin, 4);
        sViewsWithIds.put(R.id.imageView3, 5);
        sViewsWithIds.put(R.id.etEtopSimexFee, 6);
        sViewsWithIds.put(R.id.tvMpinError, 7);
        sViewsWithIds.put(R.id.btnproceedmpin, 8);
        sViewsWithIds.put(R.id.ibCross, 9);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public MpinBottomSheetBindingImpl(androidx.databinding.DataBindingComponent components, View root) {
        // Ten slots: the root plus the nine id-mapped views.
        this(components, root, androidx.databinding.ViewDataBinding.mapBindings(components, root, 10, sIncludes, sViewsWithIds));
    }
    private MpinBottomSheetBindingImpl(androidx.databinding.DataBindingComponent components, View root, Object[] bindings) {
        // Zero observable fields. The views are passed in the superclass's parameter order,
        // starting with slot 8 and then slot 1.
        super(components, root, 0
            , (android.widget.Button) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[9]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's binding tag and links this binding to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the only flag, 0x1, so hasPendingBindings stays true until the first pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns true for any id without storing the value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change ever schedules a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flag; no view is written.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): invalidate all
    flag mapping end*/
}
