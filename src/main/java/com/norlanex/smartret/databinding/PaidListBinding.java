/*
 * Binds a layout whose root is a LinearLayout holding an ExpandableListView and a no-data
 * TextView, and declares no variables or observable fields. The constructor maps the views,
 * records itself on the root and schedules one rebind, and executeBindings then only clears the
 * dirty flag.
 */
package com.norlanex.smartret.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norlanex.smartret.R;

public class PaidListBinding extends PaidListBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to slots in the array mapBindings returns: elPaid to slot 1 and
   * tv_no_data_available to slot 2, while slot 0 holds the root LinearLayout, which is why a count
   * of 3 is passed below.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.elPaid, 1);
    sViewsWithIds.put(R.id.tv_no_data_available, 2);
  }

  // views
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Starts with every bit set, so the binding counts as pending before invalidateAll narrows it to
   * 1.
   */
  private long dirtyFlags = -1;

  public PaidListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private PaidListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.ExpandableListView) bindings[1]
        , (android.widget.TextView) bindings[2]);
    this.rootLayout = (LinearLayout) bindings[0];
    // Clears the tag used to locate this view during mapping before setRootTag records this
    // binding on the root.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0;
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
  public boolean setVariable(int variableId, Object variable) {
    // The layout declares no variables.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields exist, so no field change ever triggers a rebind.
    return false;
  }
}
