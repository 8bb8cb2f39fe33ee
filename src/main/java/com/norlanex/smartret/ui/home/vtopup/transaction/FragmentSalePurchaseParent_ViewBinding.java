/*
 * Binds the pager and tab layout fields of the sales and purchase host to views by id and clears
 * them on unbind. unbind throws if it is called again after the fields are cleared.
 */
package com.norlanex.smartret.ui.home.vtopup.transaction;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.norlanex.smartret.R;

public class FragmentSalePurchaseParent_ViewBinding implements Unbinder {
  private FragmentSalePurchaseParent target;

  public FragmentSalePurchaseParent_ViewBinding(FragmentSalePurchaseParent target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.transaction_viewpager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.transactions_tabs, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    FragmentSalePurchaseParent target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind fail fast instead of nulling the
    // fields twice.
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
  }
}
