/*
 * Binds the activity_recharge layout to typed references: a RelativeLayout root holding a
 * FrameLayout container and a Toolbar. Either inflate builds the tree and passes its root to bind,
 * which resolves each child id in turn and constructs the holder only when both are found, so
 * every public field is non-null afterwards; the first missing id ends the lookup with a
 * NullPointerException naming it.
 */
package com.norlanex.recharge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.norlanex.recharge.R;

public final class ActivityRechargeBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout rechargeContainer;

  @NonNull
  public final Toolbar toolbar;

  private ActivityRechargeBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout rechargeContainer, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.rechargeContainer = rechargeContainer;
    this.toolbar = toolbar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root's layout parameters are not applied to any
    // container, so the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so layout parameters can be computed; attaching happens just below on
    // request, and a true attachToParent with a null parent throws from addView.
    View root = inflater.inflate(R.layout.activity_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRechargeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.rechargeContainer;
      FrameLayout rechargeContainer = ViewBindings.findChildViewById(rootView, id);
      if (rechargeContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new ActivityRechargeBinding((RelativeLayout) rootView, rechargeContainer, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
