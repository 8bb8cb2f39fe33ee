/*
 * getGroupView and getChildView both build their row through row(): the platform one-line layout
 * with the caption in text1. So group and submenu rows look alike, and any recycled view has that
 * text field. Counts and items are read straight from the menus list given to the constructor.
 */
package com.norlanex.smartpromo.ui.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.norlanex.login.model.LoginModel;

import java.util.List;

/**
 * The promoter drawer's entries: one row per slide menu, its submenus below it.
 */
public class SlideMenuAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final List<LoginModel.SlideMenu> menus;

    public SlideMenuAdapter(Context context, List<LoginModel.SlideMenu> menus) {
        this.context = context;
        this.menus = menus;
    }

    @Override
    public int getGroupCount() {
        return menus.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Submenus are not part of the stored menu json, so a menu read back may have none.
        List<LoginModel.Submenu> submenus = menus.get(groupPosition).getSubmenu();
        // A null list counts as zero children. The list view asks getChild and getChildView only
        // for positions below this count, so such a menu expands to nothing.
        return submenus == null ? 0 : submenus.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return menus.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return menus.get(groupPosition).getSubmenu().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only unique within one group, e.g. the first submenu of every menu has id 0, which is
        // why hasStableIds reports false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return row(convertView, parent, menus.get(groupPosition).getCaption());
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return row(convertView, parent, menus.get(groupPosition).getSubmenu().get(childPosition).getCaption());
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private View row(View convertView, ViewGroup parent, String caption) {
        // A recycled view is reused as is, and only its text is replaced.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(caption);
        return view;
    }
}
