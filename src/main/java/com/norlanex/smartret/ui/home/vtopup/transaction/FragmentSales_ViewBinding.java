/*
 * Assigns FragmentSales' RecyclerView and error TextView from the inflated layout by id, and nulls
 * them on unbind. A second unbind throws, because the target reference is cleared on the first
 * call.
 */
package com.norlanex.smartret.ui.home.vtopup.transaction;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norlanex.smartret.R;

public class FragmentSales_ViewBinding implements Unbinder {
  private FragmentSales target;

  public FragmentSales_ViewBinding(FragmentSales target, View source) {
    this.target = target;

    // A required lookup raises an exception naming the field when the id is missing or has another
    // view type, rather than leaving the field null.
    target.mRcRecharges = Utils.findRequiredViewAsType(source, R.id.rv_recharges, "field 'mRcRecharges'", RecyclerView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tvError, "field 'tvError'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentSales target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcRecharges = null;
    target.tvError = null;
  }
}
