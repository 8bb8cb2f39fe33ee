/*
 * Gives typed fields for the views of layout bottomsheet_agent_edit_right as an abstract
 * data-binding class. One field is itself a nested AccessRightsLayoutBinding for an included
 * layout, not a plain view. The concrete subclass finds the views and passes them to the protected
 * constructor. Both static inflate methods go through the library's inflateInternal.
 */
package com.norlanex.activation.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.norlanex.activation.R;

public abstract class BottomsheetAgentEditRightBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnSaveChanges;

  /**
   * Nested binding built by the subclass with AccessRightsLayoutBinding.bind on the view found for
   * common_agent_right_view.
   */
  @NonNull
  public final AccessRightsLayoutBinding commonAgentRightView;

  @NonNull
  public final CardView cvBottomSheet;

  @NonNull
  public final ShapeableImageView ibCross;

  @NonNull
  public final AppCompatTextView tvAgentName;

  /**
   * The subclass passes zero as the observable-field count, since the layout has nothing to
   * observe.
   */
  protected BottomsheetAgentEditRightBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton btnSaveChanges,
      AccessRightsLayoutBinding commonAgentRightView, CardView cvBottomSheet,
      ShapeableImageView ibCross, AppCompatTextView tvAgentName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSaveChanges = btnSaveChanges;
    this.commonAgentRightView = commonAgentRightView;
    this.cvBottomSheet = cvBottomSheet;
    this.ibCross = ibCross;
    this.tvAgentName = tvAgentName;
  }

  @NonNull
  public static BottomsheetAgentEditRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BottomsheetAgentEditRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and does not attach, so the caller places the root view itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.bottomsheet_agent_edit_right, null, false, component);
  }
}
