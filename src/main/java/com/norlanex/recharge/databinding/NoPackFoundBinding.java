/*
 * Binds an already inflated layout whose root is a LinearLayoutCompat, exposing eight required
 * children such as two image views, a RecyclerView and four text views. It offers only bind, so
 * the caller inflates or obtains the view itself and passes it in. bind searches for each id in a
 * fixed nested order and returns a binding only after every view is found. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.norlanex.recharge.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.norlanex.recharge.R;

public final class NoPackFoundBinding {

    /**
     * Set from the view passed to bind after a cast to LinearLayoutCompat, so another root class
     * fails in bind with ClassCastException.
     */
    @NonNull
    private final LinearLayoutCompat rootView;

    /**
     * Each public field is final and non-null, as the private constructor is reached only after
     * all eight lookups succeed.
     */
    @NonNull
    public final AppCompatImageView imgChangeView;

    @NonNull
    public final AppCompatImageView ivNoPackFoundRecharge;

    @NonNull
    public final LinearLayoutCompat llNoPackFound;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final AppCompatTextView tvManualRechargeClick;

    /**
     * A separate view from tvManualRechargeClick with its own id; both must be present for bind to
     * succeed.
     */
    @NonNull
    public final AppCompatTextView tvManualRechargeClick1;

    @NonNull
    public final AppCompatTextView tvNoPackFoundRecharge;

    @NonNull
    public final AppCompatTextView tvSearchResult;

    private NoPackFoundBinding(@NonNull LinearLayoutCompat rootView, @NonNull AppCompatImageView imgChangeView,
                               @NonNull AppCompatImageView ivNoPackFoundRecharge, @NonNull LinearLayoutCompat llNoPackFound,
                               @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView tvManualRechargeClick,
                               @NonNull AppCompatTextView tvManualRechargeClick1, @NonNull AppCompatTextView tvNoPackFoundRecharge,
                               @NonNull AppCompatTextView tvSearchResult) {
        this.rootView = rootView;
        this.imgChangeView = imgChangeView;
        this.ivNoPackFoundRecharge = ivNoPackFoundRecharge;
        this.llNoPackFound = llNoPackFound;
        this.recyclerView = recyclerView;
        this.tvManualRechargeClick = tvManualRechargeClick;
        this.tvManualRechargeClick1 = tvManualRechargeClick1;
        this.tvNoPackFoundRecharge = tvNoPackFoundRecharge;
        this.tvSearchResult = tvSearchResult;
    }

    @NonNull
    public static NoPackFoundBinding bind(@NonNull View rootView) {
        // Always holds the id being searched for, so after an early exit it names the missing
        // view.
        int id;
        missingId:
        {
            // The nesting makes each lookup depend on the previous one. If llNoPackFound is
            // missing, the five views after it are not searched and that id is reported.
            id = R.id.imgChangeView;
            AppCompatImageView imgChangeView = ViewBindings.findChildViewById(rootView, id);
            if (imgChangeView != null) {
                id = R.id.ivNoPackFoundRecharge;
                AppCompatImageView ivNoPackFoundRecharge = ViewBindings.findChildViewById(rootView, id);
                if (ivNoPackFoundRecharge != null) {
                    id = R.id.llNoPackFound;
                    LinearLayoutCompat llNoPackFound = ViewBindings.findChildViewById(rootView, id);
                    if (llNoPackFound != null) {
                        id = R.id.recyclerView;
                        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                        if (recyclerView != null) {
                            id = R.id.tvManualRechargeClick;
                            AppCompatTextView tvManualRechargeClick = ViewBindings.findChildViewById(rootView, id);
                            if (tvManualRechargeClick != null) {
                                id = R.id.tvManualRechargeClick1;
                                AppCompatTextView tvManualRechargeClick1 = ViewBindings.findChildViewById(rootView, id);
                                if (tvManualRechargeClick1 != null) {
                                    id = R.id.tvNoPackFoundRecharge;
                                    AppCompatTextView tvNoPackFoundRecharge = ViewBindings.findChildViewById(rootView, id);
                                    if (tvNoPackFoundRecharge != null) {
                                        id = R.id.tvSearchResult;
                                        AppCompatTextView tvSearchResult = ViewBindings.findChildViewById(rootView, id);
                                        if (tvSearchResult != null) {
                                            // Only reached with all eight views found.
                                            return new NoPackFoundBinding((LinearLayoutCompat) rootView, imgChangeView,
                                                    ivNoPackFoundRecharge, llNoPackFound, recyclerView, tvManualRechargeClick,
                                                    tvManualRechargeClick1, tvNoPackFoundRecharge, tvSearchResult);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Any null lookup falls out of the nesting to here; success has already returned.
            break missingId;
        }
        // The resource name comes from the root's Resources, giving the full package:type/entry
        // form in the message.
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }

}
