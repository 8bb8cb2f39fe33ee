/*
 * Wires the fragment's month list view from its inflated layout into the lvMonths field and clears
 * it again on unbind, which may run only once per binding.
 */
package com.norlanex.smartret.ui.home.selfdashboard.incentive;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norlanex.smartret.R;

public class IncentiveMonthFragment_ViewBinding implements Unbinder {
    private IncentiveMonthFragment target;

    public IncentiveMonthFragment_ViewBinding(IncentiveMonthFragment target, View source) {
        this.target = target;

        target.lvMonths = Utils.findRequiredViewAsType(source, R.id.lvMonths, "field 'lvMonths'", ListView.class);
    }

    @Override
    public void unbind() {
        IncentiveMonthFragment target = this.target;
        // Clearing target before the field makes a second unbind throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvMonths = null;
    }
}
