/*
 * Connects MyProfileFragmentRet to its inflated layout. The constructor finds each view by ID,
 * checks its type and assigns it to the matching field, then puts a debounced click listener on
 * the edit box that calls openEditor. unbind reverses this once, nulling every bound field and
 * removing the listener; a second call throws IllegalStateException.
 */
package com.norlanex.smartret.ui.home.myprofile;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norlanex.common.view.ui.customized.RoundedImageView;
import com.norlanex.smartret.R;

public class MyProfileFragmentRet_ViewBinding implements Unbinder {
  private MyProfileFragmentRet target;

  /**
   * Kept so unbind can remove the click listener after the fields are cleared.
   */
  private View editBoxView;

  public MyProfileFragmentRet_ViewBinding(final MyProfileFragmentRet target, View source) {
    this.target = target;

    // Throws if the view is missing or has the wrong type; the quoted text names the field in the
    // error message.
    target.relativeLayout3 = Utils.findRequiredViewAsType(source, R.id.relativeLayout3, "field 'relativeLayout3'", RelativeLayout.class);
    target.relativeLayout2 = Utils.findRequiredViewAsType(source, R.id.relativeLayout2, "field 'relativeLayout2'", RelativeLayout.class);
    target.relativeLayout4 = Utils.findRequiredViewAsType(source, R.id.relativeLayout4, "field 'relativeLayout4'", RelativeLayout.class);
    target.tvemail = Utils.findRequiredViewAsType(source, R.id.tv_email_id, "field 'tvemail'", TextView.class);
    target.tvaadhar = Utils.findRequiredViewAsType(source, R.id.tv_aadhar_no, "field 'tvaadhar'", TextView.class);
    target.tvpan = Utils.findRequiredViewAsType(source, R.id.tv_PAN_no, "field 'tvpan'", TextView.class);
    target.tvname = Utils.findRequiredViewAsType(source, R.id.tv_profilename, "field 'tvname'", TextView.class);
    target.tvtsmid = Utils.findRequiredViewAsType(source, R.id.tv_TSMID, "field 'tvtsmid'", TextView.class);
    target.btnchngpassword = Utils.findRequiredViewAsType(source, R.id.btnchngpassword, "field 'btnchngpassword'", Button.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
    // The edit box is found once and then cast, because the same view serves both a field and the
    // click method.
    View view = Utils.findRequiredView(source, R.id.ib_edit_box, "field 'btEditProfile' and method 'openEditor'");
    target.btEditProfile = Utils.castView(view, R.id.ib_edit_box, "field 'btEditProfile'", ImageView.class);
    editBoxView = view;
    // Drops rapid repeat clicks, so one tap opens the editor once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openEditor();
      }
    });
    target.rivProfilePic = Utils.findRequiredViewAsType(source, R.id.iv_profile, "field 'rivProfilePic'", RoundedImageView.class);
    target.tvGstinNo = Utils.findRequiredViewAsType(source, R.id.tv_gstin_no, "field 'tvGstinNo'", TextView.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'etAddress'", TextView.class);
  }

  @Override
  public void unbind() {
    MyProfileFragmentRet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeat unbind hit the check above.
    this.target = null;

    target.relativeLayout3 = null;
    target.relativeLayout2 = null;
    target.relativeLayout4 = null;
    target.tvemail = null;
    target.tvaadhar = null;
    target.tvpan = null;
    target.tvname = null;
    target.tvtsmid = null;
    target.btnchngpassword = null;
    target.ivDelete = null;
    target.btEditProfile = null;
    target.rivProfilePic = null;
    target.tvGstinNo = null;
    target.etAddress = null;

    editBoxView.setOnClickListener(null);
    editBoxView = null;
  }
}
