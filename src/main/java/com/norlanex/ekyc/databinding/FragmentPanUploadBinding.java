/*
 * Binds the PAN upload layout, including a nested image-capture section, to typed fields. inflate
 * creates R.layout.fragment_pan_upload, and bind resolves its children in order. bind wraps the
 * included photo view in its own ImageCaptureBinding and throws, naming the first required id that
 * is absent.
 */
package com.norlanex.ekyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.norlanex.ekyc.R;

public final class FragmentPanUploadBinding {
  @NonNull
  public final AppCompatButton btnContinue;

  @NonNull
  public final CardView cvPosLivePhoto;

  @NonNull
  public final TextInputEditText etPanId;

  /**
   * Holds the binding built for the included view with id imgPanPhoto, not that view itself.
   */
  @NonNull
  public final ImageCaptureBinding panPhotoBinding;

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextInputLayout tilPanId;

  @NonNull
  public final AppCompatTextView tvSkipForNow;

  private FragmentPanUploadBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnContinue, @NonNull CardView cvPosLivePhoto,
      @NonNull TextInputEditText etPanId, @NonNull ImageCaptureBinding panPhotoBinding,
      @NonNull TextInputLayout tilPanId, @NonNull AppCompatTextView tvSkipForNow) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.cvPosLivePhoto = cvPosLivePhoto;
    this.etPanId = etPanId;
    this.panPhotoBinding = panPhotoBinding;
    this.tilPanId = tilPanId;
    this.tvSkipForNow = tvSkipForNow;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPanUploadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPanUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is false in this call; when attachToParent is true the root is added to parent
    // afterwards instead.
    View root = inflater.inflate(R.layout.fragment_pan_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPanUploadBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so leaving the block on any null reports that id, and
    // the lookups after it are skipped.
    missingId: {
      id = R.id.btnContinue;
      AppCompatButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.cvPosLivePhoto;
      CardView cvPosLivePhoto = ViewBindings.findChildViewById(rootView, id);
      if (cvPosLivePhoto == null) {
        break missingId;
      }

      id = R.id.etPanId;
      TextInputEditText etPanId = ViewBindings.findChildViewById(rootView, id);
      if (etPanId == null) {
        break missingId;
      }

      id = R.id.imgPanPhoto;
      // Found as a plain View because it is the root of an included layout. Its own children are
      // resolved by ImageCaptureBinding.bind, and this block reports only the absence of
      // imgPanPhoto itself.
      View imgPanPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgPanPhoto == null) {
        break missingId;
      }
      ImageCaptureBinding panPhotoBinding = ImageCaptureBinding.bind(imgPanPhoto);

      id = R.id.tilPanId;
      TextInputLayout tilPanId = ViewBindings.findChildViewById(rootView, id);
      if (tilPanId == null) {
        break missingId;
      }

      id = R.id.tvSkipForNow;
      AppCompatTextView tvSkipForNow = ViewBindings.findChildViewById(rootView, id);
      if (tvSkipForNow == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new FragmentPanUploadBinding((RelativeLayout) rootView, btnContinue, cvPosLivePhoto,
          etPanId, panPhotoBinding, tilPanId, tvSkipForNow);
    }
    // Turns the failing id into its resource name so the exception identifies the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
