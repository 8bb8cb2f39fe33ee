/*
 * View binding for the job-education referral layout. bind looks up the card, the included
 * referral-steps layout and the know-more text view under the given root, then casts the root to
 * LinearLayoutCompat. If one of these views is absent, bind throws NullPointerException naming the
 * first id that failed. inflate builds the layout without attaching it, optionally adds it to the
 * parent, and then runs bind.
 */
package com.norlanex.smartret.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.norlanex.smartret.R;

public final class ReferJobEducationBinding {
    public final CardView cardView2;
    public final ReferralStepsBinding layoutStepsToRefer;
    private final LinearLayoutCompat rootView;
    public final AppCompatTextView tvKnowMore;

    private ReferJobEducationBinding(LinearLayoutCompat rootView, CardView cardView2, ReferralStepsBinding layoutStepsToRefer, AppCompatTextView tvKnowMore) {
        this.rootView = rootView;
        this.cardView2 = cardView2;
        this.layoutStepsToRefer = layoutStepsToRefer;
        this.tvKnowMore = tvKnowMore;
    }

    public static ReferJobEducationBinding bind(View view) {
        // missingId always holds the id being checked, so the failure path names the first absent
        // view. For example, if the card is found but layoutStepsToRefer is not, the message names
        // layoutStepsToRefer.
        int missingId = R.id.card_view2;
        CardView cardView2 = (CardView)ViewBindings.findChildViewById(view, R.id.card_view2);
        if (cardView2 != null) {
            missingId = R.id.layoutStepsToRefer;
            View stepsView = ViewBindings.findChildViewById(view, R.id.layoutStepsToRefer);
            if (stepsView != null) {
                // The included steps layout is bound to its own binding before tvKnowMore is
                // looked up.
                ReferralStepsBinding steps = ReferralStepsBinding.bind(stepsView);
                AppCompatTextView tvKnowMore = (AppCompatTextView)ViewBindings.findChildViewById(view, R.id.tvKnowMore);
                if (tvKnowMore != null) {
                    // The root is cast here, so a root that is not a LinearLayoutCompat fails with
                    // ClassCastException.
                    return new ReferJobEducationBinding((LinearLayoutCompat)view, cardView2, steps, tvKnowMore);
                }

                // Reached only when the card and steps view exist but tvKnowMore does not.
                missingId = R.id.tvKnowMore;
            }
        }

        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ReferJobEducationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false so that attachToParent alone decides. When it is true, parent
        // must be non-null for addView.
        View view = inflater.inflate(com.norlanex.smartret.R.layout.fragment_refer_job_education, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    public LinearLayoutCompat getRoot() {
        return this.rootView;
    }
}
