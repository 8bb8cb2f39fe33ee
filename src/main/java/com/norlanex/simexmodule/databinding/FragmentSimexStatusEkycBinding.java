/*
 * Holds the views of the fragment_simex_status_ekyc layout behind typed final fields. It has the
 * same members and the same lookup order as the dkyc status binding. inflate produces the view
 * tree, bind finds the ten required children in turn, binds the included QR code layout through
 * QrCodeBinding, and hands everything to the private constructor. A missing child stops bind at
 * the first gap and throws a NullPointerException carrying that id's resource name.
 */
package com.norlanex.simexmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.norlanex.common.view.databinding.QrCodeBinding;
import com.norlanex.simexmodule.R;

/**
 * ViewBinding class for layout file fragment_simex_status_ekyc.xml.
 */
public final class FragmentSimexStatusEkycBinding {
  /**
   * Root view
   */
  @androidx.annotation.NonNull
  private final NestedScrollView rootView;

  @androidx.annotation.NonNull
  public final Button btnBackToHome;

  @androidx.annotation.NonNull
  public final CardView cardView2;

  @androidx.annotation.NonNull
  public final ImageView ivStatus;

  /**
   * A nested binding for the included QR code layout rather than the included view itself.
   */
  @androidx.annotation.NonNull
  public final QrCodeBinding layoutQrCode;

  @androidx.annotation.NonNull
  public final LinearLayout llStatus;

  @androidx.annotation.NonNull
  public final TextView tvReferenceNumber;

  @androidx.annotation.NonNull
  public final TextView tvReferenceNumberLabel;

  @androidx.annotation.NonNull
  public final TextView tvSuccessLabel;

  @androidx.annotation.NonNull
  public final TextView tvThankYou;

  /**
   * Kept as a plain View; its lookup result is used without a cast.
   */
  @androidx.annotation.NonNull
  public final View viewDivider;

  /**
   * Private, so instances exist only after bind has found every child.
   */
  private FragmentSimexStatusEkycBinding(@androidx.annotation.NonNull NestedScrollView rootView,
      @androidx.annotation.NonNull Button btnBackToHome, @androidx.annotation.NonNull CardView cardView2,
      @androidx.annotation.NonNull ImageView ivStatus, @androidx.annotation.NonNull QrCodeBinding layoutQrCode,
      @androidx.annotation.NonNull LinearLayout llStatus,
      @androidx.annotation.NonNull TextView tvReferenceNumber,
      @androidx.annotation.NonNull TextView tvReferenceNumberLabel,
      @androidx.annotation.NonNull TextView tvSuccessLabel,
      @androidx.annotation.NonNull TextView tvThankYou, @androidx.annotation.NonNull View viewDivider) {
    this.rootView = rootView;
    this.btnBackToHome = btnBackToHome;
    this.cardView2 = cardView2;
    this.ivStatus = ivStatus;
    this.layoutQrCode = layoutQrCode;
    this.llStatus = llStatus;
    this.tvReferenceNumber = tvReferenceNumber;
    this.tvReferenceNumberLabel = tvReferenceNumberLabel;
    this.tvSuccessLabel = tvSuccessLabel;
    this.tvThankYou = tvThankYou;
    this.viewDivider = viewDivider;
  }

  @androidx.annotation.NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static FragmentSimexStatusEkycBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise the addView call dereferences
   * it.
   */
  @androidx.annotation.NonNull
  public static FragmentSimexStatusEkycBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
      boolean attachToParent) {
    // attach is always false here, so the returned view is the layout root rather than parent. The
    // optional add to parent follows as a separate step.
    View root = inflater.inflate(R.layout.fragment_simex_status_ekyc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Child lookups run in declaration order, starting with btnBackToHome, so when several ids are
   * missing only the earliest in that order is reported.
   */
  @androidx.annotation.NonNull
  public static FragmentSimexStatusEkycBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this block with id still set, and falls through to the
    // exception below.
    missingId: {
      // id is assigned before each lookup so the failing one is still known after a break.
      id = R.id.btnBackToHome;
      Button btnBackToHome = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnBackToHome == null) {
        break missingId;
      }

      id = R.id.card_view2;
      CardView cardView2 = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      ImageView ivStatus = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.layoutQrCode;
      // The included layout is found as a plain View and handed to QrCodeBinding.bind to build its
      // own binding.
      View layoutQrCode = ViewBindings.findChildViewById(rootView, id);
      if (layoutQrCode == null) {
        break missingId;
      }
      QrCodeBinding layoutQrCodeBinding = QrCodeBinding.bind(layoutQrCode);

      id = R.id.ll_status;
      LinearLayout llStatus = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llStatus == null) {
        break missingId;
      }

      id = R.id.tvReferenceNumber;
      TextView tvReferenceNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReferenceNumber == null) {
        break missingId;
      }

      id = R.id.tvReferenceNumberLabel;
      TextView tvReferenceNumberLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReferenceNumberLabel == null) {
        break missingId;
      }

      id = R.id.tvSuccessLabel;
      TextView tvSuccessLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessLabel == null) {
        break missingId;
      }

      id = R.id.tvThankYou;
      TextView tvThankYou = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvThankYou == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // rootView is cast to NestedScrollView only here, so a root of another type throws
      // ClassCastException after all children were found.
      return new FragmentSimexStatusEkycBinding((NestedScrollView) rootView, btnBackToHome, cardView2,
          ivStatus, layoutQrCodeBinding, llStatus, tvReferenceNumber, tvReferenceNumberLabel,
          tvSuccessLabel, tvThankYou, viewDivider);
    }
    // Reached only through a break. For example, if tvThankYou is missing, id holds
    // R.id.tvThankYou and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
