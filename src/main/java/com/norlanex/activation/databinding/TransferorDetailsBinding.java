/*
 * Gives typed references to the views of layout fragment_transferor_details through view binding,
 * with a RelativeLayout root. inflate builds that layout and calls bind, which looks up thirteen
 * required children in field order. These are a drop-down text field with its input layout, a
 * proceed button, a container, four radio buttons, two radio groups and three text views. Only
 * when every lookup succeeds does bind call the private constructor; otherwise it throws, naming
 * the first id it could not find.
 */
package com.norlanex.activation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.norlanex.activation.R;

public final class TransferorDetailsBinding {
  /**
   * Root of the layout, exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatAutoCompleteTextView atvBloodRelationshipType;

  @NonNull
  public final AppCompatButton btnProceed;

  @NonNull
  public final LinearLayoutCompat llDeathCertHolder;

  @NonNull
  public final AppCompatRadioButton rbTooBloodRelative;

  @NonNull
  public final AppCompatRadioButton rbTooLegalHeir;

  @NonNull
  public final AppCompatRadioButton rbTooNo;

  @NonNull
  public final AppCompatRadioButton rbTooYes;

  /**
   * The radio buttons are found by id from the root, independent of which group holds them.
   */
  @NonNull
  public final RadioGroup rgTransAlive;

  @NonNull
  public final RadioGroup rgTransRelationship;

  @NonNull
  public final TextInputLayout tilBloodRelationshipType;

  @NonNull
  public final AppCompatTextView tvDetailsTitle;

  @NonNull
  public final AppCompatTextView tvRelationshipTitle;

  @NonNull
  public final AppCompatTextView tvTransAlive;

  /**
   * Private, so callers get instances only through inflate or bind.
   */
  private TransferorDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatAutoCompleteTextView atvBloodRelationshipType,
      @NonNull AppCompatButton btnProceed, @NonNull LinearLayoutCompat llDeathCertHolder,
      @NonNull AppCompatRadioButton rbTooBloodRelative,
      @NonNull AppCompatRadioButton rbTooLegalHeir, @NonNull AppCompatRadioButton rbTooNo,
      @NonNull AppCompatRadioButton rbTooYes, @NonNull RadioGroup rgTransAlive,
      @NonNull RadioGroup rgTransRelationship,
      @NonNull TextInputLayout tilBloodRelationshipType, @NonNull AppCompatTextView tvDetailsTitle,
      @NonNull AppCompatTextView tvRelationshipTitle, @NonNull AppCompatTextView tvTransAlive) {
    this.rootView = rootView;
    this.atvBloodRelationshipType = atvBloodRelationshipType;
    this.btnProceed = btnProceed;
    this.llDeathCertHolder = llDeathCertHolder;
    this.rbTooBloodRelative = rbTooBloodRelative;
    this.rbTooLegalHeir = rbTooLegalHeir;
    this.rbTooNo = rbTooNo;
    this.rbTooYes = rbTooYes;
    this.rgTransAlive = rgTransAlive;
    this.rgTransRelationship = rgTransRelationship;
    this.tilBloodRelationshipType = tilBloodRelationshipType;
    this.tvDetailsTitle = tvDetailsTitle;
    this.tvRelationshipTitle = tvRelationshipTitle;
    this.tvTransAlive = tvTransAlive;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransferorDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates layout fragment_transferor_details; the parent only supplies layout params, since
    // attaching waits for the flag.
    View root = inflater.inflate(R.layout.fragment_transferor_details, parent, false);
    // parent must be non-null when this is true, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes a view already inflated from that layout and binds it without inflating again.
   */
  @NonNull
  public static TransferorDetailsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with a single
    // break, skipping the constructor call.
    missingId: {
      id = R.id.atvBloodRelationshipType;
      AppCompatAutoCompleteTextView atvBloodRelationshipType = ViewBindings.findChildViewById(rootView, id);
      if (atvBloodRelationshipType == null) {
        break missingId;
      }

      id = R.id.btnProceed;
      AppCompatButton btnProceed = ViewBindings.findChildViewById(rootView, id);
      if (btnProceed == null) {
        break missingId;
      }

      id = R.id.llDeathCertHolder;
      LinearLayoutCompat llDeathCertHolder = ViewBindings.findChildViewById(rootView, id);
      if (llDeathCertHolder == null) {
        break missingId;
      }

      id = R.id.rbTooBloodRelative;
      AppCompatRadioButton rbTooBloodRelative = ViewBindings.findChildViewById(rootView, id);
      if (rbTooBloodRelative == null) {
        break missingId;
      }

      id = R.id.rbTooLegalHeir;
      AppCompatRadioButton rbTooLegalHeir = ViewBindings.findChildViewById(rootView, id);
      if (rbTooLegalHeir == null) {
        break missingId;
      }

      id = R.id.rbTooNo;
      AppCompatRadioButton rbTooNo = ViewBindings.findChildViewById(rootView, id);
      if (rbTooNo == null) {
        break missingId;
      }

      id = R.id.rbTooYes;
      AppCompatRadioButton rbTooYes = ViewBindings.findChildViewById(rootView, id);
      if (rbTooYes == null) {
        break missingId;
      }

      id = R.id.rgTransAlive;
      RadioGroup rgTransAlive = ViewBindings.findChildViewById(rootView, id);
      if (rgTransAlive == null) {
        break missingId;
      }

      id = R.id.rgTransRelationship;
      RadioGroup rgTransRelationship = ViewBindings.findChildViewById(rootView, id);
      if (rgTransRelationship == null) {
        break missingId;
      }

      id = R.id.tilBloodRelationshipType;
      TextInputLayout tilBloodRelationshipType = ViewBindings.findChildViewById(rootView, id);
      if (tilBloodRelationshipType == null) {
        break missingId;
      }

      id = R.id.tvDetailsTitle;
      AppCompatTextView tvDetailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailsTitle == null) {
        break missingId;
      }

      id = R.id.tvRelationshipTitle;
      AppCompatTextView tvRelationshipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRelationshipTitle == null) {
        break missingId;
      }

      id = R.id.tvTransAlive;
      AppCompatTextView tvTransAlive = ViewBindings.findChildViewById(rootView, id);
      if (tvTransAlive == null) {
        break missingId;
      }

      // Runs only when all thirteen views were found; the root is cast to RelativeLayout, so
      // another root type throws ClassCastException.
      return new TransferorDetailsBinding((RelativeLayout) rootView, atvBloodRelationshipType,
          btnProceed, llDeathCertHolder, rbTooBloodRelative, rbTooLegalHeir, rbTooNo, rbTooYes,
          rgTransAlive, rgTransRelationship, tilBloodRelationshipType, tvDetailsTitle,
          tvRelationshipTitle, tvTransAlive);
    }
    // If rbTooNo and tvTransAlive are both missing, id still holds rbTooNo, since its lookup runs
    // first, and the message names that id in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
