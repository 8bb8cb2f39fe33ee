/*
 * Binds the recharge offer row layout to typed view references. inflate expands
 * R.layout.layout_recharge_wcs_offers and passes the new view to bind. bind looks up fifteen child
 * views by id and hands them, with the RelativeLayout root, to the private constructor. The object
 * only holds these references: callers read its public fields to fill in the row and use getRoot
 * to place it. bind is the only place an instance is built, so every field is non-null once
 * construction succeeds.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.norlanex.recharge.R;

public final class LayoutRechargeWcsOffersBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the view it is given to RelativeLayout,
   * so a root of any other type fails with a ClassCastException before an instance exists.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardViewDot;

  @NonNull
  public final CardView cardViewRechargePackDetail;

  @NonNull
  public final AppCompatImageView imgInfo;

  @NonNull
  public final LinearLayoutCompat llPlanDetails;

  @NonNull
  public final LinearLayoutCompat llSMS;

  @NonNull
  public final LinearLayoutCompat llValidity;

  @NonNull
  public final AppCompatTextView tvDataTitle;

  @NonNull
  public final AppCompatTextView tvDays;

  @NonNull
  public final AppCompatTextView tvExtraOffer;

  @NonNull
  public final AppCompatTextView tvInternetData;

  @NonNull
  public final AppCompatTextView tvRechargePrice;

  @NonNull
  public final AppCompatTextView tvSMSLine;

  @NonNull
  public final AppCompatTextView tvTalktime;

  @NonNull
  public final AppCompatTextView tvVoiceLine;

  /**
   * Typed as plain View, so any view class placed at this id satisfies the lookup.
   */
  @NonNull
  public final View viewDivider;

  private LayoutRechargeWcsOffersBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardViewDot, @NonNull CardView cardViewRechargePackDetail,
      @NonNull AppCompatImageView imgInfo, @NonNull LinearLayoutCompat llPlanDetails,
      @NonNull LinearLayoutCompat llSMS, @NonNull LinearLayoutCompat llValidity,
      @NonNull AppCompatTextView tvDataTitle, @NonNull AppCompatTextView tvDays,
      @NonNull AppCompatTextView tvExtraOffer, @NonNull AppCompatTextView tvInternetData,
      @NonNull AppCompatTextView tvRechargePrice, @NonNull AppCompatTextView tvSMSLine,
      @NonNull AppCompatTextView tvTalktime, @NonNull AppCompatTextView tvVoiceLine,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.cardViewDot = cardViewDot;
    this.cardViewRechargePackDetail = cardViewRechargePackDetail;
    this.imgInfo = imgInfo;
    this.llPlanDetails = llPlanDetails;
    this.llSMS = llSMS;
    this.llValidity = llValidity;
    this.tvDataTitle = tvDataTitle;
    this.tvDays = tvDays;
    this.tvExtraOffer = tvExtraOffer;
    this.tvInternetData = tvInternetData;
    this.tvRechargePrice = tvRechargePrice;
    this.tvSMSLine = tvSMSLine;
    this.tvTalktime = tvTalktime;
    this.tvVoiceLine = tvVoiceLine;
    this.viewDivider = viewDivider;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false even when attachToParent is true, so the parent only supplies
   * layout parameters for the root. The view is added separately afterward, which means bind
   * always receives the layout's own root rather than the parent. This type has no one-argument
   * overload, so callers must pass a parent (possibly null) and a flag.
   */
  @NonNull
  public static LayoutRechargeWcsOffersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_recharge_wcs_offers, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in declaration order and stops at the first absent one. For
   * example, if tvDays were missing, cardViewDot through tvDataTitle would be found, and id would
   * then hold R.id.tvDays. The break would skip the constructor and lead to an exception naming
   * that id. Later ids are never checked, so only the first missing view is reported.
   */
  @NonNull
  public static LayoutRechargeWcsOffersBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is written before each lookup so that, after a break, it still names the view that was
      // not found.
      id = R.id.cardViewDot;
      CardView cardViewDot = ViewBindings.findChildViewById(rootView, id);
      if (cardViewDot == null) {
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

      id = R.id.llPlanDetails;
      LinearLayoutCompat llPlanDetails = ViewBindings.findChildViewById(rootView, id);
      if (llPlanDetails == null) {
        break missingId;
      }

      id = R.id.llSMS;
      LinearLayoutCompat llSMS = ViewBindings.findChildViewById(rootView, id);
      if (llSMS == null) {
        break missingId;
      }

      id = R.id.llValidity;
      LinearLayoutCompat llValidity = ViewBindings.findChildViewById(rootView, id);
      if (llValidity == null) {
        break missingId;
      }

      id = R.id.tvDataTitle;
      AppCompatTextView tvDataTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDataTitle == null) {
        break missingId;
      }

      id = R.id.tvDays;
      AppCompatTextView tvDays = ViewBindings.findChildViewById(rootView, id);
      if (tvDays == null) {
        break missingId;
      }

      id = R.id.tvExtraOffer;
      AppCompatTextView tvExtraOffer = ViewBindings.findChildViewById(rootView, id);
      if (tvExtraOffer == null) {
        break missingId;
      }

      id = R.id.tvInternetData;
      AppCompatTextView tvInternetData = ViewBindings.findChildViewById(rootView, id);
      if (tvInternetData == null) {
        break missingId;
      }

      id = R.id.tvRechargePrice;
      AppCompatTextView tvRechargePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvRechargePrice == null) {
        break missingId;
      }

      id = R.id.tvSMSLine;
      AppCompatTextView tvSMSLine = ViewBindings.findChildViewById(rootView, id);
      if (tvSMSLine == null) {
        break missingId;
      }

      id = R.id.tvTalktime;
      AppCompatTextView tvTalktime = ViewBindings.findChildViewById(rootView, id);
      if (tvTalktime == null) {
        break missingId;
      }

      id = R.id.tvVoiceLine;
      AppCompatTextView tvVoiceLine = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceLine == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // All fifteen lookups succeeded; the cast assumes the caller passed the layout's
      // RelativeLayout root.
      return new LayoutRechargeWcsOffersBinding((RelativeLayout) rootView, cardViewDot,
          cardViewRechargePackDetail, imgInfo, llPlanDetails, llSMS, llValidity, tvDataTitle,
          tvDays, tvExtraOffer, tvInternetData, tvRechargePrice, tvSMSLine, tvTalktime, tvVoiceLine,
          viewDivider);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name so
    // the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
