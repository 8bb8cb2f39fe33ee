/*
 * Shows MSISDN search results as rows holding a number and an optional price. The context must be
 * an Activity because its layout inflater is taken at construction. getItem returns the result
 * object at a position.
 */
package com.norlanex.activation.ui.common.mobileconnection.choiceNumber;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norlanex.activation.R;
import com.norlanex.activation.model.VILMSISDNSearchResult;
import com.norlanex.core.utils.CommonUtils;

import java.util.List;

public class MsisdnListAdapter extends BaseAdapter {

    private Context context;
    private List<VILMSISDNSearchResult> results;
    private LayoutInflater inflater;
    /**
     * Reassigned on every getView call, so it refers only to the row being bound during that call.
     */
    private MsisdnRowHolder holder;

    public MsisdnListAdapter(Context context, List<VILMSISDNSearchResult> results) {
        this.context = context;
        this.results = results;
        // A context that is not an Activity fails this cast.
        inflater = ((Activity) context).getLayoutInflater();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (convertView == null) {
            holder = new MsisdnRowHolder();
            row = inflater.inflate(R.layout.msisdn_list_row, parent, false);
            holder.msisdnText = (TextView) row.findViewById(R.id.tvMSISDN);
            holder.priceText = (TextView) row.findViewById(R.id.tvPrice);
            row.setTag(holder);
        } else {
            holder = (MsisdnRowHolder) convertView.getTag();
        }

        // Spacing is 0.30 em between characters.
        holder.msisdnText.setLetterSpacing(0.30f);

        VILMSISDNSearchResult result = results.get(position);

        holder.msisdnText.setText(result.getMsisdn());

        // A blank price is hidden with GONE so a recycled row never keeps an earlier number's
        // price; a price of 500 shows as the rupee sign, a space and 500.
        if (CommonUtils.isValidString(result.getPrice())) {
            holder.priceText.setVisibility(View.VISIBLE);
            holder.priceText.setText("\u20B9 " + result.getPrice());
        } else {
            holder.priceText.setVisibility(View.GONE);
        }

        return row;
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public Object getItem(int item) {
        return results.get(item);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    static class MsisdnRowHolder {
        TextView msisdnText;
        TextView priceText;
    }
}
