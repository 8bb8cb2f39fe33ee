/*
 * Binds the fragment_identity_document layout by id. inflate() builds the tree and passes its root
 * to bind(), which looks up each of twenty child views in a fixed order. Only if all of them are
 * present does bind() store them, with the root, in an IdentityDocumentBinding. The root must be a
 * LinearLayout. The first id that cannot be found stops the lookups and is reported by name in a
 * NullPointerException, so a caller never receives a binding with null fields.
 */
package com.norlanex.simexmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.norlanex.simexmodule.R;

public final class IdentityDocumentBinding {

  /**
   * The inflated root; it is not looked up by id but cast in bind(), and getRoot() returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnProceed;

  @NonNull
  public final CardView cvPoi;

  @NonNull
  public final TextInputEditText etDocumentNum;

  @NonNull
  public final AutoCompleteTextView etPoiType;

  @NonNull
  public final FrameLayout flCustPoiBack;

  @NonNull
  public final FrameLayout flCustPoiFront;

  @NonNull
  public final ImageView ivBackPhoto;

  @NonNull
  public final ImageView ivFrontPhoto;

  /**
   * Held as a TextView, the type its lookup is assigned to; a view of another type under that id
   * makes bind() fail with ClassCastException.
   */
  @NonNull
  public final TextView ivOpenCameraBack;

  @NonNull
  public final TextView ivOpenCameraFront;

  @NonNull
  public final LinearLayout llPoiDoc;

  @NonNull
  public final RelativeLayout rlDocNumber;

  @NonNull
  public final RelativeLayout rlOpenCameraBack;

  @NonNull
  public final RelativeLayout rlOpenCameraFront;

  @NonNull
  public final TextInputLayout tilDocumentNo;

  @NonNull
  public final TextInputLayout tilPoiType;

  @NonNull
  public final TextView tvCustPoiTitle;

  @NonNull
  public final TextView tvOpenCameraBack;

  @NonNull
  public final TextView tvOpenCameraFront;

  @NonNull
  public final TextView tvPoiUpload;

  /**
   * Private, so instances come only from bind(), which has already found every argument.
   */
  private IdentityDocumentBinding(@NonNull LinearLayout rootView, @NonNull Button btnProceed,
      @NonNull CardView cvPoi, @NonNull TextInputEditText etDocumentNum,
      @NonNull AutoCompleteTextView etPoiType, @NonNull FrameLayout flCustPoiBack,
      @NonNull FrameLayout flCustPoiFront, @NonNull ImageView ivBackPhoto,
      @NonNull ImageView ivFrontPhoto, @NonNull TextView ivOpenCameraBack,
      @NonNull TextView ivOpenCameraFront, @NonNull LinearLayout llPoiDoc,
      @NonNull RelativeLayout rlDocNumber, @NonNull RelativeLayout rlOpenCameraBack,
      @NonNull RelativeLayout rlOpenCameraFront, @NonNull TextInputLayout tilDocumentNo,
      @NonNull TextInputLayout tilPoiType, @NonNull TextView tvCustPoiTitle,
      @NonNull TextView tvOpenCameraBack, @NonNull TextView tvOpenCameraFront,
      @NonNull TextView tvPoiUpload) {
    this.rootView = rootView;
    this.btnProceed = btnProceed;
    this.cvPoi = cvPoi;
    this.etDocumentNum = etDocumentNum;
    this.etPoiType = etPoiType;
    this.flCustPoiBack = flCustPoiBack;
    this.flCustPoiFront = flCustPoiFront;
    this.ivBackPhoto = ivBackPhoto;
    this.ivFrontPhoto = ivFrontPhoto;
    this.ivOpenCameraBack = ivOpenCameraBack;
    this.ivOpenCameraFront = ivOpenCameraFront;
    this.llPoiDoc = llPoiDoc;
    this.rlDocNumber = rlDocNumber;
    this.rlOpenCameraBack = rlOpenCameraBack;
    this.rlOpenCameraFront = rlOpenCameraFront;
    this.tilDocumentNo = tilDocumentNo;
    this.tilPoiType = tilPoiType;
    this.tvCustPoiTitle = tvCustPoiTitle;
    this.tvOpenCameraBack = tvOpenCameraBack;
    this.tvOpenCameraFront = tvOpenCameraFront;
    this.tvPoiUpload = tvPoiUpload;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IdentityDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IdentityDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done below rather than by inflate(); parent must be non-null when
    // attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_identity_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IdentityDocumentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching. When a lookup fails and breaks out of this labelled
    // block, id therefore names the view that was missing.
    missingId: {
      // Lookups run in this fixed order; if several views are absent, only the first in this order
      // is reported.
      id = R.id.btnProceed;
      Button btnProceed = ViewBindings.findChildViewById(rootView, id);
      if (btnProceed == null) {
        break missingId;
      }

      // Resource ids keep the layout's spelling (cvPOI, llPOiDoc, tvPOIUpload), which differs from
      // the field names; renaming an id in the layout requires the same change here.
      id = R.id.cvPOI;
      CardView cvPoi = ViewBindings.findChildViewById(rootView, id);
      if (cvPoi == null) {
        break missingId;
      }

      id = R.id.et_documentNum;
      TextInputEditText etDocumentNum = ViewBindings.findChildViewById(rootView, id);
      if (etDocumentNum == null) {
        break missingId;
      }

      id = R.id.et_poi_type;
      AutoCompleteTextView etPoiType = ViewBindings.findChildViewById(rootView, id);
      if (etPoiType == null) {
        break missingId;
      }

      id = R.id.fl_custPOIBack;
      FrameLayout flCustPoiBack = ViewBindings.findChildViewById(rootView, id);
      if (flCustPoiBack == null) {
        break missingId;
      }

      id = R.id.fl_custPOIFront;
      FrameLayout flCustPoiFront = ViewBindings.findChildViewById(rootView, id);
      if (flCustPoiFront == null) {
        break missingId;
      }

      id = R.id.ivBackPhoto;
      ImageView ivBackPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivBackPhoto == null) {
        break missingId;
      }

      id = R.id.ivFrontPhoto;
      ImageView ivFrontPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivFrontPhoto == null) {
        break missingId;
      }

      // Typed as TextView, like ivOpenCameraFront below; the layout must hold TextViews under both
      // ids.
      id = R.id.ivOpenCameraBack;
      TextView ivOpenCameraBack = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenCameraBack == null) {
        break missingId;
      }

      id = R.id.ivOpenCameraFront;
      TextView ivOpenCameraFront = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenCameraFront == null) {
        break missingId;
      }

      id = R.id.llPOiDoc;
      LinearLayout llPoiDoc = ViewBindings.findChildViewById(rootView, id);
      if (llPoiDoc == null) {
        break missingId;
      }

      id = R.id.rl_doc_number;
      RelativeLayout rlDocNumber = ViewBindings.findChildViewById(rootView, id);
      if (rlDocNumber == null) {
        break missingId;
      }

      id = R.id.rlOpenCameraBack;
      RelativeLayout rlOpenCameraBack = ViewBindings.findChildViewById(rootView, id);
      if (rlOpenCameraBack == null) {
        break missingId;
      }

      id = R.id.rlOpenCameraFront;
      RelativeLayout rlOpenCameraFront = ViewBindings.findChildViewById(rootView, id);
      if (rlOpenCameraFront == null) {
        break missingId;
      }

      // Both text input layouts, til_DocumentNo and til_poi_type, are required just like the other
      // views; neither is optional.
      id = R.id.til_DocumentNo;
      TextInputLayout tilDocumentNo = ViewBindings.findChildViewById(rootView, id);
      if (tilDocumentNo == null) {
        break missingId;
      }

      id = R.id.til_poi_type;
      TextInputLayout tilPoiType = ViewBindings.findChildViewById(rootView, id);
      if (tilPoiType == null) {
        break missingId;
      }

      id = R.id.tvCustPOITitle;
      TextView tvCustPoiTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCustPoiTitle == null) {
        break missingId;
      }

      id = R.id.tvOpenCameraBack;
      TextView tvOpenCameraBack = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenCameraBack == null) {
        break missingId;
      }

      id = R.id.tvOpenCameraFront;
      TextView tvOpenCameraFront = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenCameraFront == null) {
        break missingId;
      }

      id = R.id.tvPOIUpload;
      TextView tvPoiUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvPoiUpload == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeed. The root cast throws ClassCastException if
      // the layout's top view is not a LinearLayout.
      return new IdentityDocumentBinding((LinearLayout) rootView, btnProceed, cvPoi,
          etDocumentNum, etPoiType, flCustPoiBack, flCustPoiFront, ivBackPhoto, ivFrontPhoto,
          ivOpenCameraBack, ivOpenCameraFront, llPoiDoc, rlDocNumber, rlOpenCameraBack,
          rlOpenCameraFront, tilDocumentNo, tilPoiType, tvCustPoiTitle, tvOpenCameraBack,
          tvOpenCameraFront, tvPoiUpload);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message; it
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
