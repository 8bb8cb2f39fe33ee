/*
 * Binds a list screen layout with a RelativeLayout root and keeps eight required children, among
 * them a RecyclerView and a ChipsFilterView from this app's widget package. inflate creates the
 * view and passes it to bind, which searches for each id in turn and builds the binding only if
 * all eight are present. Because the constructor is private, a caller either gets a binding with
 * every field set or a NullPointerException that names the first missing view.
 */
package com.norlanex.recharge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.norlanex.recharge.R;
import com.norlanex.recharge.widget.ChipsFilterView;

public final class CommonRechargeRecyclerViewBinding {

    /**
     * bind casts the incoming view to RelativeLayout, so this layout's outermost element must be
     * one.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * ChipsFilterView is looked up like any stock view. A layout that declares a different class
     * under this id fails the assignment inside bind with ClassCastException.
     */
    @NonNull
    public final ChipsFilterView chipsFilterView;

    @NonNull
    public final AppCompatImageView imgChangeView;

    @NonNull
    public final AppCompatImageView ivNoPackFoundRecharge;

    @NonNull
    public final LinearLayoutCompat llCommonNoPackFound;

    /**
     * All public fields are non-null and final, and each refers to a view inside rootView's
     * subtree.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RelativeLayout rlFilterView;

    @NonNull
    public final AppCompatTextView tvNoPackFoundRecharge;

    @NonNull
    public final AppCompatTextView tvOfferLoading;

    private CommonRechargeRecyclerViewBinding(@NonNull RelativeLayout rootView, @NonNull ChipsFilterView chipsFilterView,
                                              @NonNull AppCompatImageView imgChangeView, @NonNull AppCompatImageView ivNoPackFoundRecharge,
                                              @NonNull LinearLayoutCompat llCommonNoPackFound, @NonNull RecyclerView recyclerView,
                                              @NonNull RelativeLayout rlFilterView, @NonNull AppCompatTextView tvNoPackFoundRecharge,
                                              @NonNull AppCompatTextView tvOfferLoading) {
        this.rootView = rootView;
        this.chipsFilterView = chipsFilterView;
        this.imgChangeView = imgChangeView;
        this.ivNoPackFoundRecharge = ivNoPackFoundRecharge;
        this.llCommonNoPackFound = llCommonNoPackFound;
        this.recyclerView = recyclerView;
        this.rlFilterView = rlFilterView;
        this.tvNoPackFoundRecharge = tvNoPackFoundRecharge;
        this.tvOfferLoading = tvOfferLoading;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CommonRechargeRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the root comes back detached, without layout params taken
        // from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommonRechargeRecyclerViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false on purpose so the call returns the layout's own root, which bind
        // needs. Attaching, when asked for, happens on the next lines.
        View root = inflater.inflate(R.layout.layout_common_recharge_recycler_view, parent, false);
        if (attachToParent) {
            // Needs a non-null parent; a null parent with attachToParent true throws
            // NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommonRechargeRecyclerViewBinding bind(@NonNull View rootView) {
        // Set before each search, so when the nesting ends early it still identifies the view that
        // was not found.
        int id;
        missingId:
        {
            // The order decides which missing view gets reported. If both recyclerView and
            // tvOfferLoading are absent, recyclerView is named because it is searched first.
            id = R.id.chipsFilterView;
            ChipsFilterView chipsFilterView = ViewBindings.findChildViewById(rootView, id);
            if (chipsFilterView != null) {
                id = R.id.imgChangeView;
                AppCompatImageView imgChangeView = ViewBindings.findChildViewById(rootView, id);
                if (imgChangeView != null) {
                    id = R.id.ivNoPackFoundRecharge;
                    AppCompatImageView ivNoPackFoundRecharge = ViewBindings.findChildViewById(rootView, id);
                    if (ivNoPackFoundRecharge != null) {
                        id = R.id.llCommonNoPackFound;
                        LinearLayoutCompat llCommonNoPackFound = ViewBindings.findChildViewById(rootView, id);
                        if (llCommonNoPackFound != null) {
                            id = R.id.recyclerView;
                            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                            if (recyclerView != null) {
                                id = R.id.rlFilterView;
                                RelativeLayout rlFilterView = ViewBindings.findChildViewById(rootView, id);
                                if (rlFilterView != null) {
                                    id = R.id.tvNoPackFoundRecharge;
                                    AppCompatTextView tvNoPackFoundRecharge = ViewBindings.findChildViewById(rootView, id);
                                    if (tvNoPackFoundRecharge != null) {
                                        id = R.id.tvOfferLoading;
                                        AppCompatTextView tvOfferLoading = ViewBindings.findChildViewById(rootView, id);
                                        if (tvOfferLoading != null) {
                                            // Only reached after all eight lookups succeeded.
                                            return new CommonRechargeRecyclerViewBinding((RelativeLayout) rootView, chipsFilterView,
                                                    imgChangeView, ivNoPackFoundRecharge, llCommonNoPackFound, recyclerView, rlFilterView,
                                                    tvNoPackFoundRecharge, tvOfferLoading);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Control gets here only through a null lookup; success has already returned.
            break missingId;
        }
        // The message is the fixed prefix plus the full package:type/entry name of the failing id.
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }

}
