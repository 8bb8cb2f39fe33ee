/*
 * Connects the twelve views of the tertiary card to TertiaryFragment's fields by id and releases
 * them again. The constructor runs when ButterKnife.bind is called in onCreateView, before
 * bindMonthlyValues touches the views. unbind may run only once and leaves every field null, so
 * fragment code must reach the views before that.
 */
package com.norlanex.smartret.ui.home.selfdashboard.tertiary_retailer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norlanex.smartret.R;

public class TertiaryFragment_ViewBinding implements Unbinder {
    private TertiaryFragment target;

    public TertiaryFragment_ViewBinding(TertiaryFragment target, View source) {
        this.target = target;

        // Each lookup fails at bind time if card_view_ret_tertiary lacks the id or the view has
        // another type, naming the field in the message; ids and fields differ in case, e.g.
        // tvMonthlyTotalMtd feeds tvMonthlyTotalMTD.
        target.tvTargetTotal = Utils.findRequiredViewAsType(source, R.id.tvTargetTotal, "field 'tvTargetTotal'", TextView.class);
        target.tvTargetData = Utils.findRequiredViewAsType(source, R.id.tvTargetData, "field 'tvTargetData'", TextView.class);
        target.tvAchvTotal = Utils.findRequiredViewAsType(source, R.id.tvAchvTotal, "field 'tvAchvTotal'", TextView.class);
        target.tvAchvData = Utils.findRequiredViewAsType(source, R.id.tvAchvData, "field 'tvAchvData'", TextView.class);
        target.tvMonthlyTotalMTD = Utils.findRequiredViewAsType(source, R.id.tvMonthlyTotalMtd, "field 'tvMonthlyTotalMTD'", TextView.class);
        target.tvMonthlyTotalLMTD = Utils.findRequiredViewAsType(source, R.id.tvMonthlyTotalLmtd, "field 'tvMonthlyTotalLMTD'", TextView.class);
        target.tvMonthlyTotalLM = Utils.findRequiredViewAsType(source, R.id.tvMonthlyTotalLm, "field 'tvMonthlyTotalLM'", TextView.class);
        target.tvMonthlyDataMTD = Utils.findRequiredViewAsType(source, R.id.tvMonthlyDataMtd, "field 'tvMonthlyDataMTD'", TextView.class);
        target.tvMonthlyDataLM = Utils.findRequiredViewAsType(source, R.id.tvMonthlyDataLm, "field 'tvMonthlyDataLM'", TextView.class);
        target.tvMonthlyDataLMTD = Utils.findRequiredViewAsType(source, R.id.tvMonthlyDataLmtd, "field 'tvMonthlyDataLMTD'", TextView.class);
        // ivdown1 and ivdown2 become the arrows that setTrendIndicator sets for the totals and the
        // data series respectively.
        target.iv_down1 = Utils.findRequiredViewAsType(source, R.id.ivdown1, "field 'iv_down1'", ImageView.class);
        target.iv_down2 = Utils.findRequiredViewAsType(source, R.id.ivdown2, "field 'iv_down2'", ImageView.class);
    }

    @Override
    public void unbind() {
        TertiaryFragment target = this.target;
        // Target is cleared before the fields, so a repeated unbind throws here rather than
        // nulling twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this every view field of the fragment is null, so code that sets text or images
        // must run before unbind.
        target.tvTargetTotal = null;
        target.tvTargetData = null;
        target.tvAchvTotal = null;
        target.tvAchvData = null;
        target.tvMonthlyTotalMTD = null;
        target.tvMonthlyTotalLMTD = null;
        target.tvMonthlyTotalLM = null;
        target.tvMonthlyDataMTD = null;
        target.tvMonthlyDataLM = null;
        target.tvMonthlyDataLMTD = null;
        target.iv_down1 = null;
        target.iv_down2 = null;
    }
}
