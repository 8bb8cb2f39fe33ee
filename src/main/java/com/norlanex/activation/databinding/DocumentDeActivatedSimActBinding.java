/*
 * Binds the deactivated-SIM document layout, including a nested capture layout, into one object of
 * typed fields. inflate creates the layout, adds it to a parent if asked, and passes the root to
 * bind. bind resolves the included layout first, then the SIM photo views and the proceed button,
 * and throws on the first id it cannot find.
 */
package com.norlanex.activation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;
import com.norlanex.activation.R;

/**
 * Typed view references for document_de_activated_sim_act.
 */
public final class DocumentDeActivatedSimActBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonDocCaptureLayoutBinding inNonPoiDetails;

  @NonNull
  public final AppCompatImageView ivSimPhoto;

  @NonNull
  public final AppCompatImageView ivOpenCameraSimPhoto;

  @NonNull
  public final AppCompatTextView tvOpenCameraSimPhoto;

  @NonNull
  public final AppCompatImageView ivSimPhotoDelete;

  @NonNull
  public final AppCompatButton btnProceed;

  private DocumentDeActivatedSimActBinding(@NonNull LinearLayout rootView, @NonNull CommonDocCaptureLayoutBinding inNonPoiDetails, @NonNull AppCompatImageView ivSimPhoto, @NonNull AppCompatImageView ivOpenCameraSimPhoto, @NonNull AppCompatTextView tvOpenCameraSimPhoto, @NonNull AppCompatImageView ivSimPhotoDelete, @NonNull AppCompatButton btnProceed) {
    this.rootView = rootView;
    this.inNonPoiDetails = inNonPoiDetails;
    this.ivSimPhoto = ivSimPhoto;
    this.ivOpenCameraSimPhoto = ivOpenCameraSimPhoto;
    this.tvOpenCameraSimPhoto = tvOpenCameraSimPhoto;
    this.ivSimPhotoDelete = ivSimPhotoDelete;
    this.btnProceed = btnProceed;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentDeActivatedSimActBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentDeActivatedSimActBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value; attaching is done separately just
    // below, and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.document_de_activated_sim_act, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentDeActivatedSimActBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The included layout is looked up as a plain View by its root id and then wrapped by
      // CommonDocCaptureLayoutBinding.bind.
      id = R.id.inNonPoiDetails;
      View inNonPoiDetails = ViewBindings.findChildViewById(rootView, id);
      if (inNonPoiDetails == null) {
        break missingId;
      }
      // The nested binding is made before the remaining lookups, so anything it throws propagates
      // before the SIM photo ids are checked.
      CommonDocCaptureLayoutBinding binding_inNonPoiDetails = CommonDocCaptureLayoutBinding.bind(inNonPoiDetails);
      id = R.id.ivSimPhoto;
      AppCompatImageView ivSimPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivSimPhoto == null) {
        break missingId;
      }
      id = R.id.ivOpenCameraSimPhoto;
      AppCompatImageView ivOpenCameraSimPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenCameraSimPhoto == null) {
        break missingId;
      }
      id = R.id.tvOpenCameraSimPhoto;
      AppCompatTextView tvOpenCameraSimPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenCameraSimPhoto == null) {
        break missingId;
      }
      id = R.id.ivSimPhotoDelete;
      AppCompatImageView ivSimPhotoDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivSimPhotoDelete == null) {
        break missingId;
      }
      id = R.id.btnProceed;
      AppCompatButton btnProceed = ViewBindings.findChildViewById(rootView, id);
      if (btnProceed == null) {
        break missingId;
      }
      // All six lookups and the nested binding succeeded; the root is cast to LinearLayout, which
      // it must be.
      return new DocumentDeActivatedSimActBinding((LinearLayout) rootView, binding_inNonPoiDetails, ivSimPhoto, ivOpenCameraSimPhoto, tvOpenCameraSimPhoto, ivSimPhotoDelete, btnProceed);
    }
    // Example: with ivSimPhotoDelete missing, the lookups through tvOpenCameraSimPhoto pass, id
    // holds R.id.ivSimPhotoDelete, and that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
