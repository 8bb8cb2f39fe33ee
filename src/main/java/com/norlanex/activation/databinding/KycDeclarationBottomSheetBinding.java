/*
 * Gives typed access to the views of the declaration bottom sheet, including two nested video card
 * layouts. inflate creates the layout without a parent and calls bind. bind checks twelve ids in a
 * fixed order, breaking out on the first one it cannot find. Only after all twelve are found does
 * it wrap the two card roots in VideoCardBinding objects while constructing the result. The root
 * must be a LinearLayout.
 */
package com.norlanex.activation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.norlanex.activation.R;
import com.norlanex.common.view.databinding.VideoCardBinding;

/**
 * View binding of kyc_declaration_bottom_sheet: the customer's declaration points, the consent and
 * withdraw audio cards, the WhatsApp consent choice and the fingerprint button.
 */
public final class KycDeclarationBottomSheetBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvChangeLanguage;

  @NonNull
  public final LinearLayout llDeclaration;

  @NonNull
  public final VideoCardBinding layoutConsent;

  @NonNull
  public final VideoCardBinding layoutWithdraw;

  @NonNull
  public final LinearLayout llWhatsAppConsent;

  @NonNull
  public final RadioGroup rgSMSService;

  @NonNull
  public final CheckBox cbPosDeclaration;

  @NonNull
  public final Button btnScanFingerPrint;

  @NonNull
  public final RadioButton yesRadioBtn;

  @NonNull
  public final LinearLayout llAudioPlay;

  @NonNull
  public final TextView tvTermsAndCondition;

  @NonNull
  public final ImageView imgCross;

  /**
   * The private constructor only stores references; all checks happen in bind, the only code here
   * that calls it.
   */
  private KycDeclarationBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvChangeLanguage, @NonNull LinearLayout llDeclaration,
      @NonNull VideoCardBinding layoutConsent, @NonNull VideoCardBinding layoutWithdraw,
      @NonNull LinearLayout llWhatsAppConsent, @NonNull RadioGroup rgSMSService,
      @NonNull CheckBox cbPosDeclaration, @NonNull Button btnScanFingerPrint,
      @NonNull RadioButton yesRadioBtn, @NonNull LinearLayout llAudioPlay, @NonNull TextView tvTermsAndCondition, @NonNull ImageView imgCross) {
    this.rootView = rootView;
    this.tvChangeLanguage = tvChangeLanguage;
    this.llDeclaration = llDeclaration;
    this.layoutConsent = layoutConsent;
    this.layoutWithdraw = layoutWithdraw;
    this.llWhatsAppConsent = llWhatsAppConsent;
    this.rgSMSService = rgSMSService;
    this.cbPosDeclaration = cbPosDeclaration;
    this.btnScanFingerPrint = btnScanFingerPrint;
    this.yesRadioBtn = yesRadioBtn;
    this.llAudioPlay = llAudioPlay;
    this.tvTermsAndCondition = tvTermsAndCondition;
    this.imgCross = imgCross;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KycDeclarationBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Only a parentless inflate is offered, so the root is not attached and the caller must place
    // it into a container.
    return bind(inflater.inflate(R.layout.kyc_declaration_bottom_sheet, null, false));
  }

  @NonNull
  public static KycDeclarationBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // Every step assigns id before its lookup, so after a break id names the first view that was
    // missing.
    missingId: {
      id = R.id.tvChangeLanguage;
      TextView tvChangeLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeLanguage == null) {
        break missingId;
      }
      id = R.id.llDeclaration;
      LinearLayout llDeclaration = ViewBindings.findChildViewById(rootView, id);
      if (llDeclaration == null) {
        break missingId;
      }
      id = R.id.layoutConsent;
      // The card is kept as a plain View and wrapped only at construction, so every id, both cards
      // included, is checked before any nested binding runs.
      View layoutConsent = ViewBindings.findChildViewById(rootView, id);
      if (layoutConsent == null) {
        break missingId;
      }
      id = R.id.layoutWithdraw;
      View layoutWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (layoutWithdraw == null) {
        break missingId;
      }
      id = R.id.llWhatsAppConsent;
      LinearLayout llWhatsAppConsent = ViewBindings.findChildViewById(rootView, id);
      if (llWhatsAppConsent == null) {
        break missingId;
      }
      id = R.id.rgSMSService;
      RadioGroup rgSMSService = ViewBindings.findChildViewById(rootView, id);
      if (rgSMSService == null) {
        break missingId;
      }
      id = R.id.cbPosDeclaration;
      CheckBox cbPosDeclaration = ViewBindings.findChildViewById(rootView, id);
      if (cbPosDeclaration == null) {
        break missingId;
      }
      id = R.id.btnScanFingerPrint;
      Button btnScanFingerPrint = ViewBindings.findChildViewById(rootView, id);
      if (btnScanFingerPrint == null) {
        break missingId;
      }
      // yesRadioBtn is searched from the root on its own rather than through rgSMSService, so its
      // id is required separately even though the group was already found.
      id = R.id.yesRadioBtn;
      RadioButton yesRadioBtn = ViewBindings.findChildViewById(rootView, id);
      if (yesRadioBtn == null) {
        break missingId;
      }
      id = R.id.llAudioPlay;
      LinearLayout llAudioPlay = ViewBindings.findChildViewById(rootView, id);
      if (llAudioPlay == null) {
        break missingId;
      }
      id = R.id.tvTermsAndCondition;
      TextView tvTermsAndCondition = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsAndCondition == null) {
        break missingId;
      }
      id = R.id.imgCross;
      ImageView imgCross = ViewBindings.findChildViewById(rootView, id);
      if (imgCross == null) {
        break missingId;
      }
      // All twelve lookups succeeded; each VideoCardBinding.bind call works on a view already
      // known to exist, and anything it throws propagates from here.
      return new KycDeclarationBottomSheetBinding((LinearLayout) rootView, tvChangeLanguage,
          llDeclaration, VideoCardBinding.bind(layoutConsent), VideoCardBinding.bind(layoutWithdraw),
          llWhatsAppConsent, rgSMSService, cbPosDeclaration, btnScanFingerPrint, yesRadioBtn,
          llAudioPlay, tvTermsAndCondition, imgCross);
    }
    // Example: if llAudioPlay is missing, the nine lookups before it pass, id holds
    // R.id.llAudioPlay, and getResourceName turns it into the full name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
