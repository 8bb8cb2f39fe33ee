/*
 * Renders CustomerRecharge rows and filters them by phone number or amount text. rechargeList
 * holds all rows, while filteredList drives the item count, binding and button clicks.
 * filteredList starts as the same list and is replaced whenever a filter publishes.
 * onBindViewHolder fills the texts, picks a date format by operator and user type, and sets the
 * WRR button's visibility and enabled state. The button's click builds a RechargeResult from the
 * row and hands it to the host fragment's TransactionListener. context is captured in
 * onCreateViewHolder and read later during binding.
 */
package com.norlanex.smartret.ui.home.vtopup.transaction;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.norlanex.core.listener.ConfirmListener;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.smartret.R;
import com.norlanex.smartret.model.CustomerRecharge;
import com.norlanex.smartret.ui.home.vtopup.recharge.RechargeResult;
import com.norlanex.smartret.util.AppPermissionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for showing recharge list
 */

public class RetRechargeListAdapter extends RecyclerView.Adapter<RetRechargeListAdapter.ViewHolder> implements Filterable {
    /**
     * rechargeList stays the full data set; filteredList points at it until a filter result
     * replaces it.
     */
    private List<CustomerRecharge> rechargeList, filteredList;
    /**
     * Scratch value that is reset and recomputed for each bound row; it is only meaningful during
     * that row's bind.
     */
    private double rechargeAmount = 0;
    private Fragment fragment;
    private String operator = "";
    private boolean wrrRestricted;
    @BindView(R.id.ll_recharge_card)
    LinearLayout ll_recharge_card;
    private String source;
    private String userType;
    /**
     * Captured from the parent when a holder is created and used for the trx id labels during
     * binding.
     */
    private Context context;
    private final SmartUser objSmartUser = SmartUser.getInstance();
    /**
     * These are only filled when source is "AllTransaction", and binding reads them only under
     * that same condition.
     */
    private List<String> creditValues;
    private List<String> debitValues;

    /**
     * source selects per-screen behaviour and must be non-null, since equalsIgnoreCase is called
     * on it. For "AllTransaction" the constructor splits SmartUser's comma-separated debit and
     * credit service-type values into lists.
     */
    public RetRechargeListAdapter(List<CustomerRecharge> rechargeList, Fragment fragment, String source, String operator) {
        this.rechargeList = rechargeList;
        this.filteredList = rechargeList;
        this.fragment = fragment;
        this.source = source;
        this.operator = operator;
        this.userType = SmartUser.getInstance().getUserType();
        if (source.equalsIgnoreCase("AllTransaction")) {
            debitValues = CommonUtils.splitCommaList(objSmartUser.getDebitValues());
            creditValues = CommonUtils.splitCommaList(objSmartUser.getCreditValues());
        }
    }


    @Override
    public RetRechargeListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Keeps the parent's context for the label strings set in onBindViewHolder.
        this.context = parent.getContext();
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recharge_list_row, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Forwarding happens only when the host is an AllTransactionFragment; other hosts receive no
     * callback.
     */
    private void notifyRechargeSelected(RechargeResult result, boolean goToRecharge) {
        if (fragment instanceof AllTransactionFragment) {
            ((AllTransactionFragment.TransactionListener) fragment).onRechargeSelected(result, goToRecharge);
        }
    }

    @Override
    public void onBindViewHolder(RetRechargeListAdapter.ViewHolder holder, int position) {
            final CustomerRecharge recharge = filteredList.get(position);
            holder.trxIdText.setText(recharge.getTrxID());
            holder.mobileText.setText(recharge.getCustomerMsisdn());
            holder.mrpLabel.setText(fragment.getActivity().getResources().getString(R.string.label_mrp));
            rechargeAmount = 0;
            // Parses only plain or signed numbers such as "10", "-12", "10.5" or ".5". Text like
            // "10." or "1e3" fails both patterns and leaves rechargeAmount at 0.
            if ((recharge.getRechargeAmount() != null && recharge.getRechargeAmount().length() > 0) && (recharge.getRechargeAmount().matches("\\d+") || recharge.getRechargeAmount().matches("^-?\\d*\\.\\d+$|^-?\\d+$"))) {
                rechargeAmount = Double.valueOf(recharge.getRechargeAmount());
            }
            // The raw amount text is displayed even if it did not parse; only null or empty text
            // becomes "--".
            if (recharge.getRechargeAmount() == null || recharge.getRechargeAmount().length() <= 0) {
                holder.amountText.setText("--");
            } else {
                holder.amountText.setText(recharge.getRechargeAmount());
            }

            String transType = CommonUtils.valueOrDash(recharge.getTransType());
            String dateFormat = "dd MMM, yyyy";
            String date = CommonUtils.valueOrDash(recharge.getRechargeTime());
            // Rows of type AppTransaction keep the raw time, or a dash. Other rows are formatted
            // as "dd MMM, yyyy" through reformatDateTime for the Voda operator, kept raw for SBA
            // users, or formatted through formatDate otherwise.
            if (!transType.equalsIgnoreCase("AppTransaction")) {
                if (CommonUtils.isValidString(operator) && operator.equalsIgnoreCase("Voda")) {
                    date = CommonUtils.reformatDateTime(dateFormat, recharge.getRechargeTime());
                } else if (this.userType != null && this.userType.equals("SBA")) {
                    date = recharge.getRechargeTime();
                } else {
                    date = CommonUtils.formatDate(dateFormat, recharge.getRechargeTime());
                }
            }
            holder.dateText.setText(date + "");

            holder.statusText.setText(recharge.getStatus());
            // The all-transaction and app-transaction screens hide the status text; every other
            // source shows it.
            if (source.equalsIgnoreCase("AppTransaction") ||
                    source.equalsIgnoreCase("AllTransaction")) {
                holder.statusText.setVisibility(View.GONE);
            } else {
                holder.statusText.setVisibility(View.VISIBLE);
            }
            holder.wrrButton.setTag(position);
            String serviceType = CommonUtils.valueOrDash(recharge.getServiceType());
            String status = CommonUtils.valueOrDash(recharge.getStatus());

            // Because && binds tighter than ||, wrrRestricted alone shows the button. Otherwise
            // the row needs service type RC or 121RC, status SUCCESS and a transaction type other
            // than sales or purchase. Example: "121RC", "success", "AppTransaction" shows the
            // button.
            if (wrrRestricted
                    || ((serviceType.equalsIgnoreCase("RC") || serviceType.equalsIgnoreCase("121RC")) && status.equalsIgnoreCase("SUCCESS"))
                    && (!transType.equalsIgnoreCase("sales")
                    && !transType.equalsIgnoreCase("purchase"))) {

                holder.wrrButton.setVisibility(View.VISIBLE);
                holder.wrrButton.setEnabled(true);
                // Holders are recycled, so the enabled state and default colours are restored
                // first. Without this, a grey disabled state from an earlier row would carry over.
                holder.wrrButton.setTextColor(holder.wrrDefaultColors);
                // The button is disabled when the reversed flag is "Y" or the amount is strictly
                // between 0 and 9.9. For example, "5" disables it, while "10" or an unparsed
                // amount of 0 keeps it enabled.
                if (recharge.isReversed().equalsIgnoreCase("Y")) {
                    holder.wrrButton.setEnabled(false);
                    holder.wrrButton.setTextColor(fragment.getResources().getColor(R.color.colorLightGreyTargetContent));
                } else if (rechargeAmount > 0 && rechargeAmount < 9.9) {
                    holder.wrrButton.setEnabled(false);
                    holder.wrrButton.setTextColor(fragment.getResources().getColor(R.color.colorLightGreyTargetContent));
                }

                // SBA users never see the button from this branch.
                if (SmartUser.getInstance().getUserType() != null && SmartUser.getInstance().getUserType().equals("SBA")) {
                    holder.wrrButton.setVisibility(View.GONE);
                }
            } else if ((serviceType.equalsIgnoreCase("RCREV") && status.equalsIgnoreCase("SUCCESS")) && (!transType.equalsIgnoreCase("sales")
                    && !transType.equalsIgnoreCase("purchase"))) {

                holder.wrrButton.setVisibility(View.VISIBLE);
                holder.wrrButton.setEnabled(false);
                holder.wrrButton.setTextColor(fragment.getResources().getColor(R.color.colorLightGreyTargetContent));

            } else {
                holder.wrrButton.setVisibility(View.GONE);
            }
            // A status other than success turns the text red and hides the button, overriding the
            // branches above. Here getStatus is used directly rather than through valueOrDash.
            if (recharge.getStatus().equalsIgnoreCase("success")) {
                holder.statusText.setTextColor(fragment.getResources().getColor(R.color.colorGreen));
            } else {
                holder.statusText.setTextColor(Color.RED);
                holder.wrrButton.setVisibility(View.GONE);
            }

            // Checked last, so an enabled WRR-on-demand flag hides the button on every row
            // whatever was decided earlier.
            if (objSmartUser.isWrrDemandEnabled()) {
                holder.wrrButton.setVisibility(View.GONE);

            }

        // Debit is checked before credit, so a service type present in both lists gets the debit
        // label.
        if (source.equalsIgnoreCase("AllTransaction")) {
            if (!debitValues.isEmpty() && debitValues.contains(recharge.getServiceType())) {
                holder.trxIdLabel.setText(context.getString(R.string.trx_id_debit));
            } else if (!creditValues.isEmpty() && creditValues.contains(recharge.getServiceType())) {
                holder.trxIdLabel.setText(context.getString(R.string.trx_id_credit));
            } else {
                holder.trxIdLabel.setText(context.getString(R.string.label_trx_id));
            }
        } else {
            holder.trxIdLabel.setText(context.getString(R.string.label_trx_id));
        }
    }


    @Override
    public int getItemCount() {
        return filteredList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<CustomerRecharge> resultList;

                // An empty query restores the full list. Otherwise a row matches if its msisdn
                // contains the query ignoring case, or its amount text contains it exactly. For
                // example, "98" matches msisdn "9876543210" and amount "980".
                if (charString.isEmpty()) {
                    resultList = rechargeList;
                } else {

                    ArrayList<CustomerRecharge> filtered_emp_list = new ArrayList<>();
                    for (CustomerRecharge contact : rechargeList) {
                        // && binds tighter than ||, so each null check guards only its own
                        // contains call.
                        if (contact.getCustomerMsisdn() != null && contact.getCustomerMsisdn().toLowerCase().contains(charString.toLowerCase())
                                || contact.getRechargeAmount() != null && contact.getRechargeAmount().contains(charSequence)) {
                            filtered_emp_list.add(contact);
                        }
                    }
                    resultList = filtered_emp_list;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // performFiltering runs off the UI thread and this method runs on it. Replacing
                // filteredList here keeps later clicks and binds reading the same list that was
                // just drawn.
                filteredList = (ArrayList<CustomerRecharge>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Looks up the row views once per holder. wrrDefaultColors keeps the button's original colours
     * so that binding can restore them after a grey state.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView trxIdText, amountText, dateText, mobileText, statusText, mrpLabel, trxIdLabel;
        public Button wrrButton;
        public ColorStateList wrrDefaultColors;
        public LinearLayout cardLayout;

        public ViewHolder(View v) {
            super(v);
            trxIdText = (TextView) v.findViewById(R.id.tv_trans_id);
            amountText = (TextView) v.findViewById(R.id.tv_recharge_amt);
            dateText = (TextView) v.findViewById(R.id.tv_recharge_date);
            mobileText = (TextView) v.findViewById(R.id.tv_mobile_no);
            statusText = (TextView) v.findViewById(R.id.tv_status);
            mrpLabel = (TextView) v.findViewById(R.id.tv_mrp_label);
            wrrButton = (Button) v.findViewById(R.id.btn_trans_wrr);
            wrrDefaultColors = wrrButton.getTextColors();
            cardLayout = (LinearLayout) v.findViewById(R.id.ll_recharge_card);
            trxIdLabel = (TextView) v.findViewById(R.id.tv_trans_id_label);

            wrrButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // NO_POSITION means the row's data is being changed or removed; in that case
                    // an info dialog is shown instead of acting on a stale index.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        CustomerRecharge customerRecharge = filteredList.get(position);
                        String trxID = customerRecharge.getTrxID();
                        String customerMsisdn = customerRecharge.getCustomerMsisdn();
                        boolean hasCommission = SmartUser.getInstance().isCBEnable();
                        boolean isIdea = operator.equalsIgnoreCase("idea");
                        // Packs the row into a RechargeResult: subtitle "wrr", title the trx id,
                        // plan name the amount text, commission text the operator, and both footer
                        // and heading the customer circle.
                        final RechargeResult result = new RechargeResult.RechargeResultBuilder(customerMsisdn)
                                .setSubtitle("wrr")
                                .setTitle(trxID)
                                .setPlanName(customerRecharge.getRechargeAmount())
                                .setHasCommission(hasCommission)
                                .setShowIcon(isIdea)
                                .setCommissionText(operator)
                                .setFooterText(customerRecharge.getCustCircle())
                                .setHeading(customerRecharge.getCustCircle())
                                .build();

                        // The result is sent straight away with goToRecharge false unless the
                        // subtitle is "recharge" and the round-up difference of the amount is not
                        // "0". In that case the user is asked first.
                        if (!result.getSubtitle().equals("recharge") || AppPermissionUtils.getRoundUpDifference(result.getPlanName()).equals("0")) {
                            notifyRechargeSelected(result, false);
                        } else {
                            String message = fragment.getString(R.string.alert_chillar_msg) + " " + AppPermissionUtils.getRoundUpDifference(result.getPlanName()) + "?";

                            // Confirming forwards with goToRecharge true and cancelling with
                            // false, so the listener receives the result either way.
                            AppPermissionUtils.showConfirmDialog(fragment.getActivity(), message, new ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    notifyRechargeSelected(result, true);
                                }

                                @Override
                                public void onCancel() {
                                    notifyRechargeSelected(result, false);
                                }
                            });
                        }
                    } else {
                        CommonUtils.showInfoDialog(fragment.getContext(), "", fragment.getContext().getString(R.string.message_data_validation));
                    }


                }
            });


        }


    }
}
