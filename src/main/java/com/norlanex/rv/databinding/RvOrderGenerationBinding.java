/*
 * Binds the views of the fragment_rv_order_generation layout, whose root is a ConstraintLayout, to
 * typed fields. inflate builds the tree, attaches it only on request, and hands the root to bind.
 * bind finds each of the eight required children by id and throws a NullPointerException naming
 * the first missing one.
 */
package com.norlanex.rv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.norlanex.rv.R;

/**
 * Constructed only through bind, so every public field is a view that was found in the tree.
 */
public final class RvOrderGenerationBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView2;

  @NonNull
  public final Button goBackHomeBtn;

  @NonNull
  public final TextView referenceLabel;

  @NonNull
  public final TextView referenceNumber;

  @NonNull
  public final TextView rvSubmittedNumber;

  @NonNull
  public final TextView rvThankYou;

  @NonNull
  public final ImageView statusIcon;

  /**
   * Declared as a plain View, so any view type under this id satisfies the lookup.
   */
  @NonNull
  public final View view2;

  private RvOrderGenerationBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView2, @NonNull Button goBackHomeBtn, @NonNull TextView referenceLabel,
      @NonNull TextView referenceNumber, @NonNull TextView rvSubmittedNumber,
      @NonNull TextView rvThankYou, @NonNull ImageView statusIcon, @NonNull View view2) {
    this.rootView = rootView;
    this.cardView2 = cardView2;
    this.goBackHomeBtn = goBackHomeBtn;
    this.referenceLabel = referenceLabel;
    this.referenceNumber = referenceNumber;
    this.rvSubmittedNumber = rvSubmittedNumber;
    this.rvThankYou = rvThankYou;
    this.statusIcon = statusIcon;
    this.view2 = view2;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvOrderGenerationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the parent's layout params; with attachToParent true, a null parent
    // makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_rv_order_generation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvOrderGenerationBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before searching, so a break leaves id naming the missing view for
    // the message below.
    missingId: {
      id = R.id.card_view2;
      CardView cardView2 = ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.goBackHomeBtn;
      Button goBackHomeBtn = ViewBindings.findChildViewById(rootView, id);
      if (goBackHomeBtn == null) {
        break missingId;
      }

      id = R.id.referenceLabel;
      TextView referenceLabel = ViewBindings.findChildViewById(rootView, id);
      if (referenceLabel == null) {
        break missingId;
      }

      id = R.id.referenceNumber;
      TextView referenceNumber = ViewBindings.findChildViewById(rootView, id);
      if (referenceNumber == null) {
        break missingId;
      }

      id = R.id.rvSubmittedNumber;
      TextView rvSubmittedNumber = ViewBindings.findChildViewById(rootView, id);
      if (rvSubmittedNumber == null) {
        break missingId;
      }

      id = R.id.rvThankYou;
      TextView rvThankYou = ViewBindings.findChildViewById(rootView, id);
      if (rvThankYou == null) {
        break missingId;
      }

      id = R.id.statusIcon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; another root type throws
      // ClassCastException here even when all children were found.
      return new RvOrderGenerationBinding((ConstraintLayout) rootView, cardView2, goBackHomeBtn,
          referenceLabel, referenceNumber, rvSubmittedNumber, rvThankYou, statusIcon, view2);
    }
    // For a missing referenceNumber, the message ends in id/referenceNumber, the entry part of the
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
