/*
 * Binds the MNP eligibility form: the number-type radio group, the mobile number input, the circle
 * picker, the submit button and the threshold count text. Both inflate overloads route to bind,
 * which looks up six ids in order and throws, naming the first one that is absent. Success
 * requires a LinearLayout root.
 */
package com.norlanex.activation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.norlanex.activation.R;

/**
 * Typed view references for mnp_eligibility.
 */
public final class MnpEligibilityBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup rgNumberType;

  @NonNull
  public final TextInputEditText etMobileNumber;

  @NonNull
  public final TextInputLayout tilSelectCircle;

  @NonNull
  public final AutoCompleteTextView etSelectCircle;

  @NonNull
  public final AppCompatButton btnSubmitMnpEligibilityRequest;

  @NonNull
  public final AppCompatTextView tvThresholdCount;

  private MnpEligibilityBinding(@NonNull LinearLayout rootView, @NonNull RadioGroup rgNumberType, @NonNull TextInputEditText etMobileNumber, @NonNull TextInputLayout tilSelectCircle, @NonNull AutoCompleteTextView etSelectCircle, @NonNull AppCompatButton btnSubmitMnpEligibilityRequest, @NonNull AppCompatTextView tvThresholdCount) {
    this.rootView = rootView;
    this.rgNumberType = rgNumberType;
    this.etMobileNumber = etMobileNumber;
    this.tilSelectCircle = tilSelectCircle;
    this.etSelectCircle = etSelectCircle;
    this.btnSubmitMnpEligibilityRequest = btnSubmitMnpEligibilityRequest;
    this.tvThresholdCount = tvThresholdCount;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MnpEligibilityBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for no parent and no attachment, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MnpEligibilityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching inside inflate would make it return the parent, so the layout is inflated detached
    // and added afterwards, which keeps root as the layout's own top view.
    View root = inflater.inflate(R.layout.mnp_eligibility, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this call fails with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MnpEligibilityBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so the error code after it can still read the
    // failing id.
    int id;
    missingId: {
      id = R.id.rgNumberType;
      RadioGroup rgNumberType = ViewBindings.findChildViewById(rootView, id);
      if (rgNumberType == null) {
        break missingId;
      }
      id = R.id.etMobileNumber;
      TextInputEditText etMobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (etMobileNumber == null) {
        break missingId;
      }
      // The TextInputLayout and the AutoCompleteTextView are each looked up from the root, so each
      // id is required on its own.
      id = R.id.tilSelectCircle;
      TextInputLayout tilSelectCircle = ViewBindings.findChildViewById(rootView, id);
      if (tilSelectCircle == null) {
        break missingId;
      }
      id = R.id.etSelectCircle;
      AutoCompleteTextView etSelectCircle = ViewBindings.findChildViewById(rootView, id);
      if (etSelectCircle == null) {
        break missingId;
      }
      id = R.id.btnSubmitMnpEligibilityRequest;
      AppCompatButton btnSubmitMnpEligibilityRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitMnpEligibilityRequest == null) {
        break missingId;
      }
      id = R.id.tvThresholdCount;
      AppCompatTextView tvThresholdCount = ViewBindings.findChildViewById(rootView, id);
      if (tvThresholdCount == null) {
        break missingId;
      }
      // Six views were found; the cast demands that the layout root be a LinearLayout.
      return new MnpEligibilityBinding((LinearLayout) rootView, rgNumberType, etMobileNumber, tilSelectCircle, etSelectCircle, btnSubmitMnpEligibilityRequest, tvThresholdCount);
    }
    // Example: if tvThresholdCount is the only missing view, all five earlier lookups pass, id is
    // R.id.tvThresholdCount, and the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
