/*
 * Copies views from an inflated layout into the dashboard ViewHolder's fields and later clears
 * them, following ButterKnife's Unbinder contract. The constructor looks up each view by resource
 * ID and casts it to the field's type, and unbind nulls the same fields, so both lists must stay
 * in step with the @BindView fields of RetailersDashboardFragment.ViewHolder. ButterKnife.bind,
 * called from that ViewHolder's constructor, creates this class by its name, so the class name and
 * package must match the holder.
 */
package com.norlanex.smartret.ui.home.selfdashboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norlanex.smartret.R;

public class RetailersDashboardFragment$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private RetailersDashboardFragment.ViewHolder target;

  /**
   * Each lookup searches source for the ID and casts the view to the given class. A missing view
   * or a wrong type throws, with the quoted field description in the message, so a layout lacking
   * any of these 35 IDs fails at bind time rather than on first use.
   */
  public RetailersDashboardFragment$ViewHolder_ViewBinding(RetailersDashboardFragment.ViewHolder target, View source) {
    this.target = target;

    // Most IDs match their field names, but tv_user_name and tv_last_update are snake-case IDs
    // bound to camel-case fields. Renaming either the layout ID or the field means changing this
    // mapping and the @BindView annotation together.
    target.llTopHeader = Utils.findRequiredViewAsType(source, R.id.llTopHeader, "field 'llTopHeader'", LinearLayout.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvLastUpdate = Utils.findRequiredViewAsType(source, R.id.tv_last_update, "field 'tvLastUpdate'", TextView.class);
    target.rlGrossAdd = Utils.findRequiredViewAsType(source, R.id.rlGrossAdd, "field 'rlGrossAdd'", RelativeLayout.class);
    target.tvGrossMTD = Utils.findRequiredViewAsType(source, R.id.tvGrossMTD, "field 'tvGrossMTD'", TextView.class);
    target.ivGrossAddMTD = Utils.findRequiredViewAsType(source, R.id.ivGrossAddMTD, "field 'ivGrossAddMTD'", ImageView.class);
    target.tvGrossLMTD = Utils.findRequiredViewAsType(source, R.id.tvGrossLMTD, "field 'tvGrossLMTD'", TextView.class);
    target.tvGrossLM = Utils.findRequiredViewAsType(source, R.id.tvGrossLM, "field 'tvGrossLM'", TextView.class);
    target.tvVtopupMTD = Utils.findRequiredViewAsType(source, R.id.tvVtopupMTD, "field 'tvVtopupMTD'", TextView.class);
    target.ivVtopupMTD = Utils.findRequiredViewAsType(source, R.id.ivVtopupMTD, "field 'ivVtopupMTD'", ImageView.class);
    target.tvVtopupLMTD = Utils.findRequiredViewAsType(source, R.id.tvVtopupLMTD, "field 'tvVtopupLMTD'", TextView.class);
    target.tvVtopupLM = Utils.findRequiredViewAsType(source, R.id.tvVtopupLM, "field 'tvVtopupLM'", TextView.class);
    target.llTertiary = Utils.findRequiredViewAsType(source, R.id.llTertiary, "field 'llTertiary'", LinearLayout.class);
    target.tvTertiaryTotalMTD = Utils.findRequiredViewAsType(source, R.id.tvTertiaryTotalMTD, "field 'tvTertiaryTotalMTD'", TextView.class);
    target.ivTertiaryTotalMTD = Utils.findRequiredViewAsType(source, R.id.ivTertiaryTotalMTD, "field 'ivTertiaryTotalMTD'", ImageView.class);
    target.tvTertiaryTotalLMTD = Utils.findRequiredViewAsType(source, R.id.tvTertiaryTotalLMTD, "field 'tvTertiaryTotalLMTD'", TextView.class);
    target.tvTertiaryTotalLM = Utils.findRequiredViewAsType(source, R.id.tvTertiaryTotalLM, "field 'tvTertiaryTotalLM'", TextView.class);
    target.tvTertiaryDataMTD = Utils.findRequiredViewAsType(source, R.id.tvTertiaryDataMTD, "field 'tvTertiaryDataMTD'", TextView.class);
    target.ivTertiaryDataMTD = Utils.findRequiredViewAsType(source, R.id.ivTertiaryDataMTD, "field 'ivTertiaryDataMTD'", ImageView.class);
    target.tvTertiaryDataLMTD = Utils.findRequiredViewAsType(source, R.id.tvTertiaryDataLMTD, "field 'tvTertiaryDataLMTD'", TextView.class);
    target.tvTertiaryDataLM = Utils.findRequiredViewAsType(source, R.id.tvTertiaryDataLM, "field 'tvTertiaryDataLM'", TextView.class);
    target.tvVtopupCommD1 = Utils.findRequiredViewAsType(source, R.id.tvVtopupCommD1, "field 'tvVtopupCommD1'", TextView.class);
    target.tvVtopupCommMTD = Utils.findRequiredViewAsType(source, R.id.tvVtopupCommMTD, "field 'tvVtopupCommMTD'", TextView.class);
    target.tvVtopupCommLM = Utils.findRequiredViewAsType(source, R.id.tvVtopupCommLM, "field 'tvVtopupCommLM'", TextView.class);
    target.tvPromotionalCommD1 = Utils.findRequiredViewAsType(source, R.id.tvPromotionalCommD1, "field 'tvPromotionalCommD1'", TextView.class);
    target.tvPromotionalCommMTD = Utils.findRequiredViewAsType(source, R.id.tvPromotionalCommMTD, "field 'tvPromotionalCommMTD'", TextView.class);
    target.tvPromotionalCommLM = Utils.findRequiredViewAsType(source, R.id.tvPromotionalCommLM, "field 'tvPromotionalCommLM'", TextView.class);
    target.tvBasicCommD1 = Utils.findRequiredViewAsType(source, R.id.tvBasicCommD1, "field 'tvBasicCommD1'", TextView.class);
    target.tvBasicCommMTD = Utils.findRequiredViewAsType(source, R.id.tvBasicCommMTD, "field 'tvBasicCommMTD'", TextView.class);
    target.tvBasicCommLM = Utils.findRequiredViewAsType(source, R.id.tvBasicCommLM, "field 'tvBasicCommLM'", TextView.class);
    target.rlIncentive = Utils.findRequiredViewAsType(source, R.id.rlIncentive, "field 'rlIncentive'", RelativeLayout.class);
    target.tvIncentiveM1Name = Utils.findRequiredViewAsType(source, R.id.tvIncentiveM1Name, "field 'tvIncentiveM1Name'", TextView.class);
    target.tvIncentiveM1Value = Utils.findRequiredViewAsType(source, R.id.tvIncentiveM1Value, "field 'tvIncentiveM1Value'", TextView.class);
    target.tvIncentiveM2Name = Utils.findRequiredViewAsType(source, R.id.tvIncentiveM2Name, "field 'tvIncentiveM2Name'", TextView.class);
    target.tvIncentiveM2Value = Utils.findRequiredViewAsType(source, R.id.tvIncentiveM2Value, "field 'tvIncentiveM2Value'", TextView.class);
  }

  /**
   * Call at most once per binding. The null check turns a repeated call into an
   * IllegalStateException instead of a silent no-op.
   */
  @Override
  public void unbind() {
    RetailersDashboardFragment.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before its fields are cleared, so after this point the
    // binding keeps no link to the holder.
    this.target = null;

    // Every field bound in the constructor is nulled here. After unbind, any use of the holder's
    // views throws NullPointerException rather than reaching a view from the released layout.
    target.llTopHeader = null;
    target.tvUserName = null;
    target.tvLastUpdate = null;
    target.rlGrossAdd = null;
    target.tvGrossMTD = null;
    target.ivGrossAddMTD = null;
    target.tvGrossLMTD = null;
    target.tvGrossLM = null;
    target.tvVtopupMTD = null;
    target.ivVtopupMTD = null;
    target.tvVtopupLMTD = null;
    target.tvVtopupLM = null;
    target.llTertiary = null;
    target.tvTertiaryTotalMTD = null;
    target.ivTertiaryTotalMTD = null;
    target.tvTertiaryTotalLMTD = null;
    target.tvTertiaryTotalLM = null;
    target.tvTertiaryDataMTD = null;
    target.ivTertiaryDataMTD = null;
    target.tvTertiaryDataLMTD = null;
    target.tvTertiaryDataLM = null;
    target.tvVtopupCommD1 = null;
    target.tvVtopupCommMTD = null;
    target.tvVtopupCommLM = null;
    target.tvPromotionalCommD1 = null;
    target.tvPromotionalCommMTD = null;
    target.tvPromotionalCommLM = null;
    target.tvBasicCommD1 = null;
    target.tvBasicCommMTD = null;
    target.tvBasicCommLM = null;
    target.rlIncentive = null;
    target.tvIncentiveM1Name = null;
    target.tvIncentiveM1Value = null;
    target.tvIncentiveM2Name = null;
    target.tvIncentiveM2Value = null;
  }
}
