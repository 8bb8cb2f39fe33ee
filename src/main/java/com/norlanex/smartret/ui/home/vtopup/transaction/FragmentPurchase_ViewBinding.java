/*
 * Binds the purchase fragment's list and error text fields to views by id and clears them again on
 * unbind. A second unbind throws, because the target is already cleared.
 */
package com.norlanex.smartret.ui.home.vtopup.transaction;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norlanex.smartret.R;

public class FragmentPurchase_ViewBinding implements Unbinder {
  private FragmentPurchase target;

  public FragmentPurchase_ViewBinding(FragmentPurchase target, View source) {
    this.target = target;

    target.mRcRecharges = Utils.findRequiredViewAsType(source, R.id.rv_recharges, "field 'mRcRecharges'", RecyclerView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tvError, "field 'tvError'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentPurchase target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcRecharges = null;
    target.tvError = null;
  }
}
