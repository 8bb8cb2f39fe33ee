/*
 * Binds a referral layout made of step texts, a customer-number input with its wrapper, an
 * enter-number area and a send button. Only bind is offered, with no inflate or getRoot, so the
 * caller inflates the layout elsewhere and passes in its root. bind resolves the eight children by
 * id and throws naming the first missing one. The root must be a LinearLayoutCompat.
 */
package com.norlanex.smartret.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.norlanex.smartret.R;

public final class ReferralStepsBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Resolved from R.id.bt_vi_jobs_edu_send_message. Several fields here do not match their ids, so
   * renaming an id means editing the matching lookup in bind.
   */
  @NonNull
  public final Button btSendMessage;

  @NonNull
  public final TextInputEditText etCustNo;

  @NonNull
  public final RelativeLayout rlEnterNumber;

  /**
   * Resolved from R.id.ti_vi_riee_cust_no, while etCustNo comes from R.id.et_vi_jobs_edu_cust_no.
   * The two ids do not share a stem.
   */
  @NonNull
  public final TextInputLayout tiCustNo;

  @NonNull
  public final AppCompatTextView tvEnterNo;

  @NonNull
  public final AppCompatTextView tvReferStepOne;

  @NonNull
  public final AppCompatTextView tvReferStepTwo;

  @NonNull
  public final AppCompatTextView tvStepsToRefer;

  /**
   * Private; only bind creates instances, after every lookup succeeded.
   */
  private ReferralStepsBinding(@NonNull LinearLayoutCompat rootView, @NonNull Button btSendMessage,
      @NonNull TextInputEditText etCustNo, @NonNull RelativeLayout rlEnterNumber,
      @NonNull TextInputLayout tiCustNo, @NonNull AppCompatTextView tvEnterNo,
      @NonNull AppCompatTextView tvReferStepOne, @NonNull AppCompatTextView tvReferStepTwo,
      @NonNull AppCompatTextView tvStepsToRefer) {
    this.rootView = rootView;
    this.btSendMessage = btSendMessage;
    this.etCustNo = etCustNo;
    this.rlEnterNumber = rlEnterNumber;
    this.tiCustNo = tiCustNo;
    this.tvEnterNo = tvEnterNo;
    this.tvReferStepOne = tvReferStepOne;
    this.tvReferStepTwo = tvReferStepTwo;
    this.tvStepsToRefer = tvStepsToRefer;
  }

  /**
   * The eight lookups run in field order. For example, if tv_enter_no is missing, four views are
   * found first, the fifth lookup breaks, and the exception names tv_enter_no.
   */
  @NonNull
  public static ReferralStepsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bt_vi_jobs_edu_send_message;
      Button btSendMessage = ViewBindings.findChildViewById(rootView, id);
      if (btSendMessage == null) {
        break missingId;
      }

      id = R.id.et_vi_jobs_edu_cust_no;
      TextInputEditText etCustNo = ViewBindings.findChildViewById(rootView, id);
      if (etCustNo == null) {
        break missingId;
      }

      id = R.id.rlEnterNumber;
      RelativeLayout rlEnterNumber = ViewBindings.findChildViewById(rootView, id);
      if (rlEnterNumber == null) {
        break missingId;
      }

      id = R.id.ti_vi_riee_cust_no;
      TextInputLayout tiCustNo = ViewBindings.findChildViewById(rootView, id);
      if (tiCustNo == null) {
        break missingId;
      }

      id = R.id.tv_enter_no;
      AppCompatTextView tvEnterNo = ViewBindings.findChildViewById(rootView, id);
      if (tvEnterNo == null) {
        break missingId;
      }

      id = R.id.tvReferStepOne;
      AppCompatTextView tvReferStepOne = ViewBindings.findChildViewById(rootView, id);
      if (tvReferStepOne == null) {
        break missingId;
      }

      id = R.id.tvReferStepTwo;
      AppCompatTextView tvReferStepTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvReferStepTwo == null) {
        break missingId;
      }

      id = R.id.tvStepsToRefer;
      AppCompatTextView tvStepsToRefer = ViewBindings.findChildViewById(rootView, id);
      if (tvStepsToRefer == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a LinearLayoutCompat; otherwise it throws
      // ClassCastException.
      return new ReferralStepsBinding((LinearLayoutCompat) rootView, btSendMessage, etCustNo,
          rlEnterNumber, tiCustNo, tvEnterNo, tvReferStepOne, tvReferStepTwo, tvStepsToRefer);
    }
    // Only reached by a break; id holds the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
