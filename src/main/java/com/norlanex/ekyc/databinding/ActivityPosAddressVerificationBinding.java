/*
 * Wraps the activity_pos_address_verification layout: a CoordinatorLayout root with a toolbar and
 * a FrameLayout container. Callers either inflate through one of the two inflate methods or pass
 * an existing root to bind. Every path finishes in bind, which resolves both children by id before
 * building the immutable holder. A layout without either view therefore fails at bind time rather
 * than on first use.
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

public final class ActivityPosAddressVerificationBinding {

    @NonNull
    public final FrameLayout posAddressVerificationContainer;

    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    private ActivityPosAddressVerificationBinding(@NonNull CoordinatorLayout rootView,
            @NonNull FrameLayout posAddressVerificationContainer, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.posAddressVerificationContainer = posAddressVerificationContainer;
        this.toolbar = toolbar;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPosAddressVerificationBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for inflating without a parent and without attaching; the caller is responsible
        // for placing getRoot() in a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPosAddressVerificationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always passed as false so the inflated root itself, not the parent, is
        // returned and bound. With attachToParent true, a null parent makes addView throw
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_pos_address_verification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPosAddressVerificationBinding bind(@NonNull View rootView) {
        int id;
        // Lookups stop at the first null. For example, a layout missing only the toolbar passes
        // the container check, sets id to R.id.toolbar, breaks out, and is reported by the
        // toolbar's resource name.
        missingId: {
            id = R.id.posAddressVerificationContainer;
            FrameLayout posAddressVerificationContainer = ViewBindings.findChildViewById(rootView, id);
            if (posAddressVerificationContainer == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root must be a CoordinatorLayout; otherwise this cast throws ClassCastException
            // after both lookups succeed.
            return new ActivityPosAddressVerificationBinding((CoordinatorLayout) rootView,
                    posAddressVerificationContainer, toolbar);
        }
        // getResourceName throws Resources.NotFoundException for an id unknown to the resources,
        // which would replace the NullPointerException below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
