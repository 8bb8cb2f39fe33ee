/*
 * Feeds an ExpandableListView from a list of parameter groups, using the platform's simple list
 * layouts. Each group's header is the row text of its first parameter, and each child shows one
 * parameter as name, colon, value, all built by row. Ids are positions and are not stable, and no
 * child can be selected.
 */
package com.norlanex.smartret.ui.home.retailerCRM.viewRequest;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.norlanex.activation.common.model.DataList;
import com.norlanex.activation.common.model.ParameterList;

import java.util.ArrayList;

/**
 * The retailer's requests: one group per request, headed by its first parameter (the request
 * id), opening to all its parameters as "name: value" rows.
 */
public class RequestAdapter extends BaseExpandableListAdapter {
    private final Context context;
    /**
     * Held by reference and read on every call, so after changing it the owner must call
     * notifyDataSetChanged for the list to redraw.
     */
    private final ArrayList<DataList.ParameterGroup> requests;

    public RequestAdapter(Context context, ArrayList<DataList.ParameterGroup> requests) {
        this.context = context;
        this.requests = requests;
    }

    @Override
    public int getGroupCount() {
        return requests.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null parameter list counts as no children, which also makes getGroupView show an empty
        // header instead of calling getChild.
        return requests.get(groupPosition).getParameterList() == null ? 0 : requests.get(groupPosition).getParameterList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return requests.get(groupPosition);
    }

    @Override
    public ParameterList getChild(int groupPosition, int childPosition) {
        return requests.get(groupPosition).getParameterList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is given and inflates a new one only when convertView
        // is null.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(getChildrenCount(groupPosition) > 0 ? row(getChild(groupPosition, 0)) : "");
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(row(getChild(groupPosition, childPosition)));
        return view;
    }

    private static String row(ParameterList parameter) {
        // Plain string concatenation, so a missing name or value prints as "null". For example,
        // name "Status" and value "Open" give "Status: Open".
        return parameter.getParameterName() + ": " + parameter.getParameterValue();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
