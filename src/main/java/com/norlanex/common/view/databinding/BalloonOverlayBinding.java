/*
 * Wraps the balloon overlay layout, whose root is itself the anchor overlay view, so there are no
 * children to look up. inflate adds the root to the parent only when asked, and bind checks for
 * null and casts.
 */
package com.norlanex.common.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norlanex.common.view.R;
import com.norlanex.common.view.ui.customized.balloontooltip.overlay.BalloonAnchorOverlayView;

public final class BalloonOverlayBinding {

    @NonNull
    private final BalloonAnchorOverlayView rootView;

    @NonNull
    public final BalloonAnchorOverlayView rootLayout;

    private BalloonOverlayBinding(@NonNull BalloonAnchorOverlayView rootView, @NonNull BalloonAnchorOverlayView rootLayout) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
    }

    @NonNull
    public BalloonAnchorOverlayView getRootView() {
        return rootView;
    }

    @NonNull
    public static BalloonOverlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.balloon_layout_overlay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BalloonOverlayBinding bind(@NonNull View rootView) {
        // This check runs in spite of the annotation. A root of any other type fails next with
        // ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        BalloonAnchorOverlayView view = (BalloonAnchorOverlayView) rootView;
        // The same view serves as both the private root and the public rootLayout.
        return new BalloonOverlayBinding(view, view);
    }
}
