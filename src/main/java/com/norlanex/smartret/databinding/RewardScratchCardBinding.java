/*
 * Binds a scratch-card reward layout: gift-box images, a ScratchCard view, reward amount and
 * expiry texts, and containers for the expired and scratchable states. Only bind exists, so the
 * tree comes from the caller. bind resolves eleven children by id and reuses the root itself as
 * rlContainerQrActivation, giving twelve view fields. A missing child stops the lookups and throws
 * with that child's resource name, so every field of a returned instance is set.
 */
package com.norlanex.smartret.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBindings;

import com.norlanex.smartret.R;
import com.norlanex.smartret.ui.rewards.widget.ScratchCard;

public final class RewardScratchCardBinding {
  /**
   * Holds the same object as rlContainerQrActivation, since bind passes the root view for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgGiftBoxAnimationQrActivation;

  @NonNull
  public final ImageView imgGiftBoxQrActivation;

  @NonNull
  public final ImageView imgGiftBoxWithFlowersQrActivation;

  @NonNull
  public final LinearLayoutCompat llBottomQrActivation;

  @NonNull
  public final LinearLayoutCompat llExpireDaysQrActivation;

  @NonNull
  public final RelativeLayout rlExpiredCardQrActivation;

  @NonNull
  public final RelativeLayout rlExpiredLabelQrActivation;

  /**
   * Never looked up by id. It is the bound root view, so it always equals rootView and can never
   * be the cause of a missing-id error.
   */
  @NonNull
  public final RelativeLayout rlContainerQrActivation;

  @NonNull
  public final RelativeLayout rlWithScratchQrActivation;

  /**
   * Typed as the app's ScratchCard, so the element with R.id.scratchCardQRActivation must be that
   * class in the layout file.
   */
  @NonNull
  public final ScratchCard scratchCardQrActivation;

  @NonNull
  public final TextView tvExpireDateQrActivation;

  @NonNull
  public final TextView tvRewardAmountQrActivation;

  /**
   * Four RelativeLayout parameters sit side by side. Swapping two of them in bind's call would
   * still compile but would bind the wrong views.
   */
  private RewardScratchCardBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgGiftBoxAnimationQrActivation,
      @NonNull ImageView imgGiftBoxQrActivation,
      @NonNull ImageView imgGiftBoxWithFlowersQrActivation,
      @NonNull LinearLayoutCompat llBottomQrActivation,
      @NonNull LinearLayoutCompat llExpireDaysQrActivation,
      @NonNull RelativeLayout rlExpiredCardQrActivation,
      @NonNull RelativeLayout rlExpiredLabelQrActivation,
      @NonNull RelativeLayout rlContainerQrActivation,
      @NonNull RelativeLayout rlWithScratchQrActivation,
      @NonNull ScratchCard scratchCardQrActivation, @NonNull TextView tvExpireDateQrActivation,
      @NonNull TextView tvRewardAmountQrActivation) {
    this.rootView = rootView;
    this.imgGiftBoxAnimationQrActivation = imgGiftBoxAnimationQrActivation;
    this.imgGiftBoxQrActivation = imgGiftBoxQrActivation;
    this.imgGiftBoxWithFlowersQrActivation = imgGiftBoxWithFlowersQrActivation;
    this.llBottomQrActivation = llBottomQrActivation;
    this.llExpireDaysQrActivation = llExpireDaysQrActivation;
    this.rlExpiredCardQrActivation = rlExpiredCardQrActivation;
    this.rlExpiredLabelQrActivation = rlExpiredLabelQrActivation;
    this.rlContainerQrActivation = rlContainerQrActivation;
    this.rlWithScratchQrActivation = rlWithScratchQrActivation;
    this.scratchCardQrActivation = scratchCardQrActivation;
    this.tvExpireDateQrActivation = tvExpireDateQrActivation;
    this.tvRewardAmountQrActivation = tvRewardAmountQrActivation;
  }

  /**
   * If rlWithScratchQRActivation is missing, seven lookups succeed and the container cast runs.
   * The eighth lookup then breaks, and the exception names rlWithScratchQRActivation.
   */
  @NonNull
  public static RewardScratchCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.imgGiftBoxAnimationQRActivation;
      ImageView imgGiftBoxAnimationQrActivation = ViewBindings.findChildViewById(rootView, id);
      if (imgGiftBoxAnimationQrActivation == null) {
        break missingId;
      }

      id = R.id.imgGiftBoxQRActivation;
      ImageView imgGiftBoxQrActivation = ViewBindings.findChildViewById(rootView, id);
      if (imgGiftBoxQrActivation == null) {
        break missingId;
      }

      id = R.id.imgGiftBoxWithFlowersQRActivation;
      ImageView imgGiftBoxWithFlowersQrActivation = ViewBindings.findChildViewById(rootView, id);
      if (imgGiftBoxWithFlowersQrActivation == null) {
        break missingId;
      }

      id = R.id.llBottomQRActivation;
      LinearLayoutCompat llBottomQrActivation = ViewBindings.findChildViewById(rootView, id);
      if (llBottomQrActivation == null) {
        break missingId;
      }

      id = R.id.llExpireDaysQRActivation;
      LinearLayoutCompat llExpireDaysQrActivation = ViewBindings.findChildViewById(rootView, id);
      if (llExpireDaysQrActivation == null) {
        break missingId;
      }

      id = R.id.rlExpiredCardQRActivation;
      RelativeLayout rlExpiredCardQrActivation = ViewBindings.findChildViewById(rootView, id);
      if (rlExpiredCardQrActivation == null) {
        break missingId;
      }

      id = R.id.rlExpiredLabelQRActivation;
      RelativeLayout rlExpiredLabelQrActivation = ViewBindings.findChildViewById(rootView, id);
      if (rlExpiredLabelQrActivation == null) {
        break missingId;
      }

      // The container is the root itself, so it is taken by a cast instead of a lookup. A root
      // that is not a RelativeLayout throws ClassCastException here, before the remaining children
      // are searched.
      RelativeLayout rlContainerQrActivation = (RelativeLayout) rootView;

      id = R.id.rlWithScratchQRActivation;
      RelativeLayout rlWithScratchQrActivation = ViewBindings.findChildViewById(rootView, id);
      if (rlWithScratchQrActivation == null) {
        break missingId;
      }

      id = R.id.scratchCardQRActivation;
      ScratchCard scratchCardQrActivation = ViewBindings.findChildViewById(rootView, id);
      if (scratchCardQrActivation == null) {
        break missingId;
      }

      id = R.id.tvExpireDateQRActivation;
      TextView tvExpireDateQrActivation = ViewBindings.findChildViewById(rootView, id);
      if (tvExpireDateQrActivation == null) {
        break missingId;
      }

      id = R.id.tvRewardAmountQRActivation;
      TextView tvRewardAmountQrActivation = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardAmountQrActivation == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as rlContainerQrActivation.
      return new RewardScratchCardBinding((RelativeLayout) rootView, imgGiftBoxAnimationQrActivation,
          imgGiftBoxQrActivation, imgGiftBoxWithFlowersQrActivation, llBottomQrActivation,
          llExpireDaysQrActivation, rlExpiredCardQrActivation, rlExpiredLabelQrActivation,
          rlContainerQrActivation, rlWithScratchQrActivation, scratchCardQrActivation,
          tvExpireDateQrActivation, tvRewardAmountQrActivation);
    }
    // Reached only through a break; the id left by the failed lookup is named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
