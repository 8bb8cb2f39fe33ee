/*
 * Holds typed references to the views of the affidavit upload layout so screen code can reach them
 * without repeated id lookups. Both inflate overloads build the view tree from
 * R.layout.fragment_affidavit_upload and pass it to bind. bind looks up each required child by id
 * and either returns a fully populated instance or throws, naming the first id it could not find.
 * The constructor is private and is called only from bind, so every public field is non-null on
 * any instance. getRoot hands back the RelativeLayout that bind received.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.norlanex.ekyc.R;

public final class AffidavitUploadBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnContinue;

  @NonNull
  public final CardView cvAffidavitAlert;

  @NonNull
  public final CardView cvAffidavitPhoto;

  @NonNull
  public final RecyclerView rvAffidavitDocs;

  @NonNull
  public final AppCompatTextView tvAffidavitUploadReason;

  @NonNull
  public final AppCompatTextView tvBusinessDetails;

  private AffidavitUploadBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnContinue, @NonNull CardView cvAffidavitAlert,
      @NonNull CardView cvAffidavitPhoto, @NonNull RecyclerView rvAffidavitDocs,
      @NonNull AppCompatTextView tvAffidavitUploadReason,
      @NonNull AppCompatTextView tvBusinessDetails) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.cvAffidavitAlert = cvAffidavitAlert;
    this.cvAffidavitPhoto = cvAffidavitPhoto;
    this.rvAffidavitDocs = rvAffidavitDocs;
    this.tvAffidavitUploadReason = tvAffidavitUploadReason;
    this.tvBusinessDetails = tvBusinessDetails;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AffidavitUploadBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AffidavitUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the inflated layout as the returned view, because
    // passing true would return the parent instead. Attaching is done separately below so bind
    // still receives the layout's own root.
    View root = inflater.inflate(R.layout.fragment_affidavit_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AffidavitUploadBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id into id before the null check, so a break leaves id holding the
    // first missing view. For example, if btnContinue is found but cvAffidavitAlert is not, id is
    // R.id.cvAffidavitAlert when control leaves the block.
    missingId: {
      id = R.id.btnContinue;
      AppCompatButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.cvAffidavitAlert;
      CardView cvAffidavitAlert = ViewBindings.findChildViewById(rootView, id);
      if (cvAffidavitAlert == null) {
        break missingId;
      }

      id = R.id.cvAffidavitPhoto;
      CardView cvAffidavitPhoto = ViewBindings.findChildViewById(rootView, id);
      if (cvAffidavitPhoto == null) {
        break missingId;
      }

      id = R.id.rvAffidavitDocs;
      RecyclerView rvAffidavitDocs = ViewBindings.findChildViewById(rootView, id);
      if (rvAffidavitDocs == null) {
        break missingId;
      }

      id = R.id.tvAffidavitUploadReason;
      AppCompatTextView tvAffidavitUploadReason = ViewBindings.findChildViewById(rootView, id);
      if (tvAffidavitUploadReason == null) {
        break missingId;
      }

      id = R.id.tvBusinessDetails;
      AppCompatTextView tvBusinessDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvBusinessDetails == null) {
        break missingId;
      }

      // The cast requires the bound view to be a RelativeLayout, and it runs only after all six
      // children were found.
      return new AffidavitUploadBinding((RelativeLayout) rootView, btnContinue, cvAffidavitAlert,
          cvAffidavitPhoto, rvAffidavitDocs, tvAffidavitUploadReason, tvBusinessDetails);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // This line is reached only through a break. The message ends with the resource name from
    // getResources, in package:id/entry form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
