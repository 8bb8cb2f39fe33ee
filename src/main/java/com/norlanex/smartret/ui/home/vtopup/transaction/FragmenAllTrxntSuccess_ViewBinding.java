/*
 * Looks up each bound view of FragmenAllTrxntSuccess by id in the constructor and clears them all
 * in unbind. Every lookup goes through findRequiredViewAsType, which fails with the quoted field
 * description if the id is absent from the inflated layout or the view is of another type.
 */
package com.norlanex.smartret.ui.home.vtopup.transaction;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norlanex.smartret.R;

public class FragmenAllTrxntSuccess_ViewBinding implements Unbinder {
  private FragmenAllTrxntSuccess target;

  public FragmenAllTrxntSuccess_ViewBinding(FragmenAllTrxntSuccess target, View source) {
    this.target = target;

    target.mRcRecharges = Utils.findRequiredViewAsType(source, R.id.rv_recharges, "field 'mRcRecharges'", RecyclerView.class);
    target.search_view = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'search_view'", SearchView.class);
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tvError, "field 'tvError'", TextView.class);
    // This and the next three lookups cover the typed-id search row, its button and rl_auto_c2c.
    // The last is bound here but not otherwise used by the fragment's code.
    target.rlSearchTransaction = Utils.findRequiredViewAsType(source, R.id.rl_search_transaction, "field 'rlSearchTransaction'", RelativeLayout.class);
    target.etTransID = Utils.findRequiredViewAsType(source, R.id.et_trans_id, "field 'etTransID'", EditText.class);
    target.mBtnWRR = Utils.findRequiredViewAsType(source, R.id.btn_trans_wrr, "field 'mBtnWRR'", Button.class);
    target.rl_auto_c2c = Utils.findRequiredViewAsType(source, R.id.rl_auto_c2c, "field 'rl_auto_c2c'", RelativeLayout.class);
    target.ll_search_view = Utils.findRequiredViewAsType(source, R.id.ll_search_view, "field 'll_search_view'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FragmenAllTrxntSuccess target = this.target;
    // target is cleared on the first call, so a second unbind throws. The fields are set to null
    // afterwards so the fragment no longer references these views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcRecharges = null;
    target.search_view = null;
    target.iv_search = null;
    target.tvError = null;
    target.rlSearchTransaction = null;
    target.etTransID = null;
    target.mBtnWRR = null;
    target.rl_auto_c2c = null;
    target.ll_search_view = null;
  }
}
