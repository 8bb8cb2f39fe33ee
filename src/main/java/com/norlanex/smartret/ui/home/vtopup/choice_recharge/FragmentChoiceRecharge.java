/*
 * Holds a list, a proceed button and a cart-count text bound from its layout. initViews is empty,
 * so no data or listeners are attached here.
 */
package com.norlanex.smartret.ui.home.vtopup.choice_recharge;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.norlanex.core.base.BaseFragment;
import com.norlanex.smartret.R;

public class FragmentChoiceRecharge extends BaseFragment {

    @BindView(R.id.lv_recharge_optn)
    ListView listView;
    @BindView(R.id.btn_proceed)
    Button btn_proceed;
    @BindView(R.id.tv_cart_count)
    TextView cart_value;

    @Override
    protected void initViews(View view) {

    }
}
