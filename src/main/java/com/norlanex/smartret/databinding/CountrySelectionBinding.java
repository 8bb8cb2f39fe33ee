/*
 * Wraps the fragment_country_selection layout so callers get its search field, country list,
 * empty-state views and card as typed fields instead of repeated lookups. Callers either use
 * inflate, which hands the new view to bind, or pass an already inflated view straight to bind.
 * bind resolves each of the eight required child views by id and builds the holder only when all
 * are found; otherwise it throws, naming the first missing id. The holder keeps no state beyond
 * these final references.
 */
package com.norlanex.smartret.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.norlanex.smartret.R;

/**
 * This class holds a reference to the fragment_country_selection.xml layout file.
 */
public final class CountrySelectionBinding {
  /**
   * Root of the layout; bind casts the view it receives to RelativeLayout, so a root of any other
   * type fails with ClassCastException before the constructor runs.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppCompatEditText edtSearch;

  @NonNull
  public final ImageView imgNoCountryFound;

  @NonNull
  public final AppCompatImageView imgSearch;

  @NonNull
  public final LinearLayoutCompat llNoCountryFound;

  @NonNull
  public final LinearLayoutCompat llSearchView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvNoDataFound;

  private CountrySelectionBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardView,
      @NonNull AppCompatEditText edtSearch, @NonNull ImageView imgNoCountryFound,
      @NonNull AppCompatImageView imgSearch, @NonNull LinearLayoutCompat llNoCountryFound,
      @NonNull LinearLayoutCompat llSearchView, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvNoDataFound) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.edtSearch = edtSearch;
    this.imgNoCountryFound = imgNoCountryFound;
    this.imgSearch = imgSearch;
    this.llNoCountryFound = llNoCountryFound;
    this.llSearchView = llSearchView;
    this.recyclerView = recyclerView;
    this.tvNoDataFound = tvNoDataFound;
  }

  @NonNull
  public RelativeLayout getRoot() {
    // Returns the exact view that bind received, not a parent or a copy.
    return rootView;
  }

  @NonNull
  public static CountrySelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout's own root rather
    // than the parent, while still applying the parent's layout params when a parent is given;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_country_selection, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountrySelectionBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first one missing ends in an exception.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return, so id still holds
    // the id last tried when the exception below is built. Lookups run in a fixed order, so with
    // two views absent only the earlier one in this order is reported.
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.edtSearchCountry;
      AppCompatEditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.imgNoCountryFound;
      ImageView imgNoCountryFound = ViewBindings.findChildViewById(rootView, id);
      if (imgNoCountryFound == null) {
        break missingId;
      }

      id = R.id.imgSearch;
      AppCompatImageView imgSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgSearch == null) {
        break missingId;
      }

      id = R.id.llNoCountryFound;
      LinearLayoutCompat llNoCountryFound = ViewBindings.findChildViewById(rootView, id);
      if (llNoCountryFound == null) {
        break missingId;
      }

      id = R.id.llSearchView;
      LinearLayoutCompat llSearchView = ViewBindings.findChildViewById(rootView, id);
      if (llSearchView == null) {
        break missingId;
      }

      // This id comes from the com.norlanex.activation R class, not this package's, so the
      // layout must use that module's recyclerView id.
      id = com.norlanex.activation.R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvNoDataFound;
      TextView tvNoDataFound = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDataFound == null) {
        break missingId;
      }

      return new CountrySelectionBinding((RelativeLayout) rootView, cardView, edtSearch,
          imgNoCountryFound, imgSearch, llNoCountryFound, llSearchView, recyclerView, tvNoDataFound);
    }
    // getResourceName turns the numeric id into its readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
