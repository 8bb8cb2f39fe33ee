/*
 * Feeds a ListView with one row per earned-incentive entry, showing its month name and total
 * earning. getView inflates the row layout only when no recycled view is offered and otherwise
 * reuses the ViewHolder kept in the view's tag, so each row's text views are looked up once.
 */
package com.norlanex.smartret.ui.home.selfdashboard.incentive;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norlanex.common.view.model.RetailerDashboardModel;
import com.norlanex.smartret.R;

import java.util.List;

public class IncentiveMonthListAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    /**
     * Kept as the caller's list; a null list makes getCount report zero rows, so getView is never
     * asked for one.
     */
    private List<RetailerDashboardModel.IncentiveEarned> items;

    public IncentiveMonthListAdapter(Application application, List<RetailerDashboardModel.IncentiveEarned> listItems) {
        items = listItems;
        this.inflater = (LayoutInflater) application.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        application.getResources().getString(R.string.string_placeholder_value);
    }

    static class ViewHolder {
        @BindView(R.id.tvMonthName)
        TextView tvMonthName;

        @BindView(R.id.tvIncentiveValue)
        TextView tvIncentiveValue;

        /**
         * Binds both text views through ButterKnife, which fails if the row layout lacks either
         * id.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.incentive_month_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        RetailerDashboardModel.IncentiveEarned model = items.get(position);

        // A null or empty month name shows as two dashes.
        if (model.getMonthName() != null && model.getMonthName().length() > 0)
            holder.tvMonthName.setText(model.getMonthName());
        else
            holder.tvMonthName.setText("--");

        // The earning is printed through String.valueOf, without number formatting.
        holder.tvIncentiveValue.setText(String.valueOf(model.getTotalEarning()));

        return convertView;
    }

}
