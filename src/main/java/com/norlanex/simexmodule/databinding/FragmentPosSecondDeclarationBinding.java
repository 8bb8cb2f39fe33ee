/*
 * Holds the views of the fragment_pos_second_declaration layout so callers reach each child
 * through a typed final field instead of repeated lookups. Both inflate overloads build the view
 * tree and pass its root to bind. bind looks up each required child by id, wraps the included scan
 * layout in a ScanFingerPrintBinding, and passes everything to the private constructor. The root
 * is a CardView and serves as both rootView and cardView. If a child is absent, bind throws a
 * NullPointerException naming the first missing id, so a partly filled binding is never returned.
 */
package com.norlanex.simexmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.norlanex.simexmodule.R;

/**
 * ViewBinding class for layout file fragment_pos_second_declaration.xml.
 */
public final class FragmentPosSecondDeclarationBinding {
  /**
   * Root view
   */
  @androidx.annotation.NonNull
  private final CardView rootView;

  /**
   * Same CardView as the private rootView, because bind passes the root for both arguments.
   */
  @androidx.annotation.NonNull
  public final CardView cardView;

  /**
   * A binding for the included scan layout rather than a plain view; the children of that include
   * are reached through this object.
   */
  @androidx.annotation.NonNull
  public final ScanFingerPrintBinding ilPosSecondScan;

  @androidx.annotation.NonNull
  public final NestedScrollView nestedScrollView;

  @androidx.annotation.NonNull
  public final TextView tvDeclarationFive;

  @androidx.annotation.NonNull
  public final TextView tvDeclarationFour;

  @androidx.annotation.NonNull
  public final TextView tvDeclarationOne;

  @androidx.annotation.NonNull
  public final TextView tvDeclarationSix;

  @androidx.annotation.NonNull
  public final TextView tvDeclarationThree;

  @androidx.annotation.NonNull
  public final TextView tvDeclarationTwo;

  /**
   * Private, so instances come only from bind, after every required view has been found non-null.
   */
  private FragmentPosSecondDeclarationBinding(@androidx.annotation.NonNull CardView rootView,
      @androidx.annotation.NonNull CardView cardView,
      @androidx.annotation.NonNull ScanFingerPrintBinding ilPosSecondScan,
      @androidx.annotation.NonNull NestedScrollView nestedScrollView,
      @androidx.annotation.NonNull TextView tvDeclarationFive,
      @androidx.annotation.NonNull TextView tvDeclarationFour,
      @androidx.annotation.NonNull TextView tvDeclarationOne,
      @androidx.annotation.NonNull TextView tvDeclarationSix,
      @androidx.annotation.NonNull TextView tvDeclarationThree,
      @androidx.annotation.NonNull TextView tvDeclarationTwo) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ilPosSecondScan = ilPosSecondScan;
    this.nestedScrollView = nestedScrollView;
    this.tvDeclarationFive = tvDeclarationFive;
    this.tvDeclarationFour = tvDeclarationFour;
    this.tvDeclarationOne = tvDeclarationOne;
    this.tvDeclarationSix = tvDeclarationSix;
    this.tvDeclarationThree = tvDeclarationThree;
    this.tvDeclarationTwo = tvDeclarationTwo;
  }

  @androidx.annotation.NonNull
  public CardView getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static FragmentPosSecondDeclarationBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * view.
   */
  @androidx.annotation.NonNull
  public static FragmentPosSecondDeclarationBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false makes the call return the layout root itself; passing true would
    // return parent instead, which bind could not use as the card. parent is still passed so the
    // root's layout params are resolved against it.
    View root = inflater.inflate(R.layout.fragment_pos_second_declaration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up children in a fixed order and stops at the first one missing. For example, if
   * tvDeclarationOne and tvDeclarationTwo are both absent, only tvDeclarationOne is reported.
   */
  @androidx.annotation.NonNull
  public static FragmentPosSecondDeclarationBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    missingId: {
      // The root is the card itself, so it is cast rather than looked up; a root of another type
      // throws ClassCastException here.
      CardView cardView = (CardView) rootView;

      // id is assigned before each lookup so that, after any break, it still holds the id that
      // failed.
      id = R.id.il_pos_second_scan;
      View ilPosSecondScan = ViewBindings.findChildViewById(rootView, id);
      if (ilPosSecondScan == null) {
        break missingId;
      }
      ScanFingerPrintBinding ilPosSecondScanBinding = ScanFingerPrintBinding.bind(ilPosSecondScan);

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.tvDeclarationFive;
      TextView tvDeclarationFive = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDeclarationFive == null) {
        break missingId;
      }

      id = R.id.tvDeclarationFour;
      TextView tvDeclarationFour = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDeclarationFour == null) {
        break missingId;
      }

      id = R.id.tvDeclarationOne;
      TextView tvDeclarationOne = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDeclarationOne == null) {
        break missingId;
      }

      id = R.id.tvDeclarationSix;
      TextView tvDeclarationSix = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDeclarationSix == null) {
        break missingId;
      }

      id = R.id.tvDeclarationThree;
      TextView tvDeclarationThree = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDeclarationThree == null) {
        break missingId;
      }

      id = R.id.tvDeclarationTwo;
      TextView tvDeclarationTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDeclarationTwo == null) {
        break missingId;
      }

      return new FragmentPosSecondDeclarationBinding(cardView, cardView, ilPosSecondScanBinding,
          nestedScrollView, tvDeclarationFive, tvDeclarationFour, tvDeclarationOne, tvDeclarationSix,
          tvDeclarationThree, tvDeclarationTwo);
    }
    // Reached only through a break; turns the failing id into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
