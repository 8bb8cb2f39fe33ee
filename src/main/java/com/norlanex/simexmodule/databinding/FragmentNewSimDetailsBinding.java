/*
 * Turns the fragment_new_sim_details layout into one object whose public final fields give typed
 * access to each of its id-bearing views, so callers avoid repeated lookups. The inflate overloads
 * create the view tree and pass its root to bind. bind looks up every required view in a fixed
 * order and either returns a fully filled instance or throws a NullPointerException naming the
 * first id it could not find. An instance holds nothing besides these view references. getRoot
 * returns the top-level view, which the caller sets as the fragment's content or attaches itself.
 */
package com.norlanex.simexmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.norlanex.ekyc.maskwidget.MaskedEditText;
import com.norlanex.simexmodule.R;

public final class FragmentNewSimDetailsBinding {

  /**
   * Top-level view of the layout, returned by getRoot. bind casts the same root object for llRoot,
   * so both fields point to one view.
   */
  private final androidx.appcompat.widget.LinearLayoutCompat rootView;

  /**
   * bind fills this field from the id card_view2, not from the id cvCustLivePhoto. That other id
   * feeds cvCustLivePhotoCard, so keep the two apart when changing either lookup.
   */
  public final CardView cvCustLivePhoto;

  public final CardView cvCustLivePhotoCard;

  public final CardView cvSimPhoto;

  public final TextInputEditText edtNewNo;

  /**
   * This field uses the ekyc MaskedEditText widget rather than a TextInputEditText. The view under
   * et_alternateNum must be that class, or the assignment in bind fails with a ClassCastException.
   */
  public final MaskedEditText etAlternateNum;

  public final TextInputEditText etEmailId;

  public final TextInputEditText etOtp;

  public final AutoCompleteTextView etSimExchangeReason;

  public final FrameLayout flCustLivePhoto;

  public final FrameLayout flFirSimPhoto;

  public final ImageView imgNumStatus;

  public final ImageView ivFirSimPhoto;

  /**
   * Despite the iv prefix, this field and ivOpenCameraSimFir are TextViews. The layout entries
   * must therefore be TextView or a subclass of it.
   */
  public final TextView ivOpenCamera;

  public final TextView ivOpenCameraSimFir;

  public final ImageView ivPhoto;

  public final ImageView ivSimexFees;

  public final LinearLayout llAltNo;

  public final LinearLayout llCaptureLivePhoto;

  public final LinearLayout llEmailId;

  public final LinearLayout llFirOrSimCopy;

  public final LinearLayout llOtherDetails;

  public final LinearLayout llOtp;

  /**
   * Not looked up by id: bind casts the root itself into this field, so it is always the same
   * object as rootView.
   */
  public final androidx.appcompat.widget.LinearLayoutCompat llRoot;

  public final LinearLayout llSimDetailsStart;

  public final LinearLayout llSimType;

  public final RadioButton rbDkyc;

  public final RadioButton rbESim;

  public final RadioButton rbEkyc;

  public final RadioButton rbNo;

  public final RadioButton rbPhysicalSim;

  public final RadioButton rbYes;

  public final RadioGroup rgAadharQuestion;

  public final RadioGroup rgEkycDkyc;

  public final RadioGroup rgSimType;

  public final RelativeLayout rlAadharQuestion;

  public final RelativeLayout rlError;

  /**
   * Typed as a LinearLayout despite its rl prefix. The view under rl_journey_selection_layout must
   * be a LinearLayout for bind to succeed.
   */
  public final LinearLayout rlJourneySelectionLayout;

  public final RelativeLayout rlJourneyType;

  public final RelativeLayout rlOpenCamera;

  public final RelativeLayout rlOpenCameraSimFir;

  public final RelativeLayout rlSimexFees;

  public final TextInputLayout tilAlternateNo;

  public final TextInputLayout tilEdtSimNum;

  public final TextInputLayout tilEmailId;

  public final TextInputLayout tilOtp;

  public final TextInputLayout tilSimExchangeReason;

  public final TextView tvAadharQuestion;

  public final TextView tvBalanceInfo;

  public final TextView tvCustomerLivePhoto;

  public final TextView tvError;

  public final TextView tvFailureReason;

  public final TextView tvInsufficientBal;

  public final TextView tvJourneyType;

  public final TextView tvOpenCamera;

  public final TextView tvOpenCameraSimFir;

  public final TextView tvPage1;

  public final TextView tvResendOtp;

  public final TextView tvRetakePhoto;

  public final TextView tvRetakePhotoFirSimPhoto;

  public final TextView tvSimexFees;

  public final TextView tvSimexFeesValue;

  public final TextView tvTimerResendOtp;

  public final TextView tvVerifyAltNo;

  public final TextView tvVerifyEmail;

  /**
   * Private, so bind is the only way to build an instance, and it calls this only after every
   * lookup has returned a view; every field is therefore non-null. Many neighbouring parameters
   * share a type, so a reordering here that is not mirrored in bind's call still compiles but
   * silently swaps widgets.
   */
  private FragmentNewSimDetailsBinding(@NonNull androidx.appcompat.widget.LinearLayoutCompat rootView,
      @NonNull CardView cvCustLivePhoto, @NonNull CardView cvCustLivePhotoCard,
      @NonNull CardView cvSimPhoto, @NonNull TextInputEditText edtNewNo,
      @NonNull MaskedEditText etAlternateNum, @NonNull TextInputEditText etEmailId,
      @NonNull TextInputEditText etOtp, @NonNull AutoCompleteTextView etSimExchangeReason,
      @NonNull FrameLayout flCustLivePhoto, @NonNull FrameLayout flFirSimPhoto,
      @NonNull ImageView imgNumStatus, @NonNull ImageView ivFirSimPhoto,
      @NonNull TextView ivOpenCamera, @NonNull TextView ivOpenCameraSimFir,
      @NonNull ImageView ivPhoto, @NonNull ImageView ivSimexFees, @NonNull LinearLayout llAltNo,
      @NonNull LinearLayout llCaptureLivePhoto, @NonNull LinearLayout llEmailId,
      @NonNull LinearLayout llFirOrSimCopy, @NonNull LinearLayout llOtherDetails,
      @NonNull LinearLayout llOtp, @NonNull androidx.appcompat.widget.LinearLayoutCompat llRoot,
      @NonNull LinearLayout llSimDetailsStart, @NonNull LinearLayout llSimType,
      @NonNull RadioButton rbDkyc, @NonNull RadioButton rbESim, @NonNull RadioButton rbEkyc,
      @NonNull RadioButton rbNo, @NonNull RadioButton rbPhysicalSim, @NonNull RadioButton rbYes,
      @NonNull RadioGroup rgAadharQuestion, @NonNull RadioGroup rgEkycDkyc,
      @NonNull RadioGroup rgSimType, @NonNull RelativeLayout rlAadharQuestion,
      @NonNull RelativeLayout rlError, @NonNull LinearLayout rlJourneySelectionLayout,
      @NonNull RelativeLayout rlJourneyType, @NonNull RelativeLayout rlOpenCamera,
      @NonNull RelativeLayout rlOpenCameraSimFir, @NonNull RelativeLayout rlSimexFees,
      @NonNull TextInputLayout tilAlternateNo, @NonNull TextInputLayout tilEdtSimNum,
      @NonNull TextInputLayout tilEmailId, @NonNull TextInputLayout tilOtp,
      @NonNull TextInputLayout tilSimExchangeReason, @NonNull TextView tvAadharQuestion,
      @NonNull TextView tvBalanceInfo, @NonNull TextView tvCustomerLivePhoto,
      @NonNull TextView tvError, @NonNull TextView tvFailureReason,
      @NonNull TextView tvInsufficientBal, @NonNull TextView tvJourneyType,
      @NonNull TextView tvOpenCamera, @NonNull TextView tvOpenCameraSimFir,
      @NonNull TextView tvPage1, @NonNull TextView tvResendOtp, @NonNull TextView tvRetakePhoto,
      @NonNull TextView tvRetakePhotoFirSimPhoto, @NonNull TextView tvSimexFees,
      @NonNull TextView tvSimexFeesValue, @NonNull TextView tvTimerResendOtp,
      @NonNull TextView tvVerifyAltNo, @NonNull TextView tvVerifyEmail) {
    this.rootView = rootView;
    this.cvCustLivePhoto = cvCustLivePhoto;
    this.cvCustLivePhotoCard = cvCustLivePhotoCard;
    this.cvSimPhoto = cvSimPhoto;
    this.edtNewNo = edtNewNo;
    this.etAlternateNum = etAlternateNum;
    this.etEmailId = etEmailId;
    this.etOtp = etOtp;
    this.etSimExchangeReason = etSimExchangeReason;
    this.flCustLivePhoto = flCustLivePhoto;
    this.flFirSimPhoto = flFirSimPhoto;
    this.imgNumStatus = imgNumStatus;
    this.ivFirSimPhoto = ivFirSimPhoto;
    this.ivOpenCamera = ivOpenCamera;
    this.ivOpenCameraSimFir = ivOpenCameraSimFir;
    this.ivPhoto = ivPhoto;
    this.ivSimexFees = ivSimexFees;
    this.llAltNo = llAltNo;
    this.llCaptureLivePhoto = llCaptureLivePhoto;
    this.llEmailId = llEmailId;
    this.llFirOrSimCopy = llFirOrSimCopy;
    this.llOtherDetails = llOtherDetails;
    this.llOtp = llOtp;
    this.llRoot = llRoot;
    this.llSimDetailsStart = llSimDetailsStart;
    this.llSimType = llSimType;
    this.rbDkyc = rbDkyc;
    this.rbESim = rbESim;
    this.rbEkyc = rbEkyc;
    this.rbNo = rbNo;
    this.rbPhysicalSim = rbPhysicalSim;
    this.rbYes = rbYes;
    this.rgAadharQuestion = rgAadharQuestion;
    this.rgEkycDkyc = rgEkycDkyc;
    this.rgSimType = rgSimType;
    this.rlAadharQuestion = rlAadharQuestion;
    this.rlError = rlError;
    this.rlJourneySelectionLayout = rlJourneySelectionLayout;
    this.rlJourneyType = rlJourneyType;
    this.rlOpenCamera = rlOpenCamera;
    this.rlOpenCameraSimFir = rlOpenCameraSimFir;
    this.rlSimexFees = rlSimexFees;
    this.tilAlternateNo = tilAlternateNo;
    this.tilEdtSimNum = tilEdtSimNum;
    this.tilEmailId = tilEmailId;
    this.tilOtp = tilOtp;
    this.tilSimExchangeReason = tilSimExchangeReason;
    this.tvAadharQuestion = tvAadharQuestion;
    this.tvBalanceInfo = tvBalanceInfo;
    this.tvCustomerLivePhoto = tvCustomerLivePhoto;
    this.tvError = tvError;
    this.tvFailureReason = tvFailureReason;
    this.tvInsufficientBal = tvInsufficientBal;
    this.tvJourneyType = tvJourneyType;
    this.tvOpenCamera = tvOpenCamera;
    this.tvOpenCameraSimFir = tvOpenCameraSimFir;
    this.tvPage1 = tvPage1;
    this.tvResendOtp = tvResendOtp;
    this.tvRetakePhoto = tvRetakePhoto;
    this.tvRetakePhotoFirSimPhoto = tvRetakePhotoFirSimPhoto;
    this.tvSimexFees = tvSimexFees;
    this.tvSimexFeesValue = tvSimexFeesValue;
    this.tvTimerResendOtp = tvTimerResendOtp;
    this.tvVerifyAltNo = tvVerifyAltNo;
    this.tvVerifyEmail = tvVerifyEmail;
  }

  /**
   * Returns the same LinearLayoutCompat that was passed to bind, with no further lookup.
   */
  @NonNull
  public androidx.appcompat.widget.LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attaching. LayoutInflater then has no parent to build layout params
   * from, so the root's layout_ attributes are not applied until the caller adds the view
   * somewhere.
   */
  @NonNull
  public static FragmentNewSimDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true requires a non-null parent, because parent.addView would otherwise
   * throw a NullPointerException. The parent is still passed to inflate so the root gets layout
   * params suited to it.
   */
  @NonNull
  public static FragmentNewSimDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here makes the inflater return the layout's own root instead of the parent. That
    // lets bind receive the LinearLayoutCompat it casts, whichever way attachToParent is set.
    View root = inflater.inflate(R.layout.fragment_new_sim_details, parent, false);
    if (attachToParent) {
      // Adding happens by hand only after inflation, so with attachToParent set to true the root
      // is already in the parent when bind runs.
      parent.addView(root);
    }
    // If bind throws, the caller gets no binding, but a root added on the line above stays
    // attached.
    return bind(root);
  }

  /**
   * rootView must be a LinearLayoutCompat, or the casts near the end throw a ClassCastException.
   * Lookups run in a fixed order and search the descendants of rootView. findChildViewById is
   * generic, so a view of the wrong class under an id fails at its assignment with a
   * ClassCastException rather than returning null.
   */
  @NonNull
  public static FragmentNewSimDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each step writes id before searching, so at any break the variable holds exactly the id that
    // failed. The block can only be left by break, because its last statement returns. Control
    // reaching the lines after it therefore always means a view was missing.
    missingId: {
      // The first lookup, so a layout lacking card_view2 is reported under that id even if later
      // views are also absent.
      id = R.id.card_view2;
      CardView cvCustLivePhoto = ViewBindings.findChildViewById(rootView, id);
      if (cvCustLivePhoto == null) {
        break missingId;
      }

      // The id named after cvCustLivePhoto fills the cvCustLivePhotoCard field; the other card
      // comes from card_view2 above.
      id = R.id.cvCustLivePhoto;
      CardView cvCustLivePhotoCard = ViewBindings.findChildViewById(rootView, id);
      if (cvCustLivePhotoCard == null) {
        break missingId;
      }

      id = R.id.cvSimPhoto;
      CardView cvSimPhoto = ViewBindings.findChildViewById(rootView, id);
      if (cvSimPhoto == null) {
        break missingId;
      }

      id = R.id.edtNewNo;
      TextInputEditText edtNewNo = ViewBindings.findChildViewById(rootView, id);
      if (edtNewNo == null) {
        break missingId;
      }

      // The declared type here is the widget that is not from the Material library. A plain
      // EditText under this id is not enough.
      id = R.id.et_alternateNum;
      MaskedEditText etAlternateNum = ViewBindings.findChildViewById(rootView, id);
      if (etAlternateNum == null) {
        break missingId;
      }

      id = R.id.etEmailId;
      TextInputEditText etEmailId = ViewBindings.findChildViewById(rootView, id);
      if (etEmailId == null) {
        break missingId;
      }

      id = R.id.etOtp;
      TextInputEditText etOtp = ViewBindings.findChildViewById(rootView, id);
      if (etOtp == null) {
        break missingId;
      }

      id = R.id.et_simExchangeReason;
      AutoCompleteTextView etSimExchangeReason = ViewBindings.findChildViewById(rootView, id);
      if (etSimExchangeReason == null) {
        break missingId;
      }

      id = R.id.fl_custLivePhoto;
      FrameLayout flCustLivePhoto = ViewBindings.findChildViewById(rootView, id);
      if (flCustLivePhoto == null) {
        break missingId;
      }

      id = R.id.flFIRSIMPhoto;
      FrameLayout flFirSimPhoto = ViewBindings.findChildViewById(rootView, id);
      if (flFirSimPhoto == null) {
        break missingId;
      }

      id = R.id.imgNumStatus;
      ImageView imgNumStatus = ViewBindings.findChildViewById(rootView, id);
      if (imgNumStatus == null) {
        break missingId;
      }

      id = R.id.ivFIRSIMPhoto;
      ImageView ivFirSimPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivFirSimPhoto == null) {
        break missingId;
      }

      // A TextView lookup, matching the field type, despite the image-style name.
      id = R.id.ivOpenCamera;
      TextView ivOpenCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenCamera == null) {
        break missingId;
      }

      id = R.id.ivOpenCameraSIMFIR;
      TextView ivOpenCameraSimFir = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenCameraSimFir == null) {
        break missingId;
      }

      id = R.id.ivPhoto;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.ivSimexFees;
      ImageView ivSimexFees = ViewBindings.findChildViewById(rootView, id);
      if (ivSimexFees == null) {
        break missingId;
      }

      id = R.id.llAltNo;
      LinearLayout llAltNo = ViewBindings.findChildViewById(rootView, id);
      if (llAltNo == null) {
        break missingId;
      }

      id = R.id.ll_capture_live_photo;
      LinearLayout llCaptureLivePhoto = ViewBindings.findChildViewById(rootView, id);
      if (llCaptureLivePhoto == null) {
        break missingId;
      }

      id = R.id.llEmailId;
      LinearLayout llEmailId = ViewBindings.findChildViewById(rootView, id);
      if (llEmailId == null) {
        break missingId;
      }

      id = R.id.llFIRorSIMcopy;
      LinearLayout llFirOrSimCopy = ViewBindings.findChildViewById(rootView, id);
      if (llFirOrSimCopy == null) {
        break missingId;
      }

      id = R.id.llOtherDetails;
      LinearLayout llOtherDetails = ViewBindings.findChildViewById(rootView, id);
      if (llOtherDetails == null) {
        break missingId;
      }

      id = R.id.llOtp;
      LinearLayout llOtp = ViewBindings.findChildViewById(rootView, id);
      if (llOtp == null) {
        break missingId;
      }

      // No lookup or null check is needed because this is the root itself, which is marked
      // non-null. This cast is the first point where a root that is not a LinearLayoutCompat
      // throws. The remaining lookups are then skipped.
      androidx.appcompat.widget.LinearLayoutCompat llRoot = (androidx.appcompat.widget.LinearLayoutCompat) rootView;

      id = R.id.llSimDetailsStart;
      LinearLayout llSimDetailsStart = ViewBindings.findChildViewById(rootView, id);
      if (llSimDetailsStart == null) {
        break missingId;
      }

      id = R.id.llSimType;
      LinearLayout llSimType = ViewBindings.findChildViewById(rootView, id);
      if (llSimType == null) {
        break missingId;
      }

      id = R.id.rbDkyc;
      RadioButton rbDkyc = ViewBindings.findChildViewById(rootView, id);
      if (rbDkyc == null) {
        break missingId;
      }

      id = R.id.rbESim;
      RadioButton rbESim = ViewBindings.findChildViewById(rootView, id);
      if (rbESim == null) {
        break missingId;
      }

      id = R.id.rbEkyc;
      RadioButton rbEkyc = ViewBindings.findChildViewById(rootView, id);
      if (rbEkyc == null) {
        break missingId;
      }

      id = R.id.rb_no;
      RadioButton rbNo = ViewBindings.findChildViewById(rootView, id);
      if (rbNo == null) {
        break missingId;
      }

      id = R.id.rbPhysicalSim;
      RadioButton rbPhysicalSim = ViewBindings.findChildViewById(rootView, id);
      if (rbPhysicalSim == null) {
        break missingId;
      }

      id = R.id.rb_yes;
      RadioButton rbYes = ViewBindings.findChildViewById(rootView, id);
      if (rbYes == null) {
        break missingId;
      }

      id = R.id.rg_aadhar_question;
      RadioGroup rgAadharQuestion = ViewBindings.findChildViewById(rootView, id);
      if (rgAadharQuestion == null) {
        break missingId;
      }

      id = R.id.rgEkycDkyc;
      RadioGroup rgEkycDkyc = ViewBindings.findChildViewById(rootView, id);
      if (rgEkycDkyc == null) {
        break missingId;
      }

      id = R.id.rgSimType;
      RadioGroup rgSimType = ViewBindings.findChildViewById(rootView, id);
      if (rgSimType == null) {
        break missingId;
      }

      id = R.id.rl_aadhar_question;
      RelativeLayout rlAadharQuestion = ViewBindings.findChildViewById(rootView, id);
      if (rlAadharQuestion == null) {
        break missingId;
      }

      id = R.id.rlError;
      RelativeLayout rlError = ViewBindings.findChildViewById(rootView, id);
      if (rlError == null) {
        break missingId;
      }

      // Looked up as a LinearLayout. Changing the layout element to a RelativeLayout to match the
      // name would break this assignment.
      id = R.id.rl_journey_selection_layout;
      LinearLayout rlJourneySelectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlJourneySelectionLayout == null) {
        break missingId;
      }

      id = R.id.rlJourneyType;
      RelativeLayout rlJourneyType = ViewBindings.findChildViewById(rootView, id);
      if (rlJourneyType == null) {
        break missingId;
      }

      id = R.id.rlOpenCamera;
      RelativeLayout rlOpenCamera = ViewBindings.findChildViewById(rootView, id);
      if (rlOpenCamera == null) {
        break missingId;
      }

      id = R.id.rlOpenCameraSIMFIR;
      RelativeLayout rlOpenCameraSimFir = ViewBindings.findChildViewById(rootView, id);
      if (rlOpenCameraSimFir == null) {
        break missingId;
      }

      id = R.id.rlSimexFees;
      RelativeLayout rlSimexFees = ViewBindings.findChildViewById(rootView, id);
      if (rlSimexFees == null) {
        break missingId;
      }

      id = R.id.til_AlternateNo;
      TextInputLayout tilAlternateNo = ViewBindings.findChildViewById(rootView, id);
      if (tilAlternateNo == null) {
        break missingId;
      }

      id = R.id.til_edtSimNum;
      TextInputLayout tilEdtSimNum = ViewBindings.findChildViewById(rootView, id);
      if (tilEdtSimNum == null) {
        break missingId;
      }

      id = R.id.tilEmailId;
      TextInputLayout tilEmailId = ViewBindings.findChildViewById(rootView, id);
      if (tilEmailId == null) {
        break missingId;
      }

      id = R.id.tilOtp;
      TextInputLayout tilOtp = ViewBindings.findChildViewById(rootView, id);
      if (tilOtp == null) {
        break missingId;
      }

      id = R.id.til_SimExchangeReason;
      TextInputLayout tilSimExchangeReason = ViewBindings.findChildViewById(rootView, id);
      if (tilSimExchangeReason == null) {
        break missingId;
      }

      id = R.id.tv_aadhar_question;
      TextView tvAadharQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvAadharQuestion == null) {
        break missingId;
      }

      id = R.id.tvBalanceInfo;
      TextView tvBalanceInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceInfo == null) {
        break missingId;
      }

      id = R.id.tvCustomerLivePhoto;
      TextView tvCustomerLivePhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerLivePhoto == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvFailureReason;
      TextView tvFailureReason = ViewBindings.findChildViewById(rootView, id);
      if (tvFailureReason == null) {
        break missingId;
      }

      id = R.id.tvInsufficientBal;
      TextView tvInsufficientBal = ViewBindings.findChildViewById(rootView, id);
      if (tvInsufficientBal == null) {
        break missingId;
      }

      id = R.id.tvJourneyType;
      TextView tvJourneyType = ViewBindings.findChildViewById(rootView, id);
      if (tvJourneyType == null) {
        break missingId;
      }

      id = R.id.tvOpenCamera;
      TextView tvOpenCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenCamera == null) {
        break missingId;
      }

      id = R.id.tvOpenCameraSIMFIR;
      TextView tvOpenCameraSimFir = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenCameraSimFir == null) {
        break missingId;
      }

      id = R.id.tvPage1;
      TextView tvPage1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPage1 == null) {
        break missingId;
      }

      id = R.id.tvResendOtp;
      TextView tvResendOtp = ViewBindings.findChildViewById(rootView, id);
      if (tvResendOtp == null) {
        break missingId;
      }

      id = R.id.tvRetakePhoto;
      TextView tvRetakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvRetakePhoto == null) {
        break missingId;
      }

      id = R.id.tvRetakePhotoFIRSIMPhoto;
      TextView tvRetakePhotoFirSimPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvRetakePhotoFirSimPhoto == null) {
        break missingId;
      }

      id = R.id.tvSimexFees;
      TextView tvSimexFees = ViewBindings.findChildViewById(rootView, id);
      if (tvSimexFees == null) {
        break missingId;
      }

      id = R.id.tvSimexFeesValue;
      TextView tvSimexFeesValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSimexFeesValue == null) {
        break missingId;
      }

      id = R.id.tvTimerResendOtp;
      TextView tvTimerResendOtp = ViewBindings.findChildViewById(rootView, id);
      if (tvTimerResendOtp == null) {
        break missingId;
      }

      id = R.id.tvVerifyAltNo;
      TextView tvVerifyAltNo = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifyAltNo == null) {
        break missingId;
      }

      id = R.id.tvVerifyEmail;
      TextView tvVerifyEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifyEmail == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order one for one. The root is
      // cast again here; this always succeeds, since the same object already passed the llRoot
      // cast.
      return new FragmentNewSimDetailsBinding((androidx.appcompat.widget.LinearLayoutCompat) rootView,
          cvCustLivePhoto, cvCustLivePhotoCard, cvSimPhoto, edtNewNo, etAlternateNum, etEmailId,
          etOtp, etSimExchangeReason, flCustLivePhoto, flFirSimPhoto, imgNumStatus, ivFirSimPhoto,
          ivOpenCamera, ivOpenCameraSimFir, ivPhoto, ivSimexFees, llAltNo, llCaptureLivePhoto,
          llEmailId, llFirOrSimCopy, llOtherDetails, llOtp, llRoot, llSimDetailsStart, llSimType,
          rbDkyc, rbESim, rbEkyc, rbNo, rbPhysicalSim, rbYes, rgAadharQuestion, rgEkycDkyc,
          rgSimType, rlAadharQuestion, rlError, rlJourneySelectionLayout, rlJourneyType,
          rlOpenCamera, rlOpenCameraSimFir, rlSimexFees, tilAlternateNo, tilEdtSimNum, tilEmailId,
          tilOtp, tilSimExchangeReason, tvAadharQuestion, tvBalanceInfo, tvCustomerLivePhoto,
          tvError, tvFailureReason, tvInsufficientBal, tvJourneyType, tvOpenCamera,
          tvOpenCameraSimFir, tvPage1, tvResendOtp, tvRetakePhoto, tvRetakePhotoFirSimPhoto,
          tvSimexFees, tvSimexFeesValue, tvTimerResendOtp, tvVerifyAltNo, tvVerifyEmail);
    }
    // Reached only through a break, with id set to the first missing view. getResourceName yields
    // the full resource name of that id, for example one ending in id/card_view2 when
    // cvCustLivePhoto was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning a partial binding, so every field of a returned instance can be
    // used without null checks. The message names just one id; further missing views show up one
    // at a time on later runs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
