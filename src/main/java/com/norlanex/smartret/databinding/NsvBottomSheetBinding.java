/*
 * Binds the views of layout_nsv_bottomsheet to typed fields: inflate builds the view tree and
 * hands its root to bind, which looks up the button, close image and text view by id and throws a
 * NullPointerException naming the first one it cannot find. A binding is only built after every
 * lookup succeeds, so none of its fields is null.
 */
package com.norlanex.smartret.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.norlanex.smartret.R;

public final class NsvBottomSheetBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnExplore;

  @NonNull
  public final AppCompatImageView imgNsvClose;

  @NonNull
  public final AppCompatTextView tvPlanDetailsNsv;

  private NsvBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull Button btnExplore,
      @NonNull AppCompatImageView imgNsvClose, @NonNull AppCompatTextView tvPlanDetailsNsv) {
    this.rootView = rootView;
    this.btnExplore = btnExplore;
    this.imgNsvClose = imgNsvClose;
    this.tvPlanDetailsNsv = tvPlanDetailsNsv;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static NsvBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NsvBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, because LayoutInflater returns the parent rather
    // than the new layout when it attaches; attachToParent true needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.layout_nsv_bottomsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NsvBottomSheetBinding bind(@NonNull View rootView) {
    // Looks up every required child; on the first missing one, id holds its resource id.
    int id;
    // A full pass returns from inside this block, and each failed lookup breaks out of it, so the
    // code after the block runs only on failure.
    missingId: {
      id = R.id.btnExplore;
      Button btnExplore = ViewBindings.findChildViewById(rootView, id);
      if (btnExplore == null) {
        break missingId;
      }

      id = R.id.imgNsvclose;
      AppCompatImageView imgNsvClose = ViewBindings.findChildViewById(rootView, id);
      if (imgNsvClose == null) {
        break missingId;
      }

      id = R.id.tvPlandetailsNSV;
      AppCompatTextView tvPlanDetailsNsv = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanDetailsNsv == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all lookups
      // have passed.
      return new NsvBottomSheetBinding((LinearLayout) rootView, btnExplore, imgNsvClose,
          tvPlanDetailsNsv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
