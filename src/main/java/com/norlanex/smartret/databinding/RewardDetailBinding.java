/*
 * Binds every view of the activity_reward_detail layout to a typed final field, so screen code can
 * reach each one without its own findViewById. inflate builds the tree and passes its root to
 * bind. bind looks up each child by id in a fixed order, wraps one included layout in its own
 * RewardScratchCardBinding, and only then runs the private constructor. If any lookup comes back
 * null, bind stops at once and throws a NullPointerException naming that id, so a partly filled
 * binding is never returned. getRootView gives back the same root that bind received.
 */
package com.norlanex.smartret.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.norlanex.smartret.R;
import com.norlanex.smartret.ui.rewards.widget.ScratchCard;

/**
 * Instances come only from bind, through the private constructor, so each public field is assigned
 * once from a lookup that already succeeded and none is null on a returned binding. The fields are
 * public and final, so callers read them directly, and a binding cannot be pointed at a different
 * tree afterwards.
 */
public final class RewardDetailBinding {
  /**
   * Holds the very view passed to bind, narrowed to RelativeLayout, so it is the top of the bound
   * tree; getRootView hands it back.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView carViewScratchCard;

  @NonNull
  public final CardView cardView2;

  @NonNull
  public final CardView cardView3;

  @NonNull
  public final CardView cardViewRewardDetail;

  @NonNull
  public final FrameLayout flRewardCard;

  @NonNull
  public final ImageView imgCardIcon;

  /**
   * Filled from an id in com.norlanex.rv.R rather than this app's R, unlike every other lookup in
   * bind.
   */
  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgGiftBox;

  @NonNull
  public final ImageView imgGiftBoxAnimation;

  @NonNull
  public final ImageView imgGiftBoxAnimationGamification;

  @NonNull
  public final ImageView imgGiftBoxGamification;

  @NonNull
  public final ImageView imgGiftBoxWithFlowers;

  @NonNull
  public final ImageView imgGiftBoxWithFlowersGamification;

  /**
   * Holds a nested binding rather than a View; it is built by RewardScratchCardBinding.bind from
   * the child found under R.id.layoutRewardQRActivation.
   */
  @NonNull
  public final RewardScratchCardBinding layoutRewardQRActivation;

  @NonNull
  public final LinearLayoutCompat llAmount;

  @NonNull
  public final LinearLayoutCompat llBottom;

  @NonNull
  public final LinearLayoutCompat llBottomGamification;

  /**
   * Declared as plain LinearLayout, unlike the LinearLayoutCompat fields around it;
   * LinearLayoutCompat does not extend LinearLayout, so the layout must use the class declared for
   * each id or the lookup's cast fails.
   */
  @NonNull
  public final LinearLayout llCardType;

  @NonNull
  public final LinearLayoutCompat llExpireDays;

  @NonNull
  public final LinearLayoutCompat llExpireDaysGamification;

  @NonNull
  public final LinearLayout llL1;

  @NonNull
  public final LinearLayout llL2;

  @NonNull
  public final LinearLayout llL3;

  @NonNull
  public final LinearLayout llL4;

  @NonNull
  public final LinearLayoutCompat llTransactionId;

  @NonNull
  public final LinearLayout llTransactionStatus;

  @NonNull
  public final RelativeLayout rlExpiredCard;

  @NonNull
  public final RelativeLayout rlExpiredCardGamification;

  @NonNull
  public final RelativeLayout rlExpiredLabel;

  @NonNull
  public final RelativeLayout rlExpiredLabelGamification;

  @NonNull
  public final RelativeLayout rlRewardDetails;

  @NonNull
  public final RelativeLayout rlExtra1;

  @NonNull
  public final RelativeLayout rlExtra2;

  @NonNull
  public final RelativeLayout rlExtra3;

  @NonNull
  public final RelativeLayout rlExtra4;

  /**
   * Typed as the app's ScratchCard widget, so the view under R.id.scratchCard must be that class,
   * as must the one under R.id.scratchCardGamification for the next field.
   */
  @NonNull
  public final ScratchCard scratchCard;

  @NonNull
  public final ScratchCard scratchCardGamification;

  @NonNull
  public final TextView tvCardType;

  @NonNull
  public final TextView tvDateTime;

  @NonNull
  public final TextView tvExtra16;

  @NonNull
  public final TextView tvExtra17;

  @NonNull
  public final TextView tvExpiredRewardAmount;

  /**
   * Declared as AppCompatTextView, narrower than the plain TextView used for most text fields, so
   * the layout must supply that class or a subclass for R.id.tvInfo; tvViewDetails has the same
   * rule.
   */
  @NonNull
  public final AppCompatTextView tvInfo;

  @NonNull
  public final TextView tvLabelDateTime;

  @NonNull
  public final TextView tvMobileNo;

  @NonNull
  public final TextView tvMobileNumberLabel;

  @NonNull
  public final TextView tvO2CTransactionId;

  @NonNull
  public final TextView tvO2CTransactionStatus;

  @NonNull
  public final TextView tvExtra25;

  @NonNull
  public final TextView tvExtra26;

  @NonNull
  public final TextView tvTopupAmount;

  @NonNull
  public final TextView tvTransLabel;

  @NonNull
  public final TextView tvTransactionAmount;

  @NonNull
  public final TextView tvTransactionId;

  @NonNull
  public final AppCompatTextView tvViewDetails;

  /**
   * Typed as plain View, so any widget under R.id.viewInfoDivider satisfies the lookup, and only
   * View methods are available through this field.
   */
  @NonNull
  public final View viewInfoDivider;

  /**
   * Only called from bind; each argument is stored unchanged in the field of the same name. Many
   * neighbouring parameters share a type, such as the long run of TextView ones, so swapping two
   * of them here or at the call in bind still compiles but points fields at the wrong views; keep
   * the parameter list, the assignments and the call in the same order.
   */
  private RewardDetailBinding(@NonNull RelativeLayout rootView, @NonNull CardView carViewScratchCard,
      @NonNull CardView cardView2, @NonNull CardView cardView3, @NonNull CardView cardViewRewardDetail,
      @NonNull FrameLayout flRewardCard, @NonNull ImageView imgCardIcon, @NonNull ImageView imgClose,
      @NonNull ImageView imgGiftBox, @NonNull ImageView imgGiftBoxAnimation,
      @NonNull ImageView imgGiftBoxAnimationGamification, @NonNull ImageView imgGiftBoxGamification,
      @NonNull ImageView imgGiftBoxWithFlowers, @NonNull ImageView imgGiftBoxWithFlowersGamification,
      @NonNull RewardScratchCardBinding layoutRewardQRActivation,
      @NonNull LinearLayoutCompat llAmount, @NonNull LinearLayoutCompat llBottom,
      @NonNull LinearLayoutCompat llBottomGamification, @NonNull LinearLayout llCardType,
      @NonNull LinearLayoutCompat llExpireDays, @NonNull LinearLayoutCompat llExpireDaysGamification,
      @NonNull LinearLayout llL1, @NonNull LinearLayout llL2, @NonNull LinearLayout llL3,
      @NonNull LinearLayout llL4, @NonNull LinearLayoutCompat llTransactionId,
      @NonNull LinearLayout llTransactionStatus, @NonNull RelativeLayout rlExpiredCard,
      @NonNull RelativeLayout rlExpiredCardGamification, @NonNull RelativeLayout rlExpiredLabel,
      @NonNull RelativeLayout rlExpiredLabelGamification, @NonNull RelativeLayout rlRewardDetails,
      @NonNull RelativeLayout rlExtra1, @NonNull RelativeLayout rlExtra2,
      @NonNull RelativeLayout rlExtra3, @NonNull RelativeLayout rlExtra4,
      @NonNull ScratchCard scratchCard, @NonNull ScratchCard scratchCardGamification,
      @NonNull TextView tvCardType, @NonNull TextView tvDateTime, @NonNull TextView tvExtra16,
      @NonNull TextView tvExtra17, @NonNull TextView tvExpiredRewardAmount,
      @NonNull AppCompatTextView tvInfo, @NonNull TextView tvLabelDateTime,
      @NonNull TextView tvMobileNo, @NonNull TextView tvMobileNumberLabel,
      @NonNull TextView tvO2CTransactionId, @NonNull TextView tvO2CTransactionStatus,
      @NonNull TextView tvExtra25, @NonNull TextView tvExtra26, @NonNull TextView tvTopupAmount,
      @NonNull TextView tvTransLabel, @NonNull TextView tvTransactionAmount,
      @NonNull TextView tvTransactionId, @NonNull AppCompatTextView tvViewDetails,
      @NonNull View viewInfoDivider) {
    this.rootView = rootView;
    this.carViewScratchCard = carViewScratchCard;
    this.cardView2 = cardView2;
    this.cardView3 = cardView3;
    this.cardViewRewardDetail = cardViewRewardDetail;
    this.flRewardCard = flRewardCard;
    this.imgCardIcon = imgCardIcon;
    this.imgClose = imgClose;
    this.imgGiftBox = imgGiftBox;
    this.imgGiftBoxAnimation = imgGiftBoxAnimation;
    this.imgGiftBoxAnimationGamification = imgGiftBoxAnimationGamification;
    this.imgGiftBoxGamification = imgGiftBoxGamification;
    this.imgGiftBoxWithFlowers = imgGiftBoxWithFlowers;
    this.imgGiftBoxWithFlowersGamification = imgGiftBoxWithFlowersGamification;
    this.layoutRewardQRActivation = layoutRewardQRActivation;
    this.llAmount = llAmount;
    this.llBottom = llBottom;
    this.llBottomGamification = llBottomGamification;
    this.llCardType = llCardType;
    this.llExpireDays = llExpireDays;
    this.llExpireDaysGamification = llExpireDaysGamification;
    this.llL1 = llL1;
    this.llL2 = llL2;
    this.llL3 = llL3;
    this.llL4 = llL4;
    this.llTransactionId = llTransactionId;
    this.llTransactionStatus = llTransactionStatus;
    this.rlExpiredCard = rlExpiredCard;
    this.rlExpiredCardGamification = rlExpiredCardGamification;
    this.rlExpiredLabel = rlExpiredLabel;
    this.rlExpiredLabelGamification = rlExpiredLabelGamification;
    this.rlRewardDetails = rlRewardDetails;
    this.rlExtra1 = rlExtra1;
    this.rlExtra2 = rlExtra2;
    this.rlExtra3 = rlExtra3;
    this.rlExtra4 = rlExtra4;
    this.scratchCard = scratchCard;
    this.scratchCardGamification = scratchCardGamification;
    this.tvCardType = tvCardType;
    this.tvDateTime = tvDateTime;
    this.tvExtra16 = tvExtra16;
    this.tvExtra17 = tvExtra17;
    this.tvExpiredRewardAmount = tvExpiredRewardAmount;
    this.tvInfo = tvInfo;
    this.tvLabelDateTime = tvLabelDateTime;
    this.tvMobileNo = tvMobileNo;
    this.tvMobileNumberLabel = tvMobileNumberLabel;
    this.tvO2CTransactionId = tvO2CTransactionId;
    this.tvO2CTransactionStatus = tvO2CTransactionStatus;
    this.tvExtra25 = tvExtra25;
    this.tvExtra26 = tvExtra26;
    this.tvTopupAmount = tvTopupAmount;
    this.tvTransLabel = tvTransLabel;
    this.tvTransactionAmount = tvTransactionAmount;
    this.tvTransactionId = tvTransactionId;
    this.tvViewDetails = tvViewDetails;
    this.viewInfoDivider = viewInfoDivider;
  }

  /**
   * Returns the root that bind received, not any parent it was attached to.
   */
  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  /**
   * Shorthand with no parent and no attaching; without a parent, LayoutInflater does not build
   * layout params for the root from its layout_ attributes.
   */
  @NonNull
  public static RewardDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewardDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, because LayoutInflater returns the parent instead
    // of the new layout when it attaches by itself. The parent is still passed so the root's
    // layout params are built for it. Attaching is then done by hand, which needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_reward_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if bind throws its missing-view NullPointerException, the
    // layout has already been added to parent; either way inflate goes through the same lookups as
    // a direct bind call.
    return bind(root);
  }

  /**
   * Also works on a tree inflated elsewhere, as long as it holds every id below and its root is a
   * RelativeLayout. Lookups run in the order written, and the first absent view ends the method,
   * so the message names only that one even if later views are missing too.
   */
  @NonNull
  public static RewardDetailBinding bind(@NonNull View rootView) {
    // Looks up every required child; on the first missing one, id holds its resource id.
    int id;
    // Normal flow never falls out of this block: a full pass returns from inside it, and any
    // failed lookup breaks out, so the code after it is the failure path.
    missingId: {
      // id is reassigned just before each lookup, so at any break it still holds the id that
      // failed. For example, if only cardView2 is absent, the first lookup passes, id becomes
      // R.id.cardView2, its null check breaks, and the message names that entry.
      id = R.id.carViewScratchCard;
      // findChildViewById searches the views under rootView and returns null when none has this
      // id; its generic result is cast to the declared local type on assignment.
      CardView carViewScratchCard = ViewBindings.findChildViewById(rootView, id);
      if (carViewScratchCard == null) {
        break missingId;
      }

      id = R.id.cardView2;
      CardView cardView2 = ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.cardView3;
      CardView cardView3 = ViewBindings.findChildViewById(rootView, id);
      if (cardView3 == null) {
        break missingId;
      }

      id = R.id.cardViewRewardDetail;
      CardView cardViewRewardDetail = ViewBindings.findChildViewById(rootView, id);
      if (cardViewRewardDetail == null) {
        break missingId;
      }

      id = R.id.flRewardCard;
      FrameLayout flRewardCard = ViewBindings.findChildViewById(rootView, id);
      if (flRewardCard == null) {
        break missingId;
      }

      id = R.id.imgCardIcon;
      ImageView imgCardIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgCardIcon == null) {
        break missingId;
      }

      // This id comes from the R class of com.norlanex.rv, not this app's R. The close image
      // in the layout must carry that same id.
      id = com.norlanex.rv.R.id.imgClose;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.imgGiftBox;
      ImageView imgGiftBox = ViewBindings.findChildViewById(rootView, id);
      if (imgGiftBox == null) {
        break missingId;
      }

      id = R.id.imgGiftBoxAnimation;
      ImageView imgGiftBoxAnimation = ViewBindings.findChildViewById(rootView, id);
      if (imgGiftBoxAnimation == null) {
        break missingId;
      }

      id = R.id.imgGiftBoxAnimationGamification;
      ImageView imgGiftBoxAnimationGamification = ViewBindings.findChildViewById(rootView, id);
      if (imgGiftBoxAnimationGamification == null) {
        break missingId;
      }

      id = R.id.imgGiftBoxGamification;
      ImageView imgGiftBoxGamification = ViewBindings.findChildViewById(rootView, id);
      if (imgGiftBoxGamification == null) {
        break missingId;
      }

      id = R.id.imgGiftBoxWithFlowers;
      ImageView imgGiftBoxWithFlowers = ViewBindings.findChildViewById(rootView, id);
      if (imgGiftBoxWithFlowers == null) {
        break missingId;
      }

      id = R.id.imgGiftBoxWithFlowersGamification;
      ImageView imgGiftBoxWithFlowersGamification = ViewBindings.findChildViewById(rootView, id);
      if (imgGiftBoxWithFlowersGamification == null) {
        break missingId;
      }

      id = R.id.layoutRewardQRActivation;
      // Kept as a plain View because the included layout is wrapped in its own binding on the next
      // step rather than stored directly.
      View layoutRewardQRActivation = ViewBindings.findChildViewById(rootView, id);
      if (layoutRewardQRActivation == null) {
        break missingId;
      }
      // Runs before the remaining lookups and is not caught here, so any exception from
      // RewardScratchCardBinding.bind leaves this method at once; the views after this point are
      // never checked, and id plays no part in that failure.
      RewardScratchCardBinding binding_layoutRewardQRActivation = RewardScratchCardBinding.bind(layoutRewardQRActivation);

      id = R.id.llAmount;
      LinearLayoutCompat llAmount = ViewBindings.findChildViewById(rootView, id);
      if (llAmount == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayoutCompat llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.llBottomGamification;
      LinearLayoutCompat llBottomGamification = ViewBindings.findChildViewById(rootView, id);
      if (llBottomGamification == null) {
        break missingId;
      }

      id = R.id.llCardType;
      LinearLayout llCardType = ViewBindings.findChildViewById(rootView, id);
      if (llCardType == null) {
        break missingId;
      }

      id = R.id.llExpireDays;
      LinearLayoutCompat llExpireDays = ViewBindings.findChildViewById(rootView, id);
      if (llExpireDays == null) {
        break missingId;
      }

      id = R.id.llExpireDaysGamification;
      LinearLayoutCompat llExpireDaysGamification = ViewBindings.findChildViewById(rootView, id);
      if (llExpireDaysGamification == null) {
        break missingId;
      }

      // The resource ids ll_l1 to ll_l4 are snake case while the fields are llL1 to llL4; the
      // missing-view message shows the resource entry name, so search the layout for ll_l1 rather
      // than llL1.
      id = R.id.ll_l1;
      LinearLayout llL1 = ViewBindings.findChildViewById(rootView, id);
      if (llL1 == null) {
        break missingId;
      }

      id = R.id.ll_l2;
      LinearLayout llL2 = ViewBindings.findChildViewById(rootView, id);
      if (llL2 == null) {
        break missingId;
      }

      id = R.id.ll_l3;
      LinearLayout llL3 = ViewBindings.findChildViewById(rootView, id);
      if (llL3 == null) {
        break missingId;
      }

      id = R.id.ll_l4;
      LinearLayout llL4 = ViewBindings.findChildViewById(rootView, id);
      if (llL4 == null) {
        break missingId;
      }

      id = R.id.llTransactionId;
      LinearLayoutCompat llTransactionId = ViewBindings.findChildViewById(rootView, id);
      if (llTransactionId == null) {
        break missingId;
      }

      id = R.id.llTransactionStatus;
      LinearLayout llTransactionStatus = ViewBindings.findChildViewById(rootView, id);
      if (llTransactionStatus == null) {
        break missingId;
      }

      id = R.id.rlExpiredCard;
      RelativeLayout rlExpiredCard = ViewBindings.findChildViewById(rootView, id);
      if (rlExpiredCard == null) {
        break missingId;
      }

      id = R.id.rlExpiredCardGamification;
      RelativeLayout rlExpiredCardGamification = ViewBindings.findChildViewById(rootView, id);
      if (rlExpiredCardGamification == null) {
        break missingId;
      }

      id = R.id.rlExpiredLabel;
      RelativeLayout rlExpiredLabel = ViewBindings.findChildViewById(rootView, id);
      if (rlExpiredLabel == null) {
        break missingId;
      }

      id = R.id.rlExpiredLabelGamification;
      RelativeLayout rlExpiredLabelGamification = ViewBindings.findChildViewById(rootView, id);
      if (rlExpiredLabelGamification == null) {
        break missingId;
      }

      id = R.id.rlRewardDetails;
      RelativeLayout rlRewardDetails = ViewBindings.findChildViewById(rootView, id);
      if (rlRewardDetails == null) {
        break missingId;
      }

      id = R.id.rlExtra1;
      RelativeLayout rlExtra1 = ViewBindings.findChildViewById(rootView, id);
      if (rlExtra1 == null) {
        break missingId;
      }

      id = R.id.rlExtra2;
      RelativeLayout rlExtra2 = ViewBindings.findChildViewById(rootView, id);
      if (rlExtra2 == null) {
        break missingId;
      }

      id = R.id.rlExtra3;
      RelativeLayout rlExtra3 = ViewBindings.findChildViewById(rootView, id);
      if (rlExtra3 == null) {
        break missingId;
      }

      id = R.id.rlExtra4;
      RelativeLayout rlExtra4 = ViewBindings.findChildViewById(rootView, id);
      if (rlExtra4 == null) {
        break missingId;
      }

      // If a view with this id exists but is not a ScratchCard, the implicit cast on assignment
      // throws ClassCastException instead of taking the missing-view path; the same holds for
      // every typed lookup in this method.
      id = R.id.scratchCard;
      ScratchCard scratchCard = ViewBindings.findChildViewById(rootView, id);
      if (scratchCard == null) {
        break missingId;
      }

      id = R.id.scratchCardGamification;
      ScratchCard scratchCardGamification = ViewBindings.findChildViewById(rootView, id);
      if (scratchCardGamification == null) {
        break missingId;
      }

      id = R.id.tvCardType;
      TextView tvCardType = ViewBindings.findChildViewById(rootView, id);
      if (tvCardType == null) {
        break missingId;
      }

      id = R.id.tvDateTime;
      TextView tvDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTime == null) {
        break missingId;
      }

      id = R.id.tvExtra16;
      TextView tvExtra16 = ViewBindings.findChildViewById(rootView, id);
      if (tvExtra16 == null) {
        break missingId;
      }

      id = R.id.tvExtra17;
      TextView tvExtra17 = ViewBindings.findChildViewById(rootView, id);
      if (tvExtra17 == null) {
        break missingId;
      }

      id = R.id.tvExpiredRewardAmount;
      TextView tvExpiredRewardAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiredRewardAmount == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      AppCompatTextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvLabelDateTime;
      TextView tvLabelDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelDateTime == null) {
        break missingId;
      }

      id = R.id.tvMobileNo;
      TextView tvMobileNo = ViewBindings.findChildViewById(rootView, id);
      if (tvMobileNo == null) {
        break missingId;
      }

      id = R.id.tvMobileNumberLabel;
      TextView tvMobileNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvMobileNumberLabel == null) {
        break missingId;
      }

      id = R.id.tvO2CTransactionId;
      TextView tvO2CTransactionId = ViewBindings.findChildViewById(rootView, id);
      if (tvO2CTransactionId == null) {
        break missingId;
      }

      id = R.id.tvO2CTransactionStatus;
      TextView tvO2CTransactionStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvO2CTransactionStatus == null) {
        break missingId;
      }

      id = R.id.tvExtra25;
      TextView tvExtra25 = ViewBindings.findChildViewById(rootView, id);
      if (tvExtra25 == null) {
        break missingId;
      }

      id = R.id.tvExtra26;
      TextView tvExtra26 = ViewBindings.findChildViewById(rootView, id);
      if (tvExtra26 == null) {
        break missingId;
      }

      id = R.id.tvTopupAmount;
      TextView tvTopupAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTopupAmount == null) {
        break missingId;
      }

      // The field tvTransLabel is filled from the resource id tv_trans_lable, spelled as it
      // stands; renaming the field leaves the id, and the error text, unchanged.
      id = R.id.tv_trans_lable;
      TextView tvTransLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTransLabel == null) {
        break missingId;
      }

      id = R.id.tvTransactionAmount;
      TextView tvTransactionAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionAmount == null) {
        break missingId;
      }

      id = R.id.tvTransactionId;
      TextView tvTransactionId = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionId == null) {
        break missingId;
      }

      id = R.id.tvViewDetails;
      AppCompatTextView tvViewDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvViewDetails == null) {
        break missingId;
      }

      id = R.id.viewInfoDivider;
      View viewInfoDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewInfoDivider == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded. The root cast throws ClassCastException if
      // the layout's top view is not a RelativeLayout, and because it runs last, every child
      // lookup has already passed by then.
      return new RewardDetailBinding((RelativeLayout) rootView, carViewScratchCard, cardView2,
          cardView3, cardViewRewardDetail, flRewardCard, imgCardIcon, imgClose, imgGiftBox,
          imgGiftBoxAnimation, imgGiftBoxAnimationGamification, imgGiftBoxGamification,
          imgGiftBoxWithFlowers, imgGiftBoxWithFlowersGamification, binding_layoutRewardQRActivation,
          llAmount, llBottom, llBottomGamification, llCardType, llExpireDays,
          llExpireDaysGamification, llL1, llL2, llL3, llL4, llTransactionId, llTransactionStatus,
          rlExpiredCard, rlExpiredCardGamification, rlExpiredLabel, rlExpiredLabelGamification,
          rlRewardDetails, rlExtra1, rlExtra2, rlExtra3, rlExtra4, scratchCard,
          scratchCardGamification, tvCardType, tvDateTime, tvExtra16, tvExtra17,
          tvExpiredRewardAmount, tvInfo, tvLabelDateTime, tvMobileNo, tvMobileNumberLabel,
          tvO2CTransactionId, tvO2CTransactionStatus, tvExtra25, tvExtra26, tvTopupAmount,
          tvTransLabel, tvTransactionAmount, tvTransactionId, tvViewDetails, viewInfoDivider);
    }
    // Only reached through a break, with id naming the absent view; getResourceName turns that
    // number into its package:type/entry string, so the message names the view rather than giving
    // a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, an unchecked type, so callers that want to recover from a
    // layout that lacks a view must catch that type explicitly.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
