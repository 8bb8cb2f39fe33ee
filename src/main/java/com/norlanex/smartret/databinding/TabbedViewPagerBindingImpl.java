/*
 * Data binding for a layout with a LinearLayout root that holds a TabLayout and a ViewPager. The
 * public constructor has ViewDataBinding.mapBindings sort the tree into a three-slot array using
 * sViewsWithIds. The private constructor then takes slot 0 as the container and slots 1 and 2 as
 * the two views. The layout has no variables or observed fields, so a rebind only clears the dirty
 * flag.
 */
package com.norlanex.smartret.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.norlanex.smartret.R;

public class TabbedViewPagerBindingImpl extends TabbedViewPagerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each id to its slot in the array that mapBindings fills. Indexes 1 and 2 must match
        // the casts in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tabLayout, 1);
        sViewsWithIds.put(R.id.viewPager, 2);
    }
    // views
    @NonNull
    private final LinearLayout mContainer;

    // Non-zero while a rebind is pending.
    private long mDirtyFlags = -1L;

    public TabbedViewPagerBindingImpl(@Nullable DataBindingComponent com, @NonNull View view) {
        this(com, view, ViewDataBinding.mapBindings(com, view, 3, sIncludes, sViewsWithIds));
    }
    private TabbedViewPagerBindingImpl(DataBindingComponent com, View root, Object[] bindings) {
        super(com, root, 0
            , (TabLayout) bindings[1]
            , (ViewPager) bindings[2]
            );
        this.mContainer = (android.widget.LinearLayout) bindings[0];
        // Clears the container's tag, then tags the root with this binding so the view can later
        // be mapped back to it.
        this.mContainer.setTag(null);
        setRootTag(root);
        // Starts with a pending rebind, so executeBindings runs once after construction.
        invalidateAll();
    }


    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to apply, so clearing the flag is the whole rebind; afterwards
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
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
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return false;
    }

    /**
     * localFieldCount is 0, so no observable is registered, and this always reports that no change
     * needs a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }
}
