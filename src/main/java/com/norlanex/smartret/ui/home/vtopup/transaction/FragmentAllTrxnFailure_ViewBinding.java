/*
 * Connects the failed-transactions fragment's six bound view fields to views in the inflated
 * layout and releases them again. The constructor looks each one up by id and fails if a view is
 * missing or of another type; unbind nulls the same fields.
 */
package com.norlanex.smartret.ui.home.vtopup.transaction;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norlanex.smartret.R;

public class FragmentAllTrxnFailure_ViewBinding implements Unbinder {
  private FragmentAllTrxnFailure target;

  public FragmentAllTrxnFailure_ViewBinding(FragmentAllTrxnFailure target, View source) {
    this.target = target;

    // Each quoted field name is used in the error message if that lookup fails.
    target.mRcRecharges = Utils.findRequiredViewAsType(source, R.id.rv_recharges, "field 'mRcRecharges'", RecyclerView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tvError, "field 'tvError'", TextView.class);
    target.ll_search_view = Utils.findRequiredViewAsType(source, R.id.ll_search_view, "field 'll_search_view'", RelativeLayout.class);
    target.search_view = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'search_view'", SearchView.class);
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
    target.rl_auto_c2c = Utils.findRequiredViewAsType(source, R.id.rl_auto_c2c, "field 'rl_auto_c2c'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FragmentAllTrxnFailure target = this.target;
    // The target reference is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcRecharges = null;
    target.tvError = null;
    target.ll_search_view = null;
    target.search_view = null;
    target.iv_search = null;
    target.rl_auto_c2c = null;
  }
}
