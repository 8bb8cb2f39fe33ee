/*
 * Turns the fragment_pdr_starter layout into one object holding typed references to its views.
 * inflate builds the view tree and passes it to bind. bind looks up each required child by id,
 * wraps the two included sub-layouts in their own binding types, and only then calls the private
 * constructor. An instance therefore exists only when every lookup succeeded, and callers read its
 * public final fields instead of searching the tree themselves.
 */
package com.norlanex.activation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.norlanex.activation.R;

public final class PdrStarterBinding {
  /**
   * Exposed only through getRoot; bind fills it by casting the view it receives, so that view must
   * be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnProceed;

  /**
   * Not a view but the binding of an included sub-layout, built in bind from the child with id
   * ekycOption; layoutPwd below is built the same way.
   */
  @NonNull
  public final EkycDkycSelectionBinding ekycOption;

  @NonNull
  public final TextInputEditText etMsisdn;

  @NonNull
  public final TextInputEditText etSimNo;

  @NonNull
  public final ImageView ivFlag;

  @NonNull
  public final PasswordCertificateBinding layoutPwd;

  @NonNull
  public final LinearLayout llPwd;

  @NonNull
  public final RelativeLayout llSimNo;

  @NonNull
  public final RelativeLayout rlMob;

  @NonNull
  public final TextInputLayout tilSimNo;

  @NonNull
  public final TextInputLayout tl;

  @NonNull
  public final TextView tvCountryCode;

  @NonNull
  public final AppCompatTextView tvPrepaidConnection;

  @NonNull
  public final View view;

  private PdrStarterBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton btnProceed,
      @NonNull EkycDkycSelectionBinding ekycOption, @NonNull TextInputEditText etMsisdn,
      @NonNull TextInputEditText etSimNo, @NonNull ImageView ivFlag,
      @NonNull PasswordCertificateBinding layoutPwd, @NonNull LinearLayout llPwd,
      @NonNull RelativeLayout llSimNo, @NonNull RelativeLayout rlMob,
      @NonNull TextInputLayout tilSimNo, @NonNull TextInputLayout tl,
      @NonNull TextView tvCountryCode, @NonNull AppCompatTextView tvPrepaidConnection,
      @NonNull View view) {
    this.rootView = rootView;
    this.btnProceed = btnProceed;
    this.ekycOption = ekycOption;
    this.etMsisdn = etMsisdn;
    this.etSimNo = etSimNo;
    this.ivFlag = ivFlag;
    this.layoutPwd = layoutPwd;
    this.llPwd = llPwd;
    this.llSimNo = llSimNo;
    this.rlMob = rlMob;
    this.tilSimNo = tilSimNo;
    this.tl = tl;
    this.tvCountryCode = tvCountryCode;
    this.tvPrepaidConnection = tvPrepaidConnection;
    this.view = view;
  }

  /**
   * Returns the root that bind was given; the views held by the other fields all sit beneath it.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false even when attaching, because the inflater would otherwise
   * return the parent rather than the layout root that bind needs. parent is still passed so the
   * root gets layout parameters suited to that parent, and adding it afterwards with addView gives
   * the same tree as letting the inflater attach it.
   */
  @NonNull
  public static PdrStarterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pdr_starter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already-inflated tree with a RelativeLayout root. Lookups run in the order below
   * and the first absent id stops the search, so a missing view later in the list is only reported
   * once the earlier ones exist.
   */
  @NonNull
  public static PdrStarterBinding bind(@NonNull View rootView) {
    // Every required child is looked up in turn; a missing one jumps to the exception below.
    int id;
    missingId: {
      id = R.id.btnProceed;
      ImageButton btnProceed = ViewBindings.findChildViewById(rootView, id);
      if (btnProceed == null) {
        break missingId;
      }

      id = R.id.ekycOption;
      View ekycOption = ViewBindings.findChildViewById(rootView, id);
      if (ekycOption == null) {
        break missingId;
      }
      // The include is bound at once, so anything its own bind rejects surfaces before the
      // remaining ids here are checked.
      EkycDkycSelectionBinding binding_ekycOption = EkycDkycSelectionBinding.bind(ekycOption);

      id = R.id.etMsisdn;
      TextInputEditText etMsisdn = ViewBindings.findChildViewById(rootView, id);
      if (etMsisdn == null) {
        break missingId;
      }

      id = R.id.etSimNo;
      TextInputEditText etSimNo = ViewBindings.findChildViewById(rootView, id);
      if (etSimNo == null) {
        break missingId;
      }

      id = R.id.ivFlag;
      ImageView ivFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivFlag == null) {
        break missingId;
      }

      id = R.id.layoutPwd;
      View layoutPwd = ViewBindings.findChildViewById(rootView, id);
      if (layoutPwd == null) {
        break missingId;
      }
      PasswordCertificateBinding binding_layoutPwd = PasswordCertificateBinding.bind(layoutPwd);

      id = R.id.llPwd;
      LinearLayout llPwd = ViewBindings.findChildViewById(rootView, id);
      if (llPwd == null) {
        break missingId;
      }

      id = R.id.llSimNo;
      RelativeLayout llSimNo = ViewBindings.findChildViewById(rootView, id);
      if (llSimNo == null) {
        break missingId;
      }

      id = R.id.rlMob;
      RelativeLayout rlMob = ViewBindings.findChildViewById(rootView, id);
      if (rlMob == null) {
        break missingId;
      }

      id = R.id.tilSimNo;
      TextInputLayout tilSimNo = ViewBindings.findChildViewById(rootView, id);
      if (tilSimNo == null) {
        break missingId;
      }

      id = R.id.tl;
      TextInputLayout tl = ViewBindings.findChildViewById(rootView, id);
      if (tl == null) {
        break missingId;
      }

      id = R.id.tvCountryCode;
      TextView tvCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryCode == null) {
        break missingId;
      }

      id = R.id.tvPrepaidConnection;
      AppCompatTextView tvPrepaidConnection = ViewBindings.findChildViewById(rootView, id);
      if (tvPrepaidConnection == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a root of another type still fails
      // here with a ClassCastException.
      return new PdrStarterBinding((RelativeLayout) rootView, btnProceed, binding_ekycOption,
          etMsisdn, etSimNo, ivFlag, binding_layoutPwd, llPwd, llSimNo, rlMob, tilSimNo, tl,
          tvCountryCode, tvPrepaidConnection, view);
    }
    // id still holds the value set just before the failing lookup, so the message names that view.
    // If etSimNo were absent, for example, the text would end with the full name that
    // getResourceName gives R.id.etSimNo, in package:id/etSimNo form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
