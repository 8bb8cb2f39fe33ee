/*
 * ButterKnife binding that takes HomeActivity and its root view, looks up twelve views by id and
 * writes them straight into the activity's fields. unbind() clears those fields again. All lookups
 * happen in the constructor, so the fields are usable only after it returns. unbind() can succeed
 * only once per instance.
 */
package com.norlanex.smartret.ui.home;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;

import com.norlanex.common.view.ui.customized.RoundedImageView;
import com.norlanex.smartret.R;

public class HomeActivity_ViewBinding implements Unbinder {
    private HomeActivity activity;

    /**
     * Every lookup is required: a missing id, or a view of another class, makes the constructor
     * throw, so the layout must carry every id listed here.
     */
    public HomeActivity_ViewBinding(HomeActivity homeActivity, View view) {
        this.activity = homeActivity;
        homeActivity.toolbar = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        homeActivity.contentMainDb = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.content_main_db, "field 'contentMainDb'", FrameLayout.class);
        homeActivity.tvProfileName = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tv_profile_name, "field 'tvProfileName'", TextView.class);
        homeActivity.tvMsisdn = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tvMsisdn, "field 'tvMsisdn'", TextView.class);
        homeActivity.ivProfile = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.iv_profile, "field 'ivProfile'", RoundedImageView.class);
        homeActivity.lvNavItem = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.lv_nav_item, "field 'lvNavItem'", ExpandableListView.class);
        homeActivity.drawerLayout = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
        homeActivity.tvVersion = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tv_version, "field 'tvVersion'", TextView.class);
        homeActivity.rlNavFooter = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.rl_nav_footer, "field 'rlNavFooter'", RelativeLayout.class);
        // btn_update is bound as a TextView, so the layout may use any TextView subclass for it.
        homeActivity.btnUpdate = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.btn_update, "field 'btnUpdate'", TextView.class);
        // The field rlHeaderView is filled from the id rl_main_container, not from an id matching
        // its own name.
        homeActivity.rlHeaderView = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.rl_main_container, "field 'rlHeaderView'", RelativeLayout.class);
        homeActivity.imgDrawerOpenClose = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.imgDrawerOpenClose, "field 'imgDrawerOpenClose'", ImageView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        // Reading the field into a local first lets the method clear this.activity before the view
        // fields, so a second call finds null and throws.
        HomeActivity homeActivity = this.activity;
        if (homeActivity != null) {
            this.activity = null;
            homeActivity.toolbar = null;
            homeActivity.contentMainDb = null;
            homeActivity.tvProfileName = null;
            homeActivity.tvMsisdn = null;
            homeActivity.ivProfile = null;
            homeActivity.lvNavItem = null;
            homeActivity.drawerLayout = null;
            homeActivity.tvVersion = null;
            homeActivity.rlNavFooter = null;
            homeActivity.btnUpdate = null;
            homeActivity.rlHeaderView = null;
            homeActivity.imgDrawerOpenClose = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
