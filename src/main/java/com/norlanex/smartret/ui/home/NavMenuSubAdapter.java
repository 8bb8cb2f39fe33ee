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

/**
 * Drawer adapter with one group per slide menu; each group's children come from that menu's
 * submenu list.
 */
public class NavMenuSubAdapter extends BaseExpandableListAdapter {
    private LayoutInflater inflater;
    Context context;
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

    public NavMenuSubAdapter(Context context2, ArrayList<LoginModel.SlideMenu> arrayList) {
        // A null or empty list is replaced by a new empty list, so slideMenus is never null after
        // construction.
        if (arrayList == null || arrayList.size() <= 0) {
            this.slideMenus = new ArrayList<>();
        } else {
            this.slideMenus = arrayList;
        }
        this.context = context2;
        this.iconResIds = MenuIconMapper.getIconMap();
        inflater = (LayoutInflater) context2.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getGroupCount() {
        ArrayList<LoginModel.SlideMenu> arrayList = this.slideMenus;
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    public int getChildrenCount(int i) {
        ArrayList<LoginModel.SlideMenu> arrayList = this.slideMenus;
        // Indexes at or past the end, and menus with a null submenu, report zero children instead
        // of throwing.
        if (arrayList == null || arrayList.size() <= i || this.slideMenus.get(i).getSubmenu() == null) {
            return 0;
        }
        return this.slideMenus.get(i).getSubmenu().size();
    }

    /**
     * Every id is 0, which agrees with hasStableIds returning false.
     */
    public long getGroupId(int i) {
        return 0;
    }

    public long getChildId(int i, int i2) {
        return 0;
    }

    public boolean isChildSelectable(int i, int i2) {
        return true;
    }

    public Object getGroup(int i) {
        return null;
    }

    public Object getChild(int i, int i2) {
        return null;
    }

    public View getChildView(int i, int i2, boolean z, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Rows are recycled, and a reused view carries its ViewHolder in its tag. ViewHolder binds
        // all four ids, so both row layouts must contain them.
        if (view == null) {
            view = inflater.inflate(R.layout.item_nav_submenu_ret, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        LoginModel.Submenu submenu = (LoginModel.Submenu) this.slideMenus.get(i).getSubmenu().get(i2);
        viewHolder.tvItemName.setText(submenu.getCaption());
        // Child rows hide the icon but keep its space (4 is INVISIBLE). The new-feature badge is
        // VISIBLE (0) or GONE (8).
        viewHolder.ivMenuIcon.setVisibility(4);
        viewHolder.ivNewFeature.setVisibility(submenu.isNewFeature() ? 0 : 8);
        return view;
    }

    public View getGroupView(int i, boolean z, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_nav_menu_ret, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.tvItemName.setText(this.slideMenus.get(i).getCaption());
        int intValue = Integer.valueOf(this.slideMenus.get(i).getId()).intValue();
        boolean isReady = this.slideMenus.get(i).getIsReady();
        // Ids found in the icon map set a background here; other ids clear it.
        if (this.iconResIds.containsKey(Integer.valueOf(intValue))) {
            int intValue2 = this.iconResIds.get(Integer.valueOf(intValue)).intValue();
            // For id 208 the notification alert icon replaces the mapped icon while the menu is
            // ready.
            if (intValue != 208) {
                viewHolder.ivMenuIcon.setBackgroundResource(intValue2);
            } else if (isReady) {
                viewHolder.ivMenuIcon.setBackgroundResource(R.drawable.notification_alert_icon);
            } else {
                viewHolder.ivMenuIcon.setBackgroundResource(intValue2);
            }
        } else {
            viewHolder.ivMenuIcon.setBackgroundResource(0);
        }
        // For id 444 the caption is set from the stored biometric flag, overriding the caption set
        // above. The flag defaults to false when nothing is stored.
        if (intValue == 444) {
            if (PrefsManager.getInstance().getBoolean("isbiometicenabled", false)) {
                viewHolder.tvItemName.setText("Disable Biometric");
            } else {
                viewHolder.tvItemName.setText("Enable Biometric");
            }
        }
        // Expandable menus show the arrow rotated 180 degrees, and ids 214, 385 and 391 show it
        // unrotated. All others hide it. Rotation is set in both visible branches because recycled
        // rows keep the previous rotation.
        viewHolder.tvArrow.setImageResource(R.drawable.icon_drop_down);
        if (this.slideMenus.get(i).isExpandble()) {
            viewHolder.tvArrow.setVisibility(0);
            viewHolder.tvArrow.setRotation(180.0f);
        } else if (intValue == 214 || intValue == 385 || intValue == 391) {
            viewHolder.tvArrow.setVisibility(0);
            viewHolder.tvArrow.setRotation(0.0f);
        } else {
            viewHolder.tvArrow.setVisibility(8);
        }
        // Group rows never show the new-feature badge.
        viewHolder.ivNewFeature.setVisibility(8);
        return view;
    }
}
