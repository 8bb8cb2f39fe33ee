/*
 * Inflates the bottomsheet_g1_g2 layout, or wraps a view already inflated from it, and keeps typed
 * references to its two buttons and two text views. Both inflate overloads end in bind. bind looks
 * up each required child by id and either builds the holder or throws with the name of the first
 * id it could not find.
 */
package com.norlanex.simexmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBindings;

import com.norlanex.simexmodule.R;

public final class BottomsheetG1G2Binding {
  private final LinearLayoutCompat rootView;

  public final Button rechargeButton;

  public final Button cancelButton;

  public final AppCompatTextView headerText;

  public final AppCompatTextView messageText;

  private BottomsheetG1G2Binding(LinearLayoutCompat rootView, Button rechargeButton,
      Button cancelButton, AppCompatTextView headerText, AppCompatTextView messageText) {
    this.rootView = rootView;
    this.rechargeButton = rechargeButton;
    this.cancelButton = cancelButton;
    this.headerText = headerText;
    this.messageText = messageText;
  }

  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static BottomsheetG1G2Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BottomsheetG1G2Binding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater take layout params from parent
    // without adding the view. The view is then added explicitly below, so the same root is
    // returned either way. If attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.bottomsheet_g1_g2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BottomsheetG1G2Binding bind(View rootView) {
    int id;
    // The labeled block sends every failed lookup to one error path. id always holds the id being
    // looked up, so when several views are missing, the one reported is the first in this order.
    missingId: {
      id = R.id.btnRechargeNow;
      Button rechargeButton = ViewBindings.findChildViewById(rootView, id);
      if (rechargeButton == null) {
        break missingId;
      }

      id = R.id.btncancel;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      AppCompatTextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      AppCompatTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayoutCompat. Any other root type fails here
      // with ClassCastException instead of the missing-view error.
      return new BottomsheetG1G2Binding((LinearLayoutCompat) rootView, rechargeButton, cancelButton,
          headerText, messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
