/*
 * Gives typed references to the views of layout item_pdr_number_list through view binding, with a
 * CardView as the root. inflate builds the tree, optionally attaches it to the parent, and calls
 * bind. bind looks up eight required children in a fixed order and, only if all are present,
 * passes them with the root to the private constructor. A missing child makes bind throw with that
 * child's resource name rather than return a binding with null fields.
 */
package com.norlanex.activation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.norlanex.activation.R;

public final class ItemPdrNumberListBinding {
  /**
   * Returned by getRoot; the eight public fields are views found beneath it.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnProceed;

  @NonNull
  public final ImageView ivPremiumNumberCheck;

  @NonNull
  public final ImageView ivQuarantineAlert;

  @NonNull
  public final LinearLayoutCompat llQContainer;

  @NonNull
  public final MaterialTextView tvConnectionType;

  @NonNull
  public final AppCompatTextView tvMobileNumber;

  @NonNull
  public final AppCompatTextView tvPremiumNumberCheck;

  @NonNull
  public final AppCompatTextView tvQuarantineText;

  /**
   * Private, so every instance comes from bind after each of its views has been found.
   */
  private ItemPdrNumberListBinding(@NonNull CardView rootView, @NonNull Button btnProceed,
      @NonNull ImageView ivPremiumNumberCheck, @NonNull ImageView ivQuarantineAlert,
      @NonNull LinearLayoutCompat llQContainer, @NonNull MaterialTextView tvConnectionType,
      @NonNull AppCompatTextView tvMobileNumber, @NonNull AppCompatTextView tvPremiumNumberCheck,
      @NonNull AppCompatTextView tvQuarantineText) {
    this.rootView = rootView;
    this.btnProceed = btnProceed;
    this.ivPremiumNumberCheck = ivPremiumNumberCheck;
    this.ivQuarantineAlert = ivQuarantineAlert;
    this.llQContainer = llQContainer;
    this.tvConnectionType = tvConnectionType;
    this.tvMobileNumber = tvMobileNumber;
    this.tvPremiumNumberCheck = tvPremiumNumberCheck;
    this.tvQuarantineText = tvQuarantineText;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPdrNumberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params, while false here keeps the attach under the
    // flag below.
    View root = inflater.inflate(R.layout.item_pdr_number_list, parent, false);
    // Needs a non-null parent when true; otherwise addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, so when several views are missing only the first is named;
   * btnProceed is checked before all the others.
   */
  @NonNull
  public static ItemPdrNumberListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btnProceed;
      Button btnProceed = ViewBindings.findChildViewById(rootView, id);
      if (btnProceed == null) {
        break missingId;
      }

      id = R.id.ivPremiumNumberCheck;
      ImageView ivPremiumNumberCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivPremiumNumberCheck == null) {
        break missingId;
      }

      id = R.id.ivQuarantineAlert;
      ImageView ivQuarantineAlert = ViewBindings.findChildViewById(rootView, id);
      if (ivQuarantineAlert == null) {
        break missingId;
      }

      id = R.id.llQContainer;
      LinearLayoutCompat llQContainer = ViewBindings.findChildViewById(rootView, id);
      if (llQContainer == null) {
        break missingId;
      }

      id = R.id.tvConnectionType;
      MaterialTextView tvConnectionType = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectionType == null) {
        break missingId;
      }

      id = R.id.tvMobileNumber;
      AppCompatTextView tvMobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvMobileNumber == null) {
        break missingId;
      }

      id = R.id.tvPremiumNumberCheck;
      AppCompatTextView tvPremiumNumberCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvPremiumNumberCheck == null) {
        break missingId;
      }

      id = R.id.tvQuarantineText;
      AppCompatTextView tvQuarantineText = ViewBindings.findChildViewById(rootView, id);
      if (tvQuarantineText == null) {
        break missingId;
      }

      // The cast to CardView requires the layout's root to be a CardView; another root type throws
      // ClassCastException.
      return new ItemPdrNumberListBinding((CardView) rootView, btnProceed, ivPremiumNumberCheck,
          ivQuarantineAlert, llQContainer, tvConnectionType, tvMobileNumber, tvPremiumNumberCheck,
          tvQuarantineText);
    }
    // id is the one that broke out of the block; for example it is ivQuarantineAlert when both it
    // and llQContainer are missing, since its lookup comes first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
