/*
 * View binding for the fragment_cin_upload layout, whose RelativeLayout root holds a document-type
 * dropdown, a document id field with their input layouts, a document card, a RecyclerView, a
 * heading, a skip text and a continue button. The one-argument inflate delegates to the
 * three-argument form with no parent. That form inflates detached, optionally attaches, and hands
 * the root to bind. bind finds each required child by id and either builds the instance through
 * the private constructor or throws a NullPointerException naming the first missing id.
 */
package com.norlanex.ekyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.norlanex.ekyc.R;

public final class CinUploadBinding {
  /**
   * Private root, exposed through getRoot; bind fills it by casting the root view to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final AppCompatAutoCompleteTextView atvDocType;

  @NonNull
  public final AppCompatButton btnContinue;

  @NonNull
  public final CardView cvDocument;

  @NonNull
  public final TextInputEditText etDocId;

  @NonNull
  public final RecyclerView rvBusinessDetailsDoc;

  @NonNull
  public final TextInputLayout tilDocId;

  @NonNull
  public final TextInputLayout tilDocType;

  @NonNull
  public final AppCompatTextView tvBusinessDetails;

  @NonNull
  public final AppCompatTextView tvSkipForNow;

  private CinUploadBinding(@NonNull RelativeLayout rootLayout,
      @NonNull AppCompatAutoCompleteTextView atvDocType, @NonNull AppCompatButton btnContinue,
      @NonNull CardView cvDocument, @NonNull TextInputEditText etDocId,
      @NonNull RecyclerView rvBusinessDetailsDoc, @NonNull TextInputLayout tilDocId,
      @NonNull TextInputLayout tilDocType, @NonNull AppCompatTextView tvBusinessDetails,
      @NonNull AppCompatTextView tvSkipForNow) {
    this.rootLayout = rootLayout;
    this.atvDocType = atvDocType;
    this.btnContinue = btnContinue;
    this.cvDocument = cvDocument;
    this.etDocId = etDocId;
    this.rvBusinessDetailsDoc = rvBusinessDetailsDoc;
    this.tilDocId = tilDocId;
    this.tilDocType = tilDocType;
    this.tvBusinessDetails = tvBusinessDetails;
    this.tvSkipForNow = tvSkipForNow;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  /**
   * Passes a null parent and false, so the returned root is not attached to any parent until the
   * caller adds it somewhere.
   */
  @NonNull
  public static CinUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CinUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching is done by hand below, and with attachToParent true a
    // null parent makes addView throw.
    View root = inflater.inflate(R.layout.fragment_cin_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CinUploadBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes the id before its lookup, so breaking out on a null leaves id pointing at
    // the missing view. Here the ids match the field names one to one, e.g. R.id.atvDocType fills
    // atvDocType.
    missingId: {
      id = R.id.atvDocType;
      AppCompatAutoCompleteTextView atvDocType = ViewBindings.findChildViewById(rootView, id);
      if (atvDocType == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      AppCompatButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.cvDocument;
      CardView cvDocument = ViewBindings.findChildViewById(rootView, id);
      if (cvDocument == null) {
        break missingId;
      }

      id = R.id.etDocId;
      TextInputEditText etDocId = ViewBindings.findChildViewById(rootView, id);
      if (etDocId == null) {
        break missingId;
      }

      id = R.id.rvBusinessDetailsDoc;
      RecyclerView rvBusinessDetailsDoc = ViewBindings.findChildViewById(rootView, id);
      if (rvBusinessDetailsDoc == null) {
        break missingId;
      }

      id = R.id.tilDocId;
      TextInputLayout tilDocId = ViewBindings.findChildViewById(rootView, id);
      if (tilDocId == null) {
        break missingId;
      }

      id = R.id.tilDocType;
      TextInputLayout tilDocType = ViewBindings.findChildViewById(rootView, id);
      if (tilDocType == null) {
        break missingId;
      }

      id = R.id.tvBusinessDetails;
      AppCompatTextView tvBusinessDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvBusinessDetails == null) {
        break missingId;
      }

      id = R.id.tvSkipForNow;
      AppCompatTextView tvSkipForNow = ViewBindings.findChildViewById(rootView, id);
      if (tvSkipForNow == null) {
        break missingId;
      }

      // Only reached when all nine lookups returned non-null views; a root that is not a
      // RelativeLayout makes the cast throw.
      return new CinUploadBinding((RelativeLayout) rootView, atvDocType, btnContinue, cvDocument,
          etDocId, rvBusinessDetailsDoc, tilDocId, tilDocType, tvBusinessDetails, tvSkipForNow);
    }
    // Turns the numeric id into its resource name so the message shows which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
