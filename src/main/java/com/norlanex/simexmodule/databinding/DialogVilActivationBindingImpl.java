/*
 * Concrete binding for dialog_vil_activation. A static table maps each child view id to a slot
 * index, mapBindings fills a ten-slot array from the inflated tree, and the constructor casts the
 * slots into the parent's fields. The layout declares no variables, so its rebind cycle only sets
 * and clears a dirty flag.
 */
package com.norlanex.simexmodule.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.norlanex.simexmodule.R;

public class DialogVilActivationBindingImpl extends DialogVilActivationBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is reserved for the root, so the ids start at 1. The constructor's casts depend on
    // these exact slot numbers.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cvBottomSheet, 1);
    sViewsWithIds.put(R.id.iv_status, 2);
    sViewsWithIds.put(R.id.tv_msg_one, 3);
    sViewsWithIds.put(R.id.tv_msg_two, 4);
    sViewsWithIds.put(R.id.ll_msg3, 5);
    sViewsWithIds.put(R.id.imageView3, 6);
    sViewsWithIds.put(R.id.tv_msg_three, 7);
    sViewsWithIds.put(R.id.btnproceed, 8);
    sViewsWithIds.put(R.id.ivClose, 9);
  }

  private final ConstraintLayout rootLayout;

  /**
   * Starts with every bit set, so hasPendingBindings reports true even before invalidateAll runs.
   */
  private long dirtyFlags = -1;
  public DialogVilActivationBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Ten slots: the root plus the nine ids in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private DialogVilActivationBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The arguments follow the parent's parameter order, not slot order. For example,
    // proceedButton comes from slot 8 (btnproceed) and messageTwo from slot 4 (tv_msg_two).
    super(bindingComponent, root, 0
        , (Button) bindings[8]
        , (CardView) bindings[1]
        , (ImageView) bindings[6]
        , (ShapeableImageView) bindings[9]
        , (ImageView) bindings[2]
        , (LinearLayout) bindings[5]
        , (AppCompatTextView) bindings[3]
        , (AppCompatTextView) bindings[7]
        , (AppCompatTextView) bindings[4]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    // Clears the tag the root carried at inflation; setRootTag then records this binding on the
    // root view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns exactly bit 0 rather than OR-ing it in, which is enough because only one flag
      // exists.
      dirtyFlags = 0x1L;
    }
    requestRebind();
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
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Nothing is bound, so executing only marks the state clean. setVariable below returns false
    // for every id.
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        return false;
    }
}
