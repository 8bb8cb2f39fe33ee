/*
 * Holds the views of activity_simex_main: a CoordinatorLayout root containing a toolbar, a
 * NestedScrollView, a LinearLayout and a FrameLayout, each found by id. The one-argument inflate
 * passes no parent, while the three-argument one can attach. Both end in bind, which either
 * returns a fully populated holder or throws on the first missing id.
 */
package com.norlanex.simexmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.norlanex.simexmodule.R;

public final class SimexMainBinding {
  private final CoordinatorLayout rootView;

  public final FrameLayout simexContainer;

  public final NestedScrollView simexScroll;

  public final LinearLayout simexStoryContainer;

  public final Toolbar toolbar;

  private SimexMainBinding(CoordinatorLayout rootView, FrameLayout simexContainer,
      NestedScrollView simexScroll, LinearLayout simexStoryContainer, Toolbar toolbar) {
    this.rootView = rootView;
    this.simexContainer = simexContainer;
    this.simexScroll = simexScroll;
    this.simexStoryContainer = simexStoryContainer;
    this.toolbar = toolbar;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflated root gets no layout params from a container.
   */
  public static SimexMainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SimexMainBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches here; attaching happens only through the explicit addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_simex_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SimexMainBinding bind(View rootView) {
    int id;
    // The order is simexContainer, simexScroll, simexStoryContainer, then toolbar. If both
    // simexScroll and toolbar are absent, the error names simexScroll.
    missingId: {
      id = R.id.simexContainer;
      FrameLayout simexContainer = ViewBindings.findChildViewById(rootView, id);
      if (simexContainer == null) {
        break missingId;
      }

      id = R.id.simexScroll;
      NestedScrollView simexScroll = ViewBindings.findChildViewById(rootView, id);
      if (simexScroll == null) {
        break missingId;
      }

      id = R.id.simexStoryContainer;
      LinearLayout simexStoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (simexStoryContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout, or this cast throws ClassCastException after every
      // child lookup has succeeded.
      return new SimexMainBinding((CoordinatorLayout) rootView, simexContainer, simexScroll,
          simexStoryContainer, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
