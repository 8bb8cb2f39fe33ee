/*
 * Builds the concrete binding for the declaration layout. mapBindings walks the inflated tree and
 * places each tagged or id'd view in a slot of an array, and the constructor casts those slots
 * into the fields of DeclarationBinding. Since the layout binds no expressions, the dirty-flag
 * cycle only tracks whether a pass has run: invalidateAll sets a flag and schedules a rebind, and
 * executeBindings clears it.
 */
package com.norlanex.rv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norlanex.rv.R;

public class DeclarationBindingImpl extends DeclarationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id maps to a slot in the bindings array, and the constructor reads the same slot
        // numbers, so the two must change together. Slot 0 is the root, which is why mapBindings
        // gets 10 slots for nine ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_view2, 1);
        sViewsWithIds.put(R.id.tvDeclarationOne, 2);
        sViewsWithIds.put(R.id.tvDeclarationTwo, 3);
        sViewsWithIds.put(R.id.tvDeclarationThree, 4);
        sViewsWithIds.put(R.id.tvDeclarationFour, 5);
        sViewsWithIds.put(R.id.tvDeclarationFive, 6);
        sViewsWithIds.put(R.id.tvDeclarationSix, 7);
        sViewsWithIds.put(R.id.cbCustomerDeclaration, 8);
        sViewsWithIds.put(R.id.btnSubmit, 9);
    }
    @NonNull
    private final FrameLayout flRoot;
    /**
     * -1 sets every bit, so the binding counts as pending until the constructor's invalidateAll
     * narrows it to 1.
     */
    private long dirtyFlags = -1L;

    public DeclarationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DeclarationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatButton) bindings[9]
            , (CardView) bindings[1]
            , (CheckBox) bindings[8]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[2]
            , (TextView) bindings[7]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            );
        // setTag(null) clears the tag the root carried from the layout, and setRootTag then
        // attaches this binding to the root view.
        this.flRoot = (FrameLayout) bindings[0];
        this.flRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // With no observed fields (the local count is 0), no field change can mark this binding
        // dirty.
        return false;
    }

    // No layout variable is set by id; the view model (where there is one) is set through its setter.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
