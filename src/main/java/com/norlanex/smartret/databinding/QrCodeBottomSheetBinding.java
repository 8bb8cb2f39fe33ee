/*
 * Binds the qr_code_bottomsheet_layout layout: a QR image, a share area with its title, a card,
 * and a history button under a LinearLayoutCompat root. inflate builds the tree and calls bind.
 * bind resolves the five children in a fixed order and throws with the name of the first one
 * absent, so callers only ever receive filled instances.
 */
package com.norlanex.smartret.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.norlanex.smartret.R;

public final class QrCodeBottomSheetBinding {
  /**
   * Typed as LinearLayoutCompat; bind casts the incoming view to that class, so the layout's root
   * must match.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton buttonViewQrHistory;

  @NonNull
  public final CardView cardView2;

  @NonNull
  public final AppCompatImageView ivScanQr;

  /**
   * Found as a RelativeLayout, so the element carrying R.id.ivShareIcon must be a RelativeLayout
   * in the layout file.
   */
  @NonNull
  public final RelativeLayout ivShareIcon;

  @NonNull
  public final AppCompatTextView tvShareTitle;

  private QrCodeBottomSheetBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton buttonViewQrHistory, @NonNull CardView cardView2,
      @NonNull AppCompatImageView ivScanQr, @NonNull RelativeLayout ivShareIcon,
      @NonNull AppCompatTextView tvShareTitle) {
    this.rootView = rootView;
    this.buttonViewQrHistory = buttonViewQrHistory;
    this.cardView2 = cardView2;
    this.ivScanQr = ivScanQr;
    this.ivShareIcon = ivShareIcon;
    this.tvShareTitle = tvShareTitle;
  }

  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static QrCodeBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the inflater does not attach the view.
    View root = inflater.inflate(R.layout.qr_code_bottomsheet_layout, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids keep the layout's spelling (buttonViewQRHistory, card_view2, ivScanQR) while the fields
   * use their own casing. A renamed id must be changed in its lookup here, not inferred from the
   * field.
   */
  @NonNull
  public static QrCodeBottomSheetBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.buttonViewQRHistory;
      AppCompatButton buttonViewQrHistory = ViewBindings.findChildViewById(rootView, id);
      if (buttonViewQrHistory == null) {
        break missingId;
      }

      id = R.id.card_view2;
      CardView cardView2 = ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.ivScanQR;
      AppCompatImageView ivScanQr = ViewBindings.findChildViewById(rootView, id);
      if (ivScanQr == null) {
        break missingId;
      }

      id = R.id.ivShareIcon;
      RelativeLayout ivShareIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivShareIcon == null) {
        break missingId;
      }

      id = R.id.tvShareTitle;
      AppCompatTextView tvShareTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShareTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayoutCompat fails this cast even when all five children were
      // found.
      return new QrCodeBottomSheetBinding((LinearLayoutCompat) rootView, buttonViewQrHistory,
          cardView2, ivScanQr, ivShareIcon, tvShareTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
