/*
 * Binds the return button, status image and message text of FragmentStatusReqComplete to the views
 * with matching ids, throwing through findRequiredViewAsType if one is missing or of another type,
 * and nulls them again on unbind.
 */
package com.norlanex.smartret.ui.home.retailerCRM.createRequest;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norlanex.smartret.R;

public class FragmentStatusReqComplete_ViewBinding implements Unbinder {
  private FragmentStatusReqComplete target;

  public FragmentStatusReqComplete_ViewBinding(FragmentStatusReqComplete target, View source) {
    this.target = target;

    target.btnReturn = Utils.findRequiredViewAsType(source, R.id.btn_return, "field 'btnReturn'", Button.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.ivStatus, "field 'ivStatus'", ImageView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentStatusReqComplete target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnReturn = null;
    target.ivStatus = null;
    target.tvMessage = null;
  }
}
