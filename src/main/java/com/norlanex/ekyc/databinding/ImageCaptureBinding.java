/*
 * Wraps an already existing view tree for the image capture layout. There is no inflate method, so
 * callers must pass a view whose root is a RelativeLayout. bind finds five required children in a
 * fixed order: camera, delete, photo, zoom, then rlImage. If any is missing it stops at the first
 * one and throws with that id's resource name. Every field of a returned instance is non-null.
 */
package com.norlanex.ekyc.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;

import com.norlanex.ekyc.R;

public final class ImageCaptureBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView imgCamera;

  @NonNull
  public final AppCompatImageView imgDelete;

  @NonNull
  public final AppCompatImageView imgPhoto;

  @NonNull
  public final AppCompatImageView imgZoom;

  /**
   * rlImage is a separate RelativeLayout found inside the root by id, so it is not the same object
   * as rootView.
   */
  @NonNull
  public final RelativeLayout rlImage;

  private ImageCaptureBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView imgCamera,
      @NonNull AppCompatImageView imgDelete, @NonNull AppCompatImageView imgPhoto,
      @NonNull AppCompatImageView imgZoom, @NonNull RelativeLayout rlImage) {
    this.rootView = rootView;
    this.imgCamera = imgCamera;
    this.imgDelete = imgDelete;
    this.imgPhoto = imgPhoto;
    this.imgZoom = imgZoom;
    this.rlImage = rlImage;
  }

  @NonNull
  public static ImageCaptureBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this labeled block skips the constructor and falls through to the throw
    // below, with id still holding the failed lookup.
    missingId: {
      id = R.id.imgCamera;
      AppCompatImageView imgCamera = ViewBindings.findChildViewById(rootView, id);
      if (imgCamera == null) {
        break missingId;
      }

      id = R.id.imgDelete;
      AppCompatImageView imgDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.imgPhoto;
      AppCompatImageView imgPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgPhoto == null) {
        break missingId;
      }

      id = R.id.imgZoom;
      AppCompatImageView imgZoom = ViewBindings.findChildViewById(rootView, id);
      if (imgZoom == null) {
        break missingId;
      }

      id = R.id.rlImage;
      RelativeLayout rlImage = ViewBindings.findChildViewById(rootView, id);
      if (rlImage == null) {
        break missingId;
      }

      // The cast of rootView happens only after all five lookups succeed.
      return new ImageCaptureBinding((RelativeLayout) rootView, imgCamera, imgDelete, imgPhoto,
          imgZoom, rlImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
