/*
 * Binds a layout whose views are named for an alternate number, a relationship choice and an
 * email, each of the number and email having an OTP field, resend row, resend text and timer text.
 * inflate creates the tree without attaching it and hands it to bind, which looks up twenty-two
 * children by id and throws on the first one absent. A successful bind stores every view in a
 * final field and keeps the RelativeLayout root for getRoot. The owning screen then reads and
 * updates these views directly.
 */
package com.norlanex.activation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.norlanex.activation.R;

public final class LayoutAlternateNumEkycBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AutoCompleteTextView autoCompleteRelationship;

  @NonNull
  public final AppCompatButton sendOtpButton;

  /**
   * The only CardView here. It is looked up below the root rather than taken from it, because the
   * root is a RelativeLayout.
   */
  @NonNull
  public final CardView cardView;

  /**
   * The edit fields and the TextInputLayout fields further down are separate lookups. Nothing in
   * this class links an edit to its layout, so each must be reached through its own field.
   */
  @NonNull
  public final TextInputEditText alternateNumberEdit;

  @NonNull
  public final TextInputEditText alternateNumberOtpEdit;

  @NonNull
  public final TextInputEditText emailOtpEdit;

  @NonNull
  public final TextInputEditText emailEdit;

  /**
   * Found by llAlternateNumberResendOtp and llEmailResendOtp. Their resend and timer texts are
   * separate fields found later, so showing a row does not by itself change its texts.
   */
  @NonNull
  public final LinearLayoutCompat alternateNumberResendLayout;

  @NonNull
  public final LinearLayoutCompat emailResendLayout;

  @NonNull
  public final TextInputLayout alternateNumberLayout;

  @NonNull
  public final TextInputLayout alternateNumberOtpLayout;

  @NonNull
  public final TextInputLayout relationshipLayout;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextInputLayout emailOtpLayout;

  /**
   * This field and the three after it are found by the four tv...ResendOtp ids in bind, number
   * before email, resend text before timer text.
   */
  @NonNull
  public final AppCompatTextView alternateNumberResendText;

  @NonNull
  public final AppCompatTextView alternateNumberTimerText;

  @NonNull
  public final AppCompatTextView emailResendText;

  @NonNull
  public final AppCompatTextView emailTimerText;

  @NonNull
  public final AppCompatTextView skipText;

  /**
   * Bound to the view with id tvTitleCustomerSignature. Field names here do not always echo their
   * ids, so trace a view from the layout by the id used in bind.
   */
  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView verifyEmailText;

  @NonNull
  public final AppCompatTextView verifyNumberText;

  private LayoutAlternateNumEkycBinding(@NonNull RelativeLayout rootView,
      @NonNull AutoCompleteTextView autoCompleteRelationship,
      @NonNull AppCompatButton sendOtpButton, @NonNull CardView cardView,
      @NonNull TextInputEditText alternateNumberEdit,
      @NonNull TextInputEditText alternateNumberOtpEdit, @NonNull TextInputEditText emailOtpEdit,
      @NonNull TextInputEditText emailEdit,
      @NonNull LinearLayoutCompat alternateNumberResendLayout,
      @NonNull LinearLayoutCompat emailResendLayout,
      @NonNull TextInputLayout alternateNumberLayout,
      @NonNull TextInputLayout alternateNumberOtpLayout,
      @NonNull TextInputLayout relationshipLayout, @NonNull TextInputLayout emailLayout,
      @NonNull TextInputLayout emailOtpLayout, @NonNull AppCompatTextView alternateNumberResendText,
      @NonNull AppCompatTextView alternateNumberTimerText,
      @NonNull AppCompatTextView emailResendText, @NonNull AppCompatTextView emailTimerText,
      @NonNull AppCompatTextView skipText, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView verifyEmailText, @NonNull AppCompatTextView verifyNumberText) {
    this.rootView = rootView;
    this.autoCompleteRelationship = autoCompleteRelationship;
    this.sendOtpButton = sendOtpButton;
    this.cardView = cardView;
    this.alternateNumberEdit = alternateNumberEdit;
    this.alternateNumberOtpEdit = alternateNumberOtpEdit;
    this.emailOtpEdit = emailOtpEdit;
    this.emailEdit = emailEdit;
    this.alternateNumberResendLayout = alternateNumberResendLayout;
    this.emailResendLayout = emailResendLayout;
    this.alternateNumberLayout = alternateNumberLayout;
    this.alternateNumberOtpLayout = alternateNumberOtpLayout;
    this.relationshipLayout = relationshipLayout;
    this.emailLayout = emailLayout;
    this.emailOtpLayout = emailOtpLayout;
    this.alternateNumberResendText = alternateNumberResendText;
    this.alternateNumberTimerText = alternateNumberTimerText;
    this.emailResendText = emailResendText;
    this.emailTimerText = emailTimerText;
    this.skipText = skipText;
    this.titleText = titleText;
    this.verifyEmailText = verifyEmailText;
    this.verifyNumberText = verifyNumberText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToParent false so the parent only supplies layout parameters, then adds
   * the root itself when asked. parent is used only in that branch, so it may be null when
   * attachToParent is false.
   */
  @NonNull
  public static LayoutAlternateNumEkycBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_alternate_num_ekyc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a RelativeLayout root. The cast at the end throws ClassCastException for any other
   * root, but only after all twenty-two children are found.
   */
  @NonNull
  public static LayoutAlternateNumEkycBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name
    int id;
    // Lookups run in the order listed. If both et_alternate_number and et_mail are absent, only
    // et_alternate_number is named, so fixing one missing id can reveal the next.
    missingId: {
      id = R.id.autoCompleteRelationship;
      AutoCompleteTextView autoCompleteRelationship = ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteRelationship == null) {
        break missingId;
      }

      id = R.id.btnSendOtp;
      AppCompatButton sendOtpButton = ViewBindings.findChildViewById(rootView, id);
      if (sendOtpButton == null) {
        break missingId;
      }

      // The field is cardView but the id is card_view1, so searching the layout for card_view
      // alone would miss it.
      id = R.id.card_view1;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // et_alternate_number uses underscores while etAlternateNumberOtp does not. Each spelling
      // must match the layout exactly, or bind throws.
      id = R.id.et_alternate_number;
      TextInputEditText alternateNumberEdit = ViewBindings.findChildViewById(rootView, id);
      if (alternateNumberEdit == null) {
        break missingId;
      }

      id = R.id.etAlternateNumberOtp;
      TextInputEditText alternateNumberOtpEdit = ViewBindings.findChildViewById(rootView, id);
      if (alternateNumberOtpEdit == null) {
        break missingId;
      }

      id = R.id.etEmailOtp;
      TextInputEditText emailOtpEdit = ViewBindings.findChildViewById(rootView, id);
      if (emailOtpEdit == null) {
        break missingId;
      }

      // et_mail maps to emailEdit, while til_email maps to emailLayout, so the two ids use
      // different stems.
      id = R.id.et_mail;
      TextInputEditText emailEdit = ViewBindings.findChildViewById(rootView, id);
      if (emailEdit == null) {
        break missingId;
      }

      id = R.id.llAlternateNumberResendOtp;
      LinearLayoutCompat alternateNumberResendLayout = ViewBindings.findChildViewById(rootView, id);
      if (alternateNumberResendLayout == null) {
        break missingId;
      }

      id = R.id.llEmailResendOtp;
      LinearLayoutCompat emailResendLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailResendLayout == null) {
        break missingId;
      }

      id = R.id.til_alternate_number;
      TextInputLayout alternateNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (alternateNumberLayout == null) {
        break missingId;
      }

      id = R.id.tilAlternateNumberOtp;
      TextInputLayout alternateNumberOtpLayout = ViewBindings.findChildViewById(rootView, id);
      if (alternateNumberOtpLayout == null) {
        break missingId;
      }

      // The relationship layout's id is tilAutoCompleteRelationship, though the field is named
      // relationshipLayout.
      id = R.id.tilAutoCompleteRelationship;
      TextInputLayout relationshipLayout = ViewBindings.findChildViewById(rootView, id);
      if (relationshipLayout == null) {
        break missingId;
      }

      id = R.id.til_email;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.tilEmailOtp;
      TextInputLayout emailOtpLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailOtpLayout == null) {
        break missingId;
      }

      id = R.id.tvAlternateNumberResendOtp;
      AppCompatTextView alternateNumberResendText = ViewBindings.findChildViewById(rootView, id);
      if (alternateNumberResendText == null) {
        break missingId;
      }

      // tvAlternateNumberTimerResendOtp is bound to alternateNumberTimerText, and
      // tvEmailTimerResendOtp to emailTimerText. The resend and timer texts are distinct views.
      id = R.id.tvAlternateNumberTimerResendOtp;
      AppCompatTextView alternateNumberTimerText = ViewBindings.findChildViewById(rootView, id);
      if (alternateNumberTimerText == null) {
        break missingId;
      }

      id = R.id.tvEmailResendOtp;
      AppCompatTextView emailResendText = ViewBindings.findChildViewById(rootView, id);
      if (emailResendText == null) {
        break missingId;
      }

      id = R.id.tvEmailTimerResendOtp;
      AppCompatTextView emailTimerText = ViewBindings.findChildViewById(rootView, id);
      if (emailTimerText == null) {
        break missingId;
      }

      id = R.id.tvSkip;
      AppCompatTextView skipText = ViewBindings.findChildViewById(rootView, id);
      if (skipText == null) {
        break missingId;
      }

      id = R.id.tvTitleCustomerSignature;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tvVerifyEmail;
      AppCompatTextView verifyEmailText = ViewBindings.findChildViewById(rootView, id);
      if (verifyEmailText == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the constructor call means all twenty-two children
      // exist.
      id = R.id.tvVerifyNumber;
      AppCompatTextView verifyNumberText = ViewBindings.findChildViewById(rootView, id);
      if (verifyNumberText == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Swapping two TextInputEditText or
      // two AppCompatTextView values would still compile but bind the wrong views.
      return new LayoutAlternateNumEkycBinding((RelativeLayout) rootView, autoCompleteRelationship,
          sendOtpButton, cardView, alternateNumberEdit, alternateNumberOtpEdit, emailOtpEdit,
          emailEdit, alternateNumberResendLayout, emailResendLayout, alternateNumberLayout,
          alternateNumberOtpLayout, relationshipLayout, emailLayout, emailOtpLayout,
          alternateNumberResendText, alternateNumberTimerText, emailResendText, emailTimerText,
          skipText, titleText, verifyEmailText, verifyNumberText);
    }
    // The reported name is the full resource name, e.g.
    // "com.norlanex.activation:id/tvVerifyNumber".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
