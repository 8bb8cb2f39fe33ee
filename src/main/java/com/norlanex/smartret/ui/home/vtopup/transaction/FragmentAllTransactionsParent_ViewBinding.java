/*
 * Binds the ViewPager and TabLayout of FragmentAllTransactionsParent by id when constructed,
 * failing with the quoted field name if either is missing or of the wrong type, and clears both in
 * unbind, which throws on a second call.
 */
package com.norlanex.smartret.ui.home.vtopup.transaction;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.norlanex.smartret.R;

public class FragmentAllTransactionsParent_ViewBinding implements Unbinder {
  private FragmentAllTransactionsParent target;

  public FragmentAllTransactionsParent_ViewBinding(FragmentAllTransactionsParent target,
      View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.transaction_viewpager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.transactions_tabs, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    FragmentAllTransactionsParent target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
  }
}
