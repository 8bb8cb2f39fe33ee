/*
 * Gives typed fields for the six views of layout bottomsheet_agent_delete as an abstract
 * data-binding class. A concrete subclass pulls those views out of the inflated tree and passes
 * them to the protected constructor. Both static inflate methods end in the library's
 * inflateInternal for that layout, so callers get a ready binding without touching view ids.
 */
package com.norlanex.activation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.norlanex.activation.R;

public abstract class BottomsheetAgentDeleteBinding extends ViewDataBinding {
  @NonNull
  public final ImageView agentPic;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final CardView cvBottomSheet;

  @NonNull
  public final ShapeableImageView ibCross;

  @NonNull
  public final AppCompatTextView tvAgentDeleteContent;

  @NonNull
  public final AppCompatTextView tvAgentName;

  /**
   * The base class receives the binding component, the root view and the count of observable
   * fields it must watch; the subclass passes zero for that count.
   */
  protected BottomsheetAgentDeleteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView agentPic, Button btnDelete, CardView cvBottomSheet, ShapeableImageView ibCross,
      AppCompatTextView tvAgentDeleteContent, AppCompatTextView tvAgentName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agentPic = agentPic;
    this.btnDelete = btnDelete;
    this.cvBottomSheet = cvBottomSheet;
    this.ibCross = ibCross;
    this.tvAgentDeleteContent = tvAgentDeleteContent;
    this.tvAgentName = tvAgentName;
  }

  @NonNull
  public static BottomsheetAgentDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the app-wide default component set through DataBindingUtil, which is null when none has
    // been set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BottomsheetAgentDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToParent false, so the returned root gets no layout params from a parent
    // and the caller must attach it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.bottomsheet_agent_delete, null, false, component);
  }
}
