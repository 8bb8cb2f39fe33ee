/*
 * Concrete binding for layout bottomsheet_agent_edit_right. mapBindings fills a seven-slot array:
 * slot 0 is the root ConstraintLayout, slot 1 a LinearLayoutCompat with no entry in the id table,
 * and slots 2 to 6 the views listed there. The private constructor casts those slots, wraps slot 2
 * in its own nested binding, and keeps slots 0 and 1 as private fields. With no variables
 * declared, the dirty flag only tracks a pending rebind, set by invalidateAll and cleared by
 * executeBindings.
 */
package com.norlanex.activation.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norlanex.activation.R;

public class BottomsheetAgentEditRightBindingImpl extends BottomsheetAgentEditRightBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot 1 is left out because the container is found through its layout tag rather than by id.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.common_agent_right_view, 2);
    sViewsWithIds.put(R.id.cvBottomSheet, 3);
    sViewsWithIds.put(R.id.tv_agent_name, 4);
    sViewsWithIds.put(R.id.btn_save_changes, 5);
    sViewsWithIds.put(R.id.ibCross, 6);
  }

  @NonNull
  private final ConstraintLayout mRootContainer;

  @NonNull
  private final LinearLayoutCompat mContainerLayout;

  private long mDirtyFlags = -1L;

  public BottomsheetAgentEditRightBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Seven slots: the root, the container in slot 1, and the five ids in the table.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0L;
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
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  private BottomsheetAgentEditRightBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 2 becomes a nested AccessRightsLayoutBinding through its bind method, or null if
    // mapBindings found no view there.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatButton) bindings[5]
        , (bindings[2] != null) ? com.norlanex.activation.databinding.AccessRightsLayoutBinding.bind((View) bindings[2]) : null
        , (androidx.cardview.widget.CardView) bindings[3]
        , (com.google.android.material.imageview.ShapeableImageView) bindings[6]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        );
    this.mRootContainer = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mRootContainer.setTag(null);
    // The container is only kept privately here; its layout tag is cleared like the root's once
    // mapping is done.
    this.mContainerLayout = (androidx.appcompat.widget.LinearLayoutCompat) bindings[1];
    this.mContainerLayout.setTag(null);
    setRootTag(root);
    // Sets the dirty flag and schedules the first, empty, binding pass.
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int valuesRaw) {
    // No observable fields, so field changes never ask for a rebind.
    return false;
  }
}
