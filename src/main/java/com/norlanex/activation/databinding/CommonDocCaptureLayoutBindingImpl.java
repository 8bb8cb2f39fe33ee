/*
 * Concrete binding for the document capture layout that maps its views once at construction and
 * never updates them afterwards. The public constructor has mapBindings walk the root and fill a
 * 15-slot array: slot 0 holds the root layout and slots 1 to 14 come from the id table. The
 * private constructor then casts each slot into the parent's fields. Because the layout declares
 * no variables, executeBindings only clears the dirty flag and field-change callbacks report
 * nothing.
 */
package com.norlanex.activation.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norlanex.activation.R;

public class CommonDocCaptureLayoutBindingImpl extends CommonDocCaptureLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array filled by mapBindings. The slot count of 15
     * passed there must cover the highest index, 14, plus the root at slot 0.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.llFrontPhoto, 1);
        sViewsWithIds.put(R.id.fl_custFront, 2);
        sViewsWithIds.put(R.id.ivFrontPhoto, 3);
        sViewsWithIds.put(R.id.rlOpenCameraFront, 4);
        sViewsWithIds.put(R.id.ivOpenCameraFront, 5);
        sViewsWithIds.put(R.id.tvOpenCameraFront, 6);
        sViewsWithIds.put(R.id.ivFrontDelete, 7);
        sViewsWithIds.put(R.id.llBackPhoto, 8);
        sViewsWithIds.put(R.id.fl_custBack, 9);
        sViewsWithIds.put(R.id.ivBackPhoto, 10);
        sViewsWithIds.put(R.id.rlOpenCameraBack, 11);
        sViewsWithIds.put(R.id.ivOpenCameraBack, 12);
        sViewsWithIds.put(R.id.tvOpenCameraBack, 13);
        sViewsWithIds.put(R.id.ivBackDelete, 14);
    }
    /**
     * Starts at -1 so every bit is set and hasPendingBindings reports true until the first
     * executeBindings. invalidateAll narrows it to bit 0.
     */
    private long dirtyFlags = -1L;

    public CommonDocCaptureLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private CommonDocCaptureLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map to parameters by position. For example, flCustBack takes slot 9
        // (fl_custBack) and flCustFront takes slot 2 (fl_custFront), so reordering either
        // list swaps front and back views.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            );
        // Clears the tag that mapBindings used to find the root layout. setRootTag then stores
        // this binding on the root view so it can be retrieved from that view later.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and asks the library to schedule a rebind, which later runs
        // executeBindings and resets the flag to 0.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
    /**
     * This layout declares no variables, so every id is refused.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * No observable fields are registered, since the constructor passed a local field count of 0,
     * so a change is never handled.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }
}
