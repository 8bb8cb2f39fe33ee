/*
 * Binds the views of MpinInputFragment's layout to its fields. The constructor looks up each view
 * by resource id in the given root and assigns it to the matching field, and unbind clears those
 * fields again. Binding needs an already inflated layout, and unbind may run only once per binding
 * because a second call throws. Fields and ids are matched only by the explicit pairs written
 * here, so a renamed id or a changed view type has to be updated both in the constructor and in
 * unbind.
 */
package com.norlanex.smartret.ui.home.vtopup.recharge;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norlanex.smartret.R;
import com.norlanex.smartret.common.AutoScrollViewPagerRet;

public class MpinInputFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; unbind sets this to null, which is how a repeated unbind is detected.
     */
    private MpinInputFragment target;

    /**
     * findRequiredViewAsType throws an IllegalStateException when a view is missing or has the
     * wrong type; the quoted field text is used only in that error message.
     */
    public MpinInputFragment_ViewBinding(MpinInputFragment target, View source) {
        this.target = target;

        // The ll_pay id must resolve to a Button, since that is the type requested.
        target.ll_pay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'll_pay'", Button.class);
        target.etPinIdea = Utils.findRequiredViewAsType(source, R.id.et_pin_idea, "field 'etPinIdea'", EditText.class);
        target.etPinVoda = Utils.findRequiredViewAsType(source, R.id.et_pin_voda, "field 'etPinVoda'", EditText.class);
        // Looked up as ImageView, so the layout may use any ImageView subclass here, for example
        // an ImageButton.
        target.ibShowPinIdea = Utils.findRequiredViewAsType(source, R.id.ib_show_pin_idea, "field 'ibShowPinIdea'", ImageView.class);
        target.ibShowPinVoda = Utils.findRequiredViewAsType(source, R.id.ib_show_pin_voda, "field 'ibShowPinVoda'", ImageView.class);
        target.ll_showpass_idea = Utils.findRequiredViewAsType(source, R.id.ll_showpass_idea, "field 'll_showpass_idea'", LinearLayout.class);
        target.ll_showpass_voda = Utils.findRequiredViewAsType(source, R.id.ll_showpass_voda, "field 'll_showpass_voda'", LinearLayout.class);
        target.tv_confrm_rchrg_msg = Utils.findRequiredViewAsType(source, R.id.tv_confrm_rchrg_msg, "field 'tv_confrm_rchrg_msg'", TextView.class);
        // This id comes from com.norlanex.rv.R, not this module's R. The view must still be
        // inside the inflated source.
        target.tv_commision = Utils.findRequiredViewAsType(source, com.norlanex.rv.R.id.tv_commision, "field 'tv_commision'", TextView.class);
        target.tvBalIdea = Utils.findRequiredViewAsType(source, R.id.tvBalIdea, "field 'tvBalIdea'", TextView.class);
        target.tvBalVoda = Utils.findRequiredViewAsType(source, R.id.tvBalVoda, "field 'tvBalVoda'", TextView.class);
        target.btnCancel= Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", ImageButton.class);
        target.llIdeaRec = Utils.findRequiredViewAsType(source, R.id.llIdeaRec, "field 'llIdeaRec'", LinearLayout.class);
        target.llIVodaRec = Utils.findRequiredViewAsType(source, R.id.llIVodaRec, "field 'llIVodaRec'", LinearLayout.class);
        target.llOr = Utils.findRequiredViewAsType(source, R.id.llOr, "field 'llOr'", LinearLayout.class);
        // The id is R.id.or while the field is tvOr; only the id matters for the lookup.
        target.tvOr = Utils.findRequiredViewAsType(source, R.id.or, "field 'tvOr'", TextView.class);
        target.tvPlanDetails= Utils.findRequiredViewAsType(source, R.id.tvPlanDetails, "field 'tvPlanDetails'", TextView.class);

        target.tvCustNum= Utils.findRequiredViewAsType(source, R.id.tvCustNum, "field 'tvCustNum'", TextView.class);
        target.tv_ret_no= Utils.findRequiredViewAsType(source, R.id.tv_ret_no, "field 'tv_ret_no'", TextView.class);

        // Requires the project's AutoScrollViewPagerRet at this id, not a plain ViewPager.
        target.add_on_pager= Utils.findRequiredViewAsType(source, R.id.add_on_pager, "field 'add_on_pager'", AutoScrollViewPagerRet.class);
        target.tv_chillar_recharge= Utils.findRequiredViewAsType(source, R.id.tv_chillar_recharge, "field 'tv_chillar_recharge'", TextView.class);
        target.tv_add_on_commision= Utils.findRequiredViewAsType(source, R.id.tv_add_on_commision, "field 'tv_add_on_commision'", TextView.class);
        target.tv_payable= Utils.findRequiredViewAsType(source, R.id.tv_payable, "field 'tv_payable'", TextView.class);
        target.cb_chillar= Utils.findRequiredViewAsType(source, R.id.cb_chillar, "field 'cb_chillar'", CheckBox.class);
        target.tv_add_on_text= Utils.findRequiredViewAsType(source, R.id.tv_add_on_text, "field 'tv_add_on_text'", TextView.class);
        target.addon_recharge_view= Utils.findRequiredViewAsType(source, R.id.addon_recharge_view, "field 'addon_recharge_view'", CardView.class);
        target.rlChillerRecharge= Utils.findRequiredViewAsType(source, R.id.rlChillerRecharge, "field 'rlChillerRecharge'", RelativeLayout.class);
        // The id earchrechargewincardview, without underscores, feeds the field
        // earchrecharge_wincard_view.
        target.earchrecharge_wincard_view= Utils.findRequiredViewAsType(source, R.id.earchrechargewincardview, "field 'earchrecharge_wincard_view'", CardView.class);
        // The last five bindings are containers looked up as LinearLayout.
        target.ll_mpin = Utils.findRequiredViewAsType(source, R.id.ll_mpin, "field 'll_mpin'", LinearLayout.class);
        target.llvoda = Utils.findRequiredViewAsType(source, R.id.llvoda, "field 'llvoda'", LinearLayout.class);
        target.llEtMpinVoda = Utils.findRequiredViewAsType(source, R.id.llEtMpinVoda, "field 'llEtMpinVoda'", LinearLayout.class);
        target.llIdea = Utils.findRequiredViewAsType(source, R.id.llIdea, "field 'llIdea'", LinearLayout.class);
        target.llEtMpinIdea = Utils.findRequiredViewAsType(source, R.id.llEtMpinIdea, "field 'llEtMpinIdea'", LinearLayout.class);

    }

    @Override
    public void unbind() {
        // The target is copied and the field cleared before the views are released, so any later
        // unbind finds null and throws.
        MpinInputFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field assigned in the constructor is nulled here, releasing the view references; a
        // binding added above needs a matching line here.
        target.ll_pay = null;
        target.etPinIdea = null;
        target.etPinVoda = null;
        target.ibShowPinIdea = null;
        target.ibShowPinVoda = null;
        target.ll_showpass_idea = null;
        target.ll_showpass_voda = null;
        target.tv_confrm_rchrg_msg = null;
        target.tv_commision = null;
        target.tvBalIdea = null;
        target.tvBalVoda = null;
        target.btnCancel=null;
        target.llIdeaRec=null;
        target.llIVodaRec=null;
        target.llOr=null;
        target.tvOr=null;
        target.tvPlanDetails=null;

        target.tvCustNum=null;
        target.tv_ret_no=null;

        target.add_on_pager=null;
        target.tv_chillar_recharge=null;
        target.tv_add_on_commision=null;
        target.tv_payable=null;
        target.cb_chillar=null;
        target.tv_add_on_text=null;
        target.addon_recharge_view=null;
        target.rlChillerRecharge=null;
        target.earchrecharge_wincard_view=null;
        target.ll_mpin=null;
        target.llvoda=null;
        target.llEtMpinVoda=null;
        target.llIdea=null;
        target.llEtMpinIdea=null;

    }
}
