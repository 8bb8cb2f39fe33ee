/*
 * Holds final, typed references to the views of a layout with four declaration text views, a
 * declaration checkbox, a photo card with camera, delete and retake controls, and an OTP entry
 * area with resend, error and verify controls. The class is abstract, so a subclass finds the
 * views in the inflated layout and hands each one to the protected constructor. After construction
 * the references never change. Callers read the public fields directly to wire listeners and
 * update content.
 */
package com.norlanex.rv.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Carries no layout variables and no inflate or bind helpers, so an instance comes only from a
 * subclass, and view lookup lives there.
 */
public abstract class DeclarationPhotoOtpBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnVerifyOtp;

  @NonNull
  public final CardView cardView2;

  @NonNull
  public final CardView cardViewCustomerPhoto;

  @NonNull
  public final CheckBox cbPosDeclaration;

  @NonNull
  public final TextInputEditText etEnterOtp;

  @NonNull
  public final ImageView imgCamera;

  @NonNull
  public final ImageView imgPOADelete;

  @NonNull
  public final ImageView imgPOAPhoto;

  @NonNull
  public final LinearLayout llOtp;

  @NonNull
  public final TextInputLayout tilEnterOtp;

  @NonNull
  public final TextView tvDeclarationFour;

  @NonNull
  public final TextView tvDeclarationOne;

  @NonNull
  public final TextView tvDeclarationThree;

  @NonNull
  public final TextView tvDeclarationTwo;

  @NonNull
  public final AppCompatTextView tvNotReceivedOtp;

  @NonNull
  public final AppCompatTextView tvOtpError;

  @NonNull
  public final AppCompatTextView tvResendOtp;

  @NonNull
  public final TextView tvRetakePhoto;

  /**
   * The caller must pass each view in the listed order. Arguments of the same type, such as the
   * four declaration TextViews or the two CardViews, are not told apart by type, so a swapped pair
   * compiles and binds the wrong view.
   */
  protected DeclarationPhotoOtpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnVerifyOtp, CardView cardView2, CardView cardViewCustomerPhoto,
      CheckBox cbPosDeclaration, TextInputEditText etEnterOtp, ImageView imgCamera,
      ImageView imgPOADelete, ImageView imgPOAPhoto, LinearLayout llOtp,
      TextInputLayout tilEnterOtp, TextView tvDeclarationFour, TextView tvDeclarationOne,
      TextView tvDeclarationThree, TextView tvDeclarationTwo, AppCompatTextView tvNotReceivedOtp,
      AppCompatTextView tvOtpError, AppCompatTextView tvResendOtp, TextView tvRetakePhoto) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnVerifyOtp = btnVerifyOtp;
    this.cardView2 = cardView2;
    this.cardViewCustomerPhoto = cardViewCustomerPhoto;
    this.cbPosDeclaration = cbPosDeclaration;
    this.etEnterOtp = etEnterOtp;
    this.imgCamera = imgCamera;
    this.imgPOADelete = imgPOADelete;
    this.imgPOAPhoto = imgPOAPhoto;
    this.llOtp = llOtp;
    this.tilEnterOtp = tilEnterOtp;
    this.tvDeclarationFour = tvDeclarationFour;
    this.tvDeclarationOne = tvDeclarationOne;
    this.tvDeclarationThree = tvDeclarationThree;
    this.tvDeclarationTwo = tvDeclarationTwo;
    this.tvNotReceivedOtp = tvNotReceivedOtp;
    this.tvOtpError = tvOtpError;
    this.tvResendOtp = tvResendOtp;
    this.tvRetakePhoto = tvRetakePhoto;
  }
}
