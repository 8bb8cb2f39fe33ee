/*
 * Binds the biometric layout with plain findViewById calls in the private constructor instead of a
 * checked bind step. inflate must hand the constructor the layout's own root, which it finds in a
 * different place depending on whether the inflater attached the layout to a parent.
 */
package com.norlanex.activation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.norlanex.activation.R;

/**
 * View binding of customer_kyc_biometric, the customer's two-step biometric screen (initialise the
 * device, then capture) that the eKYC reverification shows.
 */
public final class CustomerKycBiometricBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final AppCompatButton btnCapture;
  @NonNull
  public final AppCompatButton btnClickToInitialise;
  @NonNull
  public final ImageView ivStep1;
  @NonNull
  public final ImageView ivStep2;
  @NonNull
  public final LinearLayout llStepOne;
  @NonNull
  public final LinearLayout llStepTwo;
  @NonNull
  public final TextView tvRewardStep1;
  @NonNull
  public final TextView tvRewardStep2;
  @NonNull
  public final TextView txtPrepConn;

  /**
   * No lookup is checked, so an id absent from the layout leaves its field null instead of raising
   * an error.
   */
  private CustomerKycBiometricBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    btnCapture = rootView.findViewById(R.id.btnCapture);
    btnClickToInitialise = rootView.findViewById(R.id.btnClickToInitialise);
    ivStep1 = rootView.findViewById(R.id.ivStep1);
    ivStep2 = rootView.findViewById(R.id.ivStep2);
    llStepOne = rootView.findViewById(R.id.llStepOne);
    llStepTwo = rootView.findViewById(R.id.llStepTwo);
    tvRewardStep1 = rootView.findViewById(R.id.tv_reward_step_1);
    tvRewardStep2 = rootView.findViewById(R.id.tv_reward_step_2);
    txtPrepConn = rootView.findViewById(R.id.txtPrepConn);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerKycBiometricBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is the layout itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerKycBiometricBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attaching, the inflater returns the parent rather than the new root, so the root is
    // then taken as the parent's last child; attachToParent therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.customer_kyc_biometric, parent, attachToParent);
    return new CustomerKycBiometricBinding((LinearLayout) (attachToParent ? parent.getChildAt(parent.getChildCount() - 1) : root));
  }
}
