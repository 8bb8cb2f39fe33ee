/*
 * Fills and clears the three view fields of a FragmentRegisterSakhi. The constructor looks each
 * one up by id in the given root view and assigns it to the fragment. unbind then nulls the same
 * fields, so the fragment no longer holds any of these views.
 */
package com.norlanex.smartret.ui.home.register_sakhi;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norlanex.smartret.R;

public class FragmentRegisterSakhi_ViewBinding implements Unbinder {
  private FragmentRegisterSakhi target;

  public FragmentRegisterSakhi_ViewBinding(FragmentRegisterSakhi target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id or the view is of another
    // type; the quoted field name is used in that error message.
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btnSend, "field 'btnSend'", Button.class);
    target.et_sakhi_msisdn = Utils.findRequiredViewAsType(source, R.id.et_sakhi_msisdn, "field 'et_sakhi_msisdn'", EditText.class);
    target.tv_sakhi_error = Utils.findRequiredViewAsType(source, R.id.tv_sakhi_error, "field 'tv_sakhi_error'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentRegisterSakhi target = this.target;
    // A second unbind fails here because the first call cleared target; clearing this.target
    // before the fields keeps that check working.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSend = null;
    target.et_sakhi_msisdn = null;
    target.tv_sakhi_error = null;
  }
}
