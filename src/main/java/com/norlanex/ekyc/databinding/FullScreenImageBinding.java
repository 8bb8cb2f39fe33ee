/*
 * Binds the full-screen image dialog layout, exposing a close image and a ZoomableImageView.
 * inflate builds R.layout.dialog_image_full_screen and passes the result to bind. bind returns an
 * instance only when both children are found, and otherwise throws with the missing id's resource
 * name.
 */
package com.norlanex.ekyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;

import com.norlanex.common.view.ui.customized.ZoomableImageView;
import com.norlanex.ekyc.R;

public final class FullScreenImageBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView imgCross;

  @NonNull
  public final ZoomableImageView imgView;

  private FullScreenImageBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView imgCross, @NonNull ZoomableImageView imgView) {
    this.rootView = rootView;
    this.imgCross = imgCross;
    this.imgView = imgView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FullScreenImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullScreenImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets bind receive the layout root itself rather than the
    // parent. It is attached separately afterwards if requested.
    View root = inflater.inflate(R.layout.dialog_image_full_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullScreenImageBinding bind(@NonNull View rootView) {
    int id;
    // The id variable is set before each lookup, so after a break it names the first missing view:
    // imgCross is checked before imgView.
    missingId: {
      id = R.id.imgCross;
      AppCompatImageView imgCross = ViewBindings.findChildViewById(rootView, id);
      if (imgCross == null) {
        break missingId;
      }

      id = R.id.imgView;
      ZoomableImageView imgView = ViewBindings.findChildViewById(rootView, id);
      if (imgView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, otherwise the cast fails even though both children were
      // found.
      return new FullScreenImageBinding((RelativeLayout) rootView, imgCross, imgView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
