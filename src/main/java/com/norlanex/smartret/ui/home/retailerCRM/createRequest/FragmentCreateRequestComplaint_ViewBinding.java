/*
 * Wires each bound field of FragmentCreateRequestComplaint to the view with the matching id in the
 * given layout, and clears those fields again on unbind. Each lookup goes through ButterKnife's
 * findRequiredViewAsType, which throws when the id is absent or the view has another type, so a
 * layout missing any of the ten views fails at bind time. The string passed with each lookup names
 * the field in that error message.
 */
package com.norlanex.smartret.ui.home.retailerCRM.createRequest;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norlanex.smartret.R;

public class FragmentCreateRequestComplaint_ViewBinding implements Unbinder {
  private FragmentCreateRequestComplaint target;

  /**
   * The target is kept so unbind can later clear the same fragment's fields.
   */
  public FragmentCreateRequestComplaint_ViewBinding(FragmentCreateRequestComplaint target,
      View source) {
    this.target = target;

    target.rgType = Utils.findRequiredViewAsType(source, R.id.rgType, "field 'rgType'", RadioGroup.class);
    target.rgArea = Utils.findRequiredViewAsType(source, R.id.rgArea, "field 'rgArea'", RadioGroup.class);
    target.rgSubArea = Utils.findRequiredViewAsType(source, R.id.rgSubArea, "field 'rgSubArea'", RadioGroup.class);
    target.rbRequest = Utils.findRequiredViewAsType(source, R.id.rbRequest, "field 'rbRequest'", RadioButton.class);
    target.rbComplaints = Utils.findRequiredViewAsType(source, R.id.rbComplaints, "field 'rbComplaints'", RadioButton.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tvArea, "field 'tvArea'", TextView.class);
    target.tvSubArea = Utils.findRequiredViewAsType(source, R.id.tvSubArea, "field 'tvSubArea'", TextView.class);
    target.rlRemark = Utils.findRequiredViewAsType(source, R.id.rlRemark, "field 'rlRemark'", RelativeLayout.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.etRemark, "field 'etRemark'", EditText.class);
  }

  @Override
  public void unbind() {
    FragmentCreateRequestComplaint target = this.target;
    // A second unbind throws. The reference is dropped before the fields are nulled, so this
    // binding stops holding the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgType = null;
    target.rgArea = null;
    target.rgSubArea = null;
    target.rbRequest = null;
    target.rbComplaints = null;
    target.tvArea = null;
    target.tvSubArea = null;
    target.rlRemark = null;
    target.btnSubmit = null;
    target.etRemark = null;
  }
}
