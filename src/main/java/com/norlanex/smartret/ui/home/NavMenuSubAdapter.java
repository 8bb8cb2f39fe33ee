/*
 * Expandable-list adapter for the navigation drawer, in which each LoginModel.SlideMenu is a group
 * row and its submenu entries are child rows. Both row kinds share one ViewHolder, stored as the
 * view's tag. Every bind resets the icon, arrow and badge, so a recycled row never keeps a
 * previous item's look. Group icons come from MenuIconMapper's map, fetched once in the
 * constructor. The biometric caption reads PrefsManager at bind time, so PrefsManager must already
 * be initialised.
 */
package com.norlanex.smartret.ui.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norlanex.core.prefs.PrefsManager;
import com.norlanex.login.model.LoginModel;
import com.norlanex.smartret.R;
import com.norlanex.smartret.common.MenuIconMapper;

import java.util.ArrayList;
import java.util.HashMap;

public class NavMenuSubAdapter extends BaseExpandableListAdapter {
    private LayoutInflater inflater;
    Context context;
    /**
     * Maps a menu id to a drawable resource; ids absent from the map get no icon background.
     */
    HashMap<Integer, Integer> iconResIds;
    ArrayList<LoginModel.SlideMenu> slideMenus;

    static class ViewHolder {
        @BindView(R.id.iv_menu_icon)
        ImageView ivMenuIcon;
        @BindView(R.id.ivNewFeature)
        ImageView ivNewFeature;
        @BindView(R.id.tv_Arrow)
        ImageView tvArrow;
        @BindView(R.id.tv_item_name)
        TextView tvItemName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public boolean hasStableIds() {
        return false;
    }

    public NavMenuSubAdapter(Context context, ArrayList<LoginModel.SlideMenu> slideMenus) {
        // A null or empty list is replaced by a fresh empty list, so the adapter reports zero
        // groups instead of failing on null.
        if (slideMenus == null || slideMenus.size() <= 0) {
            this.slideMenus = new ArrayList<>();
        } else {
            this.slideMenus = slideMenus;
        }
        this.context = context;
        this.iconResIds = MenuIconMapper.getIconMap();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getGroupCount() {
        ArrayList<LoginModel.SlideMenu> arrayList = this.slideMenus;
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    public int getChildrenCount(int groupPosition) {
        ArrayList<LoginModel.SlideMenu> arrayList = this.slideMenus;
        // Out-of-range group positions and groups without a submenu both count as having no
        // children, so the list never asks getChildView for them.
        if (arrayList == null || arrayList.size() <= groupPosition || this.slideMenus.get(groupPosition).getSubmenu() == null) {
            return 0;
        }
        return this.slideMenus.get(groupPosition).getSubmenu().size();
    }

    public long getGroupId(int groupPosition) {
        return 0;
    }

    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public Object getGroup(int groupPosition) {
        return null;
    }

    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    /**
     * Positions are not checked here; they are valid only because the list asks only for children
     * below getChildrenCount.
     */
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_nav_submenu_ret, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        LoginModel.Submenu submenu = this.slideMenus.get(groupPosition).getSubmenu().get(childPosition);
        viewHolder.tvItemName.setText(submenu.getCaption());
        // Child rows hide the icon but keep its space. The new-feature badge is VISIBLE or GONE.
        viewHolder.ivMenuIcon.setVisibility(View.INVISIBLE);
        viewHolder.ivNewFeature.setVisibility(submenu.isNewFeature() ? View.VISIBLE : View.GONE);
        return view;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_nav_menu_ret, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.tvItemName.setText(this.slideMenus.get(groupPosition).getCaption());
        // The menu id decides the icon, the caption override and the arrow below. For example, id
        // 208 with getIsReady() true shows notification_alert_icon instead of its mapped icon, but
        // only when 208 is in the map.
        int menuId = Integer.valueOf(this.slideMenus.get(groupPosition).getId()).intValue();
        boolean isReady = this.slideMenus.get(groupPosition).getIsReady();
        // Ids found in the icon map set a background here; other ids clear it.
        if (this.iconResIds.containsKey(Integer.valueOf(menuId))) {
            int iconResId = this.iconResIds.get(Integer.valueOf(menuId)).intValue();
            if (menuId != 208) {
                viewHolder.ivMenuIcon.setBackgroundResource(iconResId);
            } else if (isReady) {
                viewHolder.ivMenuIcon.setBackgroundResource(R.drawable.notification_alert_icon);
            } else {
                viewHolder.ivMenuIcon.setBackgroundResource(iconResId);
            }
        } else {
            // Resource 0 removes any background left over from the row this view showed before.
            viewHolder.ivMenuIcon.setBackgroundResource(0);
        }
        // The caption is replaced according to the stored biometric flag, which defaults to false,
        // so the row reads "Enable Biometric" until the flag is set.
        if (menuId == 444) {
            if (PrefsManager.getInstance().getBoolean("isbiometicenabled", false)) {
                viewHolder.tvItemName.setText("Disable Biometric");
            } else {
                viewHolder.tvItemName.setText("Enable Biometric");
            }
        }
        viewHolder.tvArrow.setImageResource(R.drawable.icon_drop_down);
        // Expandable groups show the arrow turned 180 degrees, ids 214, 385 and 391 show it
        // unrotated, and all others hide it. Setting the rotation in both visible branches keeps a
        // recycled view from inheriting the other angle.
        if (this.slideMenus.get(groupPosition).isExpandble()) {
            viewHolder.tvArrow.setVisibility(View.VISIBLE);
            viewHolder.tvArrow.setRotation(180.0f);
        } else if (menuId == 214 || menuId == 385 || menuId == 391) {
            viewHolder.tvArrow.setVisibility(View.VISIBLE);
            viewHolder.tvArrow.setRotation(0.0f);
        } else {
            viewHolder.tvArrow.setVisibility(View.GONE);
        }
        // Group rows never show the badge, even though they share the child rows' ViewHolder.
        viewHolder.ivNewFeature.setVisibility(View.GONE);
        return view;
    }
}
