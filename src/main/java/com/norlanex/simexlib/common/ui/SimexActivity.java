/*
 * Hosts the SIM-activation screens inside one activity. It gets agent details either from an
 * intent extra or from the SmartUser singleton, validates them, and pushes them into global
 * singletons and the request client. It then shows MsisdnVerificationFragment in the
 * simexContainer view. Fragments call back through HostNavigator to swap the container's content,
 * set the action bar title and icon, open face capture, or report device, access and location
 * events. Drawer menu routes and back navigation first check CustomerSession for pending PIO data.
 * Two broadcast receivers are registered in onCreate and released in onDestroy.
 */
package com.norlanex.simexlib.common.ui;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.k;

import com.google.android.material.navigation.NavigationView;
import com.norlanex.common.view.settings.account.profile.ProfileFragment;
import com.norlanex.core.analytics.AnalyticsTracker;
import com.norlanex.core.base.BaseActivity;
import com.norlanex.core.base.BaseFragment;
import com.norlanex.core.cache.DataCacheManager;
import com.norlanex.core.callbacks.ConfirmListener;
import com.norlanex.core.callbacks.HostNavigator;
import com.norlanex.core.init.AppInitializer;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.network.DeviceUtils;
import com.norlanex.core.network.RequestClient;
import com.norlanex.core.utils.ActionBarIcon;
import com.norlanex.core.utils.StringUtils;
import com.norlanex.core.utils.LocationHelper;
import com.norlanex.ekyc.camera.faceDetection.FaceDetectionActivity;
import com.norlanex.ekyc.camera.utility.CameraUtil;
import com.norlanex.ekyc.config.EkycConfig;
import com.norlanex.ekyc.hyperverge.HypervergeSession;
import com.norlanex.ekyc.result.ResultDispatcher;
import com.norlanex.simexlib.R;
import com.norlanex.simexlib.activation.network.SimexSyncRegistry;
import com.norlanex.simexlib.activation.ui.content.ContentFragment;
import com.norlanex.simexlib.activation.ui.msisdn.MsisdnVerificationFragment;
import com.norlanex.simexlib.common.utilities.SimexAgentData;
import com.norlanex.simexlib.common.utilities.SimexSetup;
import com.norlanex.simexlib.common.utilities.SlideMenuAdapter;
import com.norlanex.simexlib.common.utilities.AppFlags;
import com.norlanex.simexlib.common.utilities.DateUtils;
import com.norlanex.simexlib.common.utilities.FileUtils;
import com.norlanex.simexlib.idea.model.nonekyc.SlideMenuSimex.SlideMenu;
import com.norlanex.simexlib.transaction.network.SimexClientFactory;
import com.norlanex.simexlib.transaction.network.SimexClientRegistry;
import com.norlanex.simexlib.transaction.ui.summary.TransactionFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.varia.NullAppender;

/**
 * Acts as the ConfirmListener for its own alerts. Any alert raised with this as the listener
 * finishes the activity once confirmed, so failed agent-data checks close the screen.
 */
public class SimexActivity extends BaseActivity implements  HostNavigator, ConfirmListener, NavigationView.OnNavigationItemSelectedListener {

	private Toolbar toolbar;
	public static final String logFileName = File.separator + "SimEx.txt";
	/**
	 * Holds the last icon set by applyActionBar. onOptionsItemSelected reads it to decide whether
	 * the home button toggles the drawer or acts as Back.
	 */
	private ActionBarIcon currentActionBarIcon;
	private View parentView;
	/**
	 * Agent details for this session. onCreate sets it from the intent extra or through
	 * buildAgentDataFromUser, and exitToLogin reads it to tell external agents apart.
	 */
	private SimexAgentData agentData;
	private SmartUser smartUser;
	private BroadcastReceiver accessChangeReceiver;
	private ExpandableListView navMenuList;
	private SlideMenuAdapter menuAdapter;
	private ArrayList<SlideMenu> menuItems;
	/**
	 * Non-null while the session-timeout dialog is on screen, which stops signOutOrShowTimeout
	 * from stacking a second one.
	 */
	private AlertDialog sessionTimeoutDialog;
	private String appVersion;
	private String agentName;
	/**
	 * Passed to MsisdnVerificationFragment by showHomeFragment. It is set only when the agent data
	 * came from the intent extra.
	 */
	private String loginMsisdn;
	private Logger logger = Logger.getLogger(SimexActivity.class.getSimpleName());
	/**
	 * Intent extra key under which a caller passes a serialized SimexAgentData.
	 */
	private String userDetailsKey = "User_Details";
	/**
	 * Copied from the agent data in applyAgentData. It is passed to TransactionFragment and
	 * checked in applyActionBar.
	 */
	private boolean externalUser = false;

	/**
	 * Accepted user-type codes. validateAgentData rejects any other value by exact, case-sensitive
	 * match, so "ret" fails while "RET" passes.
	 */
	private List<String> validUserTypes = Arrays.asList("RET", "IP", "CRS", "DIST", "IGK", "MI", "INTER", "ISP", "IT", "RM", "SBA");

	View actionBarView;
	TextView actionBarTitle;
	TextView profileNameView;
	TextView versionView;
	ImageButton transactionButton;
	/**
	 * Listens for the transaction-abort broadcast; it is registered in onCreate and released in
	 * onDestroy.
	 */
	private BroadcastReceiver abortReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_simex);
		// Clears full-screen mode so the status bar shows; its colour is set next, but only on API
		// 21 and above.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().setStatusBarColor(androidx.core.a.a_2.d(this, R.color.secondary_brandx_l9));
		}

		toolbar = findViewById(R.id.toolbar);
		T1(toolbar);
		smartUser = SmartUser.getInstance();
		navMenuList = findViewById(R.id.lv_nav_item_simex);
		ActionBar.LayoutParams p = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT,
				Gravity.CENTER);
		LayoutInflater inflator = LayoutInflater.from(this);
		// The inflated custom view holds the title text and the transaction button, and it is
		// attached to the action bar below with the centred, match-parent params.
		actionBarView = inflator.inflate(R.layout.actionbar_custom_view, null);
			// Profile name and version are looked up in the activity layout, while the title and
			// button come from the inflated action-bar view.
			profileNameView = findViewById(R.id.tv_profile_name);
		versionView = findViewById(R.id.tvVersion);
		actionBarTitle = actionBarView.findViewById(R.id.tv_actionbar_title);
		transactionButton = actionBarView.findViewById(R.id.action_my_transaction);

		actionBarTitle.setText(getString(R.string.simex));

		// A null version shows "--", and an agent name that is null or empty also shows "--".
		appVersion =SmartUser.getInstance().getAppVersion();
		if(appVersion!=null){
			versionView.setText(appVersion);
		}else{
			versionView.setText("--");
		}

		agentName = SmartUser.getInstance().getAgent_name();
		if (agentName != null && agentName.length() > 0) {
			profileNameView.setText(agentName);
		} else {
			profileNameView.setText("--");
		}

		E1().u(ActionBar.DISPLAY_SHOW_CUSTOM);
		E1().r(actionBarView, p);

		parentView = findViewById(R.id.parentView);
		StringUtils.setupKeyboardDismiss(parentView, this);

		// A caller passes agent details under User_Details; otherwise they are built from
		// SmartUser. On this path the home fragment appears only if both validation and
		// applyAgentData succeed. A failure leaves the alert raised by those methods, and
		// confirming it finishes the activity.
		if (this.getIntent() != null && this.getIntent().getExtras() != null && this.getIntent().getExtras().containsKey(userDetailsKey)) {
			agentData = (SimexAgentData) this.getIntent().getExtras().getSerializable(userDetailsKey);
			if (validateAgentData(agentData)) {
				if (applyAgentData(agentData)) {
					loginMsisdn = agentData.getLoginMsisdn();
					showHomeFragment();
				}
			}
		} else {
			// buildAgentDataFromUser also stores its result in agentData, which is why the field
			// is validated next. applyAgentData only returns false for external agents, and the
			// builder sets external to false. loginMsisdn is not set on this path.
			if (buildAgentDataFromUser() != null) {
				if (validateAgentData(agentData)) {
					applyAgentData(agentData);
					showHomeFragment();
				}
			} else {
				// Reached when the builder yields null; confirming the alert finishes the activity
				// through onAlertConfirmed.
				StringUtils.showAlert(this, getString(R.string.alert_title), getString(R.string.error_message_agentdata_required), this);
			}
		}

		// Opens the summary on a cleared back stack without a new entry. Back from it then takes
		// handleBackPress's home branch.
		transactionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clearBackStack();
				replaceFragmentInContainer(R.id.simexContainer, TransactionFragment.newInstance(externalUser, PosSession.getInstance().getPosAddress(), "Idea"), false, "transaction");
			}
		});

		// Receivers and the menu are set up whatever the validation outcome. The drawer is locked
		// closed, so in this code it opens only through the hamburger handling in
		// onOptionsItemSelected.
		registerAccessChangeReceiver();
		setupNavigationMenu();
		registerAbortReceiver();
		((DrawerLayout) findViewById(R.id.drawer_layout)).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
	}

	/**
	 * Called only from applyAgentData for external agents. With AppFlags.isLoggingEnabled set, it
	 * hands the config object the log path, DEBUG levels and the log4j pattern "%d %-5p
	 * [%c{2}]-[%L] %m%n" (date, padded level, logger name cut to two parts, line number, message).
	 * Otherwise it sets levels to OFF and replaces every root appender with a NullAppender.
	 */
	private void setupLogging() {

		c.a.a.a.a.b_2 config = new c.a.a.a.a.b_2();
		// Example: a log directory "/logs" gives "/logs" + "/" + "/SimEx.txt", because logFileName
		// already begins with a separator.
		String logPath = FileUtils.getLogDirectory() + File.separator + logFileName;

		if (AppFlags.isLoggingEnabled) {
			config.o(logPath);
			config.u(Level.DEBUG);
			config.r("org.apache", Level.DEBUG);
			config.v(true);
			config.p("%d %-5p [%c{2}]-[%L] %m%n");
			config.t(10 * 1024 * 1024);
			config.q(true);
		} else {
			config.u(Level.OFF);
			config.r("org.apache", Level.OFF);
			config.v(false);
			config.q(false);
			// With logging off, output is silenced at the root logger as well as by level, and any
			// earlier log file is removed. A thrown exception from the delete is only printed.
			Logger.getRootLogger().removeAllAppenders();
			Logger.getRootLogger().addAppender(new NullAppender());

			try {
				File file = new File(logPath);
				file.delete();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		config.a();
	}

	/**
	 * Pushes agent details into global state: the eKYC environment, standalone and agent flags,
	 * the POS address and the request client, plus SmartUser fields and the API key for external
	 * agents. It returns false only for an external agent whose manifest lacks a usable
	 * SIMEX_API_KEY, after showing an alert.
	 */
	private boolean applyAgentData(SimexAgentData agentData) {
		EkycConfig.eKycEnvironment = agentData.getEkycEnvironment();
		AppFlags.isStandaloneMode = false;
		AppFlags.agentFlag = agentData.getAgentFlag();
		externalUser = agentData.isExternal();
		PosSession.getInstance().setPosAddress(agentData.getPosAddress());

		if (agentData.isExternal())
			AppInitializer.initialize(this.getApplication());

		String cc = null;

		// Client tag: the agent's app name, else this app's label, or "SIMEX_AAR" if reading the
		// label throws. External agents get an "EXTERNAL_" prefix, so a label "Shop" becomes
		// "EXTERNAL_Shop"; SimexClientFactory.init is its only user.
		try {
			if (agentData.getAppName() == null) {
				cc = this.getApplicationInfo().loadLabel(getPackageManager()).toString();
			} else {
				cc = agentData.getAppName();
			}
		} catch (Exception e) {
			e.printStackTrace();
			cc = "SIMEX_AAR";
		}

		if (agentData.isExternal()) {
			cc = "EXTERNAL_" + cc;
		}

		RequestClient requestClient;
		// With useCoreClient the shared DeviceUtils client is reused, after a reset for external
		// agents. Otherwise SimexClientFactory builds one from the tag, the single user type and
		// the production flag. In both cases the client is registered with SimexClientRegistry.
		if (agentData.useCoreClient()) {

			if (agentData.isExternal())
				DeviceUtils.resetClient();
			requestClient = DeviceUtils.getClient();

		} else {

			SimexClientFactory.init(getApplication(), cc, new String[]{agentData.getUserType()}, agentData.isProduction());
			requestClient = SimexClientFactory.getClient();

		}

		SimexClientRegistry.register(this.getApplication(), requestClient);

		if (agentData.isExternal()) {

			// Fills SmartUser from the agent data, the reverse of buildAgentDataFromUser; the
			// MSISDN is also stored as the retailer MSISDN.
			SmartUser.getInstance().setLoginMsisdnNumber(agentData.getMsisdn());
			SmartUser.getInstance().setUserCircle(agentData.getCircle());
			SmartUser.getInstance().setUserType(agentData.getUserType());
			SmartUser.getInstance().setPosAddress(agentData.getPosAddress());
			SmartUser.getInstance().setPosCode(agentData.getPosCode());
			SmartUser.getInstance().setPosName(agentData.getPosName());
			SmartUser.getInstance().setAdharNo(agentData.getAadhaarNo());
			SmartUser.getInstance().setRetailerMsisdn(agentData.getMsisdn());

			try {

				// Reads the key from this app's manifest meta-data. A missing meta-data bundle
				// leaves info.metaData null, raising the NullPointerException caught below. An
				// empty or absent key shows the same alert, and a valid key is saved under "cck".
				ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
				String apiKey = info.metaData.getString("SIMEX_API_KEY");

				if (apiKey == null || apiKey.length() < 1) {
					StringUtils.showAlert(this, getString(R.string.alert_title), getString(R.string.error_message_valid_cck), this);
					return false;
				} else
					getAppPreferences().saveString("cck", apiKey);

			} catch (PackageManager.NameNotFoundException e) {
				StringUtils.showAlert(this, getString(R.string.alert_title), getString(R.string.error_message_valid_cck), this);
				return false;
			} catch (NullPointerException e) {
				StringUtils.showAlert(this, getString(R.string.alert_title), getString(R.string.error_message_valid_cck), this);
				return false;
			}
			// validateAgentData has already required a non-blank Aadhaar number for external
			// agents before this flag is set.
			SmartUser.getInstance().setAadhaarValidated(true);

			// Non-production sessions force logging on; otherwise the flag keeps its current value
			// when setupLogging reads it.
			if (!agentData.isProduction() && agentData.isExternal())
				AppFlags.isLoggingEnabled = true;

			setupLogging();
		}

		return true;
	}

	/**
	 * Does nothing once the activity is finishing. Otherwise it replaces the container with
	 * MsisdnVerificationFragment, using loginMsisdn and the user's CPOS user id, and adds no
	 * back-stack entry.
	 */
	private void showHomeFragment() {
		if (!isFinishing()) {
			replaceFragmentInContainer(R.id.simexContainer, MsisdnVerificationFragment.newInstance(loginMsisdn, smartUser.getCposUserId()), false, "msisdn");
		}
	}

	/**
	 * Builds internal-agent details from SmartUser with the core client, the current eKYC
	 * environment, production on and external off. It first sets the user's pCount to "0", and
	 * stores the result in agentData as well as returning it.
	 */
	public SimexAgentData buildAgentDataFromUser() {
		SmartUser.getInstance().setpCount("0");
		SmartUser user = SmartUser.getInstance();
		SimexAgentData.Builder simexBuilder = new SimexAgentData.Builder();
		simexBuilder.setMsisdn(user.getLoginMsisdnNumber());
		simexBuilder.setCircle(user.getUserCircle());
		simexBuilder.setUserType(user.getUserType());
		simexBuilder.setPosAddress(user.getPosAddress());
		simexBuilder.setPosCode(user.getPosCode());
		simexBuilder.setPosName(user.getPosName());
		simexBuilder.setUseCoreClient(true);
		simexBuilder.setEkycEnvironment(EkycConfig.eKycEnvironment);
		simexBuilder.setProduction(true);
		simexBuilder.setExternal(false);

		agentData = simexBuilder.build();
		return agentData;
	}

	/**
	 * Builds a fixed four-entry menu. Its string ids match the cases in navigateToMenuItem and are
	 * parsed back to int on click. The title starts as the first caption, shown as "home".
	 */
	private void setupNavigationMenu() {

		//Setting up navigation menu
		menuItems = new ArrayList<>();
		SlideMenu slideMenu_home = new SlideMenu();
		slideMenu_home.setCaption("Home");
		slideMenu_home.setId("358");
		slideMenu_home.setNew(true);
		menuItems.add(slideMenu_home);

		SlideMenu slideMenu_summary = new SlideMenu();
		slideMenu_summary.setCaption("Simex Summary");
		slideMenu_summary.setId("377");
		slideMenu_summary.setNew(true);
		menuItems.add(slideMenu_summary);

		SlideMenu slideMenu_myprofile = new SlideMenu();
		slideMenu_myprofile.setCaption("My Profile");
		slideMenu_myprofile.setId("209");
		slideMenu_myprofile.setNew(true);
		menuItems.add(slideMenu_myprofile);

		SlideMenu slideMenu_signout = new SlideMenu();
		slideMenu_signout.setCaption("Signout");
		slideMenu_signout.setId("212");
		slideMenu_signout.setNew(true);
		menuItems.add(slideMenu_signout);

		SimexSetup.initialize();

		if (menuItems != null && menuItems.size() > 0) {
			menuAdapter = new SlideMenuAdapter(this, menuItems);
			navMenuList.setAdapter(menuAdapter);
			navMenuList.setGroupIndicator(null);
			String firstItem = menuItems.get(0).getCaption();
			setActionBarTitle(firstItem);
		}
		navMenuList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

				// A group whose submenu is non-null and empty acts as a leaf: it navigates, closes
				// the drawer, sets the title and returns true so the list does not expand it. Any
				// other group, including one with a null submenu, is marked expanded and returns
				// false so the list's default expand runs.
				if (menuItems != null && menuItems.get(groupPosition).getSubmenu() != null &&
						menuItems.get(groupPosition).getSubmenu().size() == 0) {

					navigateToMenuItem(Integer.valueOf(menuItems.get(groupPosition).getId()),
							menuItems.get(groupPosition).getCaption());
					DrawerLayout drawer = findViewById(R.id.drawer_layout);
					drawer.closeDrawer(Gravity.START);
					//Setting the title for the action bar
					setActionBarTitle(menuItems.get(groupPosition).getCaption());
					return true;
				} else {
					menuItems.get(groupPosition).setExpandble(true);
					menuAdapter.notifyDataSetChanged();
				}
				return false;

			}
		});
		// Clears the expanded mark the adapter draws from when the list collapses a group.
		navMenuList.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
			@Override
			public void onGroupCollapse(int groupPosition) {
				menuItems.get(groupPosition).setExpandble(false);
				menuAdapter.notifyDataSetChanged();
			}
		});

		// Set the child sliding menu click listener
		navMenuList
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
					@Override
					public boolean onChildClick(ExpandableListView parent,
							View v, int groupPosition, int childPosition, long id) {

						// Child entries navigate by their own id and caption, and returning false
						// leaves the click unconsumed.
						DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
						drawer.closeDrawer(Gravity.START);
						setActionBarTitle(menuItems.get(groupPosition)
								.getSubmenu().get(childPosition).getCaption());
						navigateToMenuItem(Integer.parseInt(menuItems.get(groupPosition).getSubmenu().get(childPosition).getId()),
								menuItems.get(groupPosition).getSubmenu().get(childPosition).getCaption());
						return false;
					}
				});
	}

	/**
	 * Handles Back in priority order. Pending PIO data raises the discard prompt, and a content or
	 * transaction fragment returns to home on a cleared stack. While backStackCount is above zero,
	 * the fragment manager calls below run and the fragment then in the container refreshes its
	 * action bar if it is a BaseFragment. With none of these, the activity finishes.
	 */
	protected void handleBackPress() {

		int backStackCount = getSupportFragmentManager().f();
		Fragment currentFragment = getSupportFragmentManager().d(R.id.simexContainer);
		if(isPioDataPending()){
			checkPioDataAlert();
		}else if (currentFragment != null && (currentFragment instanceof ContentFragment || currentFragment instanceof TransactionFragment)) {
			clearBackStack();
			showHomeFragment();
		}else if(backStackCount > 0){
			k fragTran = getSupportFragmentManager().a();
			getSupportFragmentManager().l();
			fragTran.g();
			Fragment activeFragment = getSupportFragmentManager().d(R.id.simexContainer);
			if (activeFragment instanceof BaseFragment) {
						((BaseFragment) activeFragment).refreshActionBar();
			}
		} else{
			finish();
		}
	}

	/**
	 * The toolbar home button also reaches handleBackPress whenever the icon is not the hamburger.
	 */
	@Override
	public void onBackPressed() {
			handleBackPress();
	}

	/**
	 * Forwards only successful results whose request code is at or above
	 * ResultDispatcher.requestCodeBase. Cancelled results and lower codes are dropped here.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && requestCode >= ResultDispatcher.requestCodeBase) {
			ResultDispatcher.getInstance().dispatchResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Any icon other than HAMBURGER or BACK, null included, falls back to HOME with the dashboard
	 * drawable, and that is what currentActionBarIcon records. The transaction button is set to
	 * GONE for both external and internal users.
	 */
	@Override
	public void applyActionBar(String title, ActionBarIcon icon) {
		if (!isFinishing()) {
			ActionBar bar = E1();
			setActionBarTitle(title);

			if (icon == ActionBarIcon.HAMBURGER) {
				this.currentActionBarIcon = icon;
				bar.w(R.drawable.hamburger_white_icon);
			} else if (icon == ActionBarIcon.BACK) {
				this.currentActionBarIcon = icon;
				bar.w(R.drawable.back_arrow_white_icon);
			} else {
				this.currentActionBarIcon = ActionBarIcon.HOME;
				bar.w(R.drawable.dashboard_home);
			}
			bar.t(true);
			bar.v(false);
			getSupportFragmentManager().d(R.id.simexContainer);
			if (externalUser) {
				smartUser.getUserType();
				transactionButton.setVisibility(View.GONE);
			} else {
				transactionButton.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Both helpers target simexContainer, the single host view for every screen here.
	 */
	@Override
	public void addFragment(Fragment f, String tag) {
		addFragmentInContainer(R.id.simexContainer, f, tag);
	}

	@Override
	public void replaceFragment(Fragment f, boolean addToBackStack, String tag) {
		replaceFragmentInContainer(R.id.simexContainer, f, addToBackStack, tag);
	}

	/**
	 * accessChangeReceiver is unregistered directly. The abort receiver goes through
	 * unregisterAbortReceiver, which swallows exceptions.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (accessChangeReceiver != null) {
			unregisterReceiver(accessChangeReceiver);
		}
		if(abortReceiver != null) {
			unregisterAbortReceiver();
		}
	}

	/**
	 * The "permissions" extra is split on "@", and when it has at least two parts the second is
	 * shown, so "A@Access revoked" shows "Access revoked". A missing extra makes split throw.
	 * Confirming cancels notification 6, clears the back stack and ends the process with
	 * System.exit(0).
	 */
	private void registerAccessChangeReceiver() {
		accessChangeReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				if ("action_access_change".equals(intent.getAction())) {
					String[] permissions = intent.getStringExtra("permissions").split("@");
					if (permissions.length > 1) {
						showAlertDialog(getString(R.string.alert_title), permissions[1], new ConfirmListener() {

							@Override
							public void onAlertConfirmed() {
								NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
								mNotificationManager.cancel(6);
								clearBackStack();
								System.exit(0);
							}

							@Override
							public void onAlertDismissed() {
							}

						});
					}
				}
			}
		};

		IntentFilter filter = new IntentFilter();
		filter.addAction("action_access_change");
		registerAppReceiver(accessChangeReceiver, filter);
	}

	/**
	 * On API 33+, RECEIVER_NOT_EXPORTED limits delivery to this app's own broadcasts. Older
	 * versions instead require senders to hold the permission named by the package name plus
	 * ".permission.INTERNAL_BROADCAST".
	 */
	private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter, getPackageName() + ".permission.INTERNAL_BROADCAST", null);
		}
	}

	/**
	 * Pending PIO data blocks every menu route and shows the discard prompt instead. Otherwise the
	 * back stack is cleared first and the id picks the screen. Ids other than 358, 377, 209 and
	 * 212 only clear the stack, and sign-out skips the timeout dialog.
	 */
	private void navigateToMenuItem(int id, String caption) {

		if (isPioDataPending()) {
			checkPioDataAlert();
			return;
		}

		if (getSupportFragmentManager().f() > 0) {
			clearBackStack();
		}

		switch (id) {
			case 358:
				showHomeFragment();
				break;
			case 377: //Summary page
				replaceFragmentInContainer(R.id.simexContainer, TransactionFragment.newInstance(externalUser, PosSession.getInstance().getPosAddress(), "Idea"), false, "transaction");
				break;
			case 209:
				replaceFragmentInContainer(R.id.simexContainer, ProfileFragment.newInstance(), false, "myprofile");
				break;
			case 212:
				signOutOrShowTimeout(false);
				break;
		}
	}

	private void checkPioDataAlert() {
		if (isPioDataPending())
			showPioDataAlert();
	}

	/**
	 * True when CustomerSession reports PIO data; this gates both back navigation and menu routes.
	 */
	private boolean isPioDataPending() {
		if (CustomerSession.hasPioData())
			return true;
		else
			return false;
	}

	/**
	 * Confirming discards the pending data: it clears the stack, shows home, resets
	 * CustomerSession and finishes the activity. Cancelling changes nothing, so the user stays on
	 * the current screen.
	 */
	private void showPioDataAlert() {
		StringUtils.showConfirmDialog(this, getString(R.string.alert_pio_data), getString(R.string.alert_pio_data_msg), getString(R.string.ok), getString(R.string.cancel), new ConfirmListener() {

			@Override
			public void onAlertConfirmed() {
				clearBackStack();
				showHomeFragment();
				CustomerSession.getInstance();
				CustomerSession.reset();
				finish();
			}

			@Override
			public void onAlertDismissed() {
			}
		});
	}

	/**
	 * With isShowTimeout, the user must acknowledge a non-cancelable dialog before signOut runs,
	 * and a dialog already showing is not replaced. Without it, sign-out is immediate.
	 */
	private void signOutOrShowTimeout(boolean isShowTimeout) {

		if (isShowTimeout) {
			AlertDialog.a_2 dialogBuilder = new AlertDialog.a_2(this, R.style.AppDialogTheme);

			dialogBuilder.d(false);
			dialogBuilder.g(getString(R.string.session_time_out));
			dialogBuilder.j(getString(R.string.txt_ok), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

					// Nulling the field after dismissal lets a later timeout show a fresh dialog.
					sessionTimeoutDialog.dismiss();
					sessionTimeoutDialog = null;
					signOut();
				}
			});

			if (sessionTimeoutDialog == null) {
				sessionTimeoutDialog = dialogBuilder.a();
				sessionTimeoutDialog.show();
			}
		} else {
			signOut();
		}
	}

	/**
	 * Logs the sign-out event, stores login_status as false and hands the login-module intent to
	 * startLoginActivity. It then finishes whether or not a login screen was found.
	 */
	private void signOut() {
		AnalyticsTracker.getInstance().logEvent("user_sign_out", null);
		Intent loginIntent = new Intent("com.norlanex.login.module");
		getAppPreferences().saveBoolean("login_status", false);
		clearBackStack();
		startLoginActivity(loginIntent);
		finish();
	}

	/**
	 * Lowercases with the default locale, so "Simex Summary" shows as "simex summary"; a null
	 * title throws.
	 */
	private void setActionBarTitle(String title) {
		title = title.toLowerCase();
		actionBarTitle.setText(title);
	}

	/**
	 * For external agents this only finishes the activity. Internal agents start the first
	 * matching login activity as the root of a new task (NEW_TASK with CLEAR_TASK). The back stack
	 * is then cleared and the activity finished even if nothing matched.
	 */
	public void exitToLogin() {

		if (agentData.isExternal()) {
			finish();
		} else {
			if (!isFinishing()) {
				if (!isFinishing()) {
					Intent intent = new Intent("com.norlanex.login.module");
					List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, 0);
					for (ResolveInfo info : list) {
						if (info.activityInfo.packageName.startsWith(getApplicationContext().getPackageName())) {
							intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
							startActivity(intent);
							break;
						}
					}
					clearBackStack();
					finish();

				}
			}
		}
	}

	/**
	 * Turns the implicit intent into an explicit one: the first resolved activity whose package
	 * name starts with this app's package name wins. For example, "com.x.app" accepts "com.x.app"
	 * and "com.x.app.login" but not "com.y.app". If none match, nothing starts and no error is
	 * raised.
	 */
	public void startLoginActivity(Intent intent) {

		List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, 0);

		for (ResolveInfo info : list) {
			if (info.activityInfo.packageName.startsWith(getApplicationContext().getPackageName())) {
				intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
				startActivity(intent);
				break;
			}
		}
	}

	/**
	 * The image name travels as the "imgName" extra, and the result comes back through
	 * onActivityResult.
	 */
	@Override
	public void openFaceDetection(String imgName) {
		Intent faceDetectionIntent = new Intent(SimexActivity.this, FaceDetectionActivity.class);
		faceDetectionIntent.putExtra("imgName", imgName);
		startActivityForResult(faceDetectionIntent, 1001);
	}

	/**
	 * Registers the sync client again on every start, using whatever DeviceUtils currently
	 * returns.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		SimexSyncRegistry.register(getApplication(), DeviceUtils.getClient());
	}

	/**
	 * On "ACTION_TRXN_ABORT_SIMEX", clears the session and deletes the live image and both Poi
	 * images. It then resets CustomerSession and shows home, which is skipped if the activity is
	 * finishing.
	 */
	public void registerAbortReceiver() {
		abortReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				HypervergeSession hypervergeSession = HypervergeSession.getInstance();
				hypervergeSession.clearSession();
				CameraUtil.deleteFile(hypervergeSession.getLiveImageUri());
				CameraUtil.deleteFile(hypervergeSession.getPoiFrontImgUri());
				CameraUtil.deleteFile(hypervergeSession.getPoiBackImgUri());
				CustomerSession.getInstance();
				CustomerSession.reset();
				showHomeFragment();
			}
		};

		registerAppReceiver(abortReceiver, new IntentFilter("ACTION_TRXN_ABORT_SIMEX"));
	}

	/**
	 * Exceptions, such as unregistering a receiver that is not registered, are printed and not
	 * rethrown, so onDestroy cannot fail here.
	 */
	public void unregisterAbortReceiver() {
		try {
			unregisterReceiver(abortReceiver);
		} catch (Exception iae) {
			iae.printStackTrace();
		}
	}

	/**
	 * Forces a logout once the user confirms, and only while the activity is not finishing. On the
	 * UI thread it clears the registration and login flags and wipes user data and the data cache.
	 * exitToLogin then routes by agent type, and dismissing does nothing.
	 */
	@Override
	public void onDeviceInvalid() {

		final Context context = (Context) this;
		StringUtils.showAlert(this, getString(R.string.alert_title), getString(R.string.error_device_not_valid), new ConfirmListener() {
			@Override
			public void onAlertConfirmed() {
				logger.info("invalidedSession User force fully logout");

				if (context != null && !((Activity) context).isFinishing()) {
					((Activity) context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							getAppPreferences().saveBoolean("user_registered", false);
							getAppPreferences().saveBoolean("login_status", false);
							StringUtils.clearUserData(getApplication());
							DataCacheManager.getInstance(getApplication()).getCache().clear();
							exitToLogin();
						}
					});
				}
			}

			@Override
			public void onAlertDismissed() {

			}
		});
	}

	/**
	 * Checks run in order and stop at the first failure, each with its own alert: null data,
	 * MSISDN, circle, user type, Aadhaar number (external agents only), POS address, code, name,
	 * then membership in validUserTypes. These alerts use this activity as listener, so confirming
	 * any of them finishes it.
	 */
	private boolean validateAgentData(SimexAgentData data) {

		if (data == null) {
			StringUtils.showAlert(this, getString(R.string.alert_title), getString(R.string.error_message_agentdata_required), this);
			return false;
		}

		if (isBlank(data.getMsisdn())) {
			StringUtils.showAlert(this, getString(R.string.alert_title), getString(R.string.error_message_msisdn_required), this);
			return false;
		}

		if (isBlank(data.getCircle())) {
			StringUtils.showAlert(this, getString(R.string.alert_title), getString(R.string.error_message_circle_required), this);
			return false;
		}

		if (isBlank(data.getUserType())) {
			StringUtils.showAlert(this, getString(R.string.alert_title), getString(R.string.error_message_userType_required), this);
			return false;
		}

		if (data.isExternal() && isBlank(data.getAadhaarNo())) {
			StringUtils.showAlert(this, getString(R.string.alert_title), getString(R.string.error_message_aadhar_required), this);
			return false;
		}
		if (isBlank(data.getPosAddress())) {
			StringUtils.showAlert(this, getString(R.string.alert_title), getString(R.string.error_message_posAddress_required), this);
			return false;
		}
		if (isBlank(data.getPosCode())) {
			StringUtils.showAlert(this, getString(R.string.alert_title), getString(R.string.error_message_posCode_required), this);
			return false;
		}
		if (isBlank(data.getPosName())) {
			StringUtils.showAlert(this, getString(R.string.alert_title), getString(R.string.error_message_posName_required), this);
			return false;
		}
		if (!validUserTypes.contains(data.getUserType())) {
			StringUtils.showAlert(this, getString(R.string.alert_title), getString(R.string.error_message_invalid_user), this);
			return false;
		}

		return true;
	}

	@Override
	public void closeScreen() {
		finish();
	}

	/**
	 * Whitespace-only text counts as blank, so null, "" and "   " all return true.
	 */
	private boolean isBlank(String data) {
		return (data == null || data.trim().length() == 0);
	}

	/**
	 * Routes by item id through the same switch as the custom list, so only ids 358, 377, 209 and
	 * 212 open a screen. The drawer still closes and the title still changes in every case.
	 */
	@Override
	public boolean onNavigationItemSelected(MenuItem item) {
		navigateToMenuItem(item.getItemId(), String.valueOf(item.getTitle()));
		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawer.closeDrawer(Gravity.START);

		setActionBarTitle(String.valueOf(item.getTitle()));
		return true;
	}

	@Override
	public void onRefreshRequested() {
	}

	/**
	 * Hides the keyboard before any item is handled. The home button toggles the drawer when the
	 * hamburger shows and otherwise acts as Back; other items go to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		StringUtils.hideKeyboard(parentView, this);

		switch (item.getItemId()) {
			case android.R.id.home:
				if (currentActionBarIcon == ActionBarIcon.HAMBURGER) {
					DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
					if (drawer.isDrawerOpen(Gravity.START)) {
						drawer.closeDrawer(Gravity.START);
					} else {
						drawer.openDrawer(Gravity.START);
					}
					return true;
				} else {
					handleBackPress();
					return true;
				}

			default:
				break;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Receives every alert raised with this as listener, including the agent-data and API-key
	 * alerts, so confirming them closes the screen.
	 */
	@Override
	public void onAlertConfirmed() {
		finish();
	}

	@Override
	public void onAlertDismissed() {
	}

	@Override
	public void onMessageReceived(String message) {
	}

	/**
	 * Saves the new value under "access_matrix" before the dialog appears, so it is stored even if
	 * the user never confirms. Confirming clears the stack and closes the screen.
	 */
	@Override
	public void onAccessMatrixDenied(String msg, String newValue) {
		getAppPreferences().saveString("access_matrix", newValue);
		StringUtils.showMessageDialog(this, getString(R.string.alert_title), msg, new ConfirmListener() {

			@Override
			public void onAlertConfirmed() {
				clearBackStack();
				closeScreen();
			}

			@Override
			public void onAlertDismissed() {
			}
		});
	}

	/**
	 * When a fix is available, stores latitude, longitude and a formatted time in CustomerSession.
	 * A coordinate of exactly 0.0 on either axis counts as no fix and shows an error. If location
	 * cannot be read at all, the settings prompt opens, and true is returned in every case.
	 */
	@Override
	public boolean fetchLocation(String msg, String newValue) {
		LocationHelper helper = new LocationHelper(this);

		if (helper.canGetLocation()) {
			helper.updateLocation();
			if (helper.getLongitude() == 0.00 || helper.getLatitude() == 0.00) {
				showErrorDialog(getString(R.string.alert_title_error), getString(R.string.error_get_location));

			} else {
				CustomerSession session = CustomerSession.getInstance();
				session.setLatitude(helper.getLatitude());
				session.setLongitude(helper.getLongitude());
				session.setLocationTime(DateUtils.formatDateTime(System.currentTimeMillis()));
			}
		} else {
			helper.showSettingsAlert();
		}
		return true;
	}

	@Override
	public void onPageShown() {
	}

	@Override
	public void onPageHidden() {
	}
}
