/*
 * Binds the report heading TextView of a ReportFragment from its root view by id, and clears it
 * again on unbind, which may run only once.
 */
package com.norlanex.smartret.ui.home.report;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norlanex.smartret.R;

public class ReportFragment_ViewBinding implements Unbinder {
  private ReportFragment target;

  public ReportFragment_ViewBinding(ReportFragment target, View source) {
    this.target = target;

    target.tv_report_heading = Utils.findRequiredViewAsType(source, R.id.tv_report_heading, "field 'tv_report_heading'", TextView.class);
  }

  @Override
  public void unbind() {
    ReportFragment target = this.target;
    // Throws on a second call, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_report_heading = null;
  }
}
