/*
 * Binds the layout for one referral activation item: a card holding two nested cards, four row
 * layouts and five text views. inflate builds the view tree from the layout and passes it to bind,
 * which finds eleven children by id in a fixed order and throws on the first missing one. The
 * instance keeps those views as final fields plus the root card returned by getRoot, so callers
 * can fill an item without repeated lookups.
 */
package com.norlanex.activation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.norlanex.activation.R;

public final class ItemQrReferralActivationBinding {
  /**
   * The same CardView passed to bind. cvReason and cvStatus are separate cards found below it, not
   * this root.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cvReason;

  @NonNull
  public final CardView cvStatus;

  @NonNull
  public final LinearLayoutCompat commAmountLayout;

  @NonNull
  public final LinearLayoutCompat msisdnLayout;

  @NonNull
  public final LinearLayoutCompat refDateTimeLayout;

  @NonNull
  public final LinearLayoutCompat statusLayout;

  @NonNull
  public final AppCompatTextView amountText;

  @NonNull
  public final AppCompatTextView dateTimeText;

  @NonNull
  public final AppCompatTextView msisdnText;

  @NonNull
  public final AppCompatTextView reasonText;

  @NonNull
  public final AppCompatTextView statusText;

  private ItemQrReferralActivationBinding(@NonNull CardView rootView, @NonNull CardView cvReason,
      @NonNull CardView cvStatus, @NonNull LinearLayoutCompat commAmountLayout,
      @NonNull LinearLayoutCompat msisdnLayout, @NonNull LinearLayoutCompat refDateTimeLayout,
      @NonNull LinearLayoutCompat statusLayout, @NonNull AppCompatTextView amountText,
      @NonNull AppCompatTextView dateTimeText, @NonNull AppCompatTextView msisdnText,
      @NonNull AppCompatTextView reasonText, @NonNull AppCompatTextView statusText) {
    this.rootView = rootView;
    this.cvReason = cvReason;
    this.cvStatus = cvStatus;
    this.commAmountLayout = commAmountLayout;
    this.msisdnLayout = msisdnLayout;
    this.refDateTimeLayout = refDateTimeLayout;
    this.statusLayout = statusLayout;
    this.amountText = amountText;
    this.dateTimeText = dateTimeText;
    this.msisdnText = msisdnText;
    this.reasonText = reasonText;
    this.statusText = statusText;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToParent false so the parent only supplies layout parameters, then adds
   * the root itself when asked. parent is dereferenced only in that case, so it may be null when
   * attachToParent is false.
   */
  @NonNull
  public static ItemQrReferralActivationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_qr_referral_activation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs only the view tree, so it also works on a view inflated elsewhere from this layout. Each
   * call repeats all eleven lookups.
   */
  @NonNull
  public static ItemQrReferralActivationBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name
    int id;
    // Lookups go cvReason, cvStatus, the four ll layouts, then the five tv views. With tvAmount
    // and tvStatus both missing, only tvAmount is reported, because the block is left at the first
    // failure.
    missingId: {
      id = R.id.cvReason;
      CardView cvReason = ViewBindings.findChildViewById(rootView, id);
      if (cvReason == null) {
        break missingId;
      }

      id = R.id.cvStatus;
      CardView cvStatus = ViewBindings.findChildViewById(rootView, id);
      if (cvStatus == null) {
        break missingId;
      }

      id = R.id.llCommAmount;
      LinearLayoutCompat commAmountLayout = ViewBindings.findChildViewById(rootView, id);
      if (commAmountLayout == null) {
        break missingId;
      }

      id = R.id.llMsisdn;
      LinearLayoutCompat msisdnLayout = ViewBindings.findChildViewById(rootView, id);
      if (msisdnLayout == null) {
        break missingId;
      }

      id = R.id.llRefDateTime;
      LinearLayoutCompat refDateTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (refDateTimeLayout == null) {
        break missingId;
      }

      id = R.id.llStatus;
      LinearLayoutCompat statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      AppCompatTextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.tvDateTime;
      AppCompatTextView dateTimeText = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeText == null) {
        break missingId;
      }

      id = R.id.tvMsisdn;
      AppCompatTextView msisdnText = ViewBindings.findChildViewById(rootView, id);
      if (msisdnText == null) {
        break missingId;
      }

      id = R.id.tvReason;
      AppCompatTextView reasonText = ViewBindings.findChildViewById(rootView, id);
      if (reasonText == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // Casts the root to CardView only after all children are found. A root of the wrong type
      // therefore throws ClassCastException rather than the missing-view error.
      return new ItemQrReferralActivationBinding((CardView) rootView, cvReason, cvStatus,
          commAmountLayout, msisdnLayout, refDateTimeLayout, statusLayout, amountText, dateTimeText,
          msisdnText, reasonText, statusText);
    }
    // getResourceName returns the full name, e.g. "com.norlanex.activation:id/tvStatus" when
    // tvStatus is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
