/*
 * Copies the five views of the failure list layout into a FragmentSbaAllTrnxFailure and releases
 * them later. The constructor finds each view by id under the root with a type check, and unbind
 * nulls every field and drops the target.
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

public class FragmentSbaAllTrnxFailure_ViewBinding implements Unbinder {
  private FragmentSbaAllTrnxFailure target;

  public FragmentSbaAllTrnxFailure_ViewBinding(FragmentSbaAllTrnxFailure target, View source) {
    this.target = target;

    // A missing id or a view of another type makes this lookup throw and name the field, so layout
    // mismatches fail at bind time.
    target.ll_search_view = Utils.findRequiredViewAsType(source, R.id.ll_search_view, "field 'll_search_view'", RelativeLayout.class);
    target.search_view = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'search_view'", SearchView.class);
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
    target.mRcRecharges = Utils.findRequiredViewAsType(source, R.id.rv_recharges, "field 'mRcRecharges'", RecyclerView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tvError, "field 'tvError'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentSbaAllTrnxFailure target = this.target;
    // A repeated unbind throws here, since the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_search_view = null;
    target.search_view = null;
    target.iv_search = null;
    target.mRcRecharges = null;
    target.tvError = null;
  }
}
