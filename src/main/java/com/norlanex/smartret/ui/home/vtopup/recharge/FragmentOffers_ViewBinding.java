/*
 * Binds eight views from an inflated layout into fields of a FragmentOffers instance, and clears
 * those fields again on unbind. The constructor looks up each view by id with Butter Knife's
 * findRequiredViewAsType, which fails when a required view is absent, so the layout must hold
 * every id listed here. unbind can be called only once per binding.
 */
package com.norlanex.smartret.ui.home.vtopup.recharge;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norlanex.smartret.R;

public class FragmentOffers_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards marks the binding as cleared.
   */
  private FragmentOffers target;

  public FragmentOffers_ViewBinding(FragmentOffers target, View source) {
    this.target = target;

    // The quoted field name is only used to label the error raised when the view is missing or of
    // another type.
    target.lv = Utils.findRequiredViewAsType(source, R.id.lvOffers, "field 'lv'", ListView.class);
    target.etAmount = Utils.findRequiredViewAsType(source, R.id.etAmount, "field 'etAmount'", EditText.class);
    target.btnRecharge = Utils.findRequiredViewAsType(source, R.id.btnRecharge, "field 'btnRecharge'", Button.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rlMain, "field 'rlMain'", RelativeLayout.class);
    target.llFooter = Utils.findRequiredViewAsType(source, R.id.llFooter, "field 'llFooter'", RelativeLayout.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tvError, "field 'tvError'", TextView.class);
    target.tvValidityMessage = Utils.findRequiredViewAsType(source, R.id.tvValidityMessage, "field 'tvValidityMessage'", TextView.class);
    target.tvCustNumber = Utils.findRequiredViewAsType(source, R.id.tvCustNumber, "field 'tvCustNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentOffers target = this.target;
    // A second unbind finds target already nulled by the first and throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the view fields below lets the fragment drop its references to the destroyed view
    // tree.
    this.target = null;

    target.lv = null;
    target.etAmount = null;
    target.btnRecharge = null;
    target.rlMain = null;
    target.llFooter = null;
    target.tvError = null;
    target.tvValidityMessage = null;
    target.tvCustNumber = null;
  }
}
