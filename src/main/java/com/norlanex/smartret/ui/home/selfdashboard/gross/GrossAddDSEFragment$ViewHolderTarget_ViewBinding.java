/*
 * Binds the six text views of the target card holder and nulls them again on unbind: a target and
 * an achievement value for each of three rows. Lookups throw for a missing id or a wrong view
 * type, and unbind throws if called a second time.
 */
package com.norlanex.smartret.ui.home.selfdashboard.gross;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norlanex.smartret.R;

public class GrossAddDSEFragment$ViewHolderTarget_ViewBinding implements Unbinder {
  private GrossAddDSEFragment.ViewHolderTarget target;

  public GrossAddDSEFragment$ViewHolderTarget_ViewBinding(GrossAddDSEFragment.ViewHolderTarget target,
      View source) {
    this.target = target;

    // The field names spell Achievment the same way the layout ids do; the id references resolve
    // only while the layout keeps that spelling.
    target.tvMNPTarget = Utils.findRequiredViewAsType(source, R.id.tvMNPTarget, "field 'tvMNPTarget'", TextView.class);
    target.tvMNPAchievment = Utils.findRequiredViewAsType(source, R.id.tvMNPAchievment, "field 'tvMNPAchievment'", TextView.class);
    target.tvNormalTarget = Utils.findRequiredViewAsType(source, R.id.tvNormalTarget, "field 'tvNormalTarget'", TextView.class);
    target.tvNormalAchievment = Utils.findRequiredViewAsType(source, R.id.tvNormalAchievment, "field 'tvNormalAchievment'", TextView.class);
    target.tvChoiceTarget = Utils.findRequiredViewAsType(source, R.id.tvChoiceTarget, "field 'tvChoiceTarget'", TextView.class);
    target.tvChoiceAchievment = Utils.findRequiredViewAsType(source, R.id.tvChoiceAchievment, "field 'tvChoiceAchievment'", TextView.class);
  }

  @Override
  public void unbind() {
    GrossAddDSEFragment.ViewHolderTarget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMNPTarget = null;
    target.tvMNPAchievment = null;
    target.tvNormalTarget = null;
    target.tvNormalAchievment = null;
    target.tvChoiceTarget = null;
    target.tvChoiceAchievment = null;
  }
}
