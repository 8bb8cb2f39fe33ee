/*
 * View binding for the Vi app referral layout, holding a card and the included referral-steps
 * binding under a LinearLayoutCompat root. bind checks for the card and then the steps view,
 * throwing NullPointerException that names the first missing id. inflate builds the layout
 * detached, adds it to the parent when asked, and binds it.
 */
package com.norlanex.smartret.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.norlanex.smartret.R;

public final class ReferViAppBinding {
    public final CardView cardView2;
    public final ReferralStepsBinding layoutStepsToRefer;
    private final LinearLayoutCompat rootView;

    private ReferViAppBinding(LinearLayoutCompat rootView, CardView cardView2, ReferralStepsBinding layoutStepsToRefer) {
        this.rootView = rootView;
        this.cardView2 = cardView2;
        this.layoutStepsToRefer = layoutStepsToRefer;
    }

    public static ReferViAppBinding bind(View view) {
        // missingId advances as each lookup succeeds, so the exception names the card if it is
        // absent, and otherwise the steps view.
        int missingId = R.id.card_view2;
        CardView cardView2 = (CardView) ViewBindings.findChildViewById(view, R.id.card_view2);
        if (cardView2 != null) {
            missingId = R.id.layoutStepsToRefer;
            View stepsView = ViewBindings.findChildViewById(view, R.id.layoutStepsToRefer);
            if (stepsView != null) {
                // The root must be a LinearLayoutCompat or the cast fails. The steps view gets its
                // own ReferralStepsBinding.
                return new ReferViAppBinding((LinearLayoutCompat) view, cardView2, ReferralStepsBinding.bind(stepsView));
            }
        }

        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ReferViAppBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false leaves attachment to attachToParent, which needs a non-null
        // parent when true.
        View view = inflater.inflate(R.layout.fragment_refer_vi_app, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    public LinearLayoutCompat getRoot() {
        return this.rootView;
    }
}
