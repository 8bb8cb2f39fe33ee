/*
 * Binds the recharge plan detail row layout, with a RelativeLayout root, to fifteen typed child
 * references. Among them are cardViewCommission, tvCommission and tvDataPerDay, alongside the
 * price, data, voice and SMS texts. inflate expands R.layout.recharge_plan_details and passes the
 * root to bind. bind resolves every id in declaration order and either builds the instance through
 * the private constructor or throws for the first id it cannot find.
 * LayoutRechargeWcsOffersBinding shares many field names, but this type has no llValidity or
 * viewDivider and adds the commission and per-day fields, so neither binding fits the other's
 * layout.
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

public final class RechargePlanDetailsBinding {
  /**
   * Exposed only through getRoot. It is set from a cast in bind, so it is always a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Checked first in bind, so a layout missing this card is reported under its id even if other
   * views are also absent.
   */
  @NonNull
  public final CardView cardViewCommission;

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
  public final AppCompatTextView tvCommission;

  @NonNull
  public final AppCompatTextView tvDataPerDay;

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
   * Called only from bind after all fifteen lookups returned non-null; it stores each reference
   * without further checks.
   */
  private RechargePlanDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardViewCommission, @NonNull CardView cardViewDot,
      @NonNull CardView cardViewRechargePackDetail, @NonNull AppCompatImageView imgInfo,
      @NonNull LinearLayoutCompat llPlanDetails, @NonNull LinearLayoutCompat llSMS,
      @NonNull AppCompatTextView tvCommission, @NonNull AppCompatTextView tvDataPerDay,
      @NonNull AppCompatTextView tvDays, @NonNull AppCompatTextView tvExtraOffer,
      @NonNull AppCompatTextView tvInternetData, @NonNull AppCompatTextView tvRechargePrice,
      @NonNull AppCompatTextView tvSMSLine, @NonNull AppCompatTextView tvTalktime,
      @NonNull AppCompatTextView tvVoiceLine) {
    this.rootView = rootView;
    this.cardViewCommission = cardViewCommission;
    this.cardViewDot = cardViewDot;
    this.cardViewRechargePackDetail = cardViewRechargePackDetail;
    this.imgInfo = imgInfo;
    this.llPlanDetails = llPlanDetails;
    this.llSMS = llSMS;
    this.tvCommission = tvCommission;
    this.tvDataPerDay = tvDataPerDay;
    this.tvDays = tvDays;
    this.tvExtraOffer = tvExtraOffer;
    this.tvInternetData = tvInternetData;
    this.tvRechargePrice = tvRechargePrice;
    this.tvSMSLine = tvSMSLine;
    this.tvTalktime = tvTalktime;
    this.tvVoiceLine = tvVoiceLine;
  }

  /**
   * Returns the same RelativeLayout instance on every call; this is the view to attach or set as
   * content.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passing parent with attachToRoot false lets the inflater build layout parameters for the root
   * from that parent without adding it. The explicit addView below then attaches the root only
   * when asked. Callers must pass both arguments, because this type has no one-argument form.
   */
  @NonNull
  public static RechargePlanDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recharge_plan_details, parent, false);
    // Requires a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A labeled block replaces nested ifs: each failed check breaks out of missingId and skips the
   * constructor. For example, if tvCommission and tvDays were both absent, the lookups for
   * cardViewCommission through llSMS would succeed. The check on tvCommission would then break
   * with id set to R.id.tvCommission, and tvDays would never be examined.
   */
  @NonNull
  public static RechargePlanDetailsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step sets id before its lookup so the value is correct at the break.
      id = R.id.cardViewCommission;
      CardView cardViewCommission = ViewBindings.findChildViewById(rootView, id);
      if (cardViewCommission == null) {
        break missingId;
      }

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

      // The cast to RelativeLayout throws ClassCastException if rootView is some other kind of
      // view.
      return new RechargePlanDetailsBinding((RelativeLayout) rootView, cardViewCommission,
          cardViewDot, cardViewRechargePackDetail, imgInfo, llPlanDetails, llSMS, tvCommission,
          tvDataPerDay, tvDays, tvExtraOffer, tvInternetData, tvRechargePrice, tvSMSLine,
          tvTalktime, tvVoiceLine);
    }
    // Uses rootView's Resources to turn the raw id into a name. A missing required view is
    // reported as a NullPointerException rather than by returning null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
