/*
 * Binds the activity_refer layout to typed fields. bind finds the five required child views by id,
 * fails on the first one missing, and casts each view, including the LinearLayout root, to its
 * field type.
 */
package com.norlanex.smartret.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.norlanex.smartret.R;

/**
 * View binding of activity_refer (ViAppReferActivity): the toolbar, the tab card (tabs over the
 * pager) and the content_main_db frame that replaces the card for the QR referral list.
 */
public final class ActivityReferBinding {
    private final LinearLayout rootView;
    public final Toolbar toolbar;
    public final CardView cardView2;
    public final TabLayout tabs;
    public final ViewPager viewpager;
    public final FrameLayout contentMainDb;

    private ActivityReferBinding(LinearLayout rootView, Toolbar toolbar, CardView cardView2, TabLayout tabs,
                                 ViewPager viewpager, FrameLayout contentMainDb) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.cardView2 = cardView2;
        this.tabs = tabs;
        this.viewpager = viewpager;
        this.contentMainDb = contentMainDb;
    }

    public static ActivityReferBinding inflate(LayoutInflater inflater) {
        // Inflated with a null parent and attachToParent false, so the root's layout_ attributes
        // have no parent to apply to.
        return bind(inflater.inflate(R.layout.activity_refer, null, false));
    }

    public static ActivityReferBinding bind(View view) {
        // The order of these ids must match the casts at views[0] to views[4] in the constructor
        // call below.
        int[] ids = {R.id.toolbar, R.id.card_view2, R.id.tabs, R.id.viewpager, R.id.content_main_db};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(view, ids[i]);
            if (views[i] == null) {
                // The first missing id ends the binding, and its resource name goes into the
                // NullPointerException message.
                throw new NullPointerException("Missing required view with ID: "
                        .concat(view.getResources().getResourceName(ids[i])));
            }
        }
        // Each cast throws ClassCastException if the layout gives a view a different type,
        // including the root if it is not a LinearLayout.
        return new ActivityReferBinding((LinearLayout) view, (Toolbar) views[0], (CardView) views[1],
                (TabLayout) views[2], (ViewPager) views[3], (FrameLayout) views[4]);
    }

    /**
     * Returns the root given to bind. inflate does not attach it to any parent.
     */
    public LinearLayout getRoot() {
        return rootView;
    }
}
