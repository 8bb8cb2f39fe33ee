/*
 * Assigns IncentiveFragment's six annotated header views from the root view by id and sets them
 * back to null on unbind. The expandable list is not among them, because the fragment looks it up
 * itself.
 */
package com.norlanex.smartret.ui.home.selfdashboard.incentive;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norlanex.smartret.R;

public class IncentiveFragment_ViewBinding implements Unbinder {
  private IncentiveFragment target;

  public IncentiveFragment_ViewBinding(IncentiveFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, so the layout must
    // contain all six views.
    target.tvOneMonthBack = Utils.findRequiredViewAsType(source, R.id.tv_one_month_back, "field 'tvOneMonthBack'", TextView.class);
    target.tvFirstMonthEarn = Utils.findRequiredViewAsType(source, R.id.tv_first_month_earn, "field 'tvFirstMonthEarn'", TextView.class);
    target.tvTwoMonthBack = Utils.findRequiredViewAsType(source, R.id.tv_two_month_back, "field 'tvTwoMonthBack'", TextView.class);
    target.llMonthHeader = Utils.findRequiredViewAsType(source, R.id.llMonthHeader, "field 'llMonthHeader'", LinearLayout.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tvMonth, "field 'tvMonth'", TextView.class);
    target.llOverAllValues = Utils.findRequiredViewAsType(source, R.id.llOverAllValues, "field 'llOverAllValues'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    IncentiveFragment target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOneMonthBack = null;
    target.tvFirstMonthEarn = null;
    target.tvTwoMonthBack = null;
    target.llMonthHeader = null;
    target.tvMonth = null;
    target.llOverAllValues = null;
  }
}
