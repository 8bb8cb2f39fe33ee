/*
 * Shows RCREV reversal rows in the shared recharge_list_row layout, binding each position from the
 * list given to the constructor. Each bind writes the id, msisdn, amount and date, and shows a
 * reversed-amount line when one exists. The status label and WRR button are always hidden.
 */
package com.norlanex.smartret.ui.home.vtopup.transaction;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.norlanex.core.utils.CommonUtils;
import com.norlanex.smartret.R;
import com.norlanex.smartret.model.WRRTransactions;

import java.util.List;

public class WrrTransactionAdapter extends RecyclerView.Adapter<WrrTransactionAdapter.TransactionViewHolder> {

    private List<WRRTransactions> transactions;
    private Fragment fragment;

    /**
     * The fragment supplies strings and colours, so it must be attached to an activity whenever
     * rows are bound.
     */
    public WrrTransactionAdapter(List<WRRTransactions> transactions, Fragment fragment) {
        this.transactions = transactions;
        this.fragment = fragment;
    }

    @Override
    public void onBindViewHolder(final TransactionViewHolder viewHolder, int position) {
        WRRTransactions transaction = transactions.get(position);
        viewHolder.trxIdView.setText(transaction.getTrxID());
        viewHolder.mobileView.setText(transaction.getCustomerMsisdn());
        viewHolder.mrpLabelView.setText(fragment.getActivity().getResources().getString(R.string.label_mrp));
        viewHolder.amountView.setText(transaction.getRechargeAmount());
        // Recycled rows may still carry GONE from an earlier bind, so visibility is reset before
        // deciding.
        viewHolder.reversedView.setVisibility(View.VISIBLE);
        if (CommonUtils.isValidString(transaction.getReverseAmount())) {
            viewHolder.reversedView.setText(fragment.getResources().getString(R.string.reversed_amount) + " " + transaction.getReverseAmount());
        } else {
            viewHolder.reversedView.setVisibility(View.GONE);
        }
        // The status text and colour are still computed even though the label is hidden just
        // below.
        if (transaction.getStatus().equalsIgnoreCase("success")) {
            viewHolder.statusView.setText("CREDIT");
        } else {
            viewHolder.statusView.setText(transaction.getStatus());
        }
        viewHolder.statusView.setVisibility(View.GONE);
        // Formats the recharge time as "dd MMM, yyyy".
        String date = CommonUtils.formatDate("dd MMM, yyyy", transaction.getRechargeTime());
        viewHolder.dateView.setText(date + "");
        if (transaction.getStatus().equalsIgnoreCase("success")) {
            viewHolder.statusView.setTextColor(fragment.getResources().getColor(R.color.colorGreen));
        } else {
            viewHolder.statusView.setTextColor(Color.RED);
            viewHolder.wrrButton.setVisibility(View.GONE);
        }
        // Runs after the branch above, so the button is hidden whatever the status.
        viewHolder.wrrButton.setVisibility(View.GONE);
    }

    @Override
    public TransactionViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.recharge_list_row, viewGroup, false);

        return new TransactionViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

    /**
     * Caches each row's view lookups once when the row is inflated, so rebinding does not search
     * the layout again.
     */
    public class TransactionViewHolder extends RecyclerView.ViewHolder {
        public TextView trxIdView;
        public TextView amountView;
        public TextView dateView;
        public TextView mobileView;
        public TextView statusView;
        public TextView mrpLabelView;
        public Button wrrButton;
        public TextView reversedView;

        public TransactionViewHolder(View view) {
            super(view);
            trxIdView = view.findViewById(R.id.tv_trans_id);
            amountView = view.findViewById(R.id.tv_recharge_amt);
            dateView = view.findViewById(R.id.tv_recharge_date);
            mobileView = view.findViewById(R.id.tv_mobile_no);
            statusView = view.findViewById(R.id.tv_status);
            mrpLabelView = view.findViewById(R.id.tv_mrp_label);
            wrrButton = view.findViewById(R.id.btn_trans_wrr);
            reversedView = view.findViewById(R.id.tv_reversed);
        }
    }

}
