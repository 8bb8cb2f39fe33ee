/*
 * Binds FRC plans into radio-button rows. The constructor copies the given list through a
 * LinkedHashSet, which drops any plan equal to an earlier one and keeps first-seen order, and it
 * leaves the caller's list unchanged. Each row shows the MRP and the recharge description clipped
 * to 136 characters. A toggle flips the plan's own expanded flag and rebinds the rows. The radio
 * button is checked only on the row at the fixed selectedPosition.
 */
package com.norlanex.activation.ui.common.frc;

import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.norlanex.activation.R;
import com.norlanex.activation.model.TarrifPlansModel;
import com.norlanex.core.utils.CommonUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public class FrcPlanAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Fixed at construction; a value that matches no position, such as -1, leaves every radio
     * button unchecked.
     */
    private final int selectedPosition;
    private ArrayList<TarrifPlansModel.FrcPlan> plans;

    public FrcPlanAdapter(Context context, int selectedPosition, ArrayList<TarrifPlansModel.FrcPlan> list) {
        this.context = context;
        this.selectedPosition = selectedPosition;
        // Duplicates are judged by FrcPlan's equals and hashCode; if those are identity-based,
        // nothing is removed.
        LinkedHashSet<TarrifPlansModel.FrcPlan> hashSet = new LinkedHashSet<>(list);
        plans = new ArrayList<>(hashSet);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FrcRowHolder holder;
        View row = convertView;
        if (convertView == null) {
            holder = new FrcRowHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.dialog_listview_row, parent, false);
            holder.radioButton = (RadioButton) row.findViewById(R.id.rb_selected);
            holder.mrpText = (TextView) row.findViewById(R.id.tvMrp);
            holder.tarrifText = (TextView) row.findViewById(R.id.tvTarrif);
            holder.detailsText = (TextView) row.findViewById(R.id.detailes);
            row.setTag(holder);
        } else {
            holder = (FrcRowHolder) convertView.getTag();
        }

        // DEFAULT in any letter case shows as Base Tariff, and other valid values get the
        // rupee-symbol prefix: 299 becomes the symbol, a space and 299.
        if (CommonUtils.isValidString(plans.get(position).getMrp())) {
            if (plans.get(position).getMrp().equalsIgnoreCase("DEFAULT")) {
                holder.mrpText.setText("Base Tariff");
            } else {
                holder.mrpText.setText(context.getResources().getString(R.string.rupee_symbol) + " " + plans.get(position).getMrp());
            }
        } else
            holder.mrpText.setText(context.getResources().getString(R.string.txt_place_holder));

        String roomies = CommonUtils.nonEmptyOrEmpty(plans.get(position).getRchgCatDesc());

        // The filter is set before setText because TextView applies filters when text is set. When
        // collapsed, a 200-character description shows its first 136 characters; when expanded,
        // the filter allows the full length.
        if (plans.get(position).isTextExpanded()) {
            holder.tarrifText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(roomies.length())});
            holder.detailsText.setText(context.getResources().getString(R.string.Hide));
        } else {
            holder.tarrifText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(136)});
            holder.detailsText.setText(context.getResources().getString(R.string.detailes));

        }

        if (CommonUtils.isValidString(roomies)) {
            holder.tarrifText.setText(roomies);
            // The expanded state lives on the plan object rather than on the row, so it survives
            // view recycling; notifyDataSetChanged rebinds the rows with the new filter.
            holder.detailsText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    plans.get(position).setTextExpanded(!plans.get(position).isTextExpanded());
                    notifyDataSetChanged();
                }
            });
        } else {
            holder.tarrifText.setText(context.getResources().getString(R.string.txt_place_holder));
        }

        // The toggle appears only beyond 136 characters; a description of exactly 136 fits under
        // the collapsed filter and keeps the toggle hidden.
        if (roomies.length() > 136) {
            holder.detailsText.setVisibility(View.VISIBLE);
        } else
            holder.detailsText.setVisibility(View.GONE);

        // The state is set both ways because a recycled row keeps the checked state of the plan it
        // last showed.
        if (position == selectedPosition) {
            holder.radioButton.setChecked(true);
        } else {
            holder.radioButton.setChecked(false);
        }

        return row;
    }

    @Override
    public int getCount() {
        return plans.size();
    }

    /**
     * Returns the position itself, not the plan.
     */
    @Override
    public Object getItem(int item) {
        return item;
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    static class FrcRowHolder {
        RadioButton radioButton;
        TextView mrpText;
        TextView tarrifText;
        TextView detailsText;
    }
}
