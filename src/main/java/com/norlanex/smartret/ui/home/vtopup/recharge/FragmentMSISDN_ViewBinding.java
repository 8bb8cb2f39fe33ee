/*
 * Sets FragmentMSISDN's annotated view fields from its inflated root view and clears them again on
 * unbind. The constructor must run before any of those fields is used, and unbind may run only
 * once.
 */
package com.norlanex.smartret.ui.home.vtopup.recharge;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norlanex.smartret.R;

public class FragmentMSISDN_ViewBinding implements Unbinder {
  private FragmentMSISDN target;

  public FragmentMSISDN_ViewBinding(FragmentMSISDN target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has a different type.
    target.btnRecharge = Utils.findRequiredViewAsType(source, R.id.btnRecharge, "field 'btnRecharge'", Button.class);
    target.rlParent = Utils.findRequiredViewAsType(source, R.id.rlParent, "field 'rlParent'", RelativeLayout.class);
    target.ib_contact_list = Utils.findRequiredViewAsType(source, R.id.ib_contact_list, "field 'ib_contact_list'", ImageButton.class);
    target.ll_contact_list = Utils.findRequiredViewAsType(source, R.id.ll_contact_list, "field 'll_contact_list'", LinearLayout.class);
    target.tv_error = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tv_error'", TextView.class);
    // Bound as a plain View; the EditText inside it is found separately in onCreateView.
    target.etViewMsisdn = Utils.findRequiredView(source, R.id.etViewMsisdn, "field 'etViewMsisdn'");
  }

  @Override
  public void unbind() {
    FragmentMSISDN target = this.target;
    // A second unbind throws, because the target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnRecharge = null;
    target.rlParent = null;
    target.ib_contact_list = null;
    target.ll_contact_list = null;
    target.tv_error = null;
    target.etViewMsisdn = null;
  }
}
