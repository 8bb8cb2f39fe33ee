/*
 * Binds a bottom sheet layout rooted at a LinearLayout and holds its three required children: a
 * Button, an image view and a text view. inflate produces the view and hands it to bind. bind
 * checks the three ids in order and throws a NullPointerException naming the first one that is
 * absent.
 */
package com.norlanex.recharge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.norlanex.recharge.R;

public final class NsvBottomsheetRechargeBinding {

    /**
     * bind casts the incoming view to LinearLayout; another root class throws ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnExplore;

    @NonNull
    public final AppCompatImageView imgNsvclose;

    @NonNull
    public final AppCompatTextView tvPlandetailsNSV;

    /**
     * Private, so each instance comes from bind and every field is non-null.
     */
    private NsvBottomsheetRechargeBinding(@NonNull LinearLayout rootView, @NonNull Button btnExplore,
                                          @NonNull AppCompatImageView imgNsvclose, @NonNull AppCompatTextView tvPlandetailsNSV) {
        this.rootView = rootView;
        this.btnExplore = btnExplore;
        this.imgNsvclose = imgNsvclose;
        this.tvPlandetailsNSV = tvPlandetailsNSV;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NsvBottomsheetRechargeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NsvBottomsheetRechargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the layout's own root reaches bind. The parent only lends
        // layout params, and attaching happens next.
        View root = inflater.inflate(R.layout.layout_nsv_bottomsheet_recharge, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NsvBottomsheetRechargeBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Each lookup runs only after the previous one succeeded. If btnExplore is absent, id
            // stays R.id.btnExplore and the other two are never searched.
            id = R.id.btnExplore;
            Button btnExplore = ViewBindings.findChildViewById(rootView, id);
            if (btnExplore != null) {
                id = R.id.imgNsvclose;
                AppCompatImageView imgNsvclose = ViewBindings.findChildViewById(rootView, id);
                if (imgNsvclose != null) {
                    id = R.id.tvPlandetailsNSV;
                    AppCompatTextView tvPlandetailsNSV = ViewBindings.findChildViewById(rootView, id);
                    if (tvPlandetailsNSV != null) {
                        return new NsvBottomsheetRechargeBinding((LinearLayout) rootView, btnExplore, imgNsvclose,
                                tvPlandetailsNSV);
                    }
                }
            }
            break missingId;
        }
        // Converts the failing id to its full resource name for the message.
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }

}
