/*
 * Connects the fragment's status image and message text to views in the inflated layout, and
 * releases them later. Each view is looked up by id and must exist with the expected type. unbind
 * sets both fields to null once.
 */
package com.norlanex.smartret.ui.home.spsAttendance_mba;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norlanex.smartret.R;

public class FragmentGenerateOTP_ViewBinding implements Unbinder {
  private FragmentGenerateOTP target;

  public FragmentGenerateOTP_ViewBinding(FragmentGenerateOTP target, View source) {
    this.target = target;

    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.ivStatus, "field 'ivStatus'", ImageView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentGenerateOTP target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStatus = null;
    target.tvMessage = null;
  }
}
