/*
 * Spinner adapter that shows each AppItem's app name, inflating the item_spinner layout for every
 * row of both the closed spinner and its drop-down list.
 */
package com.jalrilin.analytics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

public class ItemSpinnerAdapter extends ArrayAdapter<AppItem> {

   /**
    * Holds the same list reference passed to the superclass, so positions used in getView match
    * the count the superclass reports.
    */
   ArrayList<AppItem> items = new ArrayList<>();

    public ItemSpinnerAdapter(@NonNull Context context, int resource, @NonNull ArrayList<AppItem> items) {
        super(context, resource, items);

        this.items = items;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(getContext().LAYOUT_INFLATER_SERVICE);
        // convertView is ignored, so a fresh row is inflated on every call instead of reusing an
        // old one.
        View spinner = inflater.inflate(R.layout.item_spinner, null);


        TextView t = spinner.findViewById(R.id.textView);
        t.setText(items.get(position).getAppName());


        return spinner;
    }

    @NonNull
    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Drop-down rows reuse the closed-spinner layout and text.
        return getView(position, convertView, parent);
    }

    @Override
    public int getCount() {
        return super.getCount();
    }
}
