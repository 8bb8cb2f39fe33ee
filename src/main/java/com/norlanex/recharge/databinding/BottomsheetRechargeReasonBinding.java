/*
 * Binds a small bottom sheet layout whose root is a LinearLayoutCompat and keeps its three
 * required children as fields. inflate produces the view and hands it to bind. bind checks the
 * three ids one after another and throws a NullPointerException naming the first one that is
 * absent.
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

public final class BottomsheetRechargeReasonBinding {

    /**
     * Its type comes from the cast in bind; a root of any other class fails there with
     * ClassCastException.
     */
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final AppCompatImageView imgCross;

    @NonNull
    public final AppCompatTextView tvAmountFailure;

    @NonNull
    public final AppCompatTextView tvReasonFailure;

    /**
     * Private, so every instance passes through bind's checks and none of its fields can be null.
     */
    private BottomsheetRechargeReasonBinding(@NonNull LinearLayoutCompat rootView, @NonNull AppCompatImageView imgCross,
                                             @NonNull AppCompatTextView tvAmountFailure, @NonNull AppCompatTextView tvReasonFailure) {
        this.rootView = rootView;
        this.imgCross = imgCross;
        this.tvAmountFailure = tvAmountFailure;
        this.tvReasonFailure = tvReasonFailure;
    }

    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomsheetRechargeReasonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomsheetRechargeReasonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, so the root below is the layout
        // itself. The parent, if given, only shapes layout params.
        View root = inflater.inflate(R.layout.layout_bottomsheet_recharge_reason, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true while parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomsheetRechargeReasonBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Each lookup runs only if the one before it succeeded, and id always names the lookup
            // in progress.
            id = R.id.imgCross;
            AppCompatImageView imgCross = ViewBindings.findChildViewById(rootView, id);
            if (imgCross != null) {
                id = R.id.tvAmountFailure;
                AppCompatTextView tvAmountFailure = ViewBindings.findChildViewById(rootView, id);
                if (tvAmountFailure != null) {
                    id = R.id.tvReasonFailure;
                    AppCompatTextView tvReasonFailure = ViewBindings.findChildViewById(rootView, id);
                    if (tvReasonFailure != null) {
                        return new BottomsheetRechargeReasonBinding((LinearLayoutCompat) rootView, imgCross, tvAmountFailure,
                                tvReasonFailure);
                    }
                }
            }
            break missingId;
        }
        // Turns the failing id into its full resource name. With imgCross found but
        // tvAmountFailure missing, the message names tvAmountFailure.
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }

}
