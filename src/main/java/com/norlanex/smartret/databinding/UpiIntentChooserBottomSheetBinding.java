/*
 * Gives typed access to the upi_intent_chooser_bottom_sheet layout: a cancel button, a list of
 * intents and an agent name label under a LinearLayout root. Both inflate overloads end in bind,
 * which looks up the three children by id in order and builds the holder only when all of them
 * exist; otherwise it throws with the first missing id's name.
 */
package com.norlanex.smartret.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.norlanex.smartret.R;

/**
 * This class holds a reference to the upi_intent_chooser_bottom_sheet.xml layout file.
 */
public final class UpiIntentChooserBottomSheetBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final RecyclerView rvIntentList;

  @NonNull
  public final AppCompatTextView tvAgentName;

  private UpiIntentChooserBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnCancel, @NonNull RecyclerView rvIntentList,
      @NonNull AppCompatTextView tvAgentName) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.rvIntentList = rvIntentList;
    this.tvAgentName = tvAgentName;
  }

  @NonNull
  public LinearLayout getRootView() {
    // Returns the root LinearLayout that bind received.
    return rootView;
  }

  @NonNull
  public static UpiIntentChooserBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so the view is inflated without parent
    // layout params and left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpiIntentChooserBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.upi_intent_chooser_bottom_sheet, parent, false);
    // When this is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpiIntentChooserBottomSheetBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first one missing ends in an exception.
    int id;
    // A failed lookup breaks out here, leaving id at that view's id for the exception message.
    missingId: {
      id = R.id.btn_cancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.rv_intent_list;
      RecyclerView rvIntentList = ViewBindings.findChildViewById(rootView, id);
      if (rvIntentList == null) {
        break missingId;
      }

      id = R.id.tv_agent_name;
      AppCompatTextView tvAgentName = ViewBindings.findChildViewById(rootView, id);
      if (tvAgentName == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; any other root type throws ClassCastException even
      // after all three lookups succeed.
      return new UpiIntentChooserBottomSheetBinding((LinearLayout) rootView, btnCancel,
          rvIntentList, tvAgentName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
