/*
 * Holds the layout_simup_success_vil view tree: a RelativeLayout root with a button, a card, an
 * image and a text view. inflate builds the tree and can attach it. bind checks each of the four
 * ids in turn and returns the holder only when all are present.
 */
package com.norlanex.simexmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.norlanex.simexmodule.R;

public final class SimupSuccessVilBinding {
  private final RelativeLayout rootView;

  public final Button btnHome;

  /**
   * cardView comes from id card_view2, statusIcon from ivStatus and messageText from tvMsg.
   * btnHome keeps its id's name.
   */
  public final CardView cardView;

  public final ImageView statusIcon;

  public final TextView messageText;

  private SimupSuccessVilBinding(RelativeLayout rootView, Button btnHome, CardView cardView,
      ImageView statusIcon, TextView messageText) {
    this.rootView = rootView;
    this.btnHome = btnHome;
    this.cardView = cardView;
    this.statusIcon = statusIcon;
    this.messageText = messageText;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static SimupSuccessVilBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SimupSuccessVilBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Never attaches during inflation; with attachToParent true, the explicit addView needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_simup_success_vil, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SimupSuccessVilBinding bind(View rootView) {
    int id;
    // Checks run btnHome, card_view2, ivStatus, then tvMsg. The first absent one ends the block
    // with id still set to it.
    missingId: {
      id = R.id.btnHome;
      Button btnHome = ViewBindings.findChildViewById(rootView, id);
      if (btnHome == null) {
        break missingId;
      }

      id = R.id.card_view2;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.tvMsg;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new SimupSuccessVilBinding((RelativeLayout) rootView, btnHome, cardView, statusIcon,
          messageText);
    }
    // The exception message is "Missing required view with ID: " followed by the resolved name,
    // for example package:id/tvMsg when only tvMsg is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
