/*
 * Binds the MNP eligibility alert layout: a close icon, an alert icon, body text and one action
 * button. inflate builds the layout and attaches it by hand when asked. bind then checks the four
 * ids in order and throws on the first missing one.
 */
package com.norlanex.activation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;
import com.norlanex.activation.R;

/**
 * Typed view references for mnp_eligibility_dialog.
 */
public final class MnpEligibilityDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCross;

  @NonNull
  public final AppCompatImageView ivMNPEligibilityAlertIcon;

  @NonNull
  public final AppCompatTextView tvMNPEligibilityAlertBody;

  @NonNull
  public final AppCompatButton btnMNPEligibilityAlert;

  private MnpEligibilityDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCross, @NonNull AppCompatImageView ivMNPEligibilityAlertIcon, @NonNull AppCompatTextView tvMNPEligibilityAlertBody, @NonNull AppCompatButton btnMNPEligibilityAlert) {
    this.rootView = rootView;
    this.ivCross = ivCross;
    this.ivMNPEligibilityAlertIcon = ivMNPEligibilityAlertIcon;
    this.tvMNPEligibilityAlertBody = tvMNPEligibilityAlertBody;
    this.btnMNPEligibilityAlert = btnMNPEligibilityAlert;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MnpEligibilityDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is unattached and its layout params are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MnpEligibilityDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always runs detached, so the return value is the dialog's own root and never the
    // parent; a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.mnp_eligibility_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MnpEligibilityDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each failed check breaks out of this block with id still set to the view just searched.
    missingId: {
      id = R.id.ivCross;
      ImageView ivCross = ViewBindings.findChildViewById(rootView, id);
      if (ivCross == null) {
        break missingId;
      }
      id = R.id.ivMNPEligibilityAlertIcon;
      AppCompatImageView ivMNPEligibilityAlertIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMNPEligibilityAlertIcon == null) {
        break missingId;
      }
      id = R.id.tvMNPEligibilityAlertBody;
      AppCompatTextView tvMNPEligibilityAlertBody = ViewBindings.findChildViewById(rootView, id);
      if (tvMNPEligibilityAlertBody == null) {
        break missingId;
      }
      id = R.id.btnMNPEligibilityAlert;
      AppCompatButton btnMNPEligibilityAlert = ViewBindings.findChildViewById(rootView, id);
      if (btnMNPEligibilityAlert == null) {
        break missingId;
      }
      // All four views exist; the root has to be a LinearLayout, or the cast throws
      // ClassCastException.
      return new MnpEligibilityDialogBinding((LinearLayout) rootView, ivCross, ivMNPEligibilityAlertIcon, tvMNPEligibilityAlertBody, btnMNPEligibilityAlert);
    }
    // Example: when btnMNPEligibilityAlert is absent, the three earlier lookups succeed, id is
    // R.id.btnMNPEligibilityAlert, and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
