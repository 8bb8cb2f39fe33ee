/*
 * Binds the toolbar and the FrameLayout container of a CoordinatorLayout-rooted screen, either by
 * inflating the activity_digital_agreement layout or by wrapping a view that was already inflated.
 * Both inflate overloads end in bind, which looks up the two children by id and throws if either
 * is absent. A returned instance therefore never holds a null view.
 */
package com.norlanex.ekyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.norlanex.ekyc.R;

public final class ActivityGarreViaBinding {

    @NonNull
    public final FrameLayout garreViaContainer;

    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    private ActivityGarreViaBinding(@NonNull CoordinatorLayout rootView,
            @NonNull FrameLayout garreViaContainer, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.garreViaContainer = garreViaContainer;
        this.toolbar = toolbar;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGarreViaBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container until it is
        // added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGarreViaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, and attaching is done below with addView, so
        // the value reaching bind is the inflated root rather than the parent. When attachToParent
        // is true, parent must be non-null, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_digital_agreement, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGarreViaBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run container first and then toolbar. id keeps the last id tried, so the
        // exception below names the first view that is missing.
        missingId: {
            id = R.id.garreViaContainer;
            FrameLayout garreViaContainer = ViewBindings.findChildViewById(rootView, id);
            if (garreViaContainer == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Requires the root to be a CoordinatorLayout; a root of any other type fails here
            // with ClassCastException.
            return new ActivityGarreViaBinding((CoordinatorLayout) rootView,
                    garreViaContainer, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
