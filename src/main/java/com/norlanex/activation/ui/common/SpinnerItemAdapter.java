/*
 * Adapts a list of ISpinnerItem or String values for a spinner, showing getDisplayName for the
 * former and the string itself for the latter. getView builds the closed spinner row from a
 * compact layout with the divider hidden and no padding, while getDropDownView uses a separate
 * layout, centers the text and can apply a minimum width. Both cache their views in a ViewHolder
 * stored as the row's tag, so a recycled row skips findViewById.
 */
package com.norlanex.activation.ui.common;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlanex.activation.R;
import com.norlanex.core.model.ISpinnerItem;

import java.util.List;

public class SpinnerItemAdapter<V> extends BaseAdapter {

    private Activity activity;
    private List<V> items;
    /**
     * Per instance, obtained from this adapter's activity.
     */
    private LayoutInflater inflater;
    /**
     * Applied as a minimum drop-down row width only when positive; zero or a negative value keeps
     * the layout's own width.
     */
    private int dropDownWidth;

    public SpinnerItemAdapter(Activity activity, List<V> list, int dropDownWidth){
        this.activity = activity;
        items = list;
        this.dropDownWidth = dropDownWidth;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list acts as empty: the count is 0 and getItem returns null.
        if (items != null) {
            return items.size();
        }
        else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        if (items != null) {
            return items.get(position);
        }
        else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so they change whenever the list order changes.
        return position;
    }

    /**
     * Holds the row's text and divider views, found once when the row is inflated.
     */
    private static class ViewHolder {
        TextView nameView;
        View dividerView;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.spinner_state_dropdown_item, viewGroup, false);
            holder.nameView = (TextView) view.findViewById(R.id.tv_names);
            holder.dividerView = view.findViewById(R.id.viewDivider);
            // Hidden only when the row is first built; recycled rows keep it hidden because
            // nothing shows it again.
            holder.dividerView.setVisibility(View.GONE);
            view.setTag(holder);
            view.setPadding(0,0,0,0);
        }
        else {
            holder = (ViewHolder) view.getTag();
        }
        // Items of any other type set no text, so a recycled row keeps the text from its previous
        // binding.
        if (items.get(position) instanceof ISpinnerItem) {
            holder.nameView.setText(((ISpinnerItem) items.get(position)).getDisplayName());
        }
        else if (items.get(position) instanceof String) {
            holder.nameView.setText((String) items.get(position));
        }

        return view;
    }
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.spinner_state_dropdown_view, parent, false);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_names);
            holder.dividerView = convertView.findViewById(R.id.viewDivider);
            if (dropDownWidth > 0) {
                convertView.setMinimumWidth(dropDownWidth);
            }
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The cast requires the name view's parent in the drop-down layout to be a LinearLayout,
        // and centering is reapplied on every bind, including recycled rows.
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) holder.nameView.getLayoutParams();
        param.gravity = Gravity.CENTER;
        holder.nameView.setLayoutParams(param);

        if (items.get(position) instanceof ISpinnerItem) {
            holder.nameView.setText(((ISpinnerItem) items.get(position)).getDisplayName());
        }
        else if (items.get(position) instanceof String) {
            holder.nameView.setText((String) items.get(position));
        }

        return convertView;
    }
}
