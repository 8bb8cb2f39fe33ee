/*
 * Wraps the recharge_success_fragment layout so callers get typed, non-null references to its
 * views instead of repeated lookups. Either inflate overload creates the view tree and hands it to
 * bind, which finds each listed child by resource id and passes them all to the private
 * constructor. bind can also be called directly on a tree inflated elsewhere. The first id that is
 * not found stops bind with a NullPointerException naming that id, so an instance is only built
 * once every lookup has succeeded. The root must be a NestedScrollView, because bind casts it to
 * that type.
 */
package com.norlanex.recharge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.norlanex.recharge.R;

/**
 * Holds one final reference per bound view, all set once in the constructor and never reassigned,
 * so a held instance keeps pointing at the same view objects for its whole life.
 */
public final class RechargeSuccessFragmentBinding {
  /**
   * The top of the inflated tree, returned by getRoot; it is the same object as scrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatButton btnMakeAnotherRecharge;

  @NonNull
  public final AppCompatButton btnReferandEarn;

  @NonNull
  public final AppCompatCheckBox cbMoviesTv;

  @NonNull
  public final AppCompatCheckBox cbViApp;

  @NonNull
  public final CardView cvRefer;

  @NonNull
  public final AppCompatImageView ivRechargeIcon;

  @NonNull
  public final LinearLayoutCompat llAddOnTransaction;

  @NonNull
  public final LinearLayoutCompat llChillarTransaction;

  @NonNull
  public final RelativeLayout llCurrentbal;

  @NonNull
  public final LinearLayoutCompat llFailure;

  @NonNull
  public final LinearLayoutCompat llMain;

  @NonNull
  public final LinearLayoutCompat llMainTransaction;

  /**
   * Not looked up by id: bind fills it by casting the root view itself, so it and rootView always
   * refer to one NestedScrollView.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayoutCompat llSuccess;

  @NonNull
  public final CardView rechargeCvTop;

  @NonNull
  public final RelativeLayout rlImageMoviesAndTv;

  @NonNull
  public final RelativeLayout rlViImage;

  @NonNull
  public final AppCompatTextView tvAddOnAmount;

  @NonNull
  public final AppCompatTextView tvAddOnTxnId;

  @NonNull
  public final AppCompatTextView tvChillarAmount;

  @NonNull
  public final AppCompatTextView tvChillarTxnId;

  @NonNull
  public final AppCompatTextView tvFailReason;

  @NonNull
  public final AppCompatTextView tvMainAmount;

  @NonNull
  public final AppCompatTextView tvMainTxnId;

  @NonNull
  public final AppCompatTextView tvPosAmount;

  @NonNull
  public final AppCompatTextView tvRechargeStatus;

  @NonNull
  public final AppCompatTextView tvStatus;

  @NonNull
  public final AppCompatTextView tvTitleRefer;

  @NonNull
  public final AppCompatTextView tvViewFailedRecharge;

  /**
   * Private, so instances come only from bind, which has already checked every child view against
   * null; arguments arrive in field-declaration order with rootView first.
   */
  private RechargeSuccessFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatButton btnMakeAnotherRecharge, @NonNull AppCompatButton btnReferandEarn,
      @NonNull AppCompatCheckBox cbMoviesTv, @NonNull AppCompatCheckBox cbViApp,
      @NonNull CardView cvRefer, @NonNull AppCompatImageView ivRechargeIcon,
      @NonNull LinearLayoutCompat llAddOnTransaction,
      @NonNull LinearLayoutCompat llChillarTransaction, @NonNull RelativeLayout llCurrentbal,
      @NonNull LinearLayoutCompat llFailure, @NonNull LinearLayoutCompat llMain,
      @NonNull LinearLayoutCompat llMainTransaction, @NonNull NestedScrollView scrollView,
      @NonNull LinearLayoutCompat llSuccess, @NonNull CardView rechargeCvTop,
      @NonNull RelativeLayout rlImageMoviesAndTv, @NonNull RelativeLayout rlViImage,
      @NonNull AppCompatTextView tvAddOnAmount, @NonNull AppCompatTextView tvAddOnTxnId,
      @NonNull AppCompatTextView tvChillarAmount, @NonNull AppCompatTextView tvChillarTxnId,
      @NonNull AppCompatTextView tvFailReason, @NonNull AppCompatTextView tvMainAmount,
      @NonNull AppCompatTextView tvMainTxnId, @NonNull AppCompatTextView tvPosAmount,
      @NonNull AppCompatTextView tvRechargeStatus, @NonNull AppCompatTextView tvStatus,
      @NonNull AppCompatTextView tvTitleRefer, @NonNull AppCompatTextView tvViewFailedRecharge) {
    this.rootView = rootView;
    this.btnMakeAnotherRecharge = btnMakeAnotherRecharge;
    this.btnReferandEarn = btnReferandEarn;
    this.cbMoviesTv = cbMoviesTv;
    this.cbViApp = cbViApp;
    this.cvRefer = cvRefer;
    this.ivRechargeIcon = ivRechargeIcon;
    this.llAddOnTransaction = llAddOnTransaction;
    this.llChillarTransaction = llChillarTransaction;
    this.llCurrentbal = llCurrentbal;
    this.llFailure = llFailure;
    this.llMain = llMain;
    this.llMainTransaction = llMainTransaction;
    this.scrollView = scrollView;
    this.llSuccess = llSuccess;
    this.rechargeCvTop = rechargeCvTop;
    this.rlImageMoviesAndTv = rlImageMoviesAndTv;
    this.rlViImage = rlViImage;
    this.tvAddOnAmount = tvAddOnAmount;
    this.tvAddOnTxnId = tvAddOnTxnId;
    this.tvChillarAmount = tvChillarAmount;
    this.tvChillarTxnId = tvChillarTxnId;
    this.tvFailReason = tvFailReason;
    this.tvMainAmount = tvMainAmount;
    this.tvMainTxnId = tvMainTxnId;
    this.tvPosAmount = tvPosAmount;
    this.tvRechargeStatus = tvRechargeStatus;
    this.tvStatus = tvStatus;
    this.tvTitleRefer = tvTitleRefer;
    this.tvViewFailedRecharge = tvViewFailedRecharge;
  }

  /**
   * Returns the top of the tree so callers can attach or return it; every child field lives inside
   * this view.
   */
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so layout parameters from a would-be parent are not
   * applied to the root.
   */
  @NonNull
  public static RechargeSuccessFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing true for attachToParent requires a non-null parent, since parent.addView is then
   * called on it.
   */
  @NonNull
  public static RechargeSuccessFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false while still passing parent, so the root receives
    // layout parameters suited to parent without being added; the add happens explicitly below
    // only when asked.
    View root = inflater.inflate(R.layout.recharge_success_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any add, so a missing id throws after the root has already been placed in
    // parent.
    return bind(root);
  }

  /**
   * Works on any already inflated tree of this layout; rootView must be a NestedScrollView,
   * otherwise a ClassCastException is thrown once the lookups before the cast have passed.
   */
  @NonNull
  public static RechargeSuccessFragmentBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so when a lookup fails this holds exactly the id that was not
    // found and the code after the block can name it.
    int id;
    // Any failed lookup breaks out of this labeled block, and only the full success path returns
    // from inside it, so reaching the code after the block always means a view was missing.
    missingId: {
      id = R.id.btnMakeAnotherRecharge;
      // findChildViewById searches the children of rootView and returns null when no view carries
      // the id; its generic result is cast to the variable's type, so a view of another class
      // under this id gives a ClassCastException, not null.
      AppCompatButton btnMakeAnotherRecharge = ViewBindings.findChildViewById(rootView, id);
      if (btnMakeAnotherRecharge == null) {
        break missingId;
      }

      id = R.id.btnReferandEarn;
      AppCompatButton btnReferandEarn = ViewBindings.findChildViewById(rootView, id);
      if (btnReferandEarn == null) {
        break missingId;
      }

      id = R.id.cbMoviesTv;
      AppCompatCheckBox cbMoviesTv = ViewBindings.findChildViewById(rootView, id);
      if (cbMoviesTv == null) {
        break missingId;
      }

      id = R.id.cbViApp;
      AppCompatCheckBox cbViApp = ViewBindings.findChildViewById(rootView, id);
      if (cbViApp == null) {
        break missingId;
      }

      id = R.id.cvRefer;
      CardView cvRefer = ViewBindings.findChildViewById(rootView, id);
      if (cvRefer == null) {
        break missingId;
      }

      // Resource ids do not always match field names in spelling, e.g. iv_recharge_icon fills
      // ivRechargeIcon and rechargecvTop fills rechargeCvTop below, so renaming an id in the
      // layout means changing the matching constant here.
      id = R.id.iv_recharge_icon;
      AppCompatImageView ivRechargeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRechargeIcon == null) {
        break missingId;
      }

      id = R.id.llAddOnTransaction;
      LinearLayoutCompat llAddOnTransaction = ViewBindings.findChildViewById(rootView, id);
      if (llAddOnTransaction == null) {
        break missingId;
      }

      id = R.id.llChillarTransaction;
      LinearLayoutCompat llChillarTransaction = ViewBindings.findChildViewById(rootView, id);
      if (llChillarTransaction == null) {
        break missingId;
      }

      id = R.id.llCurrentbal;
      RelativeLayout llCurrentbal = ViewBindings.findChildViewById(rootView, id);
      if (llCurrentbal == null) {
        break missingId;
      }

      id = R.id.ll_failure;
      LinearLayoutCompat llFailure = ViewBindings.findChildViewById(rootView, id);
      if (llFailure == null) {
        break missingId;
      }

      id = R.id.llMain;
      LinearLayoutCompat llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.llMainTransaction;
      LinearLayoutCompat llMainTransaction = ViewBindings.findChildViewById(rootView, id);
      if (llMainTransaction == null) {
        break missingId;
      }

      // This cast runs only after the twelve ids above were found; the same root is cast again in
      // the constructor call below.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.ll_success;
      LinearLayoutCompat llSuccess = ViewBindings.findChildViewById(rootView, id);
      if (llSuccess == null) {
        break missingId;
      }

      id = R.id.rechargecvTop;
      CardView rechargeCvTop = ViewBindings.findChildViewById(rootView, id);
      if (rechargeCvTop == null) {
        break missingId;
      }

      id = R.id.rlImageMoviesAndTv;
      RelativeLayout rlImageMoviesAndTv = ViewBindings.findChildViewById(rootView, id);
      if (rlImageMoviesAndTv == null) {
        break missingId;
      }

      id = R.id.rlViImage;
      RelativeLayout rlViImage = ViewBindings.findChildViewById(rootView, id);
      if (rlViImage == null) {
        break missingId;
      }

      id = R.id.tv_add_on_amount;
      AppCompatTextView tvAddOnAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAddOnAmount == null) {
        break missingId;
      }

      id = R.id.tv_add_on_txn_id;
      AppCompatTextView tvAddOnTxnId = ViewBindings.findChildViewById(rootView, id);
      if (tvAddOnTxnId == null) {
        break missingId;
      }

      id = R.id.tv_chillar_amount;
      AppCompatTextView tvChillarAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvChillarAmount == null) {
        break missingId;
      }

      id = R.id.tv_chillar_txn_id;
      AppCompatTextView tvChillarTxnId = ViewBindings.findChildViewById(rootView, id);
      if (tvChillarTxnId == null) {
        break missingId;
      }

      id = R.id.tv_fail_reason;
      AppCompatTextView tvFailReason = ViewBindings.findChildViewById(rootView, id);
      if (tvFailReason == null) {
        break missingId;
      }

      id = R.id.tv_main_amount;
      AppCompatTextView tvMainAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvMainAmount == null) {
        break missingId;
      }

      id = R.id.tv_main_txn_id;
      AppCompatTextView tvMainTxnId = ViewBindings.findChildViewById(rootView, id);
      if (tvMainTxnId == null) {
        break missingId;
      }

      id = R.id.tv_pos_amount;
      AppCompatTextView tvPosAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvPosAmount == null) {
        break missingId;
      }

      id = R.id.tv_recharge_status;
      AppCompatTextView tvRechargeStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvRechargeStatus == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      AppCompatTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTitleRefer;
      AppCompatTextView tvTitleRefer = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleRefer == null) {
        break missingId;
      }

      id = R.id.tvViewFailedRecharge;
      AppCompatTextView tvViewFailedRecharge = ViewBindings.findChildViewById(rootView, id);
      if (tvViewFailedRecharge == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; arguments must follow the constructor's
      // parameter order exactly, because neighbouring parameters often share a type and a swap
      // would still compile.
      return new RechargeSuccessFragmentBinding((NestedScrollView) rootView,
          btnMakeAnotherRecharge, btnReferandEarn, cbMoviesTv, cbViApp, cvRefer, ivRechargeIcon,
          llAddOnTransaction, llChillarTransaction, llCurrentbal, llFailure, llMain,
          llMainTransaction, scrollView, llSuccess, rechargeCvTop, rlImageMoviesAndTv, rlViImage,
          tvAddOnAmount, tvAddOnTxnId, tvChillarAmount, tvChillarTxnId, tvFailReason,
          tvMainAmount, tvMainTxnId, tvPosAmount, tvRechargeStatus, tvStatus, tvTitleRefer,
          tvViewFailedRecharge);
    }
    // For example, if tv_fail_reason is absent, the lookups stop there, id equals
    // R.id.tv_fail_reason, and getResourceName yields a name in package:id/tv_fail_reason form for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the method's non-null result true for every
    // caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
