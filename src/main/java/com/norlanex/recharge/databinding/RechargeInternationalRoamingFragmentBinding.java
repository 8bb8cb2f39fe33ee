/*
 * Turns the international-roaming fragment layout into an object holding typed references to its
 * named child views. inflate builds the view tree from
 * layout_recharge_international_roaming_fragment and passes its root to bind. bind looks up each
 * required child by id in a fixed order, then either hands them all to the private constructor or
 * throws, naming the first id it could not find. The resulting object keeps the scroll view root
 * returned by getRoot, and callers reach the children through public final fields that are fixed
 * once construction ends.
 */
package com.norlanex.recharge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.norlanex.recharge.R;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private.
 * So every field refers to a view that was found under the same root.
 */
public final class RechargeInternationalRoamingFragmentBinding {
  /**
   * Kept private and exposed only through getRoot; it is the view handed to bind itself, not one
   * of the looked-up children.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CardView cardViewCountrySelection;

  @NonNull
  public final ChipGroup chipGroupCountry;

  @NonNull
  public final AppCompatImageView imgChangeView;

  @NonNull
  public final AppCompatImageView imgCross;

  @NonNull
  public final AppCompatImageView imgNoCountryFound;

  @NonNull
  public final AppCompatImageView imgSearch;

  @NonNull
  public final LinearLayoutCompat llSearchView;

  @NonNull
  public final RecyclerView recyclerViewIR;

  @NonNull
  public final RelativeLayout rlChips;

  @NonNull
  public final RelativeLayout rlCountry;

  @NonNull
  public final RelativeLayout rlNoCountryFound;

  @NonNull
  public final RelativeLayout rlRecyclerView;

  @NonNull
  public final AppCompatTextView tvChangeCountry;

  @NonNull
  public final AppCompatTextView tvCountry;

  @NonNull
  public final AppCompatTextView tvNoDataFound;

  @NonNull
  public final TextView tvSelectedCountry;

  @NonNull
  public final AppCompatTextView txtWhereYouTravelling;

  /**
   * Only stores references. All presence checks happen earlier in bind, which is why every
   * parameter can be marked non-null here.
   */
  private RechargeInternationalRoamingFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull CardView cardViewCountrySelection, @NonNull ChipGroup chipGroupCountry,
      @NonNull AppCompatImageView imgChangeView, @NonNull AppCompatImageView imgCross,
      @NonNull AppCompatImageView imgNoCountryFound, @NonNull AppCompatImageView imgSearch,
      @NonNull LinearLayoutCompat llSearchView, @NonNull RecyclerView recyclerViewIR,
      @NonNull RelativeLayout rlChips, @NonNull RelativeLayout rlCountry,
      @NonNull RelativeLayout rlNoCountryFound, @NonNull RelativeLayout rlRecyclerView,
      @NonNull AppCompatTextView tvChangeCountry, @NonNull AppCompatTextView tvCountry,
      @NonNull AppCompatTextView tvNoDataFound, @NonNull TextView tvSelectedCountry,
      @NonNull AppCompatTextView txtWhereYouTravelling) {
    this.rootView = rootView;
    this.cardViewCountrySelection = cardViewCountrySelection;
    this.chipGroupCountry = chipGroupCountry;
    this.imgChangeView = imgChangeView;
    this.imgCross = imgCross;
    this.imgNoCountryFound = imgNoCountryFound;
    this.imgSearch = imgSearch;
    this.llSearchView = llSearchView;
    this.recyclerViewIR = recyclerViewIR;
    this.rlChips = rlChips;
    this.rlCountry = rlCountry;
    this.rlNoCountryFound = rlNoCountryFound;
    this.rlRecyclerView = rlRecyclerView;
    this.tvChangeCountry = tvChangeCountry;
    this.tvCountry = tvCountry;
    this.tvNoDataFound = tvNoDataFound;
    this.tvSelectedCountry = tvSelectedCountry;
    this.txtWhereYouTravelling = txtWhereYouTravelling;
  }

  /**
   * Returns the NestedScrollView type rather than plain View, so callers can use scroll-specific
   * methods without casting.
   */
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static RechargeInternationalRoamingFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that LayoutInflater returns the layout's own root rather
    // than parent. A non-null parent still supplies layout parameters for that root.
    View root = inflater.inflate(R.layout.layout_recharge_international_roaming_fragment, parent, false);
    // Attaching is done here by hand instead of by the inflater, so bind always receives the
    // inflated root. parent is dereferenced only on this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RechargeInternationalRoamingFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup skip the constructor call with a single break. id
    // then still holds the resource id that was just tried.
    missingId: {
      // Lookups run in this order, so when several views are absent only the first one in this
      // sequence is reported. For example, if both cardViewCountrySelection and imgCross are
      // missing, the message names cardViewCountrySelection.
      id = R.id.cardViewCountrySelection;
      // findChildViewById returns null when no view with this id exists under rootView. Its
      // generic result is assigned to the declared type, so a view with this id but an unrelated
      // class fails with ClassCastException rather than the missing-id error.
      CardView cardViewCountrySelection = ViewBindings.findChildViewById(rootView, id);
      if (cardViewCountrySelection == null) {
        break missingId;
      }

      id = R.id.chipGroupCountry;
      ChipGroup chipGroupCountry = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupCountry == null) {
        break missingId;
      }

      id = R.id.imgChangeView;
      AppCompatImageView imgChangeView = ViewBindings.findChildViewById(rootView, id);
      if (imgChangeView == null) {
        break missingId;
      }

      id = R.id.imgCross;
      AppCompatImageView imgCross = ViewBindings.findChildViewById(rootView, id);
      if (imgCross == null) {
        break missingId;
      }

      id = R.id.imgNoCountryFound;
      AppCompatImageView imgNoCountryFound = ViewBindings.findChildViewById(rootView, id);
      if (imgNoCountryFound == null) {
        break missingId;
      }

      id = R.id.imgSearch;
      AppCompatImageView imgSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgSearch == null) {
        break missingId;
      }

      id = R.id.llSearchView;
      LinearLayoutCompat llSearchView = ViewBindings.findChildViewById(rootView, id);
      if (llSearchView == null) {
        break missingId;
      }

      id = R.id.recyclerViewIR;
      RecyclerView recyclerViewIR = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewIR == null) {
        break missingId;
      }

      id = R.id.rlChips;
      RelativeLayout rlChips = ViewBindings.findChildViewById(rootView, id);
      if (rlChips == null) {
        break missingId;
      }

      id = R.id.rlCountry;
      RelativeLayout rlCountry = ViewBindings.findChildViewById(rootView, id);
      if (rlCountry == null) {
        break missingId;
      }

      id = R.id.rlNoCountryFound;
      RelativeLayout rlNoCountryFound = ViewBindings.findChildViewById(rootView, id);
      if (rlNoCountryFound == null) {
        break missingId;
      }

      id = R.id.rlRecyclerView;
      RelativeLayout rlRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (rlRecyclerView == null) {
        break missingId;
      }

      id = R.id.tvChangeCountry;
      AppCompatTextView tvChangeCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeCountry == null) {
        break missingId;
      }

      id = R.id.tvCountry;
      AppCompatTextView tvCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvCountry == null) {
        break missingId;
      }

      id = R.id.tvNoDataFound;
      AppCompatTextView tvNoDataFound = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDataFound == null) {
        break missingId;
      }

      id = R.id.tvSelectedCountry;
      TextView tvSelectedCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedCountry == null) {
        break missingId;
      }

      id = R.id.txtWhereYouTravelling;
      AppCompatTextView txtWhereYouTravelling = ViewBindings.findChildViewById(rootView, id);
      if (txtWhereYouTravelling == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast requires the view passed to bind to be
      // a NestedScrollView; any other root type throws ClassCastException here.
      return new RechargeInternationalRoamingFragmentBinding((NestedScrollView) rootView,
          cardViewCountrySelection, chipGroupCountry, imgChangeView, imgCross, imgNoCountryFound,
          imgSearch, llSearchView, recyclerViewIR, rlChips, rlCountry, rlNoCountryFound,
          rlRecyclerView, tvChangeCountry, tvCountry, tvNoDataFound, tvSelectedCountry,
          txtWhereYouTravelling);
    }
    // getResourceName turns the numeric id left by the failed step into its full resource name, of
    // the form package:id/entry, for example ending in id/txtWhereYouTravelling when that lookup
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning means a binding object never exists with a missing
    // required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
