/*
 * Declares typed view fields for paired front and back sections, each with a frame, a photo image,
 * an open-camera area with text and a delete icon, plus a root layout. The class is abstract: a
 * subclass built for the layout supplies every view through the protected constructor. The static
 * bind methods return that subclass for an already-inflated view. No binding variables are
 * declared, so these fields are the only state.
 */
package com.norlanex.activation.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norlanex.activation.R;

public abstract class CommonDocCaptureLayoutBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flCustBack;

  @NonNull
  public final FrameLayout flCustFront;

  @NonNull
  public final AppCompatImageView ivBackDelete;

  @NonNull
  public final AppCompatImageView ivBackPhoto;

  @NonNull
  public final AppCompatImageView ivFrontDelete;

  @NonNull
  public final AppCompatImageView ivFrontPhoto;

  @NonNull
  public final AppCompatTextView ivOpenCameraBack;

  @NonNull
  public final AppCompatTextView ivOpenCameraFront;

  @NonNull
  public final LinearLayout llBackPhoto;

  @NonNull
  public final LinearLayout llFrontPhoto;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final RelativeLayout rlOpenCameraBack;

  @NonNull
  public final RelativeLayout rlOpenCameraFront;

  @NonNull
  public final AppCompatTextView tvOpenCameraBack;

  @NonNull
  public final AppCompatTextView tvOpenCameraFront;

  /**
   * _localFieldCount is the number of observable fields the binding tracks, and the subclass
   * passes 0. The views are taken by position, so a caller must pass them in exactly this order or
   * front and back views end up swapped.
   */
  protected CommonDocCaptureLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flCustBack, FrameLayout flCustFront, AppCompatImageView ivBackDelete,
      AppCompatImageView ivBackPhoto, AppCompatImageView ivFrontDelete,
      AppCompatImageView ivFrontPhoto, AppCompatTextView ivOpenCameraBack,
      AppCompatTextView ivOpenCameraFront, LinearLayout llBackPhoto,
      LinearLayout llFrontPhoto, LinearLayout rootLayout, RelativeLayout rlOpenCameraBack,
      RelativeLayout rlOpenCameraFront, AppCompatTextView tvOpenCameraBack,
      AppCompatTextView tvOpenCameraFront) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flCustBack = flCustBack;
    this.flCustFront = flCustFront;
    this.ivBackDelete = ivBackDelete;
    this.ivBackPhoto = ivBackPhoto;
    this.ivFrontDelete = ivFrontDelete;
    this.ivFrontPhoto = ivFrontPhoto;
    this.ivOpenCameraBack = ivOpenCameraBack;
    this.ivOpenCameraFront = ivOpenCameraFront;
    this.llBackPhoto = llBackPhoto;
    this.llFrontPhoto = llFrontPhoto;
    this.rootLayout = rootLayout;
    this.rlOpenCameraBack = rlOpenCameraBack;
    this.rlOpenCameraFront = rlOpenCameraFront;
    this.tvOpenCameraBack = tvOpenCameraBack;
    this.tvOpenCameraFront = tvOpenCameraFront;
  }

  /**
   * Uses the application-wide default component from DataBindingUtil, which may be null when none
   * was set.
   */
  @NonNull
  public static CommonDocCaptureLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Delegates to ViewDataBinding.bind with this layout's id, letting the library build the
   * matching subclass. The cast assumes the view was inflated from common_doc_capture_layout.
   */
  @Deprecated
  public static CommonDocCaptureLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (CommonDocCaptureLayoutBinding)bind(component, view, R.layout.common_doc_capture_layout);
  }
}
