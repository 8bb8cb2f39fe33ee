/*
 * Links the recharge fragment's list, proceed button and cart-count text to the inflated layout,
 * and clears them again on unbind. The field names passed in are used only to build the lookup
 * error message.
 */
package com.norlanex.smartret.ui.home.vtopup.choice_recharge;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norlanex.smartret.R;

public class FragmentChoiceRecharge_ViewBinding implements Unbinder {
  private FragmentChoiceRecharge target;

  public FragmentChoiceRecharge_ViewBinding(FragmentChoiceRecharge target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has a different type, so
    // all three fields are non-null after construction.
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_recharge_optn, "field 'listView'", ListView.class);
    target.btn_proceed = Utils.findRequiredViewAsType(source, R.id.btn_proceed, "field 'btn_proceed'", Button.class);
    target.cart_value = Utils.findRequiredViewAsType(source, R.id.tv_cart_count, "field 'cart_value'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentChoiceRecharge target = this.target;
    // The target reference is dropped before the fields are cleared, so a second unbind call
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.btn_proceed = null;
    target.cart_value = null;
  }
}
