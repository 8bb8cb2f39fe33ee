/*
 * Backs an expandable list with month categories as groups and one shared list of scheme earnings
 * as children. The category list is fixed at construction. The scheme list is swapped by
 * setSchemeEarnings and appears once refreshData calls notifyDataSetChanged. Child counts and
 * child lookups ignore the group position, so whichever group is expanded lists the current scheme
 * list. Views are inflated with the inflater from init or, failing that, one built from the
 * constructor's context.
 */
package com.norlanex.smartret.ui.home.selfdashboard.incentive;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.norlanex.common.view.model.IncentiveErndModel;
import com.norlanex.smartret.R;
import com.norlanex.smartret.model.IncentiveSchemeModel;

import java.util.ArrayList;

/**
 * The incentive categories of a month (name, count of the month and of the month before) as the
 * groups of IncentiveFragment's list; the group expanded shows the schemes fetched for it
 * (setSchemeEarnings, then refreshData), one child row each.
 */
public class IncentiveAdapter extends BaseExpandableListAdapter {
    private final ArrayList<IncentiveErndModel.CatDetail> categories;
    private final Context context;
    /**
     * Stays null until init runs. The inflater() accessor fills it from context on first use, so
     * views can still be built if init is never called.
     */
    private LayoutInflater inflater;
    private ArrayList<IncentiveSchemeModel.SchemewiseEarning> schemeEarnings = new ArrayList<>();

    public IncentiveAdapter(ArrayList<IncentiveErndModel.CatDetail> categories, Context context) {
        this.categories = categories;
        this.context = context;
    }

    public void init(LayoutInflater inflater, Activity activity) {
        // A null inflater argument falls back to one obtained from the given activity.
        this.inflater = inflater != null ? inflater : LayoutInflater.from(activity);
    }

    /** The schemes of the category expanded last; the other groups show none. */
    public void setSchemeEarnings(ArrayList<IncentiveSchemeModel.SchemewiseEarning> schemeEarnings) {
        // Null becomes an empty list, so getChildrenCount returns zero rather than throwing. The
        // list is kept by reference, not copied.
        this.schemeEarnings = schemeEarnings != null ? schemeEarnings : new ArrayList<>();
    }

    public void refreshData() {
        // Must follow setSchemeEarnings, because swapping the list alone does not update the views
        // already shown.
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return categories.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group reports the same count. For example, 3 loaded schemes mean any expanded
        // category shows 3 rows, and the count is 0 before any load.
        return schemeEarnings.size();
    }

    @Override
    public IncentiveErndModel.CatDetail getGroup(int groupPosition) {
        return categories.get(groupPosition);
    }

    @Override
    public IncentiveSchemeModel.SchemewiseEarning getChild(int groupPosition, int childPosition) {
        return schemeEarnings.get(childPosition);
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
        View view = convertView != null ? convertView : inflater().inflate(R.layout.incentive_category_group, parent, false);
        IncentiveErndModel.CatDetail category = getGroup(groupPosition);
        ((TextView) view.findViewById(R.id.tvCategoryName)).setText(category.getCatName() != null ? category.getCatName() : "--");
        ((TextView) view.findViewById(R.id.tvCategoryM1)).setText(String.valueOf(category.getM1()));
        ((TextView) view.findViewById(R.id.tvCategoryM2)).setText(String.valueOf(category.getM2()));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater().inflate(R.layout.incentive_scheme_item, parent, false);
        IncentiveSchemeModel.SchemewiseEarning earning = getChild(groupPosition, childPosition);
        ((TextView) view.findViewById(R.id.tvSchemeName)).setText(earning.getSchemeName() != null ? earning.getSchemeName() : "--");
        ((TextView) view.findViewById(R.id.tvSchemeEarning)).setText(earning.getEarning() != null ? earning.getEarning() : "--");
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    private LayoutInflater inflater() {
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        return inflater;
    }
}
