/*
 * Wraps the fragment_pos_first_biometric layout in an object whose public final fields point at
 * its views. Either inflate overload creates the tree and hands its root to bind. bind finds each
 * required child by id in a fixed order and calls the private constructor only once all fifteen
 * have been found; the first absent id ends the process with an exception naming it. Holding the
 * instance lets callers reach the buttons, step images and step texts without further lookups.
 */
package com.norlanex.activation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.norlanex.activation.R;

public final class PosFirstBiometricBinding {
  /**
   * Reachable only through getRoot; bind sets it by casting the view it was given to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnCapture;

  @NonNull
  public final AppCompatButton btnClickToInitialise;

  /**
   * Found under the id card_view2, which is spelt differently from this field, so search the
   * layout by the id rather than the field name.
   */
  @NonNull
  public final CardView cardView2;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imgBiometric;

  @NonNull
  public final ImageView imgBiometricWithFinger;

  @NonNull
  public final ImageView ivStep1;

  @NonNull
  public final ImageView ivStep2;

  @NonNull
  public final LinearLayoutCompat llStepOne;

  @NonNull
  public final LinearLayoutCompat llStepTwo;

  @NonNull
  public final TextView tvFirstStepMessage;

  /**
   * Found under tv_reward_step_1, and tvRewardStep2 under tv_reward_step_2, so these ids differ in
   * form from their field names.
   */
  @NonNull
  public final TextView tvRewardStep1;

  @NonNull
  public final TextView tvRewardStep2;

  @NonNull
  public final TextView tvSecondStepMessage;

  /**
   * Typed only as View, so just the base View API is available on it without a cast.
   */
  @NonNull
  public final View txtPrepConn;

  private PosFirstBiometricBinding(@NonNull FrameLayout rootView, @NonNull AppCompatButton btnCapture,
      @NonNull AppCompatButton btnClickToInitialise, @NonNull CardView cardView2,
      @NonNull ImageView imageView2, @NonNull ImageView imgBiometric,
      @NonNull ImageView imgBiometricWithFinger, @NonNull ImageView ivStep1,
      @NonNull ImageView ivStep2, @NonNull LinearLayoutCompat llStepOne,
      @NonNull LinearLayoutCompat llStepTwo, @NonNull TextView tvFirstStepMessage,
      @NonNull TextView tvRewardStep1, @NonNull TextView tvRewardStep2,
      @NonNull TextView tvSecondStepMessage, @NonNull View txtPrepConn) {
    this.rootView = rootView;
    this.btnCapture = btnCapture;
    this.btnClickToInitialise = btnClickToInitialise;
    this.cardView2 = cardView2;
    this.imageView2 = imageView2;
    this.imgBiometric = imgBiometric;
    this.imgBiometricWithFinger = imgBiometricWithFinger;
    this.ivStep1 = ivStep1;
    this.ivStep2 = ivStep2;
    this.llStepOne = llStepOne;
    this.llStepTwo = llStepTwo;
    this.tvFirstStepMessage = tvFirstStepMessage;
    this.tvRewardStep1 = tvRewardStep1;
    this.tvRewardStep2 = tvRewardStep2;
    this.tvSecondStepMessage = tvSecondStepMessage;
    this.txtPrepConn = txtPrepConn;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflater has no parent to build layout parameters from and the
   * root comes back without the layout parameters its XML describes.
   */
  @NonNull
  public static PosFirstBiometricBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and attaches by hand because the inflater returns the parent instead of the
   * layout root when asked to attach, and bind needs the root itself.
   */
  @NonNull
  public static PosFirstBiometricBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pos_first_biometric, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires the root to be a FrameLayout and every id below to exist somewhere beneath it; a
   * failed call leaves nothing behind.
   */
  @NonNull
  public static PosFirstBiometricBinding bind(@NonNull View rootView) {
    // Every required child is looked up in turn; a missing one jumps to the exception below.
    int id;
    missingId: {
      id = R.id.btnCapture;
      AppCompatButton btnCapture = ViewBindings.findChildViewById(rootView, id);
      if (btnCapture == null) {
        break missingId;
      }

      id = R.id.btnClickToInitialise;
      AppCompatButton btnClickToInitialise = ViewBindings.findChildViewById(rootView, id);
      if (btnClickToInitialise == null) {
        break missingId;
      }

      id = R.id.card_view2;
      CardView cardView2 = ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imgBiometric;
      ImageView imgBiometric = ViewBindings.findChildViewById(rootView, id);
      if (imgBiometric == null) {
        break missingId;
      }

      id = R.id.imgBiometricWithFinger;
      ImageView imgBiometricWithFinger = ViewBindings.findChildViewById(rootView, id);
      if (imgBiometricWithFinger == null) {
        break missingId;
      }

      id = R.id.ivStep1;
      ImageView ivStep1 = ViewBindings.findChildViewById(rootView, id);
      if (ivStep1 == null) {
        break missingId;
      }

      id = R.id.ivStep2;
      ImageView ivStep2 = ViewBindings.findChildViewById(rootView, id);
      if (ivStep2 == null) {
        break missingId;
      }

      id = R.id.llStepOne;
      LinearLayoutCompat llStepOne = ViewBindings.findChildViewById(rootView, id);
      if (llStepOne == null) {
        break missingId;
      }

      id = R.id.llStepTwo;
      LinearLayoutCompat llStepTwo = ViewBindings.findChildViewById(rootView, id);
      if (llStepTwo == null) {
        break missingId;
      }

      id = R.id.tvFirstStepMessage;
      TextView tvFirstStepMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstStepMessage == null) {
        break missingId;
      }

      id = R.id.tv_reward_step_1;
      TextView tvRewardStep1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardStep1 == null) {
        break missingId;
      }

      id = R.id.tv_reward_step_2;
      TextView tvRewardStep2 = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardStep2 == null) {
        break missingId;
      }

      id = R.id.tvSecondStepMessage;
      TextView tvSecondStepMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondStepMessage == null) {
        break missingId;
      }

      id = R.id.txtPrepConn;
      View txtPrepConn = ViewBindings.findChildViewById(rootView, id);
      if (txtPrepConn == null) {
        break missingId;
      }

      // Reached only after the last lookup. The cast to FrameLayout is the final check and throws
      // ClassCastException for any other root type.
      return new PosFirstBiometricBinding((FrameLayout) rootView, btnCapture, btnClickToInitialise,
          cardView2, imageView2, imgBiometric, imgBiometricWithFinger, ivStep1, ivStep2, llStepOne,
          llStepTwo, tvFirstStepMessage, tvRewardStep1, tvRewardStep2, tvSecondStepMessage,
          txtPrepConn);
    }
    // id was last set before the lookup that failed. For example, with tv_reward_step_2 absent,
    // the message ends with the resource name of R.id.tv_reward_step_2 rather than the field name
    // tvRewardStep2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
