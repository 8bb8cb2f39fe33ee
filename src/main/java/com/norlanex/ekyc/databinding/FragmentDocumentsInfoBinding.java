/*
 * Binds the views of the documents-info layout to typed fields, so callers reach them without
 * repeated lookups. inflate builds the view tree from R.layout.fragment_documents_info and hands
 * its root to bind. bind resolves each required child by id and either returns a fully filled
 * instance or throws, naming the first id it could not find. The fields are final and set once in
 * the private constructor, so an instance holds exactly the views present in the tree when bind
 * ran.
 */
package com.norlanex.ekyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.norlanex.ekyc.R;

public final class FragmentDocumentsInfoBinding {
  @NonNull
  public final AppCompatButton btnProceed;

  @NonNull
  public final CardView cvDocumentListDetails;

  @NonNull
  public final CardView cvDocumentTitle;

  @NonNull
  public final AppCompatImageView ivDownloadAffidavit;

  @NonNull
  public final LinearLayoutCompat llTextFive;

  /**
   * Filled from the layout id rl_affidavit, which is written differently from this field's name.
   */
  @NonNull
  public final RelativeLayout rlAffidavit;

  /**
   * Kept private and exposed through getRoot; it is the same view bind received, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvDownload;

  @NonNull
  public final AppCompatTextView tvFive;

  @NonNull
  public final AppCompatTextView tvFiveA;

  @NonNull
  public final AppCompatTextView tvFour;

  @NonNull
  public final AppCompatTextView tvNote;

  @NonNull
  public final AppCompatTextView tvOne;

  @NonNull
  public final AppCompatTextView tvSix;

  @NonNull
  public final AppCompatTextView tvThree;

  @NonNull
  public final AppCompatTextView tvTwo;

  @NonNull
  public final AppCompatTextView tvTwoA;

  /**
   * Only bind calls this, and bind passes every view only after checking it is not null, which
   * matches the NonNull marks on the fields.
   */
  private FragmentDocumentsInfoBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnProceed, @NonNull CardView cvDocumentListDetails,
      @NonNull CardView cvDocumentTitle, @NonNull AppCompatImageView ivDownloadAffidavit,
      @NonNull LinearLayoutCompat llTextFive, @NonNull RelativeLayout rlAffidavit,
      @NonNull AppCompatTextView tvDownload, @NonNull AppCompatTextView tvFive,
      @NonNull AppCompatTextView tvFiveA, @NonNull AppCompatTextView tvFour,
      @NonNull AppCompatTextView tvNote, @NonNull AppCompatTextView tvOne,
      @NonNull AppCompatTextView tvSix, @NonNull AppCompatTextView tvThree,
      @NonNull AppCompatTextView tvTwo, @NonNull AppCompatTextView tvTwoA) {
    this.rootView = rootView;
    this.btnProceed = btnProceed;
    this.cvDocumentListDetails = cvDocumentListDetails;
    this.cvDocumentTitle = cvDocumentTitle;
    this.ivDownloadAffidavit = ivDownloadAffidavit;
    this.llTextFive = llTextFive;
    this.rlAffidavit = rlAffidavit;
    this.tvDownload = tvDownload;
    this.tvFive = tvFive;
    this.tvFiveA = tvFiveA;
    this.tvFour = tvFour;
    this.tvNote = tvNote;
    this.tvOne = tvOne;
    this.tvSix = tvSix;
    this.tvThree = tvThree;
    this.tvTwo = tvTwo;
    this.tvTwoA = tvTwoA;
  }

  /**
   * Returns the outer LinearLayout of the layout, the view a host attaches or uses as its content.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDocumentsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout parameters from it, but attachment is false
    // here. When attachToParent is true the root is added explicitly afterwards, so it is attached
    // at most once.
    View root = inflater.inflate(R.layout.fragment_documents_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDocumentsInfoBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so when a lookup fails and the block is
    // left, the code after it reports that exact id.
    int id;
    // Each break leaves this labelled block at the first missing view. The lookups run in a fixed
    // order, so with tvFour absent the exception names tvFour, and tvNote through tvTwoA are never
    // searched.
    missingId: {
      id = R.id.btnProceed;
      AppCompatButton btnProceed = ViewBindings.findChildViewById(rootView, id);
      if (btnProceed == null) {
        break missingId;
      }

      id = R.id.cvDocumentListDetails;
      CardView cvDocumentListDetails = ViewBindings.findChildViewById(rootView, id);
      if (cvDocumentListDetails == null) {
        break missingId;
      }

      id = R.id.cvDocumentTitle;
      CardView cvDocumentTitle = ViewBindings.findChildViewById(rootView, id);
      if (cvDocumentTitle == null) {
        break missingId;
      }

      id = R.id.ivDownloadAffidavit;
      AppCompatImageView ivDownloadAffidavit = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadAffidavit == null) {
        break missingId;
      }

      id = R.id.llTextFive;
      LinearLayoutCompat llTextFive = ViewBindings.findChildViewById(rootView, id);
      if (llTextFive == null) {
        break missingId;
      }

      // The id here is rl_affidavit, not the camel-case form used by the field it fills.
      id = R.id.rl_affidavit;
      RelativeLayout rlAffidavit = ViewBindings.findChildViewById(rootView, id);
      if (rlAffidavit == null) {
        break missingId;
      }

      id = R.id.tvDownload;
      AppCompatTextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tvFive;
      AppCompatTextView tvFive = ViewBindings.findChildViewById(rootView, id);
      if (tvFive == null) {
        break missingId;
      }

      id = R.id.tvFiveA;
      AppCompatTextView tvFiveA = ViewBindings.findChildViewById(rootView, id);
      if (tvFiveA == null) {
        break missingId;
      }

      id = R.id.tvFour;
      AppCompatTextView tvFour = ViewBindings.findChildViewById(rootView, id);
      if (tvFour == null) {
        break missingId;
      }

      id = R.id.tvNote;
      AppCompatTextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      id = R.id.tvOne;
      AppCompatTextView tvOne = ViewBindings.findChildViewById(rootView, id);
      if (tvOne == null) {
        break missingId;
      }

      id = R.id.tvSix;
      AppCompatTextView tvSix = ViewBindings.findChildViewById(rootView, id);
      if (tvSix == null) {
        break missingId;
      }

      id = R.id.tvThree;
      AppCompatTextView tvThree = ViewBindings.findChildViewById(rootView, id);
      if (tvThree == null) {
        break missingId;
      }

      id = R.id.tvTwo;
      AppCompatTextView tvTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvTwo == null) {
        break missingId;
      }

      id = R.id.tvTwoA;
      AppCompatTextView tvTwoA = ViewBindings.findChildViewById(rootView, id);
      if (tvTwoA == null) {
        break missingId;
      }

      // Reached only when all sixteen child lookups succeeded. The cast assumes the layout root is
      // a LinearLayout and throws ClassCastException otherwise.
      return new FragmentDocumentsInfoBinding((LinearLayout) rootView, btnProceed,
          cvDocumentListDetails, cvDocumentTitle, ivDownloadAffidavit, llTextFive, rlAffidavit,
          tvDownload, tvFive, tvFiveA, tvFour, tvNote, tvOne, tvSix, tvThree, tvTwo, tvTwoA);
    }
    // Turns the numeric id into its full resource name, in package:type/entry form, so the message
    // points at the layout entry rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null means callers never receive a partly bound
    // instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
