/*
 * Concrete binding for the declaration, photo and OTP layout, with no variables or expressions to
 * bind. Its public constructor maps the inflated view tree into an array, passes the 18 id'd views
 * to the parent class, keeps the root FrameLayout and marks itself dirty. executeBindings then has
 * nothing to apply and only clears that mark.
 */
package com.norlanex.rv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.norlanex.rv.R;

public class DeclarationPhotoOtpBindingImpl extends DeclarationPhotoOtpBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the array mapBindings fills. Slot 0 is left for the root
   * FrameLayout, so ids run from 1 to 18, which gives the array size of 19 passed in the
   * constructor.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.card_view2, 1);
    sViewsWithIds.put(R.id.tvDeclarationOne, 2);
    sViewsWithIds.put(R.id.tvDeclarationTwo, 3);
    sViewsWithIds.put(R.id.tvDeclarationThree, 4);
    sViewsWithIds.put(R.id.tvDeclarationFour, 5);
    sViewsWithIds.put(R.id.cbPosDeclaration, 6);
    sViewsWithIds.put(R.id.cardViewCustomerPhoto, 7);
    sViewsWithIds.put(R.id.imgPOAPhoto, 8);
    sViewsWithIds.put(R.id.imgCamera, 9);
    sViewsWithIds.put(R.id.imgPOADelete, 10);
    sViewsWithIds.put(R.id.tvRetakePhoto, 11);
    sViewsWithIds.put(R.id.llOtp, 12);
    sViewsWithIds.put(R.id.tilEnterOtp, 13);
    sViewsWithIds.put(R.id.etEnterOtp, 14);
    sViewsWithIds.put(R.id.tvNotReceivedOtp, 15);
    sViewsWithIds.put(R.id.tvOtpError, 16);
    sViewsWithIds.put(R.id.tvResendOtp, 17);
    sViewsWithIds.put(R.id.btnVerifyOtp, 18);
  }

  @NonNull
  private final FrameLayout layoutContainer;

  /**
   * Starts at -1 so every bit reads dirty until the constructor's invalidateAll narrows it to 1.
   * Any non-zero value means a bind pass is pending.
   */
  private long mDirtyFlags = -1L;

  public DeclarationPhotoOtpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }

  private DeclarationPhotoOtpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatButton) bindings[18]
        , (androidx.cardview.widget.CardView) bindings[1]
        , (androidx.cardview.widget.CardView) bindings[7]
        , (android.widget.CheckBox) bindings[6]
        , (com.google.android.material.textfield.TextInputEditText) bindings[14]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.LinearLayout) bindings[12]
        , (com.google.android.material.textfield.TextInputLayout) bindings[13]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
        , (android.widget.TextView) bindings[11]
        );
    this.layoutContainer = (android.widget.FrameLayout) bindings[0];
    // Removes the layout tag by which mapBindings located this view.
    this.layoutContainer.setTag(null);
    setRootTag(root);
    // Schedules the first bind pass; until it runs, hasPendingBindings reports true.
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    // No observable fields are registered (the local field count passed up is 0), so this never
    // marks the binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Only clears the pending mark, because there are no expressions to evaluate.
      mDirtyFlags = 0;
    }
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

    // No layout variable is set by id; the view model (where there is one) is set through its setter.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
