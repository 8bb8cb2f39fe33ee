/*
 * Binds the list, the recharge button and the offer label of a FragmentRechargeOptn from its
 * inflated layout, and clears them on unbind. Each view is required, so the layout must contain
 * all three ids.
 */
package com.norlanex.smartret.ui.home.vtopup.recharge;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norlanex.smartret.R;

public class FragmentRechargeOptn_ViewBinding implements Unbinder {
  private FragmentRechargeOptn target;

  public FragmentRechargeOptn_ViewBinding(FragmentRechargeOptn target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_rechrgs, "field 'listView'", ListView.class);
    target.btn_rechrge = Utils.findRequiredViewAsType(source, R.id.btn_rechrge, "field 'btn_rechrge'", Button.class);
    target.tv_offer = Utils.findRequiredViewAsType(source, R.id.tv_offer, "field 'tv_offer'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentRechargeOptn target = this.target;
    // Calling unbind a second time throws, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.btn_rechrge = null;
    target.tv_offer = null;
  }
}
