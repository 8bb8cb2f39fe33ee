/*
 * Wraps the row_offer_grid layout, whose root is a RelativeLayout, in an object with typed,
 * non-null fields for nine child views. inflate creates the tree and passes it to bind, which
 * looks up each id in turn and constructs the instance only if all are present. The first missing
 * id ends the call with a NullPointerException naming it.
 */
package com.norlanex.recharge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.norlanex.recharge.R;

public final class RowOfferGridBinding {
  /**
   * The RelativeLayout at the top of the row; bind obtains it by casting the view it was given,
   * not by a lookup.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardViewCommission;

  @NonNull
  public final CardView cardViewRechargePackDetail;

  @NonNull
  public final AppCompatImageView imgInfo;

  @NonNull
  public final RelativeLayout rlMrp;

  @NonNull
  public final AppCompatTextView tvCommission;

  @NonNull
  public final AppCompatTextView tvDays;

  @NonNull
  public final AppCompatTextView tvInternetData;

  @NonNull
  public final AppCompatTextView tvOfferData;

  @NonNull
  public final AppCompatTextView tvRechargePrice;

  private RowOfferGridBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardViewCommission, @NonNull CardView cardViewRechargePackDetail,
      @NonNull AppCompatImageView imgInfo, @NonNull RelativeLayout rlMrp,
      @NonNull AppCompatTextView tvCommission, @NonNull AppCompatTextView tvDays,
      @NonNull AppCompatTextView tvInternetData, @NonNull AppCompatTextView tvOfferData,
      @NonNull AppCompatTextView tvRechargePrice) {
    this.rootView = rootView;
    this.cardViewCommission = cardViewCommission;
    this.cardViewRechargePackDetail = cardViewRechargePackDetail;
    this.imgInfo = imgInfo;
    this.rlMrp = rlMrp;
    this.tvCommission = tvCommission;
    this.tvDays = tvDays;
    this.tvInternetData = tvInternetData;
    this.tvOfferData = tvOfferData;
    this.tvRechargePrice = tvRechargePrice;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The only inflate overload here takes a parent; passing true for attachToParent with a null
   * parent fails at parent.addView.
   */
  @NonNull
  public static RowOfferGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false gives the root layout parameters suited to
    // parent, while the add itself is left to the attachToParent check below.
    View root = inflater.inflate(R.layout.row_offer_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup writes its id into id before searching, so after a break id names the first
   * missing view in the order cardViewCommission through tvRechargePrice.
   */
  @NonNull
  public static RowOfferGridBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cardViewCommission;
      CardView cardViewCommission = ViewBindings.findChildViewById(rootView, id);
      if (cardViewCommission == null) {
        break missingId;
      }

      id = R.id.cardViewRechargePackDetail;
      CardView cardViewRechargePackDetail = ViewBindings.findChildViewById(rootView, id);
      if (cardViewRechargePackDetail == null) {
        break missingId;
      }

      id = R.id.imgInfo;
      AppCompatImageView imgInfo = ViewBindings.findChildViewById(rootView, id);
      if (imgInfo == null) {
        break missingId;
      }

      id = R.id.rlMrp;
      RelativeLayout rlMrp = ViewBindings.findChildViewById(rootView, id);
      if (rlMrp == null) {
        break missingId;
      }

      id = R.id.tvCommission;
      AppCompatTextView tvCommission = ViewBindings.findChildViewById(rootView, id);
      if (tvCommission == null) {
        break missingId;
      }

      id = R.id.tvDays;
      AppCompatTextView tvDays = ViewBindings.findChildViewById(rootView, id);
      if (tvDays == null) {
        break missingId;
      }

      id = R.id.tvInternetData;
      AppCompatTextView tvInternetData = ViewBindings.findChildViewById(rootView, id);
      if (tvInternetData == null) {
        break missingId;
      }

      id = R.id.tvOfferData;
      AppCompatTextView tvOfferData = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferData == null) {
        break missingId;
      }

      id = R.id.tvRechargePrice;
      AppCompatTextView tvRechargePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvRechargePrice == null) {
        break missingId;
      }

      // The cast assumes the row's root is a RelativeLayout; it runs only after all nine lookups
      // succeed, so a wrong root type gives a ClassCastException rather than the missing-id
      // message.
      return new RowOfferGridBinding((RelativeLayout) rootView, cardViewCommission,
          cardViewRechargePackDetail, imgInfo, rlMrp, tvCommission, tvDays, tvInternetData,
          tvOfferData, tvRechargePrice);
    }
    // For example, a layout without tvDays ends here with id equal to R.id.tvDays, and the message
    // carries its full name in package:id/tvDays form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
