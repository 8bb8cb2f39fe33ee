/*
 * Gives typed references to layout item_activation_mobile_mifi_sim through view binding. bind
 * treats the root itself as the container and looks up only two children, an image view and a text
 * view, throwing if either is missing. inflate builds the tree and then calls bind.
 */
package com.norlanex.activation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBindings;

import com.norlanex.activation.R;

public final class ItemActivationMobileMifiSimBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Same object as the root view: bind assigns the cast root to it.
   */
  @NonNull
  public final LinearLayoutCompat containerLayout;

  @NonNull
  public final AppCompatImageView ivActivationType;

  @NonNull
  public final AppCompatTextView tvActivationType;

  private ItemActivationMobileMifiSimBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat containerLayout, @NonNull AppCompatImageView ivActivationType,
      @NonNull AppCompatTextView tvActivationType) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.ivActivationType = ivActivationType;
    this.tvActivationType = tvActivationType;
  }

  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActivationMobileMifiSimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but attaching is done by hand below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_activation_mobile_mifi_sim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActivationMobileMifiSimBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The container needs no lookup; the root is cast to LinearLayoutCompat here, so a root of
      // another type throws ClassCastException before any child is searched.
      LinearLayoutCompat containerLayout = (LinearLayoutCompat) rootView;

      id = R.id.ivActivationType;
      AppCompatImageView ivActivationType = ViewBindings.findChildViewById(rootView, id);
      if (ivActivationType == null) {
        break missingId;
      }

      id = R.id.tvActivationType;
      AppCompatTextView tvActivationType = ViewBindings.findChildViewById(rootView, id);
      if (tvActivationType == null) {
        break missingId;
      }

      // The root is passed twice, once as the private root and once as containerLayout.
      return new ItemActivationMobileMifiSimBinding((LinearLayoutCompat) rootView, containerLayout,
          ivActivationType, tvActivationType);
    }
    // id holds whichever of the two lookups failed; for example it is tvActivationType if only the
    // text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
