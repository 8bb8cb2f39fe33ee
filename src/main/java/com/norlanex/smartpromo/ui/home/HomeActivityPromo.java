/*
 * Hosts the signed-in home screen: every screen is a fragment placed into R.id.content_main_db,
 * chosen from a side drawer whose entries are parsed from menu JSON kept in preferences. onCreate
 * builds the toolbar and drawer header, shows any launch banner, and starts the profile sync, menu
 * and default dashboard only once the SMS permission check passes, either at once or later in
 * onRequestPermissionsResult. updateActionBar records the current toolbar icon, and
 * onOptionsItemSelected reads it to choose between toggling the drawer and going back. Picked or
 * cropped profile pictures arrive in onActivityResult, are saved to the crop file and reloaded
 * into the drawer header and profile screen.
 */
package com.norlanex.smartpromo.ui.home;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norlanex.common.view.ui.customized.RoundedImageView;
import com.norlanex.core.analytics.AnalyticsTracker;
import com.norlanex.core.base.BaseActivity;
import com.norlanex.core.base.BaseFragment;
import com.norlanex.core.listener.ConfirmListener;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.utils.ActionBarIcon;
import com.norlanex.core.utils.StringUtils;
import com.norlanex.login.model.LoginModel;
import com.norlanex.login.ui.idea.LoginActivity;
import com.norlanex.smartpromo.R;
import com.norlanex.smartpromo.init.AppInitializer;
import com.norlanex.smartpromo.session.PromoSession;
import com.norlanex.smartpromo.ui.home.dashboard.DashboardFragment;
import com.norlanex.smartpromo.ui.home.dashboard.ValidateOtpFragment;
import com.norlanex.smartpromo.ui.home.dsr.DsrEntryFragment;
import com.norlanex.smartpromo.ui.home.homedashboard.HomeDashboardFragment;
import com.norlanex.smartpromo.ui.home.kpi.KpiDashboardFragment;
import com.norlanex.smartpromo.ui.home.profile.MyProfileFragment;
import com.norlanex.smartpromo.utils.PromoUtils;
import com.norlanex.smartpromo.utils.sync.ProfileSync;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class HomeActivityPromo extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Set by the first back press on the dashboard and cleared by a delayed task 2000 ms later; a
     * second press inside that window exits.
     */
    private boolean exitPressedOnce;

    private Toolbar toolbar;
    View actionBarView;
    TextView actionBarTitle;
    ExpandableListView navList;

    private SlideMenuAdapter menuAdapter;
    private ArrayList<LoginModel.SlideMenu> slideMenuItems;

    private String userName;
    TextView profileNameView;
    TextView promoNumView;
    RoundedImageView profileImageView;

    /**
     * Menu JSON read in loadSessionData; it must be loaded before setupNavigationMenu parses it.
     */
    private String menuListJson;
    /**
     * Non-null while the timeout dialog is showing, which keeps a second timeout from stacking
     * another dialog.
     */
    private AlertDialog timeoutDialog;
    /**
     * Written only by updateActionBar; it decides whether the home button toggles the drawer or
     * navigates back.
     */
    private ActionBarIcon currentActionBarIcon;
    private CoordinatorLayout headerLayout;
    private View parentView;
    /**
     * bannerHeader and bannerBody are fields, so they keep the text of the last text banner across
     * calls to showBannerDialog.
     */
    private String bannerHeader;
    private String bannerBody;

    private BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    };

    private void showDsrEntryFragment() {
        // All screens share the same container id, and each is tagged so it can be looked up
        // later, as "myprofile" is in updateProfileImage.
        addFragment(R.id.content_main_db, new DsrEntryFragment(), Boolean.FALSE, "dsr_entry");
    }

    private void showDashboardFragment() {
        // Guards against committing a fragment while the activity is finishing; the same guard is
        // used for the KPI and profile screens.
        if (!isFinishing()) {
            addFragment(R.id.content_main_db, DashboardFragment.newInstance(), Boolean.FALSE, "dashboard");
        }
    }

    private void showKpiDashboardFragment() {
        if (!isFinishing()) {
            addFragment(R.id.content_main_db, KpiDashboardFragment.newInstance(), Boolean.FALSE, "kpi_dasboard");
        }
    }

    private void showMyProfileFragment() {
        if (!isFinishing()) {
            addFragment(R.id.content_main_db, MyProfileFragment.newInstance(), Boolean.FALSE, "myprofile");
        }
    }

    private void setupNavigationMenu() {
        //Fetch menu items from stored json data
        PromoSession.clear();
        Type listType = new TypeToken<ArrayList<LoginModel.SlideMenu>>() {
        }.getType();
        // When the JSON gives no list or an empty one, no adapter is set and the title stays
        // unchanged; the click listener below then returns false for any click.
        slideMenuItems = new Gson().fromJson(menuListJson, listType);

        if (slideMenuItems != null && slideMenuItems.size() > 0) {
            menuAdapter = new SlideMenuAdapter(this, slideMenuItems);
            navList.setGroupIndicator(null);
            navList.setAdapter(menuAdapter);
            // The first entry's caption becomes the initial title, matching the dashboard shown by
            // default.
            setActionBarTitle(slideMenuItems.get(0).getCaption());
        }

        navList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPos, long l) {
                if (slideMenuItems != null && slideMenuItems.size() > 0) {
                    // The entry id is parsed to an int and dispatched by openMenuItem, after which
                    // the drawer is closed and the title set to the clicked caption.
                    openMenuItem(Integer.valueOf(slideMenuItems.get(groupPos).getId()), slideMenuItems.get(groupPos).getCaption());
                    DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
                    drawerLayout.closeDrawer(GravityCompat.START);
                    setActionBarTitle(slideMenuItems.get(groupPos).getCaption());
                    // Returning true consumes the click, so groups never expand.
                    return true;
                } else {
                    return false;
                }
            }
        });

    }

    private void logout() {
        Intent intent = new Intent(this, LoginActivity.class);
        // The "singout" extra and the cleared login_status tell the login screen that this is a
        // sign-out; finish removes this activity so back cannot return to it.
        intent.putExtra("singout", true);
        getPreferenceHelper().putBoolean("login_status", false);
        resetViewState();
        startActivity(intent);
        finish();
    }

    // Ids of the slide menu entries
    private void openMenuItem(int id, String caption) {
        // Maps menu ids to screens; an id not listed here does nothing, while the drawer still
        // closes and the title changes.
        switch (id) {
            case 209:
                showMyProfileFragment();
                break;
            case 212:
                // Passing false skips the timeout dialog and logs out at once.
                handleSessionTimeout(false);
                break;
            case 227:
                showDashboardFragment();
                break;
            case 228:
                showKpiDashboardFragment();
                break;
            case 229:
                showDsrEntryFragment();
                break;
            case 230:
                showHomeDashboard();
                break;
        }
    }

    private void handleExitPress() {
        if (exitPressedOnce) {
            super.onBackPressed();
            return;
        }

        this.exitPressedOnce = true;
        // Example: a press at 0 ms shows this toast; another at 1500 ms reaches
        // super.onBackPressed; one at 2500 ms only shows the toast again.
        Toast.makeText(this, "Please press again to exit", Toast.LENGTH_SHORT).show();

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                exitPressedOnce = false;
            }
        }, 2000);
    }

    private void handleSessionTimeout(boolean timeout) {
        if (timeout) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.AppDialogTheme);
            // Not cancelable, so the user must press Ok, which is the only way out and leads to
            // logout.
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setMessage("Your session has timed out. Please login again to continue" +
                    " with ok button");
            alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // The field is cleared before logout so that a later timeout can create a new
                    // dialog.
                    timeoutDialog.dismiss();
                    timeoutDialog = null;
                    resetViewState();
                    logout();
                }
            });

            // When a dialog is already showing, the newly built one is discarded.
            if (timeoutDialog == null) {
                timeoutDialog = alertDialogBuilder.create();
                timeoutDialog.show();
            }

        } else {
            logout();
        }
    }

    private void setActionBarTitle(String title) {
        actionBarTitle.setText(title);
    }

    private boolean checkSmsPermission() {
        boolean neverShow = false;
        // Collects the SMS permissions not yet granted; the result decides whether the home
        // content is started now.
        List<String> permissionList = StringUtils.getMissingPermissions(this, PromoUtils.getSmsPermissions());

        boolean isPermanentlyDenied = PromoUtils.isPermissionPermanentlyDenied(getPreferenceHelper());
        // Nothing missing, or only a READ_SMS permission missing, counts as enough: the flag is
        // stored and true returned so onCreate calls showHome.
        if (permissionList != null && permissionList.size() == 0) {
            PromoUtils.setPreferenceBoolean(getPreferenceHelper(), "never_show_agn", true);
            neverShow = true;
        } else if (permissionList.size() == 1 &&
                permissionList.get(0).contains(Manifest.permission.READ_SMS)) {
            PromoUtils.setPreferenceBoolean(getPreferenceHelper(), "never_show_agn", true);
            neverShow = true;
        } else if (isPermanentlyDenied) {
            PromoUtils.showSettingsDialog(headerLayout, this, getString(R.string.app_setting_alert),
                    getString(R.string.go_to_app_setting),
                    new ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            PromoUtils.openAppSettings(HomeActivityPromo.this);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        } else {
            // Request code 10 is the code onRequestPermissionsResult checks before showing the
            // home.
            PromoUtils.requestPermissions(this, permissionList,
                    10, "default text");
        }

        return neverShow;
    }

    private Bitmap decodeBase64Bitmap(String encodedStr) {
        byte[] imageAsBytes = Base64.decode(encodedStr, Base64.DEFAULT);
        // BitmapFactory returns null for bytes it cannot decode, and the banner then shows without
        // an image.
        return BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
    }


    private void loadSessionData() {
        SmartUser smartUser = SmartUser.getInstance();
        // Empty-string defaults are used when nothing is stored; the user name fills the drawer
        // header each time the drawer is opened.
        menuListJson = getPreferenceHelper().getString("menuList", "");
        String subMenuListJson = getPreferenceHelper().getString("SubmenuList", "");
        userName = getPreferenceHelper().getString("username", "");
    }

    private void initSdk() {
        AppInitializer appInitializer = AppInitializer.getInstance();
        // Runs last in onCreate, after the views, permission check and receiver are set up.
        appInitializer.init(getApplication());
    }

    private void showHomeDashboard() {
        addFragment(R.id.content_main_db, new HomeDashboardFragment(), Boolean.FALSE, "dashboard");
    }

    public void updateProfileImage(String profileImage, Bitmap profileBitmap) {
        try {
            // The profile screen is found by the tag given in showMyProfileFragment; failures here
            // are printed and ignored.
            MyProfileFragment myProfileFragment = (MyProfileFragment) getSupportFragmentManager().findFragmentByTag("myprofile");
            if (profileBitmap != null) {
                myProfileFragment.setProfileImage(profileBitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refreshProfileImage(int source) {
        // Reads the saved profile picture; if the file cannot be decoded the header and profile
        // screen keep their current image.
        File imgFile = new File(StringUtils.getProfileImageFile(this).getAbsolutePath());
        Bitmap profileBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
        if (profileBitmap != null) {
            // Sources 0, 1 and 2 also push the image into the profile screen; others, such as 3
            // from showHome and 8 from a picked image, update only the drawer header.
            if (source == 0 || source == 1 || source == 2) {
                updateProfileImage("", profileBitmap);
            }
            profileImageView.setImageBitmap(profileBitmap);
        }
    }

    @Override
    public void updateActionBar(String title, ActionBarIcon actionBarIcon) {
        if (!isFinishing()) {
            ActionBar actionBar = getSupportActionBar();
            setActionBarTitle(title);
            // HAMBURGER and BACK are kept as given; any other value, null included, is stored as
            // HOME, and both HOME and BACK make the home button navigate back.
            if (actionBarIcon == ActionBarIcon.HAMBURGER) {
                currentActionBarIcon = actionBarIcon;
                actionBar.setHomeAsUpIndicator(R.drawable.hamburger_icon);
            } else if (actionBarIcon == ActionBarIcon.BACK) {
                currentActionBarIcon = actionBarIcon;
                actionBar.setHomeAsUpIndicator(R.drawable.back_arrow_white);
            } else {
                currentActionBarIcon = ActionBarIcon.HOME;
                actionBar.setHomeAsUpIndicator(R.drawable.home_nav);
            }
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The title is drawn by the custom view's text, so the built-in title is hidden.
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    public void updateTitle(String title) {

    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1001: the picked image is loaded at a scaled size, written to the crop file
        // and shown through refreshProfileImage(0).
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            try {
                Uri selectedImageUri = data.getData();
                PromoUtils.prepareCropUri(HomeActivityPromo.this, selectedImageUri);

                File tempFile = PromoUtils.getCropFile(HomeActivityPromo.this);
                final Bitmap selectedBitmap = PromoUtils.loadScaledBitmap(HomeActivityPromo.this,
                        selectedImageUri, 100);
                PromoUtils.saveBitmapToFile(selectedBitmap, tempFile);

                PromoUtils.notifyGallery(selectedImageUri, HomeActivityPromo.this);

                refreshProfileImage(0);


            } catch (ActivityNotFoundException e) {
                // ActivityNotFoundException is the one failure shown to the user; others are only
                // printed.
                Toast.makeText(HomeActivityPromo.this, "Sorry - your device doesn't support the crop action!", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 1002 && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            // A picked picture comes as a URI; the crop's result carries its bitmap in the
            // extras instead and is saved below.
            try {
                Uri selectedImageUri = data.getData();
                PromoUtils.prepareCropUri(HomeActivityPromo.this,selectedImageUri);
                File tempFile = PromoUtils.getCropFile(HomeActivityPromo.this);
                final Bitmap selectedBitmap = PromoUtils.loadScaledBitmap(HomeActivityPromo.this, selectedImageUri, 100);
                PromoUtils.saveBitmapToFile(selectedBitmap, tempFile);
                PromoUtils.notifyGallery(selectedImageUri,HomeActivityPromo.this);
                refreshProfileImage(8);


            } catch (ActivityNotFoundException e) {
                //show Error
                Toast.makeText(this, "Sorry - your device doesn't support the crop action!", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 1002) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // Extras arrive only when data is non-null; the old crop file is deleted
                    // before the returned bitmap is written in its place.
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        File tempFile = PromoUtils.getCropFile(HomeActivityPromo.this);
                        Bitmap photo = extras.getParcelable("data");
                        tempFile.delete();
                        File file = PromoUtils.getCropFile(HomeActivityPromo.this);
                        PromoUtils.saveBitmapToFile(photo, file);
                        refreshProfileImage(1);
                    }
                } catch (Exception e) {
                    logger.info("Exception in cropping image " + e.getMessage());
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // A cancelled crop still reloads whatever picture is saved.
                refreshProfileImage(2);
            }
        } else {
            //Target Fragment
            ValidateOtpFragment validateOtpFragment = (ValidateOtpFragment) getSupportFragmentManager().findFragmentByTag("validate_otp");
            // Any other request code, or 1001 without RESULT_OK, is forwarded to the OTP screen
            // when it is present.
            if (validateOtpFragment != null) {
                validateOtpFragment.handleActivityResult(data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        // An open drawer is closed first; the fragment stack is left untouched by that press.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            navigateBack();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_promo);

        // The home screen shows the status bar even when the previous screen was fullscreen;
        // setStatusBarColor needs API 21.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.orange_color));
        }

        Bundle bundle = getIntent().getExtras();
        // HandleBannerContent
        if (bundle != null) {
            // The banner is shown only when its status is true and its type is "text" or "image",
            // compared case-insensitively; other types are ignored.
            if (bundle.containsKey("BannerObj") && bundle.get("BannerObj") != null) {
                LoginModel.Banner banner = (LoginModel.Banner) bundle.get("BannerObj");
                if (banner.getStatus() && banner.getBannerType().equalsIgnoreCase("text")) {
                    showBannerDialog(banner, null);
                } else if (banner.getStatus() && banner.getBannerType().equalsIgnoreCase("image")) {
                    showBannerDialog(null, decodeBase64Bitmap(banner.getImageContent()));
                }
            }
        }

        AnalyticsTracker.init(getApplication(), "SmartRET", new String[]{"RET", "SBA", "PROMO"}, "production");
        // The logger is assigned here, before any activity result can use it in the crop error
        // path.
        logger = Logger.getLogger(HomeActivityPromo.class);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        headerLayout = findViewById(R.id.clHeader);
        navList = findViewById(R.id.lv_nav_item);
        navList.setGroupIndicator(null);

        // Reset on every start so checkSmsPermission decides the flag afresh.
        PromoUtils.setPreferenceBoolean(getPreferenceHelper(), "never_show_agn", false);
        loadSessionData();
        //Setup action bar
        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);

        actionBarView = LayoutInflater.from(this).inflate(R.layout.upperbar, null);
        // The custom title view must exist before showHome, because setupNavigationMenu sets the
        // title through it.
        actionBarTitle = actionBarView.findViewById(R.id.tv_actionbar_title);
        View headerView = findViewById(R.id.header);
        profileNameView = headerView.findViewById(R.id.tvProfileName);
        promoNumView = headerView.findViewById(R.id.tvPromoNum);
        profileImageView = headerView.findViewById(R.id.iv_profile);


        getSupportActionBar();
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(actionBarView, layout);

        // Runs after headerLayout is found, since the settings dialog is anchored to it.
        boolean neverShow = checkSmsPermission();
        // Sync, menu and the default dashboard start only when checkSmsPermission returns true.
        // Otherwise the content area is left empty until the permissions are granted.
        if (neverShow) {
            showHome();
        }

        parentView = findViewById(R.id.parentView);
        StringUtils.setupHideKeyboard(parentView, this);

        // Paired with the unregister in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(logoutReceiver, new IntentFilter("ACTION_USER_LOGOUT"));

        StringUtils.registerActivity(this);

        //Init SDK's
        initSdk();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so the receiver is not left registered with the
        // local broadcast manager.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(logoutReceiver);
        super.onDestroy();
    }

    private void showHome() {
        //Start profile sync
        ProfileSync slideMenuManager = ProfileSync.getInstance(this);
        // Starts the profile sync before the menu and dashboard are shown.
        slideMenuManager.start();

        // Source 3 refreshes only the drawer header image, since no profile screen is open yet.
        refreshProfileImage(3);

        //Setup Navigation Menu from locally stored json
        setupNavigationMenu();

        //By Default Show dashboard
        showDashboardFragment();
    }

    /** The answer to checkSmsPermission's request (code 10): with RECEIVE_SMS granted, the home is shown. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only RECEIVE_SMS is checked here, unlike the fuller list checked at startup.
        if (requestCode == 10 && StringUtils.getMissingPermissions(this, new String[]{Manifest.permission.RECEIVE_SMS}).isEmpty()) {
            showHome();
        } else if (requestCode == 10 && !shouldShowRequestPermissionRationale(Manifest.permission.RECEIVE_SMS)) {
            // Refused for good: the next start offers the app's settings instead of asking.
            PromoUtils.setPreferenceBoolean(getPreferenceHelper(), PromoUtils.PERMISSION_DENIED_KEY, true);
        }
    }

    public void showBannerDialog(LoginModel.Banner banner, Bitmap bitmap) {
        final androidx.appcompat.app.AlertDialog dialog =
                new androidx.appcompat.app.AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.banner, null);
        ImageView closeView = view.findViewById(R.id.close);
        TextView headerTextView = view.findViewById(R.id.tvBannerHeader);
        TextView bodyTextView = view.findViewById(R.id.tvBannerBody);
        ImageView imageView = view.findViewById(R.id.dialog_imageview);

        if (banner != null && banner.getContent() != null) {
            // A text banner gets the drawable background behind its text; an image banner clears
            // it and shows the bitmap instead.
            imageView.setBackground(this.getResources().getDrawable(R.drawable.banner_background));
            bannerHeader = banner.getContent().getHeader();
            bannerBody = banner.getContent().getBody();
        }

        if (bannerHeader != null) {
            headerTextView.setText(bannerHeader);
        }

        if (bannerBody != null) {
            bodyTextView.setText(bannerBody);
        }

        if (bitmap != null) {
            imageView.setBackgroundColor(0);
            imageView.setImageBitmap(bitmap);
        }
        dialog.setView(view);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close icon is the dialog's own dismiss control.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No items are inflated, so the toolbar carries only the home button.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The keyboard is hidden before any toolbar action changes the screen.
        StringUtils.hideKeyboard(parentView, this);
        int id = item.getItemId();

        if (id == android.R.id.home) {
            if (currentActionBarIcon == ActionBarIcon.HAMBURGER) {
                DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    drawerLayout.openDrawer(GravityCompat.START);
                    // The drawer header texts are refreshed each time the drawer opens, with "--"
                    // when no contact is stored.
                    profileNameView.setText(userName);
                    promoNumView.setText(getPreferenceHelper().getString("contact", "--"));
                }
            } else {
                navigateBack();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    protected void navigateBack() {
        // The count is read before popping, to decide between going back one screen and the
        // dashboard or exit handling.
        int count = getSupportFragmentManager().getBackStackEntryCount();
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_main_db);
        if (count > 0) {
            FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
            getSupportFragmentManager().popBackStackImmediate();
            tx.commit();
            // The fragment is looked up again after the pop so the screen now on top gets
            // onBackStackResumed.
            fragment = getSupportFragmentManager().findFragmentById(R.id.content_main_db);
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).onBackStackResumed();
            }
        } else {
            // With an empty back stack, only the two dashboards lead to the double-press exit; any
            // other screen is replaced by the dashboard.
            if (fragment != null &&
                    (fragment instanceof KpiDashboardFragment || fragment instanceof DashboardFragment)) {
                handleExitPress();
            } else {
                resetViewState();
                showDashboardFragment();
            }
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Returns false so no NavigationView item is marked; drawer clicks go through navList's
        // group listener instead.
        return false;
    }

    public void refreshScreen() {

    }
}
