/*
 * Binds an already inflated PWD section to typed fields for its yes/no radio choice, the camera
 * card, the certificate image and delete icon, their container and an alert text. Only bind is
 * provided, so the caller inflates or includes the layout elsewhere and passes its root. bind
 * checks eight ids in order and throws on the first one that is absent.
 */
package com.norlanex.activation.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.norlanex.activation.R;

/**
 * View binding of password_certificate, the PWD (person with disability) choice and certificate
 * photo included by the number-selection steps.
 */
public final class PasswordCertificateBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup rgPwd;

  @NonNull
  public final RadioButton rbPwdYes;

  @NonNull
  public final RadioButton rbPwdNo;

  @NonNull
  public final CardView cardViewCamera;

  @NonNull
  public final AppCompatImageView imgPwdCertificate;

  @NonNull
  public final AppCompatImageView imgPwdDelete;

  @NonNull
  public final LinearLayoutCompat llPwdCertificate;

  @NonNull
  public final AppCompatTextView tvPwdAlert;

  /**
   * The constructor just stores references; every check is done in bind.
   */
  private PasswordCertificateBinding(@NonNull LinearLayout rootView, @NonNull RadioGroup rgPwd, @NonNull RadioButton rbPwdYes, @NonNull RadioButton rbPwdNo, @NonNull CardView cardViewCamera, @NonNull AppCompatImageView imgPwdCertificate, @NonNull AppCompatImageView imgPwdDelete, @NonNull LinearLayoutCompat llPwdCertificate, @NonNull AppCompatTextView tvPwdAlert) {
    this.rootView = rootView;
    this.rgPwd = rgPwd;
    this.rbPwdYes = rbPwdYes;
    this.rbPwdNo = rbPwdNo;
    this.cardViewCamera = cardViewCamera;
    this.imgPwdCertificate = imgPwdCertificate;
    this.imgPwdDelete = imgPwdDelete;
    this.llPwdCertificate = llPwdCertificate;
    this.tvPwdAlert = tvPwdAlert;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be the section's top view: ids are searched below it, and the final cast
   * requires it to be a LinearLayout.
   */
  @NonNull
  public static PasswordCertificateBinding bind(@NonNull View rootView) {
    // id lives outside the labelled block so that, after a break, the error code can report which
    // lookup failed.
    int id;
    missingId: {
      // The group and the two radio buttons are looked up independently from the root, so each of
      // the three ids must be present.
      id = R.id.rgPwd;
      RadioGroup rgPwd = ViewBindings.findChildViewById(rootView, id);
      if (rgPwd == null) {
        break missingId;
      }
      id = R.id.rbPwdYes;
      RadioButton rbPwdYes = ViewBindings.findChildViewById(rootView, id);
      if (rbPwdYes == null) {
        break missingId;
      }
      id = R.id.rbPwdNo;
      RadioButton rbPwdNo = ViewBindings.findChildViewById(rootView, id);
      if (rbPwdNo == null) {
        break missingId;
      }
      id = R.id.cardViewCamera;
      CardView cardViewCamera = ViewBindings.findChildViewById(rootView, id);
      if (cardViewCamera == null) {
        break missingId;
      }
      id = R.id.imgPwdCertificate;
      AppCompatImageView imgPwdCertificate = ViewBindings.findChildViewById(rootView, id);
      if (imgPwdCertificate == null) {
        break missingId;
      }
      id = R.id.imgPwdDelete;
      AppCompatImageView imgPwdDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgPwdDelete == null) {
        break missingId;
      }
      id = R.id.llPwdCertificate;
      LinearLayoutCompat llPwdCertificate = ViewBindings.findChildViewById(rootView, id);
      if (llPwdCertificate == null) {
        break missingId;
      }
      id = R.id.tvPwdAlert;
      AppCompatTextView tvPwdAlert = ViewBindings.findChildViewById(rootView, id);
      if (tvPwdAlert == null) {
        break missingId;
      }
      // Reached only when all eight lookups succeed.
      return new PasswordCertificateBinding((LinearLayout) rootView, rgPwd, rbPwdYes, rbPwdNo, cardViewCamera, imgPwdCertificate, imgPwdDelete, llPwdCertificate, tvPwdAlert);
    }
    // Example: if imgPwdDelete is missing, rgPwd through imgPwdCertificate are found, id is
    // R.id.imgPwdDelete, and the message names it through getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
