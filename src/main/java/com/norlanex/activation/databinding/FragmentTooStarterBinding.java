/*
 * Gives typed, non-null references to the views of layout fragment_too_starter using view binding,
 * not data binding, so nothing is bound or observed. inflate builds the view tree and hands it to
 * bind. bind looks up fourteen required children by id and wraps two of them, ekycOption and
 * layoutPwd, in their own nested bindings. It then passes all of them with the root to the private
 * constructor. If any child is absent, bind throws instead of returning a partial binding.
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

public final class FragmentTooStarterBinding {
  /**
   * The inflated root; kept private and exposed through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnProceed;

  /**
   * Nested binding over the included view with id ekycOption, built by
   * EkycDkycSelectionBinding.bind.
   */
  @NonNull
  public final EkycDkycSelectionBinding ekycOption;

  @NonNull
  public final TextInputEditText etMsisdn;

  @NonNull
  public final TextInputEditText etSimNo;

  @NonNull
  public final ImageView ivFlag;

  /**
   * Nested binding over the included view with id layoutPwd, built by
   * PasswordCertificateBinding.bind.
   */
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

  /**
   * Private, so instances come only from bind, which has already checked every view reference for
   * null.
   */
  private FragmentTooStarterBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnProceed, @NonNull EkycDkycSelectionBinding ekycOption,
      @NonNull TextInputEditText etMsisdn, @NonNull TextInputEditText etSimNo,
      @NonNull ImageView ivFlag, @NonNull PasswordCertificateBinding layoutPwd,
      @NonNull LinearLayout llPwd, @NonNull RelativeLayout llSimNo, @NonNull RelativeLayout rlMob,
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

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTooStarterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent still gives the root layout params from it, while passing false
    // defers the attach to the next step.
    View root = inflater.inflate(R.layout.fragment_too_starter, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTooStarterBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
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
      // Wrapped right after its lookup succeeds; the nested binding's own bind handles the views
      // inside the included layout.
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
      // Same pattern as ekycOption: the plain view is found first, then wrapped in its nested
      // binding.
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

      // Reached only when all fourteen lookups succeed; the root is cast to RelativeLayout, so a
      // root of another type throws ClassCastException.
      return new FragmentTooStarterBinding((RelativeLayout) rootView, btnProceed,
          binding_ekycOption, etMsisdn, etSimNo, ivFlag, binding_layoutPwd, llPwd, llSimNo, rlMob,
          tilSimNo, tl, tvCountryCode, tvPrepaidConnection, view);
    }
    // id still holds the last id tried, the one that failed; getResourceName turns it into
    // package:type/entry form, so a missing etSimNo gives a name ending in id/etSimNo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
