/*
 * Looks up the views of fragment_rv_report_list by id and holds them in final fields: two cards, a
 * tab layout, a recycler view and a no-data text. inflate always inflates detached and then adds
 * the root to the parent itself when asked. bind performs the lookups and throws as soon as any of
 * the five views is absent.
 */
package com.norlanex.rv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.norlanex.rv.R;

public final class RvReportListBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CardView cardViewTabHolder;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TabLayout tab;

  @NonNull
  public final AppCompatTextView tvNoDataFound;

  private RvReportListBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardView,
      @NonNull CardView cardViewTabHolder, @NonNull RecyclerView recyclerView, @NonNull TabLayout tab,
      @NonNull AppCompatTextView tvNoDataFound) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.cardViewTabHolder = cardViewTabHolder;
    this.recyclerView = recyclerView;
    this.tab = tab;
    this.tvNoDataFound = tvNoDataFound;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvReportListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and then calling addView keeps the inflated root itself as bind's input. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_rv_report_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvReportListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first so that, after a break out of this block, the message below names
    // the view that was missing.
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // The field cardViewTabHolder is found under R.id.cvTabHolder, whose name differs from the
      // field's.
      id = R.id.cvTabHolder;
      CardView cardViewTabHolder = ViewBindings.findChildViewById(rootView, id);
      if (cardViewTabHolder == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tab;
      TabLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.tvNoDataFound;
      AppCompatTextView tvNoDataFound = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDataFound == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so binding a root of another view type throws
      // ClassCastException.
      return new RvReportListBinding((RelativeLayout) rootView, cardView, cardViewTabHolder,
          recyclerView, tab, tvNoDataFound);
    }
    // Resolves the numeric id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
