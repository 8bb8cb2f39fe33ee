/*
 * Shows a read-only list of activation transactions in a RecyclerView and narrows it with a text
 * filter. The full list and the currently shown list start as the same reference; the filter swaps
 * the shown list and redraws, while binding always reads from the shown list. A comma-separated
 * status setting from the user session decides which rows get red status text and a forced
 * "Failed" FRC status. Every bind branch sets each view's text, colour and visibility, because row
 * views are recycled across positions.
 */
package com.norlanex.activation.ui.summary.myactivation;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.norlanex.activation.R;
import com.norlanex.activation.model.MyActivationsModel;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.utils.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class ActivationListAdapter extends RecyclerView.Adapter<ActivationListAdapter.ActivationViewHolder> implements Filterable {
    /**
     * Set in onCreateViewHolder from the parent view; RecyclerView creates a holder before binding
     * it, so binding can rely on it being non-null.
     */
    private Context context;
    private List<MyActivationsModel.Transaction> transactions;
    private List<MyActivationsModel.Transaction> visibleTransactions;
    private SimpleDateFormat dateFormat;
    private final List<String> cafNotProcessedStatuses;

    public ActivationListAdapter(List<MyActivationsModel.Transaction> labels) {

        this.transactions = labels;
        // Both fields point at the same list until a filter publishes a new one, so the unfiltered
        // view is the caller's list itself.
        this.visibleTransactions = labels;
        this.dateFormat = new SimpleDateFormat("dd MMM yyyy, hh:mm a");
        // Split on plain commas with no trimming, so a setting of "X, Y" stores " Y" with a
        // leading space; later lookups use List.contains, which is exact and case-sensitive.
        cafNotProcessedStatuses=Arrays.asList(SmartUser.getInstance().getActCafNotProcessedStatus().split(","));
    }

    @Override
    public int getItemCount() {
        // Null-safe so a null list shows an empty RecyclerView.
        if (visibleTransactions != null) {
            return visibleTransactions.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(ActivationViewHolder holder, int position) {
        MyActivationsModel.Transaction transaction = visibleTransactions.get(position);
        if (transaction != null) {
            if (transaction.getCustomerNumber() != null)
                holder.mobileNumberView.setText(transaction.getCustomerNumber());
            else holder.mobileNumberView.setText("--");

            if (transaction.getActivationStatus() != null) {
                // The display label is mapped case-insensitively: "Negatively Televerified"
                // becomes "Negatively TV", "TCAccepted" becomes "Number Activated", and any other
                // status is shown as received.
                if (transaction.getActivationStatus().equalsIgnoreCase("Negatively Televerified"))
                    holder.statusView.setText("Negatively TV");
                else
                    holder.statusView.setText(transaction.getActivationStatus().equalsIgnoreCase("TCAccepted") ? "Number Activated" : transaction.getActivationStatus());

                // The colour check uses the raw status, not the display label, and is
                // case-sensitive. Both branches set a colour so a recycled row that was red does
                // not stay red.
                if(cafNotProcessedStatuses.contains(transaction.getActivationStatus()))
                    holder.statusView.setTextColor(Color.parseColor("#b30e0e"));
                else
                    holder.statusView.setTextColor(ContextCompat.getColor(context,R.color.secondary_brandx_l1));
            }
            else {
                holder.statusView.setText("--");
                holder.statusView.setTextColor(ContextCompat.getColor(context,R.color.secondary_brandx_l1));
            }
            if (transaction.getSubmissionDateTime() != null) {
                // The submission value goes to the Date constructor and is shown with the
                // adapter's "dd MMM yyyy, hh:mm a" pattern.
                Date date = new Date(transaction.getSubmissionDateTime());
                holder.dateTimeView.setText(dateFormat.format(date));
            } else holder.dateTimeView.setText("--");


            // The rupee symbol is always shown, even when the amount is missing.
            if (transaction.getFrcAmount() != null)
                holder.frcAmountView.setText(context.getString(R.string.rupee_symbol)+transaction.getFrcAmount());
            else holder.frcAmountView.setText(context.getString(R.string.rupee_symbol)+"--");

            if (transaction.getConnectionType() != null)
                holder.numberTypeView.setText(transaction.getConnectionType());
            else holder.numberTypeView.setText("--");
            // A status in the not-processed list overrides whatever FRC status the transaction
            // carries and shows "Failed" in red.
            if(transaction.getActivationStatus()!=null && cafNotProcessedStatuses.contains(transaction.getActivationStatus()))
            {
                holder.frcStatusView.setText("Failed");
                holder.frcStatusView.setTextColor(Color.parseColor("#b30e0e"));
            }
            else {

                if (transaction.getFrcStatus() != null) {
                    holder.frcStatusView.setText(transaction.getFrcStatus());
                    // Only an FRC status equal to "Failed" (ignoring case) is red; every other
                    // value and the "--" placeholder reset the brand colour.
                    if(transaction.getFrcStatus().equalsIgnoreCase("Failed"))
                        holder.frcStatusView.setTextColor(Color.parseColor("#b30e0e"));
                    else
                        holder.frcStatusView.setTextColor(ContextCompat.getColor(context,R.color.secondary_brandx_l1));
                }

                else {
                    holder.frcStatusView.setText("--");
                    holder.frcStatusView.setTextColor(ContextCompat.getColor(context,R.color.secondary_brandx_l1));

                }
            }

            // A missing alternate number shows "NA" here, while the null-transaction branch below
            // shows "--".
            if(CommonUtils.isValidString(transaction.getAltNumber()))
            {
                holder.altNumberView.setText(transaction.getAltNumber());
            }
            else
                holder.altNumberView.setText("NA");

            // The rejection block is hidden whenever there is no usable reason, so a recycled row
            // does not keep an earlier row's reason.
            if (CommonUtils.isValidString(transaction.getRejectionReason())) {
                holder.rejectionLayout.setVisibility(View.VISIBLE);
                holder.rejectionReasonView.setText(transaction.getRejectionReason());
            } else {
                holder.rejectionLayout.setVisibility(View.GONE);
            }
        } else {
            // For a null entry, every view, colour and visibility is reset so nothing leaks from
            // the row this holder showed before.
            holder.mobileNumberView.setText("--");
            holder.statusView.setText("--");
            holder.dateTimeView.setText("--");
            holder.frcAmountView.setText("--");
            holder.numberTypeView.setText("--");
            holder.frcStatusView.setText("--");
            holder.altNumberView.setText("--");
            holder.statusView.setTextColor(ContextCompat.getColor(context,R.color.secondary_brandx_l1));
            holder.frcStatusView.setTextColor(ContextCompat.getColor(context,R.color.secondary_brandx_l1));
            holder.rejectionLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public ActivationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context =parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_activation_list_item, parent, false);
        return new ActivationViewHolder(view);
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                List<MyActivationsModel.Transaction> result;
                // An empty query restores the full list reference. Any other query keeps a
                // transaction when its customer number or FRC amount contains the query as a
                // substring; for example "98" matches an amount of "980". Null entries are
                // skipped.
                if (charSequence.toString().isEmpty()) {
                    result = transactions;
                } else {
                    List<MyActivationsModel.Transaction> filteredList = new ArrayList<>();
                    for (MyActivationsModel.Transaction data : transactions) {
                        if (data == null) continue;
                        // The amount is only tested when it passes CommonUtils.isValidString;
                        // otherwise only the customer number can match.
                        if (CommonUtils.isValidString(data.getFrcAmount())) {
                            if ((data.getCustomerNumber() != null && data.getCustomerNumber().contains(charSequence.toString()))
                                    || data.getFrcAmount().contains(charSequence.toString()))
                                filteredList.add(data);
                        } else {
                            if (data.getCustomerNumber() != null && data.getCustomerNumber().contains(charSequence.toString()))
                                filteredList.add(data);

                        }
                    }
                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Android runs this on the UI thread after performFiltering finishes in the
                // background. The shown list is replaced and the whole list is redrawn.
                visibleTransactions = (ArrayList<MyActivationsModel.Transaction>) filterResults.values;
                notifyDataSetChanged();
            }
        };
        return filter;
    }

    /**
     * Caches the item layout's views once per inflated row so binding does not look them up again.
     */
    public class ActivationViewHolder extends RecyclerView.ViewHolder {
        public TextView mobileNumberView;
        public TextView statusView;
        public TextView dateTimeView;
        public TextView frcAmountView;
        public TextView numberTypeView;
        public TextView frcStatusView;
        public TextView rejectionReasonView;
        public LinearLayout rejectionLayout;
        public TextView altNumberView;


        public ActivationViewHolder(View itemView) {
            super(itemView);
            mobileNumberView = itemView.findViewById(R.id.tv_mobile_no);
            statusView = itemView.findViewById(R.id.tv_status);
            dateTimeView = itemView.findViewById(R.id.tv_date_time);
            frcAmountView = itemView.findViewById(R.id.tv_frc_amount);
            numberTypeView = itemView.findViewById(R.id.tv_number_type);
            frcStatusView = itemView.findViewById(R.id.tv_frc_status);
            rejectionReasonView = itemView.findViewById(R.id.tv_rejection_reason);
            rejectionLayout = itemView.findViewById(R.id.llRejectionReason);
            altNumberView = itemView.findViewById(R.id.tv_alt_number);
        }
    }
}
