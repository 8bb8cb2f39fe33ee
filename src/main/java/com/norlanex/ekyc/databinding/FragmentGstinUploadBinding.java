/*
 * Gives typed access to the GSTIN upload layout's input field, document list, photo card and
 * action texts. Either inflate overload builds R.layout.fragment_gstin_upload and passes the root
 * to bind. bind looks up seven children in turn and builds the instance only when every one is
 * present; otherwise it throws with the missing id's resource name.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.norlanex.ekyc.R;

public final class FragmentGstinUploadBinding {
  @NonNull
  public final AppCompatButton btnContinue;

  @NonNull
  public final CardView cvGstinPhoto;

  @NonNull
  public final TextInputEditText etGstIn;

  @NonNull
  public final RecyclerView rvGstInDocs;

  /**
   * Returned by getRoot; it holds the view bind was given, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextInputLayout tilGstIn;

  @NonNull
  public final AppCompatTextView tvBusinessDetails;

  @NonNull
  public final AppCompatTextView tvSkipForNow;

  private FragmentGstinUploadBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnContinue, @NonNull CardView cvGstinPhoto,
      @NonNull TextInputEditText etGstIn, @NonNull RecyclerView rvGstInDocs,
      @NonNull TextInputLayout tilGstIn, @NonNull AppCompatTextView tvBusinessDetails,
      @NonNull AppCompatTextView tvSkipForNow) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.cvGstinPhoto = cvGstinPhoto;
    this.etGstIn = etGstIn;
    this.rvGstInDocs = rvGstInDocs;
    this.tilGstIn = tilGstIn;
    this.tvBusinessDetails = tvBusinessDetails;
    this.tvSkipForNow = tvSkipForNow;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGstinUploadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root takes no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGstinUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflate call itself never attaches; attachToParent only decides whether the root is
    // added to parent afterwards.
    View root = inflater.inflate(R.layout.fragment_gstin_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGstinUploadBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null. id is updated before each one, so the
    // error after the block names that view; for example, it names tilGstIn when only tilGstIn is
    // absent.
    missingId: {
      id = R.id.btnContinue;
      AppCompatButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      // Looks up the layout id cvgstinPhoto, whose casing differs from the cvGstinPhoto field it
      // fills.
      id = R.id.cvgstinPhoto;
      CardView cvGstinPhoto = ViewBindings.findChildViewById(rootView, id);
      if (cvGstinPhoto == null) {
        break missingId;
      }

      id = R.id.etGstIn;
      TextInputEditText etGstIn = ViewBindings.findChildViewById(rootView, id);
      if (etGstIn == null) {
        break missingId;
      }

      id = R.id.rvGstInDocs;
      RecyclerView rvGstInDocs = ViewBindings.findChildViewById(rootView, id);
      if (rvGstInDocs == null) {
        break missingId;
      }

      id = R.id.tilGstIn;
      TextInputLayout tilGstIn = ViewBindings.findChildViewById(rootView, id);
      if (tilGstIn == null) {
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

      // The cast requires the layout root to be a RelativeLayout, matching getRoot's return type.
      return new FragmentGstinUploadBinding((RelativeLayout) rootView, btnContinue, cvGstinPhoto,
          etGstIn, rvGstInDocs, tilGstIn, tvBusinessDetails, tvSkipForNow);
    }
    // Converts the failing numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
