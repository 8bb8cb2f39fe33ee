/*
 * Concrete binding for layout bottomsheet_agent_delete. The public constructor lets mapBindings
 * walk the inflated tree into a seven-slot array, using the id table for slots 1 to 6 and slot 0
 * for the root. The private constructor then casts each slot to its view type for the base class.
 * The layout has no variables or observables, so the dirty flag only records whether a rebind is
 * pending: invalidateAll sets it and requests one, and executeBindings clears it.
 */
package com.norlanex.activation.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norlanex.activation.R;

public class BottomsheetAgentDeleteBindingImpl extends BottomsheetAgentDeleteBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot numbers here must match the casts in the private constructor; for example agent_pic
    // goes to slot 3, which is cast to ImageView.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cvBottomSheet, 1);
    sViewsWithIds.put(R.id.tv_agent_delete_content, 2);
    sViewsWithIds.put(R.id.agent_pic, 3);
    sViewsWithIds.put(R.id.tv_agent_name, 4);
    sViewsWithIds.put(R.id.btn_delete, 5);
    sViewsWithIds.put(R.id.ibCross, 6);
  }

  @NonNull
  private final ConstraintLayout mRootContainer;

  /**
   * Starting at -1 makes hasPendingBindings return true before the first executeBindings.
   */
  private long mDirtyFlags = -1L;

  public BottomsheetAgentDeleteBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Seven slots: the root at 0 plus the six ids in the table.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Cleared under the same lock hasPendingBindings reads it with, so both see one consistent
      // value.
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

  private BottomsheetAgentDeleteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[3]
        , (android.widget.Button) bindings[5]
        , (androidx.cardview.widget.CardView) bindings[1]
        , (com.google.android.material.imageview.ShapeableImageView) bindings[6]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        );
    this.mRootContainer = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the tag the processed layout put on the root container, now that mapBindings has used
    // it.
    this.mRootContainer.setTag(null);
    // Links this binding to the root so the library can later find it from the view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int valuesRaw) {
    // No observable fields, so no field change ever asks for a rebind.
    return false;
  }
}
