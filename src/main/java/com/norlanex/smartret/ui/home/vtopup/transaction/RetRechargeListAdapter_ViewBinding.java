/*
 * Assigns the adapter's ll_recharge_card field from the given view by id and nulls it on unbind. A
 * second unbind throws, because the target reference is cleared on the first call.
 */
package com.norlanex.smartret.ui.home.vtopup.transaction;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norlanex.smartret.R;

public class RetRechargeListAdapter_ViewBinding implements Unbinder {
  private RetRechargeListAdapter target;

  public RetRechargeListAdapter_ViewBinding(RetRechargeListAdapter target, View source) {
    this.target = target;

    target.ll_recharge_card = Utils.findRequiredViewAsType(source, R.id.ll_recharge_card, "field 'll_recharge_card'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RetRechargeListAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_recharge_card = null;
  }
}
