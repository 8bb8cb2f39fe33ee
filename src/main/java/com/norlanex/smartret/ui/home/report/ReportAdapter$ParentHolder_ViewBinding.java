/*
 * Fills and clears the month label and the expand-state arrow of a ReportAdapter.ParentHolder. The
 * constructor looks both up by id in source, and unbind nulls them and detaches the holder.
 */
package com.norlanex.smartret.ui.home.report;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norlanex.smartret.R;

public class ReportAdapter$ParentHolder_ViewBinding implements Unbinder {
  private ReportAdapter.ParentHolder target;

  public ReportAdapter$ParentHolder_ViewBinding(ReportAdapter.ParentHolder target, View source) {
    this.target = target;

    target.tv_month = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tv_month'", TextView.class);
    // The arrow must be an ImageView in the layout; a missing id or a view of another type makes
    // this lookup throw.
    target.iv_report_indicator = Utils.findRequiredViewAsType(source, R.id.iv_report_indicator, "field 'iv_report_indicator'", ImageView.class);
  }

  @Override
  public void unbind() {
    ReportAdapter.ParentHolder target = this.target;
    // A repeated unbind fails here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_month = null;
    target.iv_report_indicator = null;
  }
}
