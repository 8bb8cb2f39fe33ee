/*
 * Binds a country selection layout rooted at a LinearLayoutCompat and exposes its nine required
 * children, including an edit text, a RecyclerView and two LinearLayoutCompat groups. Only the
 * three-argument inflate is offered, so callers state the parent and the attaching choice each
 * time; it delegates to bind. bind checks the nine ids in a fixed nested order and creates the
 * binding only after all are found. Otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package com.norlanex.recharge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.norlanex.recharge.R;

public final class CountrySelectionInternationalRoamingRechargeBinding {

    /**
     * Receives the view passed to bind after a cast to LinearLayoutCompat; a different root class
     * throws ClassCastException.
     */
    @NonNull
    private final LinearLayoutCompat rootView;

    /**
     * None of these public fields can be null, because the constructor is private and bind calls
     * it only after nine successful lookups.
     */
    @NonNull
    public final CardView cardView;

    @NonNull
    public final AppCompatEditText edtSearchCountry;

    @NonNull
    public final AppCompatImageView imgCross;

    @NonNull
    public final AppCompatImageView imgNoCountryFound;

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

    /**
     * Argument order must match the call in bind. Several parameters share a type, so a swap would
     * compile and assign the wrong view.
     */
    private CountrySelectionInternationalRoamingRechargeBinding(@NonNull LinearLayoutCompat rootView, @NonNull CardView cardView,
                                                                @NonNull AppCompatEditText edtSearchCountry, @NonNull AppCompatImageView imgCross,
                                                                @NonNull AppCompatImageView imgNoCountryFound, @NonNull AppCompatImageView imgSearch,
                                                                @NonNull LinearLayoutCompat llNoCountryFound,
                                                                @NonNull LinearLayoutCompat llSearchView, @NonNull RecyclerView recyclerView,
                                                                @NonNull TextView tvNoDataFound) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.edtSearchCountry = edtSearchCountry;
        this.imgCross = imgCross;
        this.imgNoCountryFound = imgNoCountryFound;
        this.imgSearch = imgSearch;
        this.llNoCountryFound = llNoCountryFound;
        this.llSearchView = llSearchView;
        this.recyclerView = recyclerView;
        this.tvNoDataFound = tvNoDataFound;
    }

    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static CountrySelectionInternationalRoamingRechargeBinding inflate(@NonNull LayoutInflater inflater,
                                                                              @Nullable ViewGroup parent,
                                                                              boolean attachToParent) {
        // The parent, which may be null, is passed only for layout params. attachToRoot is false
        // so the inflated root, not the parent, is what bind receives.
        View root = inflater.inflate(R.layout.layout_country_selection_international_roamimg_recharge, parent, false);
        if (attachToParent) {
            // With attachToParent true, a null parent throws NullPointerException on this call.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CountrySelectionInternationalRoamingRechargeBinding bind(@NonNull View rootView) {
        // Rewritten before every lookup, so after an early exit it names the view that was
        // missing.
        int id;
        missingId:
        {
            // Each nested check guards the next lookup. For example, if edtSearchCountry is
            // absent, id stays R.id.edtSearchCountry and the seven views after it are never
            // searched.
            id = R.id.cardView;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView != null) {
                id = R.id.edtSearchCountry;
                AppCompatEditText edtSearchCountry = ViewBindings.findChildViewById(rootView, id);
                if (edtSearchCountry != null) {
                    id = R.id.imgCross;
                    AppCompatImageView imgCross = ViewBindings.findChildViewById(rootView, id);
                    if (imgCross != null) {
                        id = R.id.imgNoCountryFound;
                        AppCompatImageView imgNoCountryFound = ViewBindings.findChildViewById(rootView, id);
                        if (imgNoCountryFound != null) {
                            id = R.id.imgSearch;
                            AppCompatImageView imgSearch = ViewBindings.findChildViewById(rootView, id);
                            if (imgSearch != null) {
                                id = R.id.llNoCountryFound;
                                LinearLayoutCompat llNoCountryFound = ViewBindings.findChildViewById(rootView, id);
                                if (llNoCountryFound != null) {
                                    id = R.id.llSearchView;
                                    LinearLayoutCompat llSearchView = ViewBindings.findChildViewById(rootView, id);
                                    if (llSearchView != null) {
                                        id = R.id.recyclerView;
                                        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                                        if (recyclerView != null) {
                                            id = R.id.tvNoDataFound;
                                            // The last lookup uses the plain TextView type, so any
                                            // TextView subclass under this id satisfies it.
                                            TextView tvNoDataFound = ViewBindings.findChildViewById(rootView, id);
                                            if (tvNoDataFound != null) {
                                                return new CountrySelectionInternationalRoamingRechargeBinding(
                                                        (LinearLayoutCompat) rootView, cardView, edtSearchCountry, imgCross,
                                                        imgNoCountryFound, imgSearch, llNoCountryFound, llSearchView, recyclerView,
                                                        tvNoDataFound);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Only a failed lookup leads here, since the full match returns inside the block.
            break missingId;
        }
        // Resolves the failing id to its full package:type/entry name for the exception message.
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }

}
