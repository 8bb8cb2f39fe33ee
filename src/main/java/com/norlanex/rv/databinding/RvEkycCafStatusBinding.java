package com.norlanex.rv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.norlanex.rv.R;

/**
 * View binding for the fragment_rv_ekyc_caf_status layout with a RelativeLayout root. Only the
 * three-argument inflate is offered.
 */
public final class RvEkycCafStatusBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnBackToHome;

  @NonNull
  public final CardView cardView2;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final LinearLayout llStatus;

  @NonNull
  public final TextView tvReferenceNumber;

  @NonNull
  public final TextView tvReferenceNumberLabel;

  @NonNull
  public final TextView tvSuccessLabel;

  @NonNull
  public final TextView tvThankYou;

  private RvEkycCafStatusBinding(@NonNull RelativeLayout rootView, @NonNull Button btnBackToHome,
      @NonNull CardView cardView2, @NonNull ImageView ivStatus, @NonNull LinearLayout llStatus,
      @NonNull TextView tvReferenceNumber, @NonNull TextView tvReferenceNumberLabel,
      @NonNull TextView tvSuccessLabel, @NonNull TextView tvThankYou) {
    this.rootView = rootView;
    this.btnBackToHome = btnBackToHome;
    this.cardView2 = cardView2;
    this.ivStatus = ivStatus;
    this.llStatus = llStatus;
    this.tvReferenceNumber = tvReferenceNumber;
    this.tvReferenceNumberLabel = tvReferenceNumberLabel;
    this.tvSuccessLabel = tvSuccessLabel;
    this.tvThankYou = tvThankYou;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvEkycCafStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then added by hand. attachToParent=true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_rv_ekyc_caf_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvEkycCafStatusBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the first view that was not found.
    // Lookups happen in this order.
    missingId: {
      id = R.id.btnBackToHome;
      Button btnBackToHome = ViewBindings.findChildViewById(rootView, id);
      if (btnBackToHome == null) {
        break missingId;
      }

      // The resource ids are used exactly as the layout declares them: card_view2 and ll_status
      // are snake case, while the fields are camel case.
      id = R.id.card_view2;
      CardView cardView2 = ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.ll_status;
      LinearLayout llStatus = ViewBindings.findChildViewById(rootView, id);
      if (llStatus == null) {
        break missingId;
      }

      id = R.id.tvReferenceNumber;
      TextView tvReferenceNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvReferenceNumber == null) {
        break missingId;
      }

      id = R.id.tvReferenceNumberLabel;
      TextView tvReferenceNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvReferenceNumberLabel == null) {
        break missingId;
      }

      id = R.id.tvSuccessLabel;
      TextView tvSuccessLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessLabel == null) {
        break missingId;
      }

      id = R.id.tvThankYou;
      TextView tvThankYou = ViewBindings.findChildViewById(rootView, id);
      if (tvThankYou == null) {
        break missingId;
      }

      // The root is cast directly. A layout whose root is not a RelativeLayout throws
      // ClassCastException.
      return new RvEkycCafStatusBinding((RelativeLayout) rootView, btnBackToHome, cardView2,
          ivStatus, llStatus, tvReferenceNumber, tvReferenceNumberLabel, tvSuccessLabel, tvThankYou);
    }
    // getResourceName gives the full package:type/name form. Throwing means a binding is never
    // returned with absent views.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
