/*
 * Maps the fragment_international_roaming layout to typed fields: a country selection card, a chip
 * group, a search row, the roaming list, the no-country empty state and several text labels.
 * inflate creates the view tree and always passes it to bind, and bind can also be called on a
 * tree inflated elsewhere. bind looks up each of the fifteen child views by id and constructs the
 * holder only after every lookup succeeds, so no field is ever null. Two of the ids come from
 * another module's R class, which ties this layout to that module's resources.
 */
package com.norlanex.smartret.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.norlanex.smartret.R;

/**
 * This class holds a reference to the fragment_international_roaming.xml layout file.
 */
public final class InternationalRoamingBinding {
  /**
   * The root is itself a CardView and is kept private, so callers reach it only through getRoot.
   * It is distinct from cardViewCountrySelection, which is a child found by id.
   */
  @NonNull
  private final CardView cardViewRoot;

  @NonNull
  public final CardView cardViewCountrySelection;

  @NonNull
  public final ChipGroup chipGroupCountry;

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
  public final TextView tvChangeCountry;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvNoDataFound;

  @NonNull
  public final TextView tvSelectedCountry;

  @NonNull
  public final TextView txtWhereYouTravelling;

  private InternationalRoamingBinding(@NonNull CardView cardViewRoot,
      @NonNull CardView cardViewCountrySelection, @NonNull ChipGroup chipGroupCountry,
      @NonNull AppCompatImageView imgNoCountryFound, @NonNull AppCompatImageView imgSearch,
      @NonNull LinearLayoutCompat llSearchView, @NonNull RecyclerView recyclerViewIR,
      @NonNull RelativeLayout rlChips, @NonNull RelativeLayout rlCountry,
      @NonNull RelativeLayout rlNoCountryFound, @NonNull RelativeLayout rlRecyclerView,
      @NonNull TextView tvChangeCountry, @NonNull TextView tvCountry,
      @NonNull TextView tvNoDataFound, @NonNull TextView tvSelectedCountry,
      @NonNull TextView txtWhereYouTravelling) {
    this.cardViewRoot = cardViewRoot;
    this.cardViewCountrySelection = cardViewCountrySelection;
    this.chipGroupCountry = chipGroupCountry;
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

  @NonNull
  public CardView getRoot() {
    // Returns the root CardView that bind received and cast.
    return cardViewRoot;
  }

  @NonNull
  public static InternationalRoamingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, whereas an attached inflate
    // would return the parent, and it still applies the parent's layout params when a parent is
    // given.
    View root = inflater.inflate(R.layout.fragment_international_roaming, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException, so
    // callers passing null must pass false.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the view has already been added, so a missing id throws while the view sits
    // in parent.
    return bind(root);
  }

  @NonNull
  public static InternationalRoamingBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first one missing ends in an exception.
    int id;
    // A null from any lookup breaks out of this block, skips the constructor call and falls
    // through to the exception, with id left at the failing lookup's id. Example: if rlChips is
    // absent, the six lookups before it succeed, id becomes R.id.rlChips, and the message names
    // that id.
    missingId: {
      // findChildViewById searches only the views below rootView, not rootView itself, so the root
      // CardView's own id plays no part in these lookups.
      id = R.id.cardViewCountrySelection;
      CardView cardViewCountrySelection = ViewBindings.findChildViewById(rootView, id);
      if (cardViewCountrySelection == null) {
        break missingId;
      }

      // This id comes from the com.norlanex.rv R class rather than this package's; the layout
      // must use that module's chipGroupCountry id, or this lookup fails.
      id = com.norlanex.rv.R.id.chipGroupCountry;
      ChipGroup chipGroupCountry = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupCountry == null) {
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

      // This id is also taken from the com.norlanex.rv R class, so the layout's rlRecyclerView
      // must carry that module's id.
      id = com.norlanex.rv.R.id.rlRecyclerView;
      RelativeLayout rlRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (rlRecyclerView == null) {
        break missingId;
      }

      id = R.id.tvChangeCountry;
      TextView tvChangeCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeCountry == null) {
        break missingId;
      }

      id = R.id.tvCountry;
      TextView tvCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvCountry == null) {
        break missingId;
      }

      id = R.id.tvNoDataFound;
      TextView tvNoDataFound = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDataFound == null) {
        break missingId;
      }

      id = R.id.tvSelectedCountry;
      TextView tvSelectedCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedCountry == null) {
        break missingId;
      }

      id = R.id.txtWhereYouTravelling;
      TextView txtWhereYouTravelling = ViewBindings.findChildViewById(rootView, id);
      if (txtWhereYouTravelling == null) {
        break missingId;
      }

      // The cast requires the passed root to be a CardView; any other root type fails with
      // ClassCastException even when every child was found.
      return new InternationalRoamingBinding((CardView) rootView, cardViewCountrySelection, chipGroupCountry, imgNoCountryFound, imgSearch, llSearchView, recyclerViewIR, rlChips, rlCountry, rlNoCountryFound, rlRecyclerView, tvChangeCountry, tvCountry, tvNoDataFound, tvSelectedCountry, txtWhereYouTravelling);
    }
    // Resolves the failing id to its resource name for the message; an id these resources do not
    // know would make getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
