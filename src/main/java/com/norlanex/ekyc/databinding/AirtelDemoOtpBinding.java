/*
 * View binding for the fragment's OTP verification layout, built on a RelativeLayout root. It
 * holds a number entry field and its input layout, an OTP entry field with its layout and error
 * text, a proceed button, a resend control, timer texts, and a constraint Group and Barrier.
 * inflate always inflates detached, attaches by hand and passes the root to bind. bind looks up
 * each child by id and either builds the instance or throws, naming the first id it could not
 * find; the private constructor makes bind the only way to get an instance.
 */
package com.norlanex.ekyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.norlanex.ekyc.R;

public final class AirtelDemoOtpBinding {
  /**
   * Kept private and exposed only through getRoot; it is typed as RelativeLayout because bind
   * casts the root view to that type.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView btResend;

  @NonNull
  public final Button btnProceed;

  @NonNull
  public final CardView cardView2;

  @NonNull
  public final TextView enterAirtelLabel;

  @NonNull
  public final TextView enterOtpLabel;

  /**
   * A ConstraintLayout Group, so changing its visibility changes the visibility of every view it
   * references at once.
   */
  @NonNull
  public final Group otpGroup;

  @NonNull
  public final TextView notReceivedOtp;

  @NonNull
  public final TextInputEditText numberEditText;

  @NonNull
  public final TextInputLayout numberInputLayout;

  @NonNull
  public final TextInputEditText otpEditText;

  @NonNull
  public final TextView otpError;

  @NonNull
  public final TextInputLayout otpTextLayout;

  @NonNull
  public final TextView timerText;

  @NonNull
  public final TextView timerLabel;

  private AirtelDemoOtpBinding(@NonNull RelativeLayout root, @NonNull Barrier barrier,
      @NonNull TextView btResend, @NonNull Button btnProceed, @NonNull CardView cardView2,
      @NonNull TextView enterAirtelLabel, @NonNull TextView enterOtpLabel,
      @NonNull Group otpGroup, @NonNull TextView notReceivedOtp,
      @NonNull TextInputEditText numberEditText, @NonNull TextInputLayout numberInputLayout,
      @NonNull TextInputEditText otpEditText, @NonNull TextView otpError,
      @NonNull TextInputLayout otpTextLayout, @NonNull TextView timerText,
      @NonNull TextView timerLabel) {
    this.root = root;
    this.barrier = barrier;
    this.btResend = btResend;
    this.btnProceed = btnProceed;
    this.cardView2 = cardView2;
    this.enterAirtelLabel = enterAirtelLabel;
    this.enterOtpLabel = enterOtpLabel;
    this.otpGroup = otpGroup;
    this.notReceivedOtp = notReceivedOtp;
    this.numberEditText = numberEditText;
    this.numberInputLayout = numberInputLayout;
    this.otpEditText = otpEditText;
    this.otpError = otpError;
    this.otpTextLayout = otpTextLayout;
    this.timerText = timerText;
    this.timerLabel = timerLabel;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static AirtelDemoOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false even when attachToParent is true, so the inflater never
    // attaches; parent is still passed so layout parameters are resolved against it. When
    // attachToParent is true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_airtel_demo_otp_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AirtelDemoOtpBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is a single failure exit: each step stores its id before the lookup, and a
    // null result breaks out, so after the block id holds exactly the missing id. Lookups run in a
    // fixed order and stop at the first gap; for example, if otpEditText is absent, barrier
    // through numberInputLayout succeed and the break skips the remaining four lookups.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.btResend;
      TextView btResend = ViewBindings.findChildViewById(rootView, id);
      if (btResend == null) {
        break missingId;
      }

      id = R.id.btnProceed;
      Button btnProceed = ViewBindings.findChildViewById(rootView, id);
      if (btnProceed == null) {
        break missingId;
      }

      // Resource ids do not always match field names: card_view2 fills cardView2, and later
      // enterOtplLabel fills enterOtpLabel, grpOtplayout fills otpGroup, tvTimer fills timerText
      // and tvTimerLabel fills timerLabel. Renaming an id in the layout must be mirrored here.
      id = R.id.card_view2;
      CardView cardView2 = ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.enterAirtelLabel;
      TextView enterAirtelLabel = ViewBindings.findChildViewById(rootView, id);
      if (enterAirtelLabel == null) {
        break missingId;
      }

      id = R.id.enterOtplLabel;
      TextView enterOtpLabel = ViewBindings.findChildViewById(rootView, id);
      if (enterOtpLabel == null) {
        break missingId;
      }

      id = R.id.grpOtplayout;
      Group otpGroup = ViewBindings.findChildViewById(rootView, id);
      if (otpGroup == null) {
        break missingId;
      }

      id = R.id.notReceivedOtp;
      TextView notReceivedOtp = ViewBindings.findChildViewById(rootView, id);
      if (notReceivedOtp == null) {
        break missingId;
      }

      id = R.id.numberEditText;
      TextInputEditText numberEditText = ViewBindings.findChildViewById(rootView, id);
      if (numberEditText == null) {
        break missingId;
      }

      id = R.id.numberInputLayout;
      TextInputLayout numberInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (numberInputLayout == null) {
        break missingId;
      }

      id = R.id.otpEditText;
      TextInputEditText otpEditText = ViewBindings.findChildViewById(rootView, id);
      if (otpEditText == null) {
        break missingId;
      }

      id = R.id.otpError;
      TextView otpError = ViewBindings.findChildViewById(rootView, id);
      if (otpError == null) {
        break missingId;
      }

      id = R.id.otpTextLayout;
      TextInputLayout otpTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (otpTextLayout == null) {
        break missingId;
      }

      id = R.id.tvTimer;
      TextView timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      id = R.id.tvTimerLabel;
      TextView timerLabel = ViewBindings.findChildViewById(rootView, id);
      if (timerLabel == null) {
        break missingId;
      }

      // Reaching this point means every lookup returned a view; the cast throws ClassCastException
      // if the layout's root element stops being a RelativeLayout.
      return new AirtelDemoOtpBinding((RelativeLayout) rootView, barrier, btResend, btnProceed,
          cardView2, enterAirtelLabel, enterOtpLabel, otpGroup, notReceivedOtp, numberEditText,
          numberInputLayout, otpEditText, otpError, otpTextLayout, timerText, timerLabel);
    }
    // getResourceName gives the full package:type/entry name of the missing id, which becomes the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
