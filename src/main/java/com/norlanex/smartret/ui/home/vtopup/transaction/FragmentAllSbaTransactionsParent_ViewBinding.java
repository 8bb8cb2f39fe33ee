/*
 * Copies the views of the parent transactions screen's layout into the fields of a
 * FragmentAllSbaTransactionsParent, then clears them again on request. The constructor looks up
 * each view by id under the supplied root view, checks its type and assigns it to the target's
 * matching field. unbind reverses this by nulling every field and dropping the target, so a
 * binding can be released only once.
 */
package com.norlanex.smartret.ui.home.vtopup.transaction;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.norlanex.smartret.R;

public class FragmentAllSbaTransactionsParent_ViewBinding implements Unbinder {
  private FragmentAllSbaTransactionsParent target;

  /**
   * source must be the inflated root that holds every id below. A missing id, or a view of another
   * type, makes the lookup throw and names the field in the message, so a layout change shows up
   * at bind time.
   */
  public FragmentAllSbaTransactionsParent_ViewBinding(FragmentAllSbaTransactionsParent target,
      View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.transaction_viewpager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.transactions_tabs, "field 'tabLayout'", TabLayout.class);
    target.rgTranstype = Utils.findRequiredViewAsType(source, R.id.rgTransType, "field 'rgTranstype'", RadioGroup.class);
    target.rbAlltrans = Utils.findRequiredViewAsType(source, R.id.allTransRadioBtn, "field 'rbAlltrans'", RadioButton.class);
    target.rbDatewise = Utils.findRequiredViewAsType(source, R.id.datewiseRadioBtn, "field 'rbDatewise'", RadioButton.class);
    target.ll_from_date = Utils.findRequiredViewAsType(source, R.id.ll_from_date, "field 'll_from_date'", LinearLayout.class);
    target.ll_to_date = Utils.findRequiredViewAsType(source, R.id.ll_to_date, "field 'll_to_date'", LinearLayout.class);
    // Despite its rl_ prefix, this view is cast to LinearLayout, so the layout must declare a
    // LinearLayout or a subclass under rl_date_searchView.
    target.rl_date_searchView = Utils.findRequiredViewAsType(source, R.id.rl_date_searchView, "field 'rl_date_searchView'", LinearLayout.class);
    target.rl_search_view = Utils.findRequiredViewAsType(source, R.id.rl_search_view, "field 'rl_search_view'", RelativeLayout.class);
    target.search_view = Utils.findRequiredViewAsType(source, R.id.edit_search_view, "field 'search_view'", EditText.class);
    target.btn_search = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btn_search'", Button.class);
    target.text_from_date = Utils.findRequiredViewAsType(source, R.id.text_from_date, "field 'text_from_date'", TextView.class);
    target.text_to_date = Utils.findRequiredViewAsType(source, R.id.text_to_date, "field 'text_to_date'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentAllSbaTransactionsParent target = this.target;
    // A second unbind finds target already null and throws, which exposes double releases instead
    // of ignoring them.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is forgotten before the fields are nulled, so any further unbind fails even if
    // clearing a field were interrupted.
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.rgTranstype = null;
    target.rbAlltrans = null;
    target.rbDatewise = null;
    target.ll_from_date = null;
    target.ll_to_date = null;
    target.rl_date_searchView = null;
    target.rl_search_view = null;
    target.search_view = null;
    target.btn_search = null;
    target.text_from_date = null;
    target.text_to_date = null;
  }
}
