/*
 * Binds the layout_sim_upgrade_vil layout, whose root is a RelativeLayout, to fields for a proceed
 * button, a card, two text inputs with their layouts, a scan image and a mobile-number row.
 * inflate inflates without attaching and passes the view to bind. bind looks up eight ids in order
 * and either returns a complete binding or throws, naming the first id it could not find.
 */
package com.norlanex.simexmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.norlanex.simexmodule.R;

public final class SimUpgradeVilBinding {
  private final RelativeLayout rootView;

  public final Button btnProceed;

  public final CardView cardView2;

  public final TextInputEditText etMsisdn;

  public final TextInputEditText etSimUpSimNo;

  public final ImageView imgScanQr;

  public final LinearLayout llMobNum;

  public final TextInputLayout tlMsisdn;

  public final TextInputLayout tlSimNo;

  private SimUpgradeVilBinding(RelativeLayout rootView, Button btnProceed, CardView cardView2,
      TextInputEditText etMsisdn, TextInputEditText etSimUpSimNo, ImageView imgScanQr,
      LinearLayout llMobNum, TextInputLayout tlMsisdn, TextInputLayout tlSimNo) {
    this.rootView = rootView;
    this.btnProceed = btnProceed;
    this.cardView2 = cardView2;
    this.etMsisdn = etMsisdn;
    this.etSimUpSimNo = etSimUpSimNo;
    this.imgScanQr = imgScanQr;
    this.llMobNum = llMobNum;
    this.tlMsisdn = tlMsisdn;
    this.tlSimNo = tlSimNo;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static SimUpgradeVilBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SimUpgradeVilBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so the root is returned; attachToParent true needs a non-null parent for
    // the addView below.
    View root = inflater.inflate(R.layout.layout_sim_upgrade_vil, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SimUpgradeVilBinding bind(View rootView) {
    int id;
    // Each id is set before its search, so after a break id holds the missing view's id and later
    // lookups are skipped.
    missingId: {
      id = R.id.btnProceed;
      Button btnProceed = ViewBindings.findChildViewById(rootView, id);
      if (btnProceed == null) {
        break missingId;
      }

      id = R.id.card_view2;
      CardView cardView2 = ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.etMsisdn;
      TextInputEditText etMsisdn = ViewBindings.findChildViewById(rootView, id);
      if (etMsisdn == null) {
        break missingId;
      }

      id = R.id.etSimUpSimNo;
      TextInputEditText etSimUpSimNo = ViewBindings.findChildViewById(rootView, id);
      if (etSimUpSimNo == null) {
        break missingId;
      }

      // The resource id is imgScanQR, while the field is imgScanQr.
      id = R.id.imgScanQR;
      ImageView imgScanQr = ViewBindings.findChildViewById(rootView, id);
      if (imgScanQr == null) {
        break missingId;
      }

      id = R.id.ll_mob_num;
      LinearLayout llMobNum = ViewBindings.findChildViewById(rootView, id);
      if (llMobNum == null) {
        break missingId;
      }

      // The resource ids tl and tl2 are stored as tlMsisdn and tlSimNo, so the field names do not
      // follow from the ids.
      id = R.id.tl;
      TextInputLayout tlMsisdn = ViewBindings.findChildViewById(rootView, id);
      if (tlMsisdn == null) {
        break missingId;
      }

      id = R.id.tl2;
      TextInputLayout tlSimNo = ViewBindings.findChildViewById(rootView, id);
      if (tlSimNo == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; otherwise this cast throws ClassCastException.
      return new SimUpgradeVilBinding((RelativeLayout) rootView, btnProceed, cardView2, etMsisdn,
          etSimUpSimNo, imgScanQr, llMobNum, tlMsisdn, tlSimNo);
    }
    // Turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
