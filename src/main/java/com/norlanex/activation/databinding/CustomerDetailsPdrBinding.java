/*
 * Wraps the customer details layout in a binding with typed fields for the mobile number text, the
 * four name and date inputs and the next button. Both inflate overloads funnel into bind, which
 * checks each required id in turn and throws on the first missing one. Only a fully resolved
 * layout yields an instance.
 */
package com.norlanex.activation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import com.norlanex.activation.R;

/**
 * Typed view references for customer_details_pdr.
 */
public final class CustomerDetailsPdrBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView mobileNumberText;

  @NonNull
  public final TextInputEditText etFirstName;

  @NonNull
  public final TextInputEditText etLastName;

  @NonNull
  public final TextInputEditText etFatherName;

  @NonNull
  public final TextInputEditText etDob;

  @NonNull
  public final AppCompatButton btnNext;

  private CustomerDetailsPdrBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView mobileNumberText, @NonNull TextInputEditText etFirstName, @NonNull TextInputEditText etLastName, @NonNull TextInputEditText etFatherName, @NonNull TextInputEditText etDob, @NonNull AppCompatButton btnNext) {
    this.rootView = rootView;
    this.mobileNumberText = mobileNumberText;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.etFatherName = etFatherName;
    this.etDob = etDob;
    this.btnNext = btnNext;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerDetailsPdrBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerDetailsPdrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so inflate returns the new layout root itself rather than the
    // parent, and bind receives the right view.
    View root = inflater.inflate(R.layout.customer_details_pdr, parent, false);
    if (attachToParent) {
      // Attachment happens by hand after inflation; parent must be non-null whenever
      // attachToParent is true, or this call fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerDetailsPdrBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching, so a break leaves id pointing at the view that was
    // not found.
    missingId: {
      id = R.id.mobileNumberText;
      AppCompatTextView mobileNumberText = ViewBindings.findChildViewById(rootView, id);
      if (mobileNumberText == null) {
        break missingId;
      }
      id = R.id.etFirstName;
      TextInputEditText etFirstName = ViewBindings.findChildViewById(rootView, id);
      if (etFirstName == null) {
        break missingId;
      }
      id = R.id.etLastName;
      TextInputEditText etLastName = ViewBindings.findChildViewById(rootView, id);
      if (etLastName == null) {
        break missingId;
      }
      id = R.id.etFatherName;
      TextInputEditText etFatherName = ViewBindings.findChildViewById(rootView, id);
      if (etFatherName == null) {
        break missingId;
      }
      id = R.id.etDob;
      TextInputEditText etDob = ViewBindings.findChildViewById(rootView, id);
      if (etDob == null) {
        break missingId;
      }
      id = R.id.btnNext;
      AppCompatButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }
      // All six children were found; the root must itself be a LinearLayout for this cast to
      // succeed.
      return new CustomerDetailsPdrBinding((LinearLayout) rootView, mobileNumberText, etFirstName, etLastName, etFatherName, etDob, btnNext);
    }
    // Example: if etDob is missing, the first four lookups succeed, id equals R.id.etDob, and the
    // NullPointerException names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
