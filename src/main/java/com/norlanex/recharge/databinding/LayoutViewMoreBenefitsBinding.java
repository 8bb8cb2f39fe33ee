/*
 * Holds typed references to the two children of the benefits layout, an image view and a text
 * view, under a LinearLayoutCompat root. inflate expands the layout, and bind resolves both ids
 * before building the instance.
 */
package com.norlanex.recharge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBindings;

import com.norlanex.recharge.R;

public final class LayoutViewMoreBenefitsBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView imgCross;

  @NonNull
  public final AppCompatTextView tvBenefits;

  private LayoutViewMoreBenefitsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView imgCross, @NonNull AppCompatTextView tvBenefits) {
    this.rootView = rootView;
    this.imgCross = imgCross;
    this.tvBenefits = tvBenefits;
  }

  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: the root stays detached, and the caller adds getRoot wherever it is
   * needed.
   */
  @NonNull
  public static LayoutViewMoreBenefitsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutViewMoreBenefitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_view_more_benefits, parent, false);
    // Needs a non-null parent when true. The view is added here rather than by the inflater so
    // that bind still receives the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutViewMoreBenefitsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // imgCross is checked before tvBenefits, so when both are absent the exception names imgCross.
    missingId: {
      id = R.id.imgCross;
      AppCompatImageView imgCross = ViewBindings.findChildViewById(rootView, id);
      if (imgCross == null) {
        break missingId;
      }

      id = R.id.tvBenefits;
      AppCompatTextView tvBenefits = ViewBindings.findChildViewById(rootView, id);
      if (tvBenefits == null) {
        break missingId;
      }

      // The cast assumes the view passed in is the layout's LinearLayoutCompat root.
      return new LayoutViewMoreBenefitsBinding((LinearLayoutCompat) rootView, imgCross, tvBenefits);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
