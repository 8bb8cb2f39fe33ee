/*
 * View binding for the balloon tooltip body. inflate builds the layout unattached and adds it to
 * the parent only on request, then bind looks up the arrow, card, content, text and wrapper by id.
 * The root must be a FrameLayout and is stored both as rootView and as rootLayout. Binding stops
 * with a NullPointerException naming the first id not found, checked in that order.
 */
package com.norlanex.common.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.norlanex.common.view.R;
import com.norlanex.common.view.ui.customized.balloontooltip.radius.RadiusLayout;
import com.norlanex.common.view.ui.customized.balloontooltip.vectortext.VectorTextView;

public final class BalloonBodyBinding {
    @NonNull
    public final ImageView balloonArrow;

    @NonNull
    public final RadiusLayout balloonCard;

    @NonNull
    public final FrameLayout balloonContent;

    @NonNull
    public final VectorTextView balloonText;

    @NonNull
    public final FrameLayout balloonWrapper;

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout rootLayout;

    /**
     * Reached only from bind after every lookup succeeded, so no field is null.
     */
    private BalloonBodyBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout rootLayout, @NonNull ImageView balloonArrow, @NonNull RadiusLayout balloonCard, @NonNull FrameLayout balloonContent, @NonNull VectorTextView balloonText, @NonNull FrameLayout balloonWrapper) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.balloonArrow = balloonArrow;
        this.balloonCard = balloonCard;
        this.balloonContent = balloonContent;
        this.balloonText = balloonText;
        this.balloonWrapper = balloonWrapper;
    }

    @NonNull
    public FrameLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static BalloonBodyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach set to false so the parent only supplies layout params. The root is
        // added separately, so parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.balloon_layout_body, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BalloonBodyBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing
        int id;
        missingId: {
            // The cast runs before any lookup, so a root that is not a FrameLayout fails with
            // ClassCastException instead of the missing-view error.
            FrameLayout rootLayout = (FrameLayout) rootView;

            // Each id is stored before its lookup so that after a break id still holds the view
            // that was not found.
            id = R.id.balloon_arrow;
            ImageView balloonArrow = ViewBindings.findChildViewById(rootView, id);
            if (balloonArrow == null) {
                break missingId;
            }

            id = R.id.balloon_card;
            RadiusLayout balloonCard = ViewBindings.findChildViewById(rootView, id);
            if (balloonCard == null) {
                break missingId;
            }

            id = R.id.balloon_content;
            FrameLayout balloonContent = ViewBindings.findChildViewById(rootView, id);
            if (balloonContent == null) {
                break missingId;
            }

            id = R.id.balloon_text;
            VectorTextView balloonText = ViewBindings.findChildViewById(rootView, id);
            if (balloonText == null) {
                break missingId;
            }

            id = R.id.balloon_wrapper;
            FrameLayout balloonWrapper = ViewBindings.findChildViewById(rootView, id);
            if (balloonWrapper == null) {
                break missingId;
            }

            return new BalloonBodyBinding((FrameLayout) rootView, rootLayout, balloonArrow, balloonCard,
                    balloonContent, balloonText, balloonWrapper);
        }
        // The id becomes its resource name, in the form package:id/balloon_card, so the message
        // shows which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
