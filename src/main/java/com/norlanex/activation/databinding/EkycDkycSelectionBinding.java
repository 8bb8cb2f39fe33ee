/*
 * Binds an already-inflated layout whose root is a RelativeLayout holding a type label and a radio
 * group with two radio buttons. bind searches the root's descendants for each view by id, stopping
 * at the first one missing and throwing with its resource name. Otherwise it builds an instance
 * whose getRoot returns the same view it was given.
 */
package com.norlanex.activation.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.norlanex.activation.R;

public final class EkycDkycSelectionBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView typeText;

  @NonNull
  public final RadioButton dkycRadio;

  @NonNull
  public final RadioButton ekycRadio;

  @NonNull
  public final RadioGroup ekycDkycGroup;

  private EkycDkycSelectionBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView typeText, @NonNull RadioButton dkycRadio,
      @NonNull RadioButton ekycRadio, @NonNull RadioGroup ekycDkycGroup) {
    this.rootView = rootView;
    this.typeText = typeText;
    this.dkycRadio = dkycRadio;
    this.ekycRadio = ekycRadio;
    this.ekycDkycGroup = ekycDkycGroup;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EkycDkycSelectionBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name
    int id;
    // Lookups run in the order TvType, rbDkyc, rbEkyc, rgEkycDkyc. If both radio buttons are
    // missing, only rbDkyc is reported, and rbEkyc surfaces on the next run once rbDkyc is
    // present.
    missingId: {
      id = R.id.TvType;
      AppCompatTextView typeText = ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      id = R.id.rbDkyc;
      RadioButton dkycRadio = ViewBindings.findChildViewById(rootView, id);
      if (dkycRadio == null) {
        break missingId;
      }

      id = R.id.rbEkyc;
      RadioButton ekycRadio = ViewBindings.findChildViewById(rootView, id);
      if (ekycRadio == null) {
        break missingId;
      }

      id = R.id.rgEkycDkyc;
      RadioGroup ekycDkycGroup = ViewBindings.findChildViewById(rootView, id);
      if (ekycDkycGroup == null) {
        break missingId;
      }

      // The cast needs the root to be a RelativeLayout. Any other root type throws
      // ClassCastException here, after every child has already been found.
      return new EkycDkycSelectionBinding((RelativeLayout) rootView, typeText, dkycRadio,
          ekycRadio, ekycDkycGroup);
    }
    // The reported name is the full resource name, e.g.
    // "com.norlanex.activation:id/rgEkycDkyc" when the group is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
