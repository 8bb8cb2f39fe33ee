/*
 * A fragment that holds sixteen view fields, which CartTransactionFragment_ViewBinding assigns
 * after the layout is inflated. The fields are package-private so that class can write them.
 * initViews has an empty body, so nothing here sets text, visibility or listeners on these views.
 */
package com.norlanex.smartret.ui.home.vtopup.recharge.Cart;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.norlanex.core.base.BaseFragment;
import com.norlanex.smartret.R;

public class CartTransactionFragment extends BaseFragment {
    @BindView(R.id.lv_transaction_status)
    LinearLayout lvTransactionStatus;

    @BindView(R.id.tv_final_amount_recharge)
    TextView tvFinalAmountRecharge;

    @BindView(R.id.tvRVStatus)
    TextView tvRVStatus;

    @BindView(R.id.tvSimUp)
    TextView tvSimUp;

    @BindView(R.id.tv4GEnabled)
    TextView tv4GEnabled;

    @BindView(R.id.llInfo)
    LinearLayout llInfo;

    @BindView(R.id.btn_retry)
    Button btnRetry;

    @BindView(R.id.btn_sim_upgrade)
    Button btnSimUpgrade;

    @BindView(R.id.ll_bck_btns)
    LinearLayout llBckBtns;

    @BindView(R.id.iv_chiller_icon)
    ImageView ivChillerIcon;

    @BindView(R.id.tv_chiller_desc)
    TextView tvChillerDesc;

    @BindView(R.id.bt_chiller_no)
    Button btChillerNo;

    @BindView(R.id.bt_chiller_yes)
    Button btChillerYes;

    @BindView(R.id.ll_cmp)
    LinearLayout llCmp;

    /**
     * The field is declared as RelativeLayout, and the binding's type check uses that class, so
     * the layout view with this id must be a RelativeLayout.
     */
    @BindView(R.id.ll_chiller_buttons)
    RelativeLayout llChillerButtons;

    @BindView(R.id.rl_chiller_revised)
    RelativeLayout rlChillerRevised;

    public CartTransactionFragment() {
    }

    @Override
    protected void initViews(View v) {

    }
}
