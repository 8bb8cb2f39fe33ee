/*
 * Binds one simex_trnx_summary_item view: a LinearLayoutCompat root holding twenty-four children.
 * These are two cards, three relative layouts, a view-more row, sixteen text views and two divider
 * views. Only the three-argument inflate exists, so every caller states a parent and whether to
 * attach. bind then resolves the twenty-four ids in a fixed order. It either returns a holder with
 * all of them or throws NullPointerException naming the first missing id.
 */
package com.norlanex.simexmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.norlanex.simexmodule.R;

public final class SimexTrnxSummaryItemBinding {
  private final LinearLayoutCompat rootView;

  /**
   * The two cards come from ids cv_address and cv_status respectively.
   */
  public final CardView addressCard;

  public final CardView statusCard;

  /**
   * Taken from id relativeLayout5.
   */
  public final RelativeLayout contentLayout;

  /**
   * rejectReasonLayout and srNumberLayout come from rl_reject_reason and rl_sr_number and must be
   * RelativeLayouts.
   */
  public final RelativeLayout rejectReasonLayout;

  public final RelativeLayout srNumberLayout;

  /**
   * A LinearLayout from id rl_view_more despite the rl prefix. The field type must match the
   * view's class in the layout, or bind throws ClassCastException.
   */
  public final LinearLayout viewMoreLayout;

  /**
   * Most text fields come in label/value pairs: each *Label is found at tv_<name> and each *Text
   * at tv_<name>_content. For example, communicationIdLabel comes from tv_communication_id and
   * communicationIdText from tv_communication_id_content.
   */
  public final AppCompatTextView communicationIdLabel;

  public final AppCompatTextView communicationIdText;

  public final AppCompatTextView connectionTypeLabel;

  public final AppCompatTextView connectionTypeText;

  public final AppCompatTextView filenetStatusLabel;

  public final AppCompatTextView filenetStatusText;

  /**
   * Breaks the pairing rule: numberLabel (tv_number) sits next to numberConnectionTypeText
   * (tv_number_connection_type), with no _content id.
   */
  public final AppCompatTextView numberLabel;

  public final AppCompatTextView numberConnectionTypeText;

  public final AppCompatTextView rejectReasonLabel;

  public final AppCompatTextView rejectReasonText;

  public final AppCompatTextView srDateLabel;

  public final AppCompatTextView srDateText;

  public final AppCompatTextView srNumberLabel;

  public final AppCompatTextView srNumberText;

  /**
   * statusLabel (tv_status) and viewMoreText (tv_view_more) have no matching value field.
   */
  public final AppCompatTextView statusLabel;

  public final AppCompatTextView viewMoreText;

  /**
   * Typed as plain View, so the two divider ids accept any view class without a cast failure.
   */
  public final View dividerView;

  public final View endDividerView;

  /**
   * Stores the root and all twenty-four children as given, with no checks. bind guarantees they
   * are non-null before calling.
   */
  private SimexTrnxSummaryItemBinding(LinearLayoutCompat rootView, CardView addressCard,
      CardView statusCard, RelativeLayout contentLayout, RelativeLayout rejectReasonLayout,
      RelativeLayout srNumberLayout, LinearLayout viewMoreLayout,
      AppCompatTextView communicationIdLabel, AppCompatTextView communicationIdText,
      AppCompatTextView connectionTypeLabel, AppCompatTextView connectionTypeText,
      AppCompatTextView filenetStatusLabel, AppCompatTextView filenetStatusText,
      AppCompatTextView numberLabel, AppCompatTextView numberConnectionTypeText,
      AppCompatTextView rejectReasonLabel, AppCompatTextView rejectReasonText,
      AppCompatTextView srDateLabel, AppCompatTextView srDateText,
      AppCompatTextView srNumberLabel, AppCompatTextView srNumberText,
      AppCompatTextView statusLabel, AppCompatTextView viewMoreText, View dividerView,
      View endDividerView) {
    this.rootView = rootView;
    this.addressCard = addressCard;
    this.statusCard = statusCard;
    this.contentLayout = contentLayout;
    this.rejectReasonLayout = rejectReasonLayout;
    this.srNumberLayout = srNumberLayout;
    this.viewMoreLayout = viewMoreLayout;
    this.communicationIdLabel = communicationIdLabel;
    this.communicationIdText = communicationIdText;
    this.connectionTypeLabel = connectionTypeLabel;
    this.connectionTypeText = connectionTypeText;
    this.filenetStatusLabel = filenetStatusLabel;
    this.filenetStatusText = filenetStatusText;
    this.numberLabel = numberLabel;
    this.numberConnectionTypeText = numberConnectionTypeText;
    this.rejectReasonLabel = rejectReasonLabel;
    this.rejectReasonText = rejectReasonText;
    this.srDateLabel = srDateLabel;
    this.srDateText = srDateText;
    this.srNumberLabel = srNumberLabel;
    this.srNumberText = srNumberText;
    this.statusLabel = statusLabel;
    this.viewMoreText = viewMoreText;
    this.dividerView = dividerView;
    this.endDividerView = endDividerView;
  }

  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Builds the item with attachToRoot false, so its layout params come from parent, then adds it
   * to parent only when asked. parent may be null only when attachToParent is false.
   */
  public static SimexTrnxSummaryItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.simex_trnx_summary_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SimexTrnxSummaryItemBinding bind(View rootView) {
    int id;
    // Lookups run from cv_address to view_divider_end. When several ids are absent, the reported
    // one is the earliest in this order.
    missingId: {
      id = R.id.cv_address;
      CardView addressCard = ViewBindings.findChildViewById(rootView, id);
      if (addressCard == null) {
        break missingId;
      }

      id = R.id.cv_status;
      CardView statusCard = ViewBindings.findChildViewById(rootView, id);
      if (statusCard == null) {
        break missingId;
      }

      id = R.id.relativeLayout5;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.rl_reject_reason;
      RelativeLayout rejectReasonLayout = ViewBindings.findChildViewById(rootView, id);
      if (rejectReasonLayout == null) {
        break missingId;
      }

      id = R.id.rl_sr_number;
      RelativeLayout srNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (srNumberLayout == null) {
        break missingId;
      }

      id = R.id.rl_view_more;
      LinearLayout viewMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewMoreLayout == null) {
        break missingId;
      }

      id = R.id.tv_communication_id;
      // Each lookup takes its class from the variable type. A view of an incompatible class at
      // that id therefore throws ClassCastException rather than taking the missing-id path.
      AppCompatTextView communicationIdLabel = ViewBindings.findChildViewById(rootView, id);
      if (communicationIdLabel == null) {
        break missingId;
      }

      id = R.id.tv_communication_id_content;
      AppCompatTextView communicationIdText = ViewBindings.findChildViewById(rootView, id);
      if (communicationIdText == null) {
        break missingId;
      }

      id = R.id.tv_connection_type;
      AppCompatTextView connectionTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (connectionTypeLabel == null) {
        break missingId;
      }

      id = R.id.tv_connection_type_content;
      AppCompatTextView connectionTypeText = ViewBindings.findChildViewById(rootView, id);
      if (connectionTypeText == null) {
        break missingId;
      }

      id = R.id.tv_filenet_status;
      AppCompatTextView filenetStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (filenetStatusLabel == null) {
        break missingId;
      }

      id = R.id.tv_filenet_status_content;
      AppCompatTextView filenetStatusText = ViewBindings.findChildViewById(rootView, id);
      if (filenetStatusText == null) {
        break missingId;
      }

      id = R.id.tv_number;
      AppCompatTextView numberLabel = ViewBindings.findChildViewById(rootView, id);
      if (numberLabel == null) {
        break missingId;
      }

      id = R.id.tv_number_connection_type;
      AppCompatTextView numberConnectionTypeText = ViewBindings.findChildViewById(rootView, id);
      if (numberConnectionTypeText == null) {
        break missingId;
      }

      id = R.id.tv_reject_reason;
      AppCompatTextView rejectReasonLabel = ViewBindings.findChildViewById(rootView, id);
      if (rejectReasonLabel == null) {
        break missingId;
      }

      id = R.id.tv_reject_reason_content;
      AppCompatTextView rejectReasonText = ViewBindings.findChildViewById(rootView, id);
      if (rejectReasonText == null) {
        break missingId;
      }

      id = R.id.tv_sr_date;
      AppCompatTextView srDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (srDateLabel == null) {
        break missingId;
      }

      id = R.id.tv_sr_date_content;
      AppCompatTextView srDateText = ViewBindings.findChildViewById(rootView, id);
      if (srDateText == null) {
        break missingId;
      }

      id = R.id.tv_sr_number;
      AppCompatTextView srNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (srNumberLabel == null) {
        break missingId;
      }

      id = R.id.tv_sr_number_content;
      AppCompatTextView srNumberText = ViewBindings.findChildViewById(rootView, id);
      if (srNumberText == null) {
        break missingId;
      }

      id = R.id.tv_status;
      AppCompatTextView statusLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      id = R.id.tv_view_more;
      AppCompatTextView viewMoreText = ViewBindings.findChildViewById(rootView, id);
      if (viewMoreText == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // This is the last lookup; passing it means all twenty-four children were found.
      id = R.id.view_divider_end;
      View endDividerView = ViewBindings.findChildViewById(rootView, id);
      if (endDividerView == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat, or this cast throws ClassCastException.
      return new SimexTrnxSummaryItemBinding((LinearLayoutCompat) rootView, addressCard, statusCard,
          contentLayout, rejectReasonLayout, srNumberLayout, viewMoreLayout, communicationIdLabel,
          communicationIdText, connectionTypeLabel, connectionTypeText, filenetStatusLabel,
          filenetStatusText, numberLabel, numberConnectionTypeText, rejectReasonLabel,
          rejectReasonText, srDateLabel, srDateText, srNumberLabel, srNumberText, statusLabel,
          viewMoreText, dividerView, endDividerView);
    }
    // The failing id is turned into its resource name, so the message shows an entry such as
    // tv_sr_date_content rather than a bare integer. Resources.NotFoundException is thrown instead
    // if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
