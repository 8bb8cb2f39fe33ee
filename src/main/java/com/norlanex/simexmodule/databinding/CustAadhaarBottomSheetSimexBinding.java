/*
 * Wraps the views of the layout_cust_aadhaar_bottom_sheet_simex layout, whose root is a
 * LinearLayout, in typed fields: a start button, a card, a close icon, an inner row and two text
 * views. Callers get an instance in one of two ways: from inflate, which inflates the layout and
 * passes the result to bind, or from bind on a view that is already inflated. bind resolves every
 * child by id once, so later access is a plain field read.
 */
package com.norlanex.simexmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.norlanex.simexmodule.R;

public final class CustAadhaarBottomSheetSimexBinding {
  private final LinearLayout rootView;

  public final AppCompatButton btnStartDKYC;

  public final CardView cvEkyc;

  public final ImageView ivClose;

  public final LinearLayout llPosEkyc1;

  public final TextView tvMessage;

  public final TextView tvTitle;

  /**
   * Private, so the only way in is bind, and bind calls this only after all six lookups have
   * succeeded.
   */
  private CustAadhaarBottomSheetSimexBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnStartDKYC, @NonNull CardView cvEkyc, @NonNull ImageView ivClose,
      @NonNull LinearLayout llPosEkyc1, @NonNull TextView tvMessage, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnStartDKYC = btnStartDKYC;
    this.cvEkyc = cvEkyc;
    this.ivClose = ivClose;
    this.llPosEkyc1 = llPosEkyc1;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustAadhaarBottomSheetSimexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustAadhaarBottomSheetSimexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so that the returned view is the layout's own root, not
    // the parent. Attaching is done by hand below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_cust_aadhaar_bottom_sheet_simex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustAadhaarBottomSheetSimexBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it searches, so breaking out of this block leaves id naming the
    // first view that was not found; the lookups after it never run.
    missingId: {
      // The resource id is btnStartDKYCSimex, while the field it fills is named btnStartDKYC.
      id = R.id.btnStartDKYCSimex;
      AppCompatButton btnStartDKYC = ViewBindings.findChildViewById(rootView, id);
      if (btnStartDKYC == null) {
        break missingId;
      }

      id = R.id.cvEkyc;
      CardView cvEkyc = ViewBindings.findChildViewById(rootView, id);
      if (cvEkyc == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.llPosEkyc1;
      LinearLayout llPosEkyc1 = ViewBindings.findChildViewById(rootView, id);
      if (llPosEkyc1 == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here rather than the missing-view error.
      return new CustAadhaarBottomSheetSimexBinding((LinearLayout) rootView, btnStartDKYC, cvEkyc,
          ivClose, llPosEkyc1, tvMessage, tvTitle);
    }
    // getResourceName turns the numeric id left by the break into its full resource name, so the
    // message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
