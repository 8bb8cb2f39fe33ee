/*
 * Fills and clears the six TextViews of a ReportAdapter.ChildHolder from one detail-row view. The
 * constructor looks each field up by id in source and assigns it. unbind nulls the same six fields
 * and may run only once, after which the holder references no view.
 */
package com.norlanex.smartret.ui.home.report;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norlanex.smartret.R;

public class ReportAdapter$ChildHolder_ViewBinding implements Unbinder {
  private ReportAdapter.ChildHolder target;

  public ReportAdapter$ChildHolder_ViewBinding(ReportAdapter.ChildHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view there is not a TextView, so
    // the row layout must contain all six.
    target.tv_tot_act_val = Utils.findRequiredViewAsType(source, R.id.tv_tot_act_val, "field 'tv_tot_act_val'", TextView.class);
    target.tv_mnp_act_val = Utils.findRequiredViewAsType(source, R.id.tv_mnp_act_val, "field 'tv_mnp_act_val'", TextView.class);
    target.tv_tot_recharge_val = Utils.findRequiredViewAsType(source, R.id.tv_tot_recharge_val, "field 'tv_tot_recharge_val'", TextView.class);
    target.tv_data_recharge_val = Utils.findRequiredViewAsType(source, R.id.tv_data_recharge_val, "field 'tv_data_recharge_val'", TextView.class);
    target.tv_scheme_engine_val = Utils.findRequiredViewAsType(source, R.id.tv_scheme_engine_val, "field 'tv_scheme_engine_val'", TextView.class);
    // The field is named tv_msisdn_ret but its layout id is tv_ret_msisdn, so renaming either one
    // means changing this lookup and the matching @BindView together.
    target.tv_msisdn_ret = Utils.findRequiredViewAsType(source, R.id.tv_ret_msisdn, "field 'tv_msisdn_ret'", TextView.class);
  }

  @Override
  public void unbind() {
    ReportAdapter.ChildHolder target = this.target;
    // Throws on a second call, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tot_act_val = null;
    target.tv_mnp_act_val = null;
    target.tv_tot_recharge_val = null;
    target.tv_data_recharge_val = null;
    target.tv_scheme_engine_val = null;
    target.tv_msisdn_ret = null;
  }
}
