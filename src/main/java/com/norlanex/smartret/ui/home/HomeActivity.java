/*
 * Runs the home screen. onCreate binds the views, builds the drawer from the menu json saved at
 * login, and shows the dashboard in the single container content_main_db. Drawer choices pass
 * through openMenuItem to openContent, which stacks a screen over the shown one. A back stack
 * listener then restores the earlier title, icon and balance line when that screen comes back.
 * addFragment and goBack share the counter drawerScreensOver and the IN_PLACE entry name: while
 * the counter is above zero, a new screen takes the place of the visible fragment only, and back
 * skips entries opened in place. Other modules call in through the navigation and module
 * interfaces for titles, links, alerts, balance and the end of activation journeys.
 */
package com.norlanex.smartret.ui.home;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.evlatix.EVerificationActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norlanex.activation.reservenum.ReserveNumberActivity;
import com.norlanex.activation.ui.manageAgent.view.ManageAgentFragment;
import com.norlanex.activation.ui.reservenuber.reservednumbersummary.fragment.ReservedNumbersReportFragment;
import com.norlanex.activation.ui.reservenuber.showreservednumbers.fragment.ReservedNumbersFragment;
import com.norlanex.activation.ui.summary.agentsummary.AgentSummaryFragment;
import com.norlanex.activation.ui.summary.myactivation.AllActivationReportsFragment;
import com.norlanex.common.view.ui.customized.RoundedImageView;
import com.norlanex.core.base.BaseFragment;
import com.norlanex.core.listener.IModuleCommunicator;
import com.norlanex.core.listener.NavigationListener;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.prefs.PrefsManager;
import com.norlanex.core.utils.ActionBarIcon;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.login.model.LoginModel;
import com.norlanex.login.ui.idea.LoginActivity;
import com.norlanex.login.ui.idea.login.BiometricHelper;
import com.norlanex.smartret.model.CurrentBalanceInterface;
import com.norlanex.smartret.R;
import com.norlanex.smartret.common.MenuIconMapper;
import com.norlanex.smartret.ui.BiometricConfirmationFragment;
import com.norlanex.smartret.ui.HelpSupportFragment;
import com.norlanex.smartret.ui.home.multilingual.LanguageSelectionFragment;
import com.norlanex.smartret.ui.home.myprofile.MyProfileFragment;
import com.norlanex.smartret.ui.home.notification.NotificationActivity;
import com.norlanex.smartret.ui.home.report.ReportFragment;
import com.norlanex.smartret.ui.home.retailerCRM.viewRequest.FragmentViewRequest;
import com.norlanex.smartret.ui.home.selfdashboard.RetailersDashboardFragment;
import com.norlanex.smartret.ui.home.spsAttendance_mba.FragmentGenerateOTP;
import com.norlanex.smartret.ui.home.trainingVideos.TrainingVideosFragment;
import com.norlanex.smartret.ui.home.vodaDashboard.VodaDashboardFragment;
import com.norlanex.rv.ui.myreverification.FragmentRVReportList;
import com.norlanex.smartret.ui.home.vtopup.recharge.RechargeResult;
import com.norlanex.smartret.ui.home.vtopup.transaction.FragmentAllTransactionsParent;
import com.norlanex.smartret.ui.home.vtopup.transaction.secondarytransaction.FragmentSecondaryTransactions;
import com.norlanex.smartret.ui.productcatalogue.ProductCatalogueFragment;

import java.util.ArrayList;

/**
 * Home screen: a drawer built from the menu of the login reply and one container, content_main_db,
 * that starts with the dashboard. Fragments of the other modules reach it as NavigationListener.
 */
public class HomeActivity extends HiltHomeActivityBase implements NavigationListener, IModuleCommunicator,
        BiometricHelper.BiometricCallback, CurrentBalanceInterface {
    Toolbar toolbar;
    FrameLayout contentMainDb;
    TextView tvProfileName;
    TextView tvMsisdn;
    RoundedImageView ivProfile;
    ExpandableListView lvNavItem;
    DrawerLayout drawerLayout;
    TextView tvVersion;
    RelativeLayout rlNavFooter;
    TextView btnUpdate;
    RelativeLayout rlHeaderView;
    ImageView imgDrawerOpenClose;

    /**
     * Parsed from the saved menu json in setupNavigationMenu. The drawer's group positions index
     * straight into this list, so the click listeners read it by position and it must stay in the
     * adapter's order.
     */
    private ArrayList<LoginModel.SlideMenu> slideMenus;
    private NavMenuSubAdapter menuAdapter;
    /**
     * Decides what the action bar's home button does: HAMBURGER opens or closes the drawer, BACK
     * runs goBack. openContent saves it so it can be restored when the earlier screen is shown
     * again.
     */
    private ActionBarIcon currentIcon = ActionBarIcon.HAMBURGER;
    /**
     * Set by a back press on the dashboard with an empty back stack, and cleared by a task posted
     * for two seconds later. A back press while it is true finishes the activity.
     */
    private boolean exitPressedOnce;
    /** Drawer screens opened over others, which stay hidden under them until back. */
    private int drawerScreensOver;
    /** The recharge screen whose balance (balanceLine) shows under the action bar's title; another screen's title takes it away, its own brings it back. */
    private Fragment balanceScreen;
    /**
     * Subtitle text such as "Balance: 250.00" for a balance of "250.00". It is null when
     * setCurrentBal gets no valid string, which clears the subtitle.
     */
    private String balanceLine;
    /** The back stack entry of a screen that took the place of the one shown (see addFragment). */
    private static final String IN_PLACE = "in_place";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        setUnbinder(ButterKnife.bind(this));
        setSupportActionBar(toolbar);

        // The name saved under "username" at login, or empty text when nothing was saved.
        tvProfileName.setText(PrefsManager.getInstance().getString("username", ""));
        tvMsisdn.setText(SmartUser.getInstance().getLoginNumber());
        try {
            // The app's own version name goes into the drawer footer. If the lookup fails, the
            // failure is only logged and the text view keeps its layout text.
            tvVersion.setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            logger.info("version not found " + e.getMessage());
        }
        imgDrawerOpenClose.setOnClickListener(v -> toggleDrawer());
        // The adapter and click listeners are in place before any screen is added, so the drawer
        // works from the first frame.
        setupNavigationMenu();

        // The dashboard hands the start extras (feature shortcut, notification) back once attached.
        getSupportFragmentManager().addFragmentOnAttachListener(new DashboardFragmentCallback(this, getIntent().getExtras()));
        // The attach listener was registered just above so the dashboard's attach is not missed.
        // showDashboard clears any back stack first.
        showDashboard();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed because onDashboardAttached reads the link and action from
        // getIntent(); without it, the intent that first started the activity would be read again.
        setIntent(intent);
        onDashboardAttached(intent.getExtras());
    }

    /**
     * Menus come from the login reply, kept as json: "menuList" holds the slide menus and
     * "SubmenuList" the submenus, joined to their menu by parentId.
     */
    private void setupNavigationMenu() {
        MenuIconMapper.initIconMap();
        Gson gson = new Gson();
        // A missing key gives "", and Gson returns null for empty json, which the null check below
        // turns into an empty list.
        slideMenus = gson.fromJson(PrefsManager.getInstance().getString("menuList", ""),
                new TypeToken<ArrayList<LoginModel.SlideMenu>>() {}.getType());
        // The submenus may also be null; they are then skipped, and every menu gets an empty child
        // list.
        ArrayList<LoginModel.Submenu> submenus = gson.fromJson(PrefsManager.getInstance().getString("SubmenuList", ""),
                new TypeToken<ArrayList<LoginModel.Submenu>>() {}.getType());
        if (slideMenus == null) {
            slideMenus = new ArrayList<>();
        }
        // Each menu collects the submenus whose parentId equals its id. For example, a menu with
        // id "350" takes every submenu with parentId "350". The order of the submenu list is kept.
        for (LoginModel.SlideMenu menu : slideMenus) {
            ArrayList<LoginModel.Submenu> children = new ArrayList<>();
            if (submenus != null) {
                for (LoginModel.Submenu submenu : submenus) {
                    if (menu.getId().equals(submenu.getParentId())) {
                        children.add(submenu);
                    }
                }
            }
            menu.setSubmenu(children);
            // Only a menu with children can expand, which the group click listener below relies
            // on.
            menu.setExpandble(!children.isEmpty());
            menu.setIsReady(menu.isNew());
        }
        menuAdapter = new NavMenuSubAdapter(this, slideMenus);
        // Removes the list's default expand arrow from the group rows.
        lvNavItem.setGroupIndicator(null);
        lvNavItem.setAdapter(menuAdapter);
        lvNavItem.setOnGroupClickListener((parent, view, groupPosition, id) -> {
            LoginModel.SlideMenu menu = slideMenus.get(groupPosition);
            // Returning false lets the ExpandableListView expand or collapse the group itself.
            // Returning true consumes the click after the menu's own screen is opened.
            if (menu.isExpandble()) {
                return false;
            }
            openMenuItem(menu.getId(), menu.getCaption());
            return true;
        });
        lvNavItem.setOnChildClickListener((parent, view, groupPosition, childPosition, id) -> {
            // The child is looked up through the submenu list set on its parent in the loop above.
            LoginModel.Submenu submenu = slideMenus.get(groupPosition).getSubmenu().get(childPosition);
            openMenuItem(submenu.getId(), submenu.getCaption());
            return true;
        });
    }

    // Ids of the slide menu entries, as MenuIconMapper names their icons.
    void openMenuItem(String menuId, String caption) {
        // The drawer is closed first for every id, including those that start another activity or
        // log out.
        drawerLayout.closeDrawer(GravityCompat.START);
        // The id is parsed from the menu's string id. Numbers that no case matches reach the
        // default, which shows the caption in an alert.
        switch (Integer.parseInt(menuId)) {
            case 200:
                showDashboard();
                break;
            case 208:
                startActivity(new Intent(this, NotificationActivity.class));
                break;
            case 209:
                openContent(MyProfileFragment.newInstance(), "myprofile");
                break;
            case 210:
            case 365:
            case 378:
                openContent(HelpSupportFragment.newInstance("menu"), "helpsupport");
                break;
            case 212:
                logout();
                break;
            case 214:
                openContent(RetailersDashboardFragment.newInstance(caption), "retailer_dashboard");
                break;
            case 219:
                // The report screen gets a fixed report type and the primary brand of the
                // logged-in add-on user.
                openContent(ReportFragment.newInstance("vodaSales", SmartUser.getInstance().getAddOnUser().getBrandPrimary()), "report");
                break;
            case 350:
                openContent(FragmentViewRequest.newInstance(), "view_request");
                break;
            case 353:
                openContent(FragmentGenerateOTP.newInstance(), "generate_otp");
                break;
            case 364:
            case 389:
                openContent(TrainingVideosFragment.newInstance(), "help");
                break;
            case 380:
                openContent(LanguageSelectionFragment.newInstance(), "language");
                break;
            case 206:
            case 383:
                openContent(ProductCatalogueFragment.create(), "product_catalogue");
                break;
            case 387:
                openEkycRegistration();
                break;
            case 444:
                toggleBiometric();
                break;
            case 398:
                // My reverifications: the home's fragment component injects the rv report list.
                openContent(FragmentRVReportList.Companion.newInstance(), "rv_report");
                // The title is set after openContent, which has already saved the previous title
                // for restoring, so this caption belongs to the new screen.
                setActionBarTitle(caption, ActionBarIcon.HAMBURGER);
                break;
            case 390:
                openContent(ManageAgentFragment.newInstance(), "manage_agent");
                break;
            case 391:
                startActivity(new Intent(this, ReserveNumberActivity.class));
                break;
            case 392:
                openContent(ReservedNumbersReportFragment.newInstance(), "reserved_numbers_report");
                break;
            case 393:
                openContent(ReservedNumbersFragment.newInstance(), "reserved_numbers");
                break;
            case 204:
                openContent(AllActivationReportsFragment.newInstance(SmartUser.getInstance().getLoginMsisdnNumber(), ""), "my_activations");
                setActionBarTitle(caption, ActionBarIcon.HAMBURGER);
                break;
            case 403:
                openContent(AgentSummaryFragment.newInstance(), "agent_summary");
                break;
            default:
                showMessage(caption);
                break;
        }
    }

    /**
     * Over the current screen, hidden and kept as it is (a journey's steps too) until back, which
     * shows it again under its own title.
     */
    private void openContent(Fragment fragment, String tag) {
        // The screen now in the container. The listener below watches for it to be shown again.
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.content_main_db);
        // Title and icon are captured before the new screen sets its own, so back can bring them
        // back.
        String title = String.valueOf(getSupportActionBar().getTitle());
        ActionBarIcon icon = currentIcon;
        // The balance line stays with its screen, and shows again under its title when back reaches it.
        Fragment balance = balanceScreen;
        // While the new screen shows, setActionBarTitle and the listener see no balance screen, so
        // no balance subtitle is shown over it.
        balanceScreen = null;
        // Raised before the new screen is placed. While it is above zero, addFragment removes only
        // the visible fragment instead of replacing the container's contents.
        drawerScreensOver++;
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                Fragment shown = getSupportFragmentManager().findFragmentById(R.id.content_main_db);
                // The listener removes itself and lowers the count once the earlier screen is on
                // top again, once it is no longer added (for example after a clear of the back
                // stack), or at once if there was no screen. Example: the dashboard shows and
                // profile opens, so the count is 1; back pops profile, shown equals the dashboard,
                // and the count returns to 0.
                if (current == null || !current.isAdded() || shown == current) {
                    getSupportFragmentManager().removeOnBackStackChangedListener(this);
                    drawerScreensOver--;
                }
                // Title, icon and balance come back only when the earlier screen itself is shown,
                // not when it was removed.
                if (shown == current) {
                    balanceScreen = balance;
                    setActionBarTitle(title, icon);
                }
            }
        });
        replaceFragment(R.id.content_main_db, fragment, tag);
    }

    private void showDashboard() {
        // Pops every entry (null name, inclusive), so the dashboard starts a fresh stack.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // Added without a back stack entry, so back on the dashboard reaches the exit check in
        // goBack. The tag "dashboard" is what getDashboard looks up.
        addFragment(R.id.content_main_db, VodaDashboardFragment.newInstance(), false, "dashboard");
    }

    private VodaDashboardFragment getDashboard() {
        // Null when no fragment with that tag is attached, which openFeature checks before every
        // dashboard call.
        return (VodaDashboardFragment) getSupportFragmentManager().findFragmentByTag("dashboard");
    }

    private void toggleBiometric() {
        // Turning the setting off takes effect at once. Turning it on goes through the
        // confirmation dialog, whose result arrives in onAuthResult.
        if (PrefsManager.getInstance().getBoolean("isbiometicenabled", false)) {
            PrefsManager.getInstance().putBoolean("isbiometicenabled", false);
            // Redraws the drawer rows after the stored flag changes.
            menuAdapter.notifyDataSetChanged();
        } else {
            BiometricConfirmationFragment.newInstance(this).show(getSupportFragmentManager(), "biometric");
        }
    }

    @Override
    public void onAuthResult(int status, String message) {
        // 0 is a passed fingerprint check. The result comes on BiometricHelper's thread.
        PrefsManager.getInstance().putBoolean("isbiometicenabled", status == 0);
        runOnUiThread(menuAdapter::notifyDataSetChanged);
    }

    private void logout() {
        // The login state is cleared before the login screen opens with the "singout" extra.
        // finish removes home from the task.
        PrefsManager.getInstance().putBoolean("login_status", false);
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("singout", true);
        startActivity(intent);
        finish();
    }

    private void toggleDrawer() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    /**
     * Start extras: a link, a launcher shortcut's FEATURE_KEY, or a push notification that opens
     * the notification list.
     */
    void onDashboardAttached(Bundle bundle) {
        // The intent's link is handled even when there are no extras, before the null check below
        // returns.
        if (getIntent().getData() != null) {
            openDeepLink(getIntent().getData());
        }
        if (bundle == null) {
            return;
        }
        // The notification case wins over a feature key. The action check also catches a push
        // intent that lacks the fromNotification flag.
        if (bundle.getBoolean("fromNotification", false) || "PUSH_NOTIFICATION".equals(getIntent().getAction())) {
            startActivity(new Intent(this, NotificationActivity.class));
        } else if (CommonUtils.isValidString(bundle.getString("FEATURE_KEY")) && !"NA".equals(bundle.getString("FEATURE_KEY"))) {
            openFeature(bundle.getString("FEATURE_KEY"));
        }
    }

    private void openFeature(String feature) {
        VodaDashboardFragment dashboard = getDashboard();
        // Upper-cased, so "simex" and "SIMEX" match the same case. Unknown features do nothing.
        switch (feature.toUpperCase()) {
            case "ALL_TRANSACTIONS":
                // The transactions screen needs no dashboard, unlike the cases below.
                openTransactions();
                break;
            case "GOB_DASHBOARD":
                // Each dashboard feature runs only if a dashboard fragment is found; otherwise the
                // request is dropped silently.
                if (dashboard != null) dashboard.openGamification();
                break;
            case "SIMEX":
                if (dashboard != null) dashboard.showServices("SIMEX");
                break;
            case "MNP":
            case "RESERVE_NUMBER":
                if (dashboard != null) dashboard.checkLsaAndActivate();
                break;
        }
    }

    /**
     * Links of the app's own host name a feature by their last path segment, as the launcher
     * shortcuts do.
     */
    public void openDeepLink(Uri uri) {
        // For example, a link ending in /simex opens the SIMEX services on the dashboard. A link
        // with no path segment does nothing.
        if (uri != null && uri.getLastPathSegment() != null) {
            openFeature(uri.getLastPathSegment());
        }
    }

    public void setFullScreenMode(boolean fullScreen) {
        // GONE rather than INVISIBLE, so the content takes the toolbar's space.
        toolbar.setVisibility(fullScreen ? View.GONE : View.VISIBLE);
    }

    /**
     * This home layout has no bottom navigation; the drawer is its only menu.
     */
    public void setBottomNavigationVisible(Boolean visible) {
    }

    public void onNumberFieldTouched() {
        // Called when a number field is touched, so an open drawer does not stay over the field.
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    public void openRetailerTransactions() {
        openContent(FragmentSecondaryTransactions.newInstance(), "secondary_transactions");
        // The title is set after openContent has saved the previous one.
        setActionBarTitle(getString(R.string.transactions), ActionBarIcon.HAMBURGER);
    }

    public void openTransactions() {
        openContent(FragmentAllTransactionsParent.newInstance(new RechargeResult.RechargeResultBuilder("")
                .setValidity("AllTransaction").setCommissionText("Voda").build()), "all_transactions");
    }

    public void startVerificationProcess(String triggeredFrom) {
        // The triggeredFrom extra names the entry point for the verification activity.
        // startEVerification below sends none.
        Intent intent = new Intent(this, EVerificationActivity.class);
        intent.putExtra("triggeredFrom", triggeredFrom);
        startActivity(intent);
    }

    public void startEVerification() {
        startActivity(new Intent(this, EVerificationActivity.class));
    }

    public void openEkycRegistration() {
        startVerificationProcess("EKYC_REGISTRATION");
    }

    public void setProfileName(String name) {
        tvProfileName.setText(name);
    }

    public void setProfileImage(Bitmap bitmap) {
        // A null bitmap keeps the image already shown.
        if (bitmap != null) {
            ivProfile.setImageBitmap(bitmap);
        }
    }

    @Override
    public void setActionBarTitle(String title, ActionBarIcon actionBarIcon) {
        // Without an action bar nothing changes, not even currentIcon.
        if (getSupportActionBar() == null) {
            return;
        }
        getSupportActionBar().setTitle(title);
        // The balance line shows only when the fragment in the container is the one that reported
        // it; otherwise the subtitle is cleared.
        getSupportActionBar().setSubtitle(getSupportFragmentManager().findFragmentById(R.id.content_main_db) == balanceScreen ? balanceLine : null);
        // Any icon other than BACK is stored as HAMBURGER, so the home button toggles the drawer
        // for it.
        currentIcon = actionBarIcon == ActionBarIcon.BACK ? ActionBarIcon.BACK : ActionBarIcon.HAMBURGER;
        getSupportActionBar().setHomeAsUpIndicator(currentIcon == ActionBarIcon.BACK ? R.drawable.back_arrow_white : R.drawable.hamburger_icon);
        // The home button stays visible in both modes; onOptionsItemSelected picks the drawer or
        // back from currentIcon.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /** The POS balance the recharge screens pass on, shown under the action bar's title. */
    @Override
    public void setCurrentBal(String currentBal) {
        // Ties the balance line to the screen now in the container, so a later title from another
        // screen drops it.
        balanceScreen = getSupportFragmentManager().findFragmentById(R.id.content_main_db);
        // For example, "250.00" gives "Balance: 250.00", while an empty or invalid value gives
        // null and clears the subtitle.
        balanceLine = CommonUtils.isValidString(currentBal) ? "Balance: " + currentBal : null;
        if (getSupportActionBar() != null) {
            getSupportActionBar().setSubtitle(balanceLine);
        }
    }

    /** The transaction tabs turn the action bar's button back to the drawer's hamburger. */
    public void setHamburgerEnabled(boolean enabled) {
        if (getSupportActionBar() == null) {
            return;
        }
        // Only the icon and currentIcon change; the title and subtitle stay as they are.
        currentIcon = enabled ? ActionBarIcon.HAMBURGER : ActionBarIcon.BACK;
        getSupportActionBar().setHomeAsUpIndicator(enabled ? R.drawable.hamburger_icon : R.drawable.back_arrow_white);
    }

    /** While the all-transactions tabs show, the drawer stays closed and locked. */
    public void setAllTransactionsActive(boolean active) {
        // LOCK_MODE_UNLOCKED restores swipe opening once the tabs are gone.
        drawerLayout.setDrawerLockMode(active ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The keyboard is hidden before either the drawer or back runs.
            hideKeyboard();
            if (currentIcon == ActionBarIcon.HAMBURGER) {
                toggleDrawer();
            } else {
                goBack();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the first back press; the screen stays as it is.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            goBack();
        }
    }

    @Override
    public void goBack() {
        FragmentManager manager = getSupportFragmentManager();
        // The top entry is index count minus one. Example: entries [myprofile, form, in_place]
        // give index 2.
        if (manager.getBackStackEntryCount() > 0) {
            int entry = manager.getBackStackEntryCount() - 1;
            // Index 0 makes the inclusive pop below clear the whole back stack.
            if ("caf_status".equals(manager.getBackStackEntryAt(entry).getName())) {
                // An order's status ends its journey (it clears the journey's session): back goes home, as its Return home does.
                entry = 0;
            }
            // Entries named IN_PLACE are skipped downward, but never past index 0. In the example
            // above, index 2 (in_place) steps down to 1 (form). Popping form inclusive then
            // removes both and shows profile again.
            while (entry > 0 && IN_PLACE.equals(manager.getBackStackEntryAt(entry).getName())) {
                entry--;
            }
            // popBackStack is asynchronous, so the screen shown afterwards is only known in the
            // listener below.
            manager.popBackStack(manager.getBackStackEntryAt(entry).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            // The screen shown again sets up its action bar, as HomeActivityPromo.navigateBack has it.
            manager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
                @Override
                public void onBackStackChanged() {
                    // A one-shot listener: it removes itself on the first change, so later stack
                    // changes do not call onBackStackResumed again.
                    manager.removeOnBackStackChangedListener(this);
                    Fragment shown = manager.findFragmentById(R.id.content_main_db);
                    if (shown instanceof BaseFragment) {
                        ((BaseFragment) shown).onBackStackResumed();
                    }
                }
            });
        } else if (!(manager.findFragmentById(R.id.content_main_db) instanceof VodaDashboardFragment)) {
            showDashboard();
        } else if (exitPressedOnce) {
            finish();
        } else {
            // A second back within two seconds leaves the app.
            exitPressedOnce = true;
            Toast.makeText(this, "Please press again to exit", Toast.LENGTH_SHORT).show();
            // The Handler is created on the UI thread and posts to it; after 2000 ms the next back
            // press warns again instead of exiting.
            new Handler().postDelayed(() -> exitPressedOnce = false, 2000);
        }
    }

    @Override
    public boolean handleDeepLink(String deepLink, String requestFrom) {
        // An invalid link returns false, telling the caller nothing was handled.
        if (!CommonUtils.isValidString(deepLink)) {
            return false;
        }
        // An activation's live photo taken ("ACT"): its capture time goes on the order; the customer's
        // leads on to the DKYC personal details.
        Fragment journey = getSupportFragmentManager().findFragmentById(R.id.content_main_db);
        // "ACT" counts only while an activation journey fragment holds the container. Otherwise it
        // falls through to openDeepLink, whose last path segment "ACT" matches no feature.
        if ("ACT".equals(deepLink) && journey instanceof com.norlanex.activation.ui.common.BaseClassActivation) {
            com.norlanex.activation.model.ActivationSession session = com.norlanex.activation.model.ActivationSession.getInstance();
            if ("customer".equals(requestFrom)) {
                // The capture time comes from the photo session that took the picture.
                session.setCustomerPhotoDateTime(com.norlanex.ekyc.hyperverge.HypervergeSession.getInstance().getCustPhotoTime());
                // Where the customer stood, which the retailer's OTP step measures its distance from.
                session.setCustLocation(new com.norlanex.core.utils.GpsLocationTracker(this).updateLocation());
                // The nationality chosen in the session picks which personal details screen
                // follows.
                if (session.isIndianNationSelectedForVoda()) {
                    ((com.norlanex.activation.ui.common.BaseClassActivation) journey).showPersonalNonEkyc();
                } else {
                    ((com.norlanex.activation.ui.common.BaseClassActivation) journey).showPersonalNonEkycFn();
                }
            } else {
                // Any requestFrom other than "customer" is stored as the agent's photo time.
                session.setAgentPhotoDateTime(com.norlanex.ekyc.hyperverge.HypervergeSession.getInstance().getAgentPhotoTime());
            }
            return true;
        }
        // Any other link returns true even when no feature matched its last segment.
        openDeepLink(Uri.parse(deepLink));
        return true;
    }

    @Override
    public void openScreen(String screenName, String requestFrom) {
        // screenName goes where showMessage puts its alert title, and requestFrom becomes the
        // message.
        showAlert(screenName, requestFrom);
    }

    @Override
    public void clearBackStack() {
        // Unlike showDashboard, nothing is added afterwards. A later back puts the dashboard back
        // if the container holds another screen.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public void showToast3(String message) {
        showToast(message);
    }

    @Override
    public void hideKeyboard() {
        // The content container serves as the view from which the keyboard is hidden.
        CommonUtils.hideKeyboard(contentMainDb, this);
    }

    @Override
    public void replaceFragment(Fragment fragment, String backStackName) {
        // Despite its name, this adds the fragment through addFragment below with a back stack
        // entry named backStackName.
        addFragment(R.id.content_main_db, fragment, true, backStackName);
    }

    @Override
    public void showMessage(String message) {
        showAlert(getString(R.string.alert), message);
    }

    /**
     * Callers hand either a link or, for a refused action, the message to show.
     */
    @Override
    public void openUrl(String url) {
        // Only http and https URLs open in an outside viewer. Any other string, such as a refusal
        // message, is shown as alert text.
        if (URLUtil.isNetworkUrl(url)) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } else {
            showMessage(url);
        }
    }

    @Override
    public void hideLoader() {
        hideLoading();
    }

    /**
     * A screen opened on from a drawer screen takes the place of the screen shown only, not of the
     * hidden ones under it (a replace would remove them too and make them again on back, a journey's
     * steps with their locks undone): they stay as they are until back. One opened without an entry
     * of its own goes back together with the screen it took the place of (see goBack).
     */
    @Override
    public void addFragment(int containerViewId, Fragment fragment, Boolean addToBackStack, String tag) {
        runIfActive(() -> {
            // Checked before the count test, so a pending pop of the back stack has run before the
            // visible fragments are collected below.
            if (!addToBackStack && drawerScreensOver > 0) {
                // A clear of the back stack asked just before (for a new dashboard or form) goes first.
                getSupportFragmentManager().executePendingTransactions();
            }
            // With no drawer screen over, the base class does its own placement.
            if (drawerScreensOver == 0) {
                super.addFragment(containerViewId, fragment, addToBackStack, tag);
                return;
            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Every visible fragment in the target container is removed; hidden ones, such as the
            // screens under a drawer screen, stay added.
            for (Fragment shown : getSupportFragmentManager().getFragments()) {
                if (shown.getId() == containerViewId && !shown.isHidden()) {
                    transaction.remove(shown);
                }
            }
            // An entry is added even when none was asked for. It is then named IN_PLACE, so goBack
            // pops it together with the entry below it.
            transaction.add(containerViewId, fragment, tag).addToBackStack(addToBackStack ? tag : IN_PLACE).commit();
        });
    }

    @Override
    public void addFragment(Fragment fragment, boolean addToBackStack, String backStackName) {
        // Targets the home's single content container.
        addFragment(R.id.content_main_db, fragment, addToBackStack, backStackName);
    }

    /**
     * The end of an activation journey: its order status, eKYC or DKYC (Indian or foreign national).
     */
    @Override
    public void loadCafStatus(String cafType) {
        Fragment fragment;
        // Any type other than these two, including null, gets the Indian DKYC status screen.
        if ("EKYC".equals(cafType)) {
            fragment = com.norlanex.activation.ui.ekyc.caf.CafStatusFragment.newInstance(true);
        } else if ("VODA_FN".equals(cafType)) {
            fragment = com.norlanex.activation.ui.dkyc.fn.caf.CafStatusFragment.newInstance(true);
        } else {
            fragment = com.norlanex.activation.ui.dkyc.in.caf.CafStatusFragment.newInstance(true);
        }
        // goBack looks for an entry named caf_status and then sends back all the way home.
        replaceFragment(R.id.content_main_db, fragment, "caf_status");
    }
}
