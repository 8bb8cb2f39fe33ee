/*
 * Binds an included layout whose root is a RelativeLayout, exposing its scan button and a success
 * text view. It has no inflate method and is built only through bind, which the two fragment
 * bindings call on the included view.
 */
package com.norlanex.simexmodule.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

import com.norlanex.simexmodule.R;

public final class ScanFingerPrintBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnScanFingerPrint;

  @NonNull
  public final TextView tvStatusSuccess;

  private ScanFingerPrintBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnScanFingerPrint, @NonNull TextView tvStatusSuccess) {
    this.rootView = rootView;
    this.btnScanFingerPrint = btnScanFingerPrint;
    this.tvStatusSuccess = tvStatusSuccess;
  }

  @NonNull
  public static ScanFingerPrintBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order and stop at the first missing id, whose resource name the exception
    // below reports.
    missingId: {
      id = R.id.btn_scan_finger_print;
      AppCompatButton btnScanFingerPrint = ViewBindings.findChildViewById(rootView, id);
      if (btnScanFingerPrint == null) {
        break missingId;
      }

      id = R.id.tv_status_success;
      TextView tvStatusSuccess = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusSuccess == null) {
        break missingId;
      }

      // The cast needs the root of the included view to be a RelativeLayout.
      return new ScanFingerPrintBinding((RelativeLayout) rootView, btnScanFingerPrint,
          tvStatusSuccess);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
