/*
 * Looks up a list row's month-name and incentive-value text views by id through ButterKnife's
 * Utils and stores them in the row's ViewHolder; unbind nulls both again.
 */
package com.norlanex.smartret.ui.home.selfdashboard.incentive;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norlanex.smartret.R;

public class IncentiveMonthListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private IncentiveMonthListAdapter.ViewHolder target;

    public IncentiveMonthListAdapter$ViewHolder_ViewBinding(IncentiveMonthListAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the row lacks the id or the view is not a TextView, so
        // the row layout must contain both ids.
        target.tvMonthName = Utils.findRequiredViewAsType(source, R.id.tvMonthName, "field 'tvMonthName'", TextView.class);
        target.tvIncentiveValue = Utils.findRequiredViewAsType(source, R.id.tvIncentiveValue, "field 'tvIncentiveValue'", TextView.class);
    }

    @Override
    public void unbind() {
        IncentiveMonthListAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Once target is cleared, any later unbind throws instead of nulling the fields twice.
        this.target = null;

        target.tvMonthName = null;
        target.tvIncentiveValue = null;
    }
}
