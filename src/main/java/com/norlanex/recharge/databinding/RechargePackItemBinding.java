/*
 * Maps one recharge pack item's views (card, info image, radio button, commission and plan-detail
 * rows, and text views for price, validity, data, calls, SMS and description) to typed fields.
 * Unlike the other bindings nothing here inflates: bind receives an already built view, finds each
 * id under it in a fixed order, and creates the holder only when all are present, so every field
 * is non-null; the first missing id throws a NullPointerException naming it.
 */
package com.norlanex.recharge.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.norlanex.recharge.R;

/**
 * Built only by bind through the private constructor, so a holder exists only for a view tree that
 * contains every listed id.
 */
public final class RechargePackItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardViewRechargePackDetail;

  @NonNull
  public final AppCompatImageView imgInfo;

  @NonNull
  public final LinearLayoutCompat llCommission;

  @NonNull
  public final LinearLayoutCompat llPlanDetails;

  @NonNull
  public final RadioButton radioBtn;

  @NonNull
  public final AppCompatTextView tvCallBenefits;

  @NonNull
  public final AppCompatTextView tvCommission;

  @NonNull
  public final AppCompatTextView tvDataPerDay;

  @NonNull
  public final AppCompatTextView tvDataTitle;

  @NonNull
  public final AppCompatTextView tvDaysValidity;

  @NonNull
  public final AppCompatTextView tvRechargePrice;

  @NonNull
  public final AppCompatTextView tvSMSPerDay;

  @NonNull
  public final AppCompatTextView tvShortDescription;

  /**
   * Typed as plain View, so any view class under viewDivider satisfies the lookup; only its
   * presence is checked.
   */
  @NonNull
  public final View viewDivider;

  /**
   * Stores each looked-up view in the field of the same name; rootView is kept as the
   * RelativeLayout bind cast it to.
   */
  private RechargePackItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardViewRechargePackDetail, @NonNull AppCompatImageView imgInfo,
      @NonNull LinearLayoutCompat llCommission, @NonNull LinearLayoutCompat llPlanDetails,
      @NonNull RadioButton radioBtn, @NonNull AppCompatTextView tvCallBenefits,
      @NonNull AppCompatTextView tvCommission, @NonNull AppCompatTextView tvDataPerDay,
      @NonNull AppCompatTextView tvDataTitle, @NonNull AppCompatTextView tvDaysValidity,
      @NonNull AppCompatTextView tvRechargePrice, @NonNull AppCompatTextView tvSMSPerDay,
      @NonNull AppCompatTextView tvShortDescription, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.cardViewRechargePackDetail = cardViewRechargePackDetail;
    this.imgInfo = imgInfo;
    this.llCommission = llCommission;
    this.llPlanDetails = llPlanDetails;
    this.radioBtn = radioBtn;
    this.tvCallBenefits = tvCallBenefits;
    this.tvCommission = tvCommission;
    this.tvDataPerDay = tvDataPerDay;
    this.tvDataTitle = tvDataTitle;
    this.tvDaysValidity = tvDaysValidity;
    this.tvRechargePrice = tvRechargePrice;
    this.tvSMSPerDay = tvSMSPerDay;
    this.tvShortDescription = tvShortDescription;
    this.viewDivider = viewDivider;
  }

  /**
   * There are no inflate methods here, so the caller must inflate the item layout itself and pass
   * its root; a root of the wrong layout fails on the first absent id.
   */
  @NonNull
  public static RechargePackItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the error.
    int id;
    // Checks run from cardViewRechargePackDetail to viewDivider; if imgInfo and tvCommission were
    // both missing, the loop-free chain stops at imgInfo and only that id is reported.
    missingId: {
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

      id = R.id.llCommission;
      LinearLayoutCompat llCommission = ViewBindings.findChildViewById(rootView, id);
      if (llCommission == null) {
        break missingId;
      }

      id = R.id.llPlanDetails;
      LinearLayoutCompat llPlanDetails = ViewBindings.findChildViewById(rootView, id);
      if (llPlanDetails == null) {
        break missingId;
      }

      // android.widget.RadioButton is the declared type, so the implicit cast on assignment throws
      // ClassCastException if the layout uses a widget that is not one.
      id = R.id.radioBtn;
      RadioButton radioBtn = ViewBindings.findChildViewById(rootView, id);
      if (radioBtn == null) {
        break missingId;
      }

      id = R.id.tvCallBenefits;
      AppCompatTextView tvCallBenefits = ViewBindings.findChildViewById(rootView, id);
      if (tvCallBenefits == null) {
        break missingId;
      }

      id = R.id.tvCommission;
      AppCompatTextView tvCommission = ViewBindings.findChildViewById(rootView, id);
      if (tvCommission == null) {
        break missingId;
      }

      id = R.id.tvDataPerDay;
      AppCompatTextView tvDataPerDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDataPerDay == null) {
        break missingId;
      }

      id = R.id.tvDataTitle;
      AppCompatTextView tvDataTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDataTitle == null) {
        break missingId;
      }

      id = R.id.tvDaysValidity;
      AppCompatTextView tvDaysValidity = ViewBindings.findChildViewById(rootView, id);
      if (tvDaysValidity == null) {
        break missingId;
      }

      id = R.id.tvRechargePrice;
      AppCompatTextView tvRechargePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvRechargePrice == null) {
        break missingId;
      }

      id = R.id.tvSMSPerDay;
      AppCompatTextView tvSMSPerDay = ViewBindings.findChildViewById(rootView, id);
      if (tvSMSPerDay == null) {
        break missingId;
      }

      id = R.id.tvShortDescription;
      AppCompatTextView tvShortDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvShortDescription == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // Reached only after all lookups succeed; the cast requires the item's root to be a
      // RelativeLayout.
      return new RechargePackItemBinding((RelativeLayout) rootView, cardViewRechargePackDetail,
          imgInfo, llCommission, llPlanDetails, radioBtn, tvCallBenefits, tvCommission,
          tvDataPerDay, tvDataTitle, tvDaysValidity, tvRechargePrice, tvSMSPerDay,
          tvShortDescription, viewDivider);
    }
    // Only a break reaches here; id still holds the id that failed, and getResourceName renders it
    // as package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
