/*
 * Shows a list of card groups passed in through the fragment arguments, lets the user check
 * exactly one, and on the recharge button builds a PinInputParams and opens the MPIN entry
 * fragment. newInstance packs the list and the recharge values into a Bundle; onCreateView binds
 * the views, reads the same keys back into fields, disables the button and then calls setupViews
 * to fill the list and attach listeners. A row click records selectedDetail and enables the
 * button, so the button handler reads the chosen row.
 */
package com.norlanex.smartret.ui.home.vtopup.recharge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norlanex.core.base.BaseFragment;
import com.norlanex.core.listener.ConfirmListener;
import com.norlanex.core.model.SmartUser;
import com.norlanex.smartret.R;
import com.norlanex.smartret.model.CardGroupModel;

import java.util.ArrayList;

public class FragmentRechargeOptn extends BaseFragment {

    @BindView(R.id.lv_rechrgs)
    ListView listView;

    @BindView(R.id.btn_rechrge)
    Button btn_rechrge;

    @BindView(R.id.tv_offer)
    TextView tv_offer;

    String amount,serviceClass;
    String customerNumber;
    String vodaCircle,vodaMsisdn,commissionAmount;

    CardGroupAdapter adapter;

    ArrayList<CardGroupModel.DETAIL> cardGroups;

    /**
     * Set by the list's item click and read by the recharge button; stays null until a row is
     * tapped.
     */
    private CardGroupModel.DETAIL selectedDetail;

    private static String KEY_CARD_LIST = "CARD_LIST";
    private static String KEY_REC_AMOUNT = "REC_AMOUNT";
    private static String KEY_SERVICE_CLASS = "SERVICE_CLASS";

    private static String KEY_CUSTOMER_NUMBER = "customer_number";
    private static String KEY_COMMISSION_AMOUNT = "commission_amount";
    private static String KEY_VODA_MSISDN = "voda_msisdn";
    private static String KEY_VODA_CIRCLE= "voda_circle";

    /**
     * Every value put here is read back in onCreateView under the same key, so a key added here
     * needs a matching read there.
     */
    public static FragmentRechargeOptn newInstance(ArrayList<CardGroupModel.DETAIL> cardGroups,PinInputParams params) {
        FragmentRechargeOptn fragment = new FragmentRechargeOptn();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_CARD_LIST, cardGroups);
        bundle.putString(KEY_SERVICE_CLASS, params.getServiceClass());
        bundle.putString(KEY_REC_AMOUNT, params.getAmount());
        bundle.putString(KEY_CUSTOMER_NUMBER, params.getCustomerNumber());
        bundle.putString(KEY_COMMISSION_AMOUNT, params.getCommissionAmount());

        bundle.putString(KEY_COMMISSION_AMOUNT, params.getCommissionAmount());
        bundle.putString(KEY_COMMISSION_AMOUNT, params.getCommissionAmount());
        bundle.putString(KEY_VODA_CIRCLE, params.getVodaCircle());
        bundle.putString(KEY_VODA_MSISDN, params.getVodaMsisdn());

        fragment.setArguments(bundle);
        return fragment;
    }

    private void setupViews() {


        // The offer label keeps its layout text when no amount was passed.
        if (amount!=null && amount.length() > 0) {
            tv_offer.setText(amount);
        }



        // A null or empty list takes the else branch below, so the button is never enabled.
        if (cardGroups != null && cardGroups.size() > 0) {
            for (CardGroupModel.DETAIL d :cardGroups){
                // The DETAIL objects come from the arguments, so any checked flag they carry is
                // cleared and no row starts checked.
                d.setChecked(false);
            }
            adapter = new CardGroupAdapter(getActivity(), cardGroups);
            listView.setAdapter(adapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                    // This sets the checkbox of all the objects as false except for the object which is checked.
                    for (int i = 0; i < cardGroups.size(); i++) {

                        // Tapping index 2 in a list of four leaves only index 2 checked; the first
                        // tap also enables the button.
                        if (i == position) {
                            cardGroups.get(i).setChecked(true);
                            btn_rechrge.setEnabled(true);
                        } else {
                            cardGroups.get(i).setChecked(false);
                        }
                    }

                    // Redraws the rows so the adapter shows the new checked states.
                    adapter.notifyDataSetChanged();
                    selectedDetail = cardGroups.get(position);

                }
            });


        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.empty_list), Toast.LENGTH_LONG).show();
        }

        btn_rechrge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


              // The customer number goes through the Builder constructor; the sub service and
              // description come from the checked row.
              final PinInputParams params = new PinInputParams.Builder(customerNumber)
                        .setType("recharge")
                        .setAmount(amount)
                        .setCommissionAmount(commissionAmount)
                        .setSubService(selectedDetail.getSUBSERVICE())
                        .setServiceClass(serviceClass)
                        .setVodaMsisdn(vodaMsisdn)
                        .setVodaCircle(vodaCircle)
                        .setRequiresConfirmation(true)
                        .setCgDesc(selectedDetail.getCGDESC())
                        .setChargeable(true)
                        .build();
                // The type was set to "recharge" just above, so the branch depends on whether
                // getChillarAmount returns something other than "0" for the amount.
                if (params.getType().equals("recharge") &&
                        !com.norlanex.smartret.util.AppUtils.getChillarAmount(params.getAmount())
                                .equals("0")) {
                    // The dialog names the chillar amount, and the user's answer decides the
                    // isAlternateNumber flag: positive passes true, negative passes false.
                    com.norlanex.smartret.util.AppUtils.showConfirmDialog(getActivity(),
                            getString(R.string.alert_chillar_msg) + " " + com.norlanex.smartret.util.AppUtils
                                    .getChillarAmount(params.getAmount()) + "?", com.norlanex.smartret.util.AppUtils.getChillarAmount(params.getAmount()) + getString(R.string.msg_chillar_recharge2), new ConfirmListener() {
                                @Override
                                public void onNegativeClick() {
                                    showMpinFragment(params, false);
                                }

                                @Override
                                public void onPositiveClick() {
                                    showMpinFragment(params, true);
                                }
                            }, null);
                } else {
                    // With no chillar amount the MPIN screen opens directly with the flag false.
                    showMpinFragment(params, false);
                }



            }
        });
    }

    /**
     * Replaces the content_main_db container with the MPIN fragment under the tag "mpinfrag",
     * handing it the built params and the flag.
     */
    private void showMpinFragment(final PinInputParams params, boolean isAlternateNumber) {
        replaceFragment(R.id.content_main_db, MpinInputFragment.newInstance(params, isAlternateNumber), true,
                "mpinfrag");
    }

    @Override
    protected void initViews(View root) {

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_rechrge_ofr, container, false);
        ButterKnife.bind(this, rootView);
        SmartUser.getInstance();
        new CardGroupModel();

        // Without arguments every field stays null; setupViews then skips the amount label and
        // shows the empty-list toast.
        if (getArguments() != null) {

            cardGroups = (ArrayList<CardGroupModel.DETAIL>) getArguments().getSerializable(KEY_CARD_LIST);
            serviceClass = getArguments().getString(KEY_SERVICE_CLASS);
            amount = getArguments().getString(KEY_REC_AMOUNT);
            customerNumber = getArguments().getString(KEY_CUSTOMER_NUMBER);
            commissionAmount = getArguments().getString(KEY_COMMISSION_AMOUNT);

            vodaCircle  = getArguments().getString(KEY_VODA_CIRCLE);
            vodaMsisdn = getArguments().getString(KEY_VODA_MSISDN);
            commissionAmount = getArguments().getString(KEY_COMMISSION_AMOUNT);

        }
        listView = rootView.findViewById(R.id.lv_rechrgs);


        // Stays disabled until a row click enables it.
        btn_rechrge.setEnabled(false);

        // Runs after the argument fields are set, since it reads amount and cardGroups.
        setupViews();

        return rootView;
    }

    @Override
    public void loadData() {

    }
}
