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

/**
 * Binding for common_doc_capture_layout, built on ViewDataBinding. The views are supplied by the
 * subclass constructor; this type only fixes their names and types. Front and back each have a
 * frame, a photo, a delete icon, a camera layout, an image and a text.
 */
public abstract class CommonDocCaptureLayoutBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout backCustomFrame;

  @NonNull
  public final FrameLayout frontCustomFrame;

  @NonNull
  public final AppCompatImageView backDeleteImage;

  @NonNull
  public final AppCompatImageView backPhotoImage;

  @NonNull
  public final AppCompatImageView frontDeleteImage;

  @NonNull
  public final AppCompatImageView frontPhotoImage;

  @NonNull
  public final AppCompatTextView openCameraBackImage;

  @NonNull
  public final AppCompatTextView openCameraFrontImage;

  @NonNull
  public final LinearLayout backPhotoLayout;

  @NonNull
  public final LinearLayout frontPhotoLayout;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final RelativeLayout openCameraBackLayout;

  @NonNull
  public final RelativeLayout openCameraFrontLayout;

  @NonNull
  public final AppCompatTextView openCameraBackText;

  @NonNull
  public final AppCompatTextView openCameraFrontText;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks;
   * CommonDocCaptureLayoutBindingImpl passes 0.
   */
  protected CommonDocCaptureLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout backCustomFrame, FrameLayout frontCustomFrame, AppCompatImageView backDeleteImage,
      AppCompatImageView backPhotoImage, AppCompatImageView frontDeleteImage,
      AppCompatImageView frontPhotoImage, AppCompatTextView openCameraBackImage,
      AppCompatTextView openCameraFrontImage, LinearLayout backPhotoLayout,
      LinearLayout frontPhotoLayout, LinearLayout rootLayout, RelativeLayout openCameraBackLayout,
      RelativeLayout openCameraFrontLayout, AppCompatTextView openCameraBackText,
      AppCompatTextView openCameraFrontText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backCustomFrame = backCustomFrame;
    this.frontCustomFrame = frontCustomFrame;
    this.backDeleteImage = backDeleteImage;
    this.backPhotoImage = backPhotoImage;
    this.frontDeleteImage = frontDeleteImage;
    this.frontPhotoImage = frontPhotoImage;
    this.openCameraBackImage = openCameraBackImage;
    this.openCameraFrontImage = openCameraFrontImage;
    this.backPhotoLayout = backPhotoLayout;
    this.frontPhotoLayout = frontPhotoLayout;
    this.rootLayout = rootLayout;
    this.openCameraBackLayout = openCameraBackLayout;
    this.openCameraFrontLayout = openCameraFrontLayout;
    this.openCameraBackText = openCameraBackText;
    this.openCameraFrontText = openCameraFrontText;
  }

  /**
   * Uses the default component; the two overloads differ only in where the component comes from.
   */
  @NonNull
  public static CommonDocCaptureLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommonDocCaptureLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout ID tells the data binding library which binding class to build. The cast assumes
    // the view was inflated from this layout.
    return (CommonDocCaptureLayoutBinding)bind(component, view, R.layout.common_doc_capture_layout);
  }
}
