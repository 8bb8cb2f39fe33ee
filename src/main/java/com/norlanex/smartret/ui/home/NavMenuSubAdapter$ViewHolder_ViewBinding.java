/*
 * ButterKnife binding for NavMenuSubAdapter.ViewHolder. The constructor looks up the menu icon,
 * caption, arrow and new-feature views as required views and stores them in the holder, and
 * unbind() nulls them.
 */
package com.norlanex.smartret.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.norlanex.smartret.R;

public class NavMenuSubAdapter$ViewHolder_ViewBinding implements Unbinder {
    private NavMenuSubAdapter.ViewHolder target;

    /**
     * Because these lookups are required, both the group and the child row layouts must contain
     * all four ids, or binding a row throws here.
     */
    public NavMenuSubAdapter$ViewHolder_ViewBinding(NavMenuSubAdapter.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        viewHolder.ivMenuIcon = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.iv_menu_icon, "field 'ivMenuIcon'", ImageView.class);
        viewHolder.tvItemName = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tv_item_name, "field 'tvItemName'", TextView.class);
        viewHolder.tvArrow = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tv_Arrow, "field 'tvArrow'", ImageView.class);
        viewHolder.ivNewFeature = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.ivNewFeature, "field 'ivNewFeature'", ImageView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        // Clearing target first makes a second unbind() fall through to the IllegalStateException.
        NavMenuSubAdapter.ViewHolder viewHolder = this.target;
        if (viewHolder != null) {
            this.target = null;
            viewHolder.ivMenuIcon = null;
            viewHolder.tvItemName = null;
            viewHolder.tvArrow = null;
            viewHolder.ivNewFeature = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
