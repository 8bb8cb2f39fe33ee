package com.norlanex.smartret.ui.home.vodaDashboard;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.norlanex.activation.model.ActivationSession;
import com.norlanex.activation.ui.connectiontype.ActivationConnectionTypeFragment;
import com.norlanex.common.view.model.CustServiceValidityModel;
import com.norlanex.common.view.model.VerificationStatusModel;
import com.norlanex.common.view.ui.home.update.AppUpdateDialog;
import com.norlanex.core.analytics.AnalyticsManager;
import com.norlanex.core.base.BaseActivity;
import com.norlanex.core.base.BaseFragment;
import com.norlanex.core.constant.AppConstants;
import com.norlanex.core.dbhelper.room.AiReportViewModel;
import com.norlanex.core.listener.DismissListener;
import com.norlanex.core.listener.NavigationListener;
import com.norlanex.core.mfphelper.AgentApiService;
import com.norlanex.core.mfphelper.ClusterRequestHelper;
import com.norlanex.core.model.AppUpdate;
import com.norlanex.core.model.BaseResponseModel;
import com.norlanex.core.model.LocationData;
import com.norlanex.core.model.Normal;
import com.norlanex.core.model.PreConsolidation;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.model.VersionManagement;
import com.norlanex.core.permission.PermissionCallback;
import com.norlanex.core.permission.PermissionUtils;
import com.norlanex.core.prefs.PrefsManager;
import com.norlanex.core.utils.ActionBarIcon;
import com.norlanex.core.utils.AddVerificationNavigation;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.core.utils.DateTimeUtils;
import com.norlanex.core.utils.EntityUtils;
import com.norlanex.core.utils.ErrorMessageResolver;
import com.norlanex.core.utils.EventCollector;
import com.norlanex.core.utils.FileUtils;
import com.norlanex.core.utils.GpsEnabler;
import com.norlanex.core.utils.LocationTracker;
import com.norlanex.core.utils.SessionDateValidator;
import com.norlanex.core.viewmodel.LSAViewModel;
import com.norlanex.ekyc.camera.utility.CameraFileUtils;
import com.norlanex.login.utils.AccessRights;
import com.norlanex.login.utils.PosValidator;
import com.norlanex.login.utils.UserDetailsViewModel;
import com.norlanex.recharge.RechargeActivity;
import com.norlanex.smartret.R;
import com.norlanex.smartret.common.AutoScrollViewPagerRet;
import com.norlanex.smartret.model.BestOfferVoda;
import com.norlanex.smartret.model.EShopOffers;
import com.norlanex.smartret.model.VILVodaDashboardItems;
import com.norlanex.smartret.ui.HelpSupportFragment;
import com.norlanex.smartret.ui.ServiceFragment;
import com.norlanex.smartret.ui.gamification.dashboard.GamificationDashboardActivity;
import com.norlanex.smartret.ui.gamification.enrolment.GamificationStoryActivity;
import com.norlanex.smartret.ui.gamification.graph.GamificationGraphViewModel;
import com.norlanex.smartret.ui.gamification.graph.models.GamificationGraphResponse;
import com.norlanex.smartret.ui.gamification.repository.MfpGamificationImpl;
import com.norlanex.smartret.ui.home.HomeActivity;
import com.norlanex.smartret.ui.home.multilingual.LanguageSelectionFragment;
import com.norlanex.smartret.ui.home.refer.ui.ViAppReferActivity;
import com.norlanex.smartret.ui.home.trainingVideos.TrainingVideosFragment;
import com.norlanex.smartret.ui.home.vtopup.idea.RechargeOffersFragment;
import com.norlanex.smartret.ui.home.vtopup.recharge.RechargeDetails;
import com.norlanex.smartret.ui.home.vtopup.vodafone.VodafoneOffersFragment;
import com.norlanex.smartret.ui.rewards.MyRewardsActivity;
import com.norlanex.smartret.ui.storyboard.StoryBoardActivity;
import com.norlanex.smartret.ui.upi.AddBalanceActivity;
import com.evlatix.VerificationStatusBottomSheet;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.Unit;

import org.apache.log4j.Logger;

/**
 * Home dashboard for retailers: shows the banner carousel, the recharge number entry,
 * the add-balance button, the activation / services / transaction tiles and the
 * floating gamification shortcut.
 */
public class VodaDashboardFragment extends BaseFragment implements
        VodaDashboardPagerAdapter.ItemClickListener, VodaDashboardView, PermissionCallback,
        SwipeRefreshLayout.OnRefreshListener {

    // -------------------- Constants & simple flags --------------------
    public static boolean rechRevampRequested;
    /**
     * File-name prefix for cached banner images; bannerImageKey appends the position, so banner 3
     * is written and later read back as BannerImages3.png inside cacheDir.
     */
    private static String bannerPrefix = "BannerImages";
    /**
     * Static, so one pager reference is shared by every instance of this fragment and points at
     * the view from the most recent bindViews call.
     */
    private static AutoScrollViewPagerRet bannerPager;

    // contact / recharge constants
    private static final String RCH = "RCH";
    /**
     * Request code for the contact picker. The picker is started through the host activity, so its
     * result is delivered to the activity and not to rechargeLauncher.
     */
    private static final int PICK_CONTACT = 99;

    /**
     * Host activity cast in onAttach; used to hide the keyboard, open screens after a recharge
     * result and show the not-authorised messages for blocked users.
     */
    private NavigationListener hostListener;
    private UserDetailsViewModel userDetailsViewModel;

    // set once the balance fetch has been triggered
    private boolean offersRefreshed;

    /**
     * Copied from the recharge access right when the click listeners are set in bindViews; the
     * contact picker only opens while it is true.
     */
    private boolean rechargeAllowed;

    /**
     * Created in onCreate; observeViewModels makes its single sendReport call.
     */
    private AiReportViewModel aiReportViewModel;

    // -------------------- UI references --------------------
    private RelativeLayout activationLayout;
    private RelativeLayout servicesLayout;
    private RelativeLayout transactionLayout;
    private RelativeLayout homeLayout;

    private TextView firstNumberText;
    private TextView balanceText;

    private Button topupButton;
    private ImageView actIcon;
    private ImageView homeIcon;
    private ImageView servicesIcon;
    private ImageView transImage;
    private ImageButton arrowButton;
    private ImageButton contactButton;

    private ImageView floatingImage;

    /**
     * Made visible with the no-items text when neither the banner cache nor the server yields any
     * banners.
     */
    private TextView noItemsText;
    private TextView homeLabel;

    private EditText numberInput;

    private GamificationGraphViewModel gamificationViewModel;
    /**
     * Runs the location-area lookup for activation; its result reaches onLsaResult through the
     * observer set in observeViewModels.
     */
    private LSAViewModel lsaViewModel;
    /**
     * Supplies the location for the activation area check; built in onCreate and started in
     * checkLocationPermissionAndTrack.
     */
    private LocationTracker locationFetcher;

    // swipe-to-refresh wrapper around content
    private SwipeRefreshLayout refreshLayout;

    // banner images and lists used by pager/adapter
    private List bannerBitmaps;
    /**
     * Directory holding the cached banner PNGs, resolved in onCreate; loadBanners lists it and
     * bannerFilePath builds the write paths inside it.
     */
    private String cacheDir;
    /**
     * The shared SmartUser instance, fetched in onCreate and again in onInitialize2; read by the
     * access, eligibility and balance checks here.
     */
    private SmartUser user;
    /**
     * Cast from the context in onAttach, so the fragment must be attached to a HomeActivity; any
     * other host fails with a ClassCastException there.
     */
    private HomeActivity homeActivity;
    /**
     * Banner metadata whose positions line up with the pager pages; onItemClick looks each clicked
     * page up by its position. From the cache only id and type are present, which is all
     * onItemClick reads.
     */
    private List<VILVodaDashboardItems.VodaDashboard> banners;

    // presenter / helpers
    private VodaDashboardPresenter presenter;
    /**
     * Balance per brand key as reported to showBalance, such as "Voda" or "Idea". Created in
     * onCreate before fetchAddOnUsers starts, so early results have a map to land in, and read
     * when an offers screen opens.
     */
    private HashMap<String, Double> balances;

    // session & user circle information
    private ActivationSession activationSession;

    /**
     * Retailer circle copied from the user in bindViews and sent with the banner request in
     * loadBanners.
     */
    private String userCircle;

    // customer / recharge details
    private String customerMsisdn;
    /**
     * Customer circle from the latest best-offer response; passed to the offers screens and to the
     * recharge analytics.
     */
    private String customerCircle;

    // service validity popup values
    private String popupMessage, popupTextColor;
    /**
     * These three popup values are only overwritten when a best-offer response carries a popup
     * message, so otherwise the previous lookup's values are passed on to the next offers screen.
     */
    private boolean popupBold;

    // add-on user numbers and circles per brand
    String vodaMsisdn;
    /**
     * Brand numbers and circles are written by the worker thread in fetchAddOnUsers; the numbers
     * stay null until then, and the offers screens substitute an empty string for any invalid one.
     */
    String ideaMsisdn;
    String vodaCircle = "";
    String ideaCircle = "";

    private Logger logger = Logger.getLogger(getClass());
    /**
     * Banner sync failures so far; onBannerLoadFailed retries while it stays below 3, and a
     * successful sync sets it to 4 so a later failure triggers no retry.
     */
    private int syncAttempts = 0;
    /**
     * Recorded with the recharge analytics; onContactPicked switches it to "Contact Book" when a
     * picked value is a ten-digit number.
     */
    private String journeyStartedType = "Manual Input";

    // floating gamification icon drag state
    private long touchDownTime = 0L;
    /**
     * A touch on the floating icon that lifts within 100 ms of going down counts as a tap; longer
     * presses are treated as drags.
     */
    private long clickThresholdMillis = 100L;
    /**
     * Finger position minus the icon's margins at touch down, kept so the icon moves with the
     * finger without jumping to it.
     */
    private int dragOffsetX, dragOffsetY;

    private int bannerClickCount = 0;

    /**
     * Registered in a field initializer, so registration happens while the fragment is
     * constructed, before it is created, as the Activity Result API requires; results are handled
     * by onRechargeResult.
     */
    ActivityResultLauncher<Intent> rechargeLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> onRechargeResult(result)
    );

    /**
     * Decides whether banners must come from the server: true when the cached JSON file is missing
     * or its preference flag, keyed by the same file name, is still set.
     */
    private boolean needsSync(String jsonFileName) {
        boolean isSyncEnable;
        boolean jsonExists;
        try {
            // The flag defaults to true, so a first run with no stored value requests a sync;
            // showDashboardItems clears it after writing the cache.
            isSyncEnable = getPrefs().getBoolean(jsonFileName, true);
            jsonExists = FileUtils.jsonFileExists(getBaseActivity().getApplication(), jsonFileName);
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure reading the flag or the file, no sync is requested and loadBanners
            // falls through to the cached path.
            return false;
        }
        // Example: file present and flag false gives false, so the cache is used; file missing
        // gives true whatever the flag says.
        return !jsonExists || isSyncEnable;
    }

    /**
     * Routes a verification outcome to the action that asked for it; navigation values other than
     * ACT and SERVICES are ignored here.
     */
    private void handleVerificationNavigation(AddVerificationNavigation navigation) {
        switch (navigation) {
            case ACT:
                openVerificationAdd();
                break;
            case SERVICES:
                showServices("Manual");
                break;
            default:
                break;
        }
    }

    /**
     * Observes view models.
     */
    private void observeViewModels() {
        // The report is sent once here, before the observers are attached.
        aiReportViewModel.sendReport();
        // Every observer uses the fragment itself as lifecycle owner, so they stay registered
        // across view recreation and are removed when the fragment is destroyed; the three loading
        // streams all drive the same progress indicator.
        userDetailsViewModel.getLoadingLiveData().observe(
                this,
                isLoading -> onUserDetailsLoading(isLoading)
        );
        // Verification results for activation and services arrive here after
        // checkVerificationStatus is called.
        userDetailsViewModel.getVerificationStatusLiveData().observe(
                this,
                model -> handleVerificationStatus(model)
        );
        gamificationViewModel.getLoadingLiveData().observe(
                this,
                isLoading -> onGamificationLoading(isLoading)
        );
        // Fed by loadGamificationDashboard when no cached success exists; the callback opens the
        // gamification entry whatever the outcome.
        gamificationViewModel.getResponseLiveData().observe(
                this,
                response -> onGamificationGraph(response)
        );
        lsaViewModel.getLoadingLiveData().observe(
                this,
                isLoading -> onLsaLoading(isLoading)
        );
        lsaViewModel.getResponseLiveData2().observe(
                this,
                result -> onLsaResult(result)
        );
    }

    /**
     * Opens the system contact list; the chosen contact is delivered to the host activity under
     * request code PICK_CONTACT.
     */
    private void pickContact() {
        try {
            if ((numberInput.getText().toString().length() > 0)) {
                // Clearing the field fires the number watcher, which hides the arrow and shows the
                // contact button again.
                numberInput.getText().clear();
            }
            Intent contactPickerIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            getBaseActivity().startActivityForResult(contactPickerIntent, PICK_CONTACT);
        } catch (Exception e) {
            // Any failure starting the picker, such as no app handling the pick intent, ends in a
            // toast instead of a crash.
            showToastResource(R.string.contact_app_not_found);
        }
    }

    /**
     * Handles result from recharge activity.
     */
    private void onRechargeResult(ActivityResult result) {
        logger.info("onActivityResult Recharge value: " + result.getResultCode());

        // The codes 200, 201 and 202 are handled; every other code, including the standard cancel
        // result 0, is only logged.
        switch (result.getResultCode()) {
            // A 200 result starts a fresh balance fetch through fetchAddOnUsers.
            case 200:
                // Refresh balance
                fetchAddOnUsers();
                break;

            case 201:
                hostListener.hideKeyboard();
                break;

            case 202: {
                Intent intent = result.getData();
                // Code 202 opens a screen with the returned messages only when the result carries
                // data; without an intent nothing happens.
                if (intent != null) {
                    hostListener.openScreen(intent.getStringExtra("msg"), intent.getStringExtra("permission_msg"));
                }
                break;
            }

            default:
                logger.info("onActivityResult Recharge Default value: " + result.getResultCode());
                break;
        }
    }

    /**
     * Open contact picker if permission allowed.
     */
    private void requestContactPermission() {
        // rechargeAllowed is set in setClickListeners from the recharge right, so users without it
        // get a toast and no permission prompt.
        if (rechargeAllowed) {
            if (Boolean.valueOf(getBaseActivity().isPermissionGranted(Manifest.permission.READ_CONTACTS))) {
                pickContact();
            } else {
                // Asks for the contacts permission with request code 1000; this method itself does
                // not open the picker after the prompt.
                getBaseActivity().requestPermissionsCompat(new String[]{Manifest.permission.READ_CONTACTS}, 1000);
            }
        } else {
            showToast(getString(R.string.no_permission));
        }
    }

    /**
     * Checks if gamification is eligible.
     */
    private boolean isGamificationEligible() {
        // Entity id "10" and user type RET are both required, compared ignoring case; both values
        // must be non-null, since the comparisons are called on them.
        boolean isVodaRetailer = user.getCposEntityId().equalsIgnoreCase("10") && user.getUserType().equalsIgnoreCase("RET");
        boolean gamificationEnroll = user.isGamificationEnrollStart();

        return isVodaRetailer && gamificationEnroll;
    }

    private void startActivation() {
        // A blocked POS is refused only when the activation module is also blacklisted; a blocked
        // POS without that blacklist entry still goes on to the term-code check.
        if (user.isPosBlocked() && AccessRights.isModuleBlackListed("ACT")) {
            hostListener.openUrl(getString(R.string.hi_your_not_authorize_to_perform_activation));
        } else if (validateTermAccess("Activation")) {
            // The verification outcome comes back asynchronously through the observer to
            // handleVerificationStatus, which opens the activation permission step on code 1000.
            userDetailsViewModel.checkVerificationStatus(AddVerificationNavigation.ACT, true);
        }
    }

    /**
     * Launches the gamification entry on the main thread.
     */
    private void launchGamification() {
        // Skips the launch when the activity is gone or finishing or the fragment is detached,
        // since starting an activity from a detached fragment throws.
        Activity activity = getBaseActivity();

        if (activity == null || activity.isFinishing() || !isAdded()) {
            return;
        }

        // runOnUiThread runs the entry at once when already on the UI thread and posts it
        // otherwise.
        activity.runOnUiThread(this::openGamificationEntry);
    }

    /**
     * The first flag marks a pre-consolidation notice and the second a forced update; the dialog
     * is shown through a new transaction on the activity's fragment manager.
     */
    private void showAppUpdateDialog(boolean preConsolidation, boolean forceUpdate,
                                     String message,
                                     String market_url, String title) {
        AppUpdateDialog.newInstance(preConsolidation, forceUpdate, message, market_url, title)
                .show(getBaseActivity().getSupportFragmentManager().beginTransaction(), "FragmentAppUpdate");
    }

    private void openRechargeOffers(String circle, BestOfferVoda data) {
        // The user's version details are parsed from JSON here to find the pre-consolidation
        // recharge block.
        String consolidationDetails = user.getVersionDetails();
        PreConsolidation preConsolidation = new Gson().fromJson(consolidationDetails, VersionManagement.class)
                .getPreConsolidation();

        // A pre-consolidation recharge block that is enabled and lists this circle stops the flow.
        // Its notice is shown (OK only closes it), the number is cleared and no offers open.
        if (preConsolidation != null && CommonUtils.isValidString(circle)) {
            Normal model = preConsolidation.getRecharge();
            if (model != null && model.isEnable() && model.getCircle().contains(circle)) {
                showAppUpdateDialog(true, false, model.getMsg(), "", model.getTitle());
                numberInput.getText().clear();
                return;
            }
        }

        // The user's POS balance prefers the "Idea" entry and falls back to "Voda"; if both are
        // missing it keeps the missing marker, which updateBalanceDisplay shows as NA.
        double posBalance = CommonUtils.getDoubleOrDefault(balances.get("Idea"));
        user.setPosBalance(posBalance != -100 ? posBalance : CommonUtils.getDoubleOrDefault(balances.get("Voda")));

        RechargeDetails details = new RechargeDetails();

        double posBalanceVoda = CommonUtils.getDoubleOrDefault(balances.get("Voda"));
        double posBalanceIdea = CommonUtils.getDoubleOrDefault(balances.get("Idea"));

        // the Idea balance wins when present; -100 marks a missing balance
        if (posBalanceIdea != -100) {
            posBalanceVoda = posBalanceIdea;
        } else if (posBalanceVoda == -100) {
            posBalanceVoda = 0;
        }

        // Example: Idea missing and Voda 250 gives 250; Idea 80 and Voda 250 gives 80; both
        // missing gives 0.
        details.setAmount(posBalanceVoda);
        // The setter names do not match the values: the circle goes in as the phone number, the
        // customer number as the title, and the popup message, boldness and colour as plan name,
        // success flag and offer code; detail and message carry the voda circle and number.
        details.setPhoneNumber(circle);
        details.setTitle(customerMsisdn);
        details.setPlanName(popupMessage);
        details.setSuccess(popupBold);
        details.setOfferCode(popupTextColor);
        details.setDetail(CommonUtils.isValidString(vodaCircle) ? vodaCircle : "");
        details.setMessage(CommonUtils.isValidString(vodaMsisdn) ? vodaMsisdn : "");

        addFragment(R.id.content_main_db, RechargeOffersFragment.newInstance(details, data),
                false, "FragmentOffers");
    }

    // ---------------- Banner CTA analytics helpers ----------------

    /**
     * Sends a CleverTap "RollingBannerCTA" event for a banner click.
     */
    private void trackBannerClick(String bannerLabel, String bannerType) {
        // Each event carries the retailer's circle, type, selected brand and app version next to
        // the banner label and type; nothing is sent when the analytics SDK has no default
        // instance.
        String appVersion = CommonUtils.getAppVersion(getBaseActivity().getApplication());
        CleverTapAPI cleverTapAPI = CleverTapAPI.getDefaultInstance(getContext());
        if (cleverTapAPI != null) {
            HashMap<String, Object> values = new HashMap<>();
            values.put("Circle", user.getUserCircle());
            values.put("UserType", user.getUserType());
            values.put("Brand", user.getSelectedBrand());
            values.put("Banner", bannerLabel);
            values.put("BannerType", bannerType);
            values.put("AppVersion", appVersion);
            cleverTapAPI.pushEvent("RollingBannerCTA", values);
        }
    }

    private void openRechargeAsync() {
        // Same guard as launchGamification: the recharge screen is opened on the UI thread only
        // while the fragment is still attached and the activity alive.
        Activity activity = getBaseActivity();

        if (activity == null || activity.isFinishing() || !isAdded()) {
            return;
        }

        activity.runOnUiThread(() -> openRechargeActivity());
    }

    /**
     * Sends a CleverTap "ModeOfRecharge" event describing how the recharge journey started.
     */
    private void trackModeOfRecharge() {
        // Identity and retMsisdn both carry the login number; the customer number and journey type
        // come from the fields set by the number watcher and the contact pick.
        String loginMsisdnNumber = SmartUser.getInstance().getLoginMsisdnNumber();
        String retailerCircle = SmartUser.getInstance().getUserCircle();
        String selectedBrand = SmartUser.getInstance().getSelectedBrand();
        String userType = SmartUser.getInstance().getUserType();
        CleverTapAPI cleverTapAPI = CleverTapAPI.getDefaultInstance(getContext());
        if (cleverTapAPI != null) {
            HashMap values = new HashMap<>();
            values.put("Identity", loginMsisdnNumber);
            values.put("retMsisdn", loginMsisdnNumber);
            values.put("custMsisdn", customerMsisdn);
            values.put("RetCircle", retailerCircle);
            values.put("RetBrand", selectedBrand);
            values.put("UserType", userType);
            values.put("JourneyStartedType", journeyStartedType);
            logger.info("Values : " + values.toString());
            cleverTapAPI.pushEvent("ModeOfRecharge", values);
        }
    }

    private void resetRechargeTracking() {
        // Seeds the event collector with the journey details and with statuses of Aborted and an
        // MRP of 0, then sends the ModeOfRecharge event; onBestOfferSuccess calls it after every
        // branch.
        EventCollector.collect("JourneyStartedType", journeyStartedType);
        EventCollector.collect("CustomerMsisdn", customerMsisdn);
        EventCollector.collect("CustomerCircle", customerCircle);
        EventCollector.collect("CompleteRechargeStatus", "Aborted");
        EventCollector.collect("MainRechargeStatus", "Aborted");
        EventCollector.collect("MainRechargeMrp", "0");
        trackModeOfRecharge();
    }

    private void fetchAddOnUsers() {

        // Runs on a worker thread and writes the brand number and circle fields from it; the
        // balance requests go out from that thread and their results come back through
        // showBalance.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {

                // Read before the add-on check, so getAddOnUser must be non-null even for users
                // without an add-on.
                String primeBrand = user.getAddOnUser().getBrandPrimary();

                // With an add-on, the primary brand decides which pair fills the idea fields and
                // which the voda fields; example: primary idea sets ideaMsisdn from the primary
                // number and vodaMsisdn from the secondary. A primary brand that is neither leaves
                // all four fields as they were.
                if (user.hasAddon()) {
                    if (CommonUtils.isValidString(primeBrand) && primeBrand.equalsIgnoreCase("idea")) {
                        ideaMsisdn = user.getAddOnUser().getMsisdnPrimary();
                        ideaCircle = user.getAddOnUser().getCirclePrimary();
                        vodaMsisdn = user.getAddOnUser().getMsisdnSecondary();
                        vodaCircle = user.getAddOnUser().getCircleSecondary();
                    } else if (CommonUtils.isValidString(primeBrand) && primeBrand.equalsIgnoreCase("voda")) {
                        vodaMsisdn = user.getAddOnUser().getMsisdnPrimary();
                        vodaCircle = user.getAddOnUser().getCirclePrimary();
                        ideaMsisdn = user.getAddOnUser().getMsisdnSecondary();
                        ideaCircle = user.getAddOnUser().getCircleSecondary();
                    }
                } else if (CommonUtils.isValidString(primeBrand) && primeBrand.equalsIgnoreCase("idea")) {
                    // Without an add-on only one pair is set: the idea pair when the primary brand
                    // is idea, otherwise the voda pair, also when the brand is empty.
                    ideaMsisdn = user.getAddOnUser().getMsisdnPrimary();
                    ideaCircle = user.getAddOnUser().getCirclePrimary();
                } else {
                    vodaMsisdn = user.getAddOnUser().getMsisdnPrimary();
                    vodaCircle = user.getAddOnUser().getCirclePrimary();
                }

                // Balances are only requested when a cluster request instance is available;
                // otherwise only the fields are filled.
                if (ClusterRequestHelper.refreshInstance() != null) {
                    if (CommonUtils.isValidString(ideaMsisdn)) {
                        // A valid stored number only decides whether the request is made: the
                        // request is sent with the active number from EntityUtils, which
                        // overwrites the field. The voda branch below works the same way.
                        ideaMsisdn = EntityUtils.getActiveMsisdn();
                        presenter.getIdeaBalance(ideaMsisdn, ideaCircle);
                    }

                    if (CommonUtils.isValidString(vodaMsisdn)) {
                        vodaMsisdn = EntityUtils.getActiveMsisdn();
                        presenter.getVodaBalance(vodaMsisdn, vodaCircle);
                    }
                }
            }
        });
        t.start();
    }

    /**
     * Registers the device FCM token with the server once an MFP session is available.
     */
    private void registerFcmToken() {
        // Skipped without a cluster request instance. The token stored at login and the current
        // Firebase token are both sent with the login number, user type and the IMEI value from
        // CommonUtils, then the device subscribes to the retailer topic.
        if (ClusterRequestHelper.refreshInstance() != null) {
            String androidFcmToken = FirebaseInstanceId.getInstance().getToken();
            String storedFcmToken = getPrefs().getString("login_firebase_token", "");
            new AgentApiService(getBaseActivity().getApplication(), ClusterRequestHelper.refreshInstance())
                    .insertFcmToken(storedFcmToken, androidFcmToken, SmartUser.getInstance().getLoginMsisdnNumber(),
                            SmartUser.getInstance().getUserType(), CommonUtils.getImei(getBaseActivity()));
            FirebaseMessaging.getInstance().subscribeToTopic("FCM_TOPIC_RET");
        }
    }

    /**
     * Loads banners from the local cache, or requests them from the server when a sync is needed.
     */
    private void loadBanners() {
        // Server path: the request is posted to the UI thread only while the fragment is attached,
        // and its answer arrives in showDashboardItems or showDashboardError.
        if (needsSync("vodaDashboardItems")) {
            logger.info("checkSyncNeeded: Need to Sync with server");
            if (getBaseActivity() != null && !getBaseActivity().isFinishing() && isAdded()) {
                getBaseActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        presenter.getDashboardItems(userCircle);
                    }
                });
            }
        } else {
            // Cached path: listFiles returns null when the directory is missing, and then nothing
            // is shown at all.
            File[] fileList = new File(cacheDir).listFiles();

            if (fileList != null && fileList.length > 0) {
                // Files are ordered by comparing their names as strings, so the bitmaps load in a
                // stable order.
                Arrays.sort(fileList, new Comparator<File>() {
                    @Override
                    public int compare(File file1, File file2) {
                        return file1.getName().compareTo(file2.getName());
                    }
                });
            }

            if (fileList != null && getBaseActivity() != null && getBaseActivity().getApplication() != null) {
                String jsonString = FileUtils.readJsonFile(getBaseActivity().getApplication(), "vodaDashboardItems");

                logger.info("checkSyncNeeded: jsonString " + jsonString);

                // Both the images and the JSON must be present; either one missing shows the
                // no-items text instead of the pager.
                if (fileList.length > 0 && CommonUtils.isValidString(jsonString)) {
                    logger.info("checkSyncNeeded: No Need to Sync with server");
                    bannerBitmaps = new ArrayList<>();
                    for (int i = 0; i < fileList.length; i++) {
                        // Each file is decoded in full; a file that cannot be decoded adds a null
                        // entry, so the positions do not shift.
                        Bitmap bitmap = BitmapFactory.decodeFile(fileList[i].getPath());
                        bannerBitmaps.add(bitmap);
                    }

                    // The cached JSON holds only id and type per banner, as written by
                    // showDashboardItems.
                    banners = Arrays.asList((VILVodaDashboardItems.VodaDashboard[]) new Gson()
                            .fromJson(jsonString, VILVodaDashboardItems.VodaDashboard[].class));
                    setupBannerPager(bannerBitmaps);
                } else {
                    noItemsText.setVisibility(View.VISIBLE);
                    noItemsText.setText(R.string.no_items_found);
                }
            }
        }
    }

    /**
     * Sends logout event.
     */
    private void sendLogoutEvent() {
        // Sends the local logout broadcast only while the fragment is active.
        logger.info("##::## sendLogoutEvent");
        if (isFragmentActive()) {
            Intent logoutIntent = new Intent("ACTION_USER_LOGOUT");
            LocalBroadcastManager.getInstance(getBaseActivity()).sendBroadcast(logoutIntent);
        }
    }

    private void updateRechargeAccess() {
        // Without the recharge right the number field is disabled and its hint replaced with the
        // no-permission text; with it, the field is enabled and keeps its hint.
        if (!AccessRights.hasAccess(RCH)) {
            numberInput.setEnabled(false);
            numberInput.setHint(getString(R.string.no_permission));
        } else {
            numberInput.setEnabled(true);
        }
    }

    /**
     * Loads gamification dashboard, using the cached response when it is a success.
     */
    private void loadGamificationDashboard() {
        // A missing cache defaults to an empty JSON object, which parses to a response with no
        // exception code, resolved here as an empty string.
        String cachedData = getPrefs().getString("GAMIFICATION_DASHBOARD", "{}");
        GamificationGraphResponse response =
                new Gson().fromJson(cachedData, GamificationGraphResponse.class);

        String resolved = CommonUtils.nonEmptyOrEmpty(response.getExceptionCode());

        // A cached success skips the server and opens the entry at once; anything else loads the
        // graph, whose callback opens the entry afterwards.
        if ("success".equals(ErrorMessageResolver.getErrorMessage(resolved, getActivity()))) {
            launchGamification();
        } else {
            gamificationViewModel.loadGraph(
                    new MfpGamificationImpl(
                            getBaseActivity().getApplication(),
                            ClusterRequestHelper.refreshInstance()
                    )
            );
        }
    }

    private void setClickListeners() {
        // Listeners for the tiles, top-up button, contact button, arrow and home tile; initViews7
        // may later remove the activation and services listeners for distributor entities.
        activationLayout.setOnClickListener(this::onActivationClick);
        servicesLayout.setOnClickListener(this::onServicesClick);
        transactionLayout.setOnClickListener(this::onTransactionClick);
        topupButton.setOnClickListener(this::onTopupClick);
        rechargeAllowed = AccessRights.hasAccess(RCH);
        contactButton.setOnClickListener(this::onContactBookClick);
        arrowButton.setOnClickListener(this::onRechargeIconClick);
        homeLayout.setOnClickListener(this::onHomeClick);
    }

    private String appendAgentParams(String url) {
        // SBA users are identified by their SBA POS code and others by their POS code, with a null
        // code becoming empty.
        String agCode = user.getUserType().equalsIgnoreCase("SBA") ? CommonUtils.nonEmptyOrEmpty(user.getSbaPosCode()) :
                CommonUtils.nonEmptyOrEmpty(user.getPosCode());

        // Example: a URL containing agentid=? and agentnumber=? gets both placeholders filled, as
        // agentid=<code> and agentnumber=<login number>; String.replace fills every occurrence,
        // and URLs without them pass unchanged.
        if (url.contains("agentid=?")) {
            url = url.replace("agentid=?", "agentid=" + agCode);
        }

        return url.contains("agentnumber=?") ? url.replace("agentnumber=?", "agentnumber=" + user.getLoginMsisdnNumber())
                : url;
    }

    /**
     * Set app language from prefs.
     */
    private void setAppLanguage(String lang) {
        // Marks the language as chosen, then sets the JVM default locale and pushes a
        // configuration with that locale into the resources, so later string lookups use it.
        getPrefs().putBoolean("key_language_selector", true);
        Locale push = new Locale(lang);
        Locale.setDefault(push);
        Configuration conf = new Configuration();
        conf.locale = push;
        getResources().updateConfiguration(conf, getResources().getDisplayMetrics());
    }

    /**
     * Shows the "no items" message on the UI thread.
     */
    private void showNoItems() {
        // Posts to the UI thread so it works from the banner failure path, and does nothing once
        // the activity is finishing.
        Activity activity = getBaseActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    noItemsText.setVisibility(View.VISIBLE);
                    noItemsText.setText(R.string.no_items_found);
                }
            });
        }
    }

    /**
     * Validates the POS term code for the given feature; shows an alert when it is invalid.
     */
    @SuppressLint("StringFormatInvalid")
    private boolean validateTermAccess(String tag) {
        // Returns false without a dialog when the activity is missing or finishing; otherwise the
        // term code decides.
        BaseActivity activity = getBaseActivity();

        if (activity != null && !activity.isFinishing()) {
            PosValidator posValidator = new PosValidator(activity);

            if (!posValidator.isTermCodeValid()) {
                // The feature tag, such as Activation, is inserted into the message so the alert
                // names the blocked feature.
                String message = String.format(getString(R.string.msg_invalid_term_code), tag);
                CommonUtils.showPositiveDialog(activity, getString(R.string.alert), message, null);
                return false;
            }
            return posValidator.isTermCodeValid();
        }

        return false;
    }

    /**
     * Shows the retailer number and POS balance.
     */
    private void updateBalanceDisplay() {
        try {
            // The header number is set to the active number on each call; the wallet icon and
            // balance only appear when the add-on user has a primary brand.
            firstNumberText.setText(EntityUtils.getActiveMsisdn());
            if (CommonUtils.isValidString(user.getAddOnUser().getBrandPrimary())) {
                balanceText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_wallet_new, 0, 0, 0);
                double balance = user.getPosBalance();
                // Example: a balance of 1250.5 shows as "₹ 1250.5"; the missing marker shows as
                // NA. Any exception, such as a missing add-on user, is printed and the rest
                // skipped.
                balanceText.setText(balance != -100 ? "\u20b9 " + balance : "NA");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds views from the layout and initializes UI behaviour and listeners.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindViews(View rootView) {
        // Every view is looked up first, because setClickListeners below attaches listeners to
        // several of them.
        balanceText = rootView.findViewById(R.id.tv_first_amount);
        firstNumberText = rootView.findViewById(R.id.tv_first_number);
        topupButton = rootView.findViewById(R.id.button_topup);
        actIcon = rootView.findViewById(R.id.iv_act);
        homeIcon = rootView.findViewById(R.id.iv_home);
        servicesIcon = rootView.findViewById(R.id.iv_services);
        servicesLayout = rootView.findViewById(R.id.rl_services);
        activationLayout = rootView.findViewById(R.id.rl_activation);
        transactionLayout = rootView.findViewById(R.id.rl_transaction);
        homeLayout = rootView.findViewById(R.id.rl_home);
        transImage = rootView.findViewById(R.id.iv_trans);
        numberInput = rootView.findViewById(R.id.et_vtopup);
        noItemsText = rootView.findViewById(R.id.tvNoItems);
        contactButton = rootView.findViewById(R.id.img_contact_book);
        homeLabel = rootView.findViewById(R.id.tv_home);
        arrowButton = rootView.findViewById(R.id.ibArrow);
        floatingImage = rootView.findViewById(R.id.imgFloating);

        // wire UI listeners
        setClickListeners();
        bannerPager = rootView.findViewById(R.id.pager);

        // initialize SwipeRefreshLayout for the main content
        refreshLayout = rootView.findViewById(R.id.swipeLayout);
        // The fragment itself handles pull-to-refresh through onRefresh.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(
                R.color.colorDeepBlack,
                R.color.colorDeepBlack,
                R.color.colorDeepBlack,
                R.color.colorDeepBlack
        );
        numberInput.setHint(getString(R.string.vtop_num));
        numberInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        numberInput.setLetterSpacing(.1f);

        firstNumberText.setLetterSpacing(.2f);
        // Needs user, which onCreate sets before the view is created.
        userCircle = user.getUserCircle();

        // update UI fields with latest user data
        updateBalanceDisplay();

        // Returning false lets the field still take the touch for focus and cursor placement after
        // the host is notified.
        numberInput.setOnTouchListener((v, event) -> {
            homeActivity.onNumberFieldTouched();
            return false;
        });

        // watcher to handle typed msisdn validation & UI visibility toggles
        numberInput.addTextChangedListener(new TextWatcher() {
            // Start index of the latest edit, saved by onTextChanged, which runs before
            // afterTextChanged for the same change.
            int startKeyLocation = 0;

            @Override
            public void afterTextChanged(Editable s) {
                logger.info("afterTextChanged " + s.toString());

                try {
                    // An eleventh character typed anywhere but at the end is removed again.
                    // Example: field 9876543210, a 5 typed at index 3 gives 98756543210 with start
                    // 3, and deleting index 3 restores 9876543210.
                    if (s.toString().length() == 11 && startKeyLocation != 10) {
                        logger.info("afterTextChanged  length condition" + s.toString());
                        s.delete(startKeyLocation, startKeyLocation + 1);
                    } else {
                        // throws for fewer than 10 digits; handled by the catch below
                        String digits = s.toString().replaceAll("\\D", "").trim();
                        // Non-digits are stripped first; lastTenDigits keeps the trailing ten, so
                        // a pasted +91 98765 43210 gives 9876543210.
                        String lastTenDigits = digits.substring(digits.length() - 10);
                        // Input with non-digits is replaced by its digits: more than ten digits
                        // keep only the last ten, fewer keep them all. setText runs this watcher
                        // again on the cleaned text.
                        if (!TextUtils.isDigitsOnly(s.toString())) {
                            logger.info(" afterTextChanged Number contain other character" + s.toString());
                            if (s.toString().length() > 10) {
                                logger.info("afterTextChanged length greater 10 before filter" + s.toString());
                                if (digits.length() > 10) {
                                    logger.info("afterTextChanged length greater than 10 after filter" + s.toString());
                                    numberInput.setText(lastTenDigits);
                                    numberInput.setSelection(lastTenDigits.length());
                                } else {
                                    logger.info("afterTextChanged length less than 10 after filter" + s.toString());
                                    numberInput.setText(digits);
                                    numberInput.setSelection(digits.length());
                                }
                            } else {
                                logger.info("afterTextChanged Number contain other character but length less than 10" + s.toString());
                                numberInput.setText(digits);
                                numberInput.setSelection(digits.length());
                            }
                        } else if (s.toString().length() > 10 && s.toString().length() < 12) {
                            logger.info("afterTextChanged Number without other character  and length between 11 and 12" + s.toString().length());
                            // A digit typed at the end as the eleventh character is dropped.
                            // Example: 9876543210 plus a trailing 7 has start 10, skips the first
                            // branch and is trimmed back here.
                            s.delete(10, 11);
                        } else if (s.toString().length() > 10) {
                            logger.info("afterTextChanged Number without other character  and length > 10" + s.toString().length());
                            if (digits.length() > 10) {
                                logger.info("afterTextChanged Number without other character  and length > 10 after filter" + s.toString().length());
                                // Pasted digit-only text longer than eleven characters keeps its
                                // last ten digits.
                                numberInput.setText(lastTenDigits);
                                numberInput.setSelection(lastTenDigits.length());
                            }
                        }
                    }
                } catch (IndexOutOfBoundsException e) {
                    // Also ends the short-input case: with fewer than ten digits the substring
                    // call throws before any filtering, so nothing is changed until ten digits are
                    // present.
                    logger.info("EtopUp Number : " + e.getMessage());
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                logger.info("onTextChanged " + s.toString() + "start :" + start + " before : " + before + "Count :" + count);

                startKeyLocation = start;

                // Visibility follows the length after this change: below ten the contact button
                // returns and the arrow hides.
                if (numberInput.getText().length() < 10) {
                    arrowButton.setVisibility(View.GONE);
                    contactButton.setVisibility(View.VISIBLE);
                } else if (numberInput.getText().length() == 10 && TextUtils.isDigitsOnly(numberInput.getText())) {
                    // mobile complete and numeric — ready for recharge
                    customerMsisdn = numberInput.getText().toString();
                    // Only a ten-digit numeric value is captured, and customerMsisdn keeps it
                    // after the field is cleared or edited; openRechargeActivity relies on that
                    // after clearing the field.
                    user.setCustomerNoNeedToSend(customerMsisdn);

                    arrowButton.setVisibility(View.VISIBLE);
                    contactButton.setVisibility(View.GONE);

                    // The keyboard is hidden only while the fragment is active, since hiding needs
                    // the activity.
                    if (isFragmentActive()) {
                        CommonUtils.hideKeyboard(rootView, getBaseActivity());
                    }
                } else {
                    // Longer or non-numeric text hides the arrow; afterTextChanged then trims it,
                    // and that edit runs this method again, so a trimmed ten-digit value still
                    // shows the arrow.
                    arrowButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                logger.info("beforeTextChanged " + s.toString() + "start :" + start + " after : " + after + "Count :" + count);
            }
        });

        try {
            // A banner loading failure must not stop the view from being created, so it is caught
            // and printed.
            loadBanners();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The arrow starts hidden whatever the watcher did while the view was set up.
        arrowButton.setVisibility(View.GONE);
    }

    /**
     * Initialize banner pager with auto-scroll and gesture coordination with swipe-to-refresh.
     */
    private void setupBannerPager(List bitmaps) {
        // page margins are created by paddings instead of clipping the displayed pages
        bannerPager.setClipToPadding(false);
        // The horizontal padding, kept inside the clip area, leaves the edges of the neighbouring
        // banners visible.
        int padding = getResources().getDimensionPixelSize(R.dimen._16sdp);
        bannerPager.setPadding(padding, 0, padding, 0);

        // Gap between pages in pixels.
        bannerPager.setPageMargin(15);
        // The adapter reports clicks back to onItemClick with the page position.
        bannerPager.setAdapter(new VodaDashboardPagerAdapter(getContext(), bitmaps, this));

        bannerPager.startAutoScroll();
        // Interval in milliseconds between automatic page changes, one every 25 seconds.
        bannerPager.setInterval(25000);

        bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
                // Disable swipe-to-refresh while the pager is dragged so it doesn't
                // intercept horizontal gestures; re-enable it when the pager is idle.
                if (state == ViewPager.SCROLL_STATE_IDLE && !refreshLayout.isEnabled()) {
                    refreshLayout.setEnabled(true);
                } else if (ViewPager.SCROLL_STATE_DRAGGING == state && refreshLayout.isEnabled()) {
                    refreshLayout.setEnabled(false);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }
        });
    }

    /**
     * Checks the session against the current GMT time.
     */
    private boolean isSessionValidLocally() {
        // Formats the current time in GMT with an English day and month pattern and lets the
        // shared validator judge it; any failure counts as an invalid session, which onResume
        // turns into a logout.
        try {
            logger.info("##::## handleSessionLocally");
            DateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.ENGLISH);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            String currentDate = format.format(new Date());
            logger.info("##::## handleSessionLocally currentDate " + currentDate);

            return SessionDateValidator.INSTANCE.isSessionValid(currentDate);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void showVerificationSheet(String code, String message, AddVerificationNavigation navigation) {
        // Shown only while the fragment is active; an IllegalStateException from show is logged
        // instead of crashing.
        if (isFragmentActive()) {
            DialogFragment sheet = VerificationStatusBottomSheet.newInstance(code, message, navigation);
            sheet.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogSlideAnim);
            try {
                FragmentManager manager = getParentFragmentManager();
                sheet.show(manager, "FG_EV_BOTTOM");
                // The sheet reports its choice as the navigation fragment result; registering with
                // this fragment as owner drops the listener when the fragment is destroyed.
                manager.setFragmentResultListener("navigation", this,
                        (key, result) -> onVerificationNavigationResult(navigation, key, result));
            } catch (IllegalStateException e) {
                logger.error("showAddVerificationMessage " + e.getMessage());
            }
        }
    }

    private void startAddBalanceFlow() {
        // The UPI flag defaults to false.
        boolean isUPIEnable = getPrefs().getBoolean(AppConstants.KEY_UPI_ENABLED, false);
        // Only RET and SBA users may add balance; both reach the add-balance screen, directly when
        // UPI is enabled or after dismissing an alert when it is not.
        if (!user.getUserType().equalsIgnoreCase("RET") && !user.getUserType().equalsIgnoreCase("SBA")) {
            showToast("You are not authorize");
        } else if (isUPIEnable) {
            getActivity().startActivity(new Intent(getActivity(), AddBalanceActivity.class));
        } else {
            CommonUtils.showErrorDialog(getActivity(), getString(R.string.alert), getString(R.string.meg_upi_check_dse), new DismissListener() {
                @Override
                public void onDismiss() {
                    getActivity().startActivity(new Intent(getActivity(), AddBalanceActivity.class));
                }
            });
        }
    }

    /**
     * Reacts to user details loading state.
     */
    private void onUserDetailsLoading(Boolean isLoading) {
        if (isLoading) showLoading();
        else hideLoading();
    }

    /**
     * Starts location tracking; the permission is requested beforehand.
     */
    private void checkLocationPermissionAndTrack() {
        // Shows progress through the user-details loading stream; onLocationReceived posts false
        // again when a location or a failure arrives.
        userDetailsViewModel.getLoadingLiveData().postValue(Boolean.TRUE);
        locationFetcher.initLocationApi();
        // Observed with the view lifecycle owner, so the observer ends with the view.
        locationFetcher.getLocationLiveData().observe(getViewLifecycleOwner(), this::onLocationReceived);
    }

    private void handleVerificationStatus(VerificationStatusModel model) {
        String code = model.getExceptionCode();
        String message = model.getExceptionMsg();
        AddVerificationNavigation navigation = model.getNavigation();

        // Code 1000 continues to the requested action, 500 shows a plain alert with the message,
        // and every other code goes to the verification bottom sheet with its navigation.
        if (code.equalsIgnoreCase("1000")) {
            handleVerificationNavigation(navigation);
        } else if (code.equalsIgnoreCase("500")) {
            showAlert(getString(R.string.alert), message);
        } else {
            showVerificationSheet(code, message, navigation);
        }
    }

    /**
     * Reacts to gamification loading state.
     */
    private void onGamificationLoading(Boolean isLoading) {
        if (isLoading) showLoading();
        else hideLoading();
    }

    /**
     * Gamification graph callback.
     */
    private void onGamificationGraph(GamificationGraphResponse response) {
        // Only a successful response updates the enrolment flag and team name; a null nickname is
        // stored as empty.
        if ("success".equals(ErrorMessageResolver.getErrorMessage(
                CommonUtils.nonEmptyOrEmpty(response.getExceptionCode()), getActivity()))) {
            boolean enrolled = response.isEnrolled();
            user.updateGamificationEnrollmentDone(enrolled);
            user.setTeamName(CommonUtils.nonEmptyOrEmpty(response.getNickName()));
        }

        // Runs on failures too, so the entry opens with whatever enrolment state the user already
        // had.
        launchGamification();
    }

    /**
     * Shows/hides loading state.
     */
    private void onLsaLoading(Boolean isLoading) {
        if (isLoading) showLoading();
        else hideLoading();
    }

    private void onLsaResult(BaseResponseModel result) {
        boolean isInLSA = result.getSuccess();
        logger.info("##:: isInLSA Act " + isInLSA);
        if (isInLSA) {
            startActivation();
        } else {
            // The refusal message is built from the response's exception message joined to the
            // user's circle with an underscore.
            String lsaTerritoryId = result.getExceptionMsg() + "_" + user.getUserCircle();
            showConfirmDialog(String.format(getString(R.string.msg_lsa_simex), lsaTerritoryId), false, null);
        }
    }

    /**
     * Opens gamification dashboard or story entry.
     */
    private void openGamificationEntry() {
        // Both flags are needed for the dashboard; otherwise the story screen opens.
        if (user.isGamificationEnrollmentDone() && user.isGamificationReadyToHit()) {
            startActivity(new Intent(getActivity(), GamificationDashboardActivity.class));
        } else {
            startActivity(new Intent(getActivity(), GamificationStoryActivity.class));
        }
    }

    /**
     * Opens recharge activity for result.
     */
    private void openRechargeActivity() {
        // Clearing the field does not reset customerMsisdn, which was captured when the field
        // reached ten digits.
        numberInput.getText().clear();
        // The balance is taken from the displayed text with the rupee sign removed, so "₹ 1250.5"
        // is passed as " 1250.5" and NA stays NA.
        String posBalance = balanceText.getText().toString().replace("₹", "");

        Intent intent = new Intent(getActivity(), RechargeActivity.class);
        intent.putExtra("customerMsisdn", customerMsisdn);
        intent.putExtra("posBalance", posBalance);

        rechargeLauncher.launch(intent);
    }

    /**
     * Launches refer activity with optional tab.
     */
    private void launchReferActivity(String tabName) {
        Intent intent = new Intent(getBaseActivity(), ViAppReferActivity.class);

        // A null tab, as from the home tile, opens the refer screen without a preselected tab.
        if (tabName != null) {
            intent.putExtra("referTabName", tabName);
        }

        startActivity(intent);
    }

    /**
     * The GpsEnabler callback type expects a Unit result, and null is returned for it; only a
     * granted result starts tracking.
     */
    private Unit onLocationPermission(Boolean isGranted) {
        if (isGranted) {
            checkLocationPermissionAndTrack();
        }
        return null;
    }

    /**
     * Example: the first failure raises the count to 1 and reloads, the second to 2 and reloads,
     * the third to 3 and stops; the no-items text is shown on each failure. A reload only contacts
     * the server while needsSync is true.
     */
    private void onBannerLoadFailed() {
        if (++syncAttempts < 3) {
            loadBanners();
        }
        showNoItems();
    }

    /**
     * Show a modal with recharge or services options.
     */
    private static void showServicesDialog(String action, BaseActivity baseActivity) {
        // Static, so it depends only on the given activity; the dialog opens on that activity's
        // support fragment manager under the tag services.
        DialogFragment newFragment = ServiceFragment.newInstance(action);
        newFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogSlideAnim);
        newFragment.show(baseActivity.getSupportFragmentManager(), "services");
    }

    private void onTransactionClick(View v) {
        // RET users get the retailer transaction list; every other type, including a null type,
        // gets the general one.
        if ("RET".equalsIgnoreCase(user.getUserType())) {
            homeActivity.openRetailerTransactions();
        } else {
            homeActivity.openTransactions();
        }
    }

    /**
     * Arrow click: opens the revamped recharge screen or checks the best offer.
     */
    private void onRechargeIconClick(View v) {
        // The static revamp flag is cleared on every arrow tap.
        rechRevampRequested = false;

        // With the revamp on, the recharge activity opens directly; otherwise the presenter looks
        // up the best offer, and its answer arrives in onBestOfferSuccess.
        if (user.isRechRevampEnabled()) {
            openRechargeAsync();
        } else {
            presenter.checkBestOffer(customerMsisdn);
        }
    }

    private void onVerificationNavigationResult(AddVerificationNavigation addVerificationNavigation, String key, Bundle result) {
        // The sheet returns its own navigation value: EV_PROCESS starts the verification process
        // named after the action the sheet was opened for, and any other value runs that value's
        // action as after a passed verification.
        AddVerificationNavigation navigation = (AddVerificationNavigation) result.getSerializable("navigation");
        if (navigation.equals(AddVerificationNavigation.EV_PROCESS)) {
            homeActivity.startVerificationProcess(addVerificationNavigation.name());
        } else {
            handleVerificationNavigation(navigation);
        }
    }

    /**
     * Handles a location fix: mock locations are rejected, otherwise the LSA check runs.
     */
    private void onLocationReceived(LocationData data) {
        // The progress shown by checkLocationPermissionAndTrack is cleared first, whatever the
        // outcome.
        userDetailsViewModel.getLoadingLiveData().postValue(Boolean.FALSE);
        // Status 1000 with a real location runs the area check; a mock location stops with a
        // dialog; a null result or any other status skips the area check and goes straight to
        // activation.
        if (data != null && data.getStatus().equalsIgnoreCase("1000")) {
            if (data.isMock()) {
                if (isFragmentActive()) {
                    showConfirmDialog(getString(R.string.msg_mock_location), false, null);
                }
            } else {
                lsaViewModel.getDetails(data.getLat(), data.getLong());
            }
        } else {
            logger.info("##:::## trackUserLocation failed");
            startActivation();
        }
    }

    private void onBannerAction(String pageRedirection, int position) {
        // Keys are the strings a PAGE banner carries as its id; each known key is tracked with its
        // own label before its action runs, and key "0" is only tracked.
        switch (pageRedirection) {
            case "0":
                trackBannerClick("ReadOnly", "ReadOnly");
                break;
            case "3":
                trackBannerClick("ViMoviesTv", "IN_APP");
                openReferTab("vitvmovies");
                break;
            case "4":
                trackBannerClick("ViApp", "IN_APP");
                openReferTab("viapp");
                break;
            case "5":
                trackBannerClick("AddBalance", "IN_APP");
                openAddBalance();
                break;
            case "6":
                trackBannerClick("Activation", "IN_APP");
                checkLsaAndActivate();
                break;
            case "7":
                trackBannerClick("Language", "IN_APP");
                openLanguageSelector();
                break;
            case "8":
                trackBannerClick("Training", "IN_APP");
                openTrainingVideos();
                break;
            case "9":
                trackBannerClick("Help", "IN_APP");
                openHelpSupport("Help");
                break;
            case "13":
                trackBannerClick("Contact", "IN_APP");
                onContactClick();
                break;
            case "14":
                trackBannerClick("storyBoard", "IN_APP");
                openStoryBoard("RollingBanner");
                break;
            case "15":
                trackBannerClick("upiScratchCard", "IN_APP");
                openRewards("RollingBanner");
                break;
            case "17":
                trackBannerClick("Gamification", "IN_APP");
                openGamification();
                break;
            case "18":
                trackBannerClick("EKYCRegistration", "IN_APP");
                homeActivity.openEkycRegistration();
                break;
            case "19":
                trackBannerClick("CuratedExperience", "IN_APP");
                openReferTab("curatedexperience");
                break;
            case "20":
                trackBannerClick("QrLeadActivation", "IN_APP");
                openReferTab("qrleadactivation");
                break;
            case "21":
                trackBannerClick("WhatsappBot", "IN_APP");
                openReferTab("whatsappbot");
                break;
            default:
                // unknown keys are tracked by their banner position
                trackBannerClick("Priority_" + position, "IN_APP");
                break;
        }
    }

    private void openLanguageSelector() {
        AnalyticsManager.getInstance().logEvent("selectlangopen", null);
        addFragment(R.id.content_main_db, LanguageSelectionFragment.newInstance(), false, "language");
    }

    /**
     * A ten-digit numeric value is marked as a contact-book journey; any other value is still put
     * in the field, where the number watcher strips non-digits and keeps the last ten, so +91
     * 98765 43210 becomes 9876543210.
     */
    public void onContactPicked(String name) {
        numberInput.getText().clear();

        if (name != null && name.length() == 10 && TextUtils.isDigitsOnly(name)) {
            journeyStartedType = "Contact Book";
            numberInput.setText(name);
        } else {
            numberInput.setText(name);
            numberInput.setVisibility(View.VISIBLE);
        }
    }

    public void openGamification() {
        if (isGamificationEligible()) {
            loadGamificationDashboard();
        } else {
            showToast("You are not authorize to play this game");
        }
    }

    public void onContactClick() {
        CommonUtils.hideKeyboard(contactButton, getBaseActivity());
        requestContactPermission();
    }

    /**
     * Only RET users open rewards; other types get no feedback.
     */
    public void openRewards(String from) {
        if (user.getUserType().equalsIgnoreCase("RET")) {
            Intent intent = new Intent(getBaseActivity(), MyRewardsActivity.class);
            intent.putExtra("isFrom", from);
            startActivity(intent);
        }
    }

    /**
     * Starts activation, checking the user's LSA location first when enabled.
     */
    public void checkLsaAndActivate() {
        // With the area check enabled, location permissions are requested under the
        // TRACK_USER_LOCATION tag and activation continues from onPermissionsGranted; a denial
        // ends the attempt with no message.
        if (user.isActLsaEnabled()) {
            requestAppPermissions(PermissionUtils.getLocationPermissions(), "TRACK_USER_LOCATION", this);
        } else {
            startActivation();
        }
    }

    public void showServices(String action) {
        final BaseActivity baseActivity = getBaseActivity();
        // The dialog is only shown while the activity is alive and the fragment attached.
        if (baseActivity != null && !baseActivity.isFinishing() && isAdded()) {
            runIfActive(() -> showServicesDialog(action, baseActivity));
        }
    }

    public void openStoryBoard(String from) {
        String cposEntityId = user.getCposEntityId();
        // The story board needs both the feature flag and entity id "10"; otherwise the call does
        // nothing.
        if (user.isStoryBoardEnable() && cposEntityId.equalsIgnoreCase("10")) {
            Intent intent = new Intent(getActivity(), StoryBoardActivity.class);
            intent.putExtra("openFrom", from);
            startActivity(intent);
        }
    }

    /**
     * Sets up the top-up button and tiles according to the user's type and entity.
     */
    @Override
    protected void initViews7(View view) {
        activationSession = ActivationSession.getInstance();

        // The button shows for RET users, and for SBA users only when UPI is enabled; the entity
        // check below can still hide it.
        if (!user.getUserType().equalsIgnoreCase("RET") && (!user.getUserType().equalsIgnoreCase("SBA") || !user.isUPIEnable())) {
            topupButton.setVisibility(View.INVISIBLE);
        } else {
            topupButton.setVisibility(View.VISIBLE);
        }

        // disable top-up for cash entity / distributor types
        if (EntityUtils.isCashEntityType(user.getCposEntityId()) || EntityUtils.isDistributorType(user.getCposEntityId())) {
            // Cash and distributor entities lose top-up; distributors also lose the activation and
            // services tiles, whose listeners from setClickListeners are removed here, so this
            // relies on bindViews having run first.
            topupButton.setEnabled(false);
            topupButton.setAlpha(0.5f);
            topupButton.setVisibility(View.INVISIBLE);

            if (EntityUtils.isDistributorType(user.getCposEntityId())) {
                actIcon.setEnabled(false);
                actIcon.setAlpha(0.5f);
                activationLayout.setOnClickListener(null);

                servicesIcon.setEnabled(false);
                servicesIcon.setAlpha(0.5f);
                servicesLayout.setOnClickListener(null);
            }
        }
    }

    /**
     * Pull to refresh: the balances are fetched again.
     */
    @Override
    public void onRefresh() {
        fetchAddOnUsers();
        // The flag is read through isFetchingBalance and is not cleared anywhere in this class.
        offersRefreshed = true;
    }

    public void startServices() {
        if (user.isPosBlocked()) {
            hostListener.openUrl(getString(R.string.hi_your_not_authorize_to_perform_services));
        } else {
            // The outcome arrives in handleVerificationStatus, which opens the services dialog on
            // code 1000.
            userDetailsViewModel.checkVerificationStatus(AddVerificationNavigation.SERVICES, true);
        }
    }

    /**
     * Initialize application data (logged-in user).
     */
    @Override
    public void onInitialize2() {
        user = SmartUser.getInstance();
        String userName = userDetailsViewModel.getAgentName();

        String headerText;
        if (userName.length() > 0) {
            // Literal null text is removed from the name, so "FIRST null" becomes "FIRST "; an
            // empty name uses the placeholder string instead.
            userName = userName.replaceAll("null", "");
            headerText = String.format(getString(R.string.hello_user_label), userName);
            getBaseActivity().setActionBarTitle(headerText, ActionBarIcon.HAMBURGER);
        } else {
            headerText = String.format(getResources().getString(R.string.hello_user_label), getString(R.string.string_placeholder_value));
            getBaseActivity().setActionBarTitle(headerText, ActionBarIcon.HAMBURGER);
        }

        if (getBaseActivity() != null && getBaseActivity() instanceof HomeActivity) {
            ((HomeActivity) getBaseActivity()).setFullScreenMode(false);
            ((HomeActivity) getBaseActivity()).setBottomNavigationVisible(Boolean.TRUE);
        }

        updateRechargeAccess();
        // The customer number stored on the user is reset each time this runs, until the watcher
        // captures a new one.
        user.setCustomerNoNeedToSend("");
    }

    public void checkAppUpdate() {
        String consolidationDetails = user.getVersionDetails();
        VersionManagement management = new Gson().fromJson(consolidationDetails, VersionManagement.class);
        AppUpdate major = management.getMajorUpdate();
        AppUpdate minor = management.getMinorUpdate();

        int versionCode = CommonUtils.getVersionCode(getActivity().getApplication());

        boolean findCircle = false;

        // A pending major update for the user's circle ends the check here; other circles go on
        // to the minor update.
        if (major != null && major.isEnable() && versionCode < major.getUpdateOn()) {
            ArrayList<String> circles = major.getCircle();
            // Example: versionCode 40, major enabled with updateOn 45 and circles [MU, KL], user
            // circle kl: the case-insensitive match shows a forced update and stops; with no match
            // the minor update is checked the same way but shown as optional.
            for (int i = 0; i < circles.size(); i++) {
                if (circles.get(i).equalsIgnoreCase(user.getUserCircle())) {
                    findCircle = true;
                    break;
                }
            }

            if (findCircle) {
                showAppUpdateDialog(false, true, major.getMsg(), major.getUrl(), major.getTitle());
                return;
            }
        }

        if (minor != null && minor.isEnable() && versionCode < minor.getUpdateOn()) {
            ArrayList<String> circles = minor.getCircle();
            for (int i = 0; i < circles.size(); i++) {
                if (circles.get(i).equalsIgnoreCase(user.getUserCircle())) {
                    findCircle = true;
                    break;
                }
            }

            if (findCircle) {
                showAppUpdateDialog(false, false, minor.getMsg(), minor.getUrl(), minor.getTitle());
            }
        }
    }

    @Override
    public void showDashboardItems(VILVodaDashboardItems data) {
        // Success needs the resolved message to be success and at least one banner; otherwise only
        // the no-items text is shown.
        if ("success".equalsIgnoreCase(ErrorMessageResolver.getErrorMessage(data.getExceptionCode(), getBaseActivity()))
                && data.getBannerList() != null && data.getBannerList().size() > 0) {
            // Set above the retry limit in onBannerLoadFailed so a later failure does not retry.
            syncAttempts = 4;
            if (data.getBannerList() != null && data.getBannerList().size() > 0) {
                List<VILVodaDashboardItems.VodaDashboard> bannerList = data.getBannerList();
                List allbannerList = new ArrayList<>();
                bannerBitmaps = new ArrayList<>();
                for (int i = 0; i < bannerList.size(); i++) {
                    try {
                        // Each image arrives as base64; it is decoded, kept for the pager and
                        // written to BannerImages<i>.png so loadBanners can rebuild the pager
                        // without the server.
                        byte[] decodeString = Base64.decode(bannerList.get(i).getImage(), Base64.DEFAULT);
                        Bitmap bitmap = BitmapFactory.decodeByteArray(decodeString, 0, decodeString.length);
                        bannerBitmaps.add(bitmap);
                        CameraFileUtils.saveBitmapAsPng(bannerFilePath(bannerImageKey(i)), bitmap);

                        String id = bannerList.get(i).getId();
                        String type = bannerList.get(i).getType();
                        // Only id and type are kept for the cache, since onItemClick reads nothing
                        // else.
                        VILVodaDashboardItems.VodaDashboard dashboard = new VILVodaDashboardItems.VodaDashboard();
                        dashboard.setId(id);
                        dashboard.setType(type);

                        allbannerList.add(dashboard);
                    } catch (Exception e) {
                        // A failure on one banner shows a toast and the loop moves on to the next.
                        showToast("Banner checking");
                        e.printStackTrace();
                    }
                }

                // The sync flag is cleared only when the JSON file was written, so a failed write
                // requests the server again next time.
                if (FileUtils.writeJsonFile(getBaseActivity().getApplication(), "vodaDashboardItems", new Gson().toJson(allbannerList))) {
                    // banners are cached, so no sync is needed next time
                    getPrefs().putBoolean("vodaDashboardItems", false);
                }

                // The pager's click lookup uses the full server list.
                banners = data.getBannerList();
                setupBannerPager(bannerBitmaps);
            } else {
                showNoItems();
            }
        } else {
            showNoItems();
        }
    }

    /**
     * Called by presenter with the best-offer payload; routes to the Vodafone offers,
     * the recharge offers or a postpaid alert.
     */
    @Override
    public void onBestOfferSuccess(BestOfferVoda data) {
        String exceptionCode = data.getExceptionCode();
        String message = translate(exceptionCode);
        String subscriberName = data.getSubscriberName();
        // Stored in the field before branching, because both offer paths and the analytics read
        // it.
        customerCircle = data.getCustomerCircle();
        user.setMvaEnable(data.getMvaEnable());

        if (CommonUtils.isValidString(message) && message.equalsIgnoreCase("success")) {
            // Postpaid numbers are refused unless their circle is in the comma-separated hybrid
            // recharge list; example: list MU,KL and circle KL lets the postpaid number through.
            boolean isPostpaidInServer = CommonUtils.splitCommaList(user.hybridRechargeCircle())
                    .contains(CommonUtils.nonEmptyOrEmpty(customerCircle));
            if (CommonUtils.nonEmptyOrEmpty(data.getCustomerType()).equalsIgnoreCase("Postpaid") && !isPostpaidInServer) {
                showAlert(getString(R.string.alert), "This is a postpaid number. Please enter valid prepaid number for recharge");
            } else if (CommonUtils.isValidString(subscriberName) && subscriberName.equalsIgnoreCase("Vodafone")) {
                // Numbers matching the subscriber name string go to the presenter's offer fetch
                // with the circle passed through padZeroes, and that result arrives in
                // showOfferResult.
                presenter.fetchVodafoneOffers(data, customerMsisdn, CommonUtils.padZeroes(customerCircle));
            } else {
                CustServiceValidityModel customerServiceValidity = data.getServiceValidity();
                if (customerServiceValidity != null && CommonUtils.isValidString(customerServiceValidity.getPopupMsg())) {
                    popupMessage = customerServiceValidity.getPopupMsg();
                    popupTextColor = customerServiceValidity.getTextColor();
                    popupBold = customerServiceValidity.getIsBold();
                }
                openRechargeOffers(customerCircle, data);
            }
        } else if (CommonUtils.isValidString(exceptionCode) && exceptionCode.equalsIgnoreCase("FLYTEXT_9")) {
            // The FLYTEXT_9 code is routed like success but without the postpaid check.
            if (CommonUtils.isValidString(subscriberName) && subscriberName.equalsIgnoreCase("Vodafone")) {
                presenter.fetchVodafoneOffers(data, customerMsisdn, CommonUtils.padZeroes(customerCircle));
            } else {
                CustServiceValidityModel customerServiceValidity = data.getServiceValidity();
                if (customerServiceValidity != null && CommonUtils.isValidString(customerServiceValidity.getPopupMsg())) {
                    popupMessage = customerServiceValidity.getPopupMsg();
                    popupTextColor = customerServiceValidity.getTextColor();
                    popupBold = customerServiceValidity.getIsBold();
                }
                openRechargeOffers(customerCircle, data);
            }
        } else {
            // Any other outcome still opens the recharge offers with whatever circle the response
            // carried.
            openRechargeOffers(customerCircle, data);
        }

        resetRechargeTracking();
    }

    /**
     * Callback from permission request.
     */
    @Override
    public void onPermissionsGranted(ArrayList<String> permissions, String tag) {
        // The tag tells the two permission requests apart: ADD_FRAGMENT comes from
        // openVerificationAdd and adds the connection-type screen; any other tag, such as
        // TRACK_USER_LOCATION, first checks that GPS is on.
        if (tag.equalsIgnoreCase("ADD_FRAGMENT")) {
            addFragment(
                    R.id.content_main_db,
                    ActivationConnectionTypeFragment.newInstance(),
                    true,
                    ActivationConnectionTypeFragment.Companion.getTagName()
            );
        } else {
            new GpsEnabler(getBaseActivity()).checkGpsEnabled(this::onLocationPermission);
        }
    }

    /**
     * A refused permission leaves the screen as it is; the action asks again next time.
     */
    @Override
    public void onPermissionsDenied(boolean isCancelled) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Request code 291 with an OK result resumes location tracking; every result also goes to
        // the base class first.
        if (requestCode == 291 && resultCode == Activity.RESULT_OK) {
            checkLocationPermissionAndTrack();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both casts need the host to be a HomeActivity that implements NavigationListener;
        // otherwise attaching throws.
        homeActivity = (HomeActivity) context;
        hostListener = (NavigationListener) getBaseActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: the cache directory, user, presenter and balance map must exist before
        // fetchAddOnUsers starts its worker thread, and the view models before observeViewModels.
        cacheDir = FileUtils.getBannerDir(getBaseActivity());

        user = SmartUser.getInstance();

        presenter = new VodaDashboardPresenter<>();
        presenter.attachView(this);
        balances = new HashMap<>();

        // The saved language defaults to en and is applied before any view is inflated.
        setAppLanguage(getPrefs().getString("selected_lang", "en"));

        // Balances are only fetched for a session the local clock still accepts.
        if (isSessionValidLocally()) {
            fetchAddOnUsers();
        }

        registerFcmToken();

        aiReportViewModel = ViewModelProviders.of(this).get(AiReportViewModel.class);
        userDetailsViewModel = ViewModelProviders.of(this).get(UserDetailsViewModel.class);
        gamificationViewModel = new ViewModelProvider(this).get(GamificationGraphViewModel.class);
        lsaViewModel = new ViewModelProvider(this).get(LSAViewModel.class);
        locationFetcher = new LocationTracker(getBaseActivity());

        observeViewModels();
        logger.info("Current Date:: " + DateTimeUtils.getInstance().getCurrentDate());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_vodafone_dashboard_small_resolution, container, false);
        bindViews(rootview);
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rechecked on every resume, so the icon follows the current eligibility flags; the drag
        // listener is set again each time.
        if (isGamificationEligible()) {
            floatingImage.setVisibility(View.VISIBLE);
            setupFloatingDrag();
        } else {
            floatingImage.setVisibility(View.GONE);
        }

        // An expired session found on resume logs the user out through the local broadcast.
        if (!isSessionValidLocally()) {
            sendLogoutEvent();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Failures in the update check, such as malformed version details, are printed instead of
        // crashing the start.
        try {
            checkAppUpdate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showOfferResult(BestOfferVoda bestOfferVoda, EShopOffers eShopOffers) {
        // Here the Voda entry wins, the reverse of openRechargeOffers; example: Voda missing and
        // Idea 300 passes 300, Voda 120 passes 120, both missing pass 0.
        double posBalance = CommonUtils.getDoubleOrDefault(balances.get("Voda"));
        user.setPosBalance(posBalance != -100 ? posBalance : CommonUtils.getDoubleOrDefault(balances.get("Idea")));

        double posBalanceVoda = CommonUtils.getDoubleOrDefault(balances.get("Voda"));
        double posBalanceIdea = CommonUtils.getDoubleOrDefault(balances.get("Idea"));

        // the Voda balance wins when present; -100 marks a missing balance
        if (posBalanceVoda == -100) {
            if (posBalanceIdea == -100) {
                posBalanceVoda = 0;
                posBalanceIdea = posBalanceVoda;
            }
        } else {
            posBalanceIdea = posBalanceVoda;
        }

        String mobileNo = CommonUtils.isValidString(vodaMsisdn) ? vodaMsisdn : "";
        String circle = CommonUtils.isValidString(vodaCircle) ? vodaCircle : "";

        // The voda number and circle go in as empty strings when they are not valid.
        addFragment(R.id.content_main_db, VodafoneOffersFragment.newInstance(posBalanceIdea, customerMsisdn, customerCircle, bestOfferVoda, eShopOffers, mobileNo, circle),
                false, "FragmentVodaRecharge");
    }

    @Override
    public void hideBalanceProgress() {
        // Ends the pull-to-refresh spinner once the presenter reports the balance request is done.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showBalance(String balance, String brandName) {
        onBalanceResult(balance, brandName);
    }

    private void onBalanceResult(String balance, String key) {
        double bal = CommonUtils.parseDoubleSafe(balance);

        // Stored under the brand name the presenter reports, replacing any earlier value for that
        // brand.
        balances.put(key, bal);

        // low balance event
        try {
            // The low-balance event fires only for a positive balance below the threshold
            // preference, default 500; example: 320 fires, 0 and 750 do not.
            if (user.isLowBalanceEnable()
                    && bal < CommonUtils.parseDoubleSafe(PrefsManager.getInstance().getString("SP_BALANCE_IN_APP_THRESHOLD", "500"))
                    && bal > 0) {
                CommonUtils.sendUserEvent(getContext(), "LowBalanceEvent");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The header is refreshed from the user's stored POS balance.
        updateBalanceDisplay();
    }

    @Override
    public void onItemClick(int position, View v) {
        try {
            // Any exception, such as a position beyond the banner list or a null type, is printed
            // and the click ignored.
            VILVodaDashboardItems.VodaDashboard bannerData = banners.get(position);
            String type = bannerData.getType().toUpperCase();

            switch (type) {

                // APP banners carry the app id in their id field, which is opened or offered for
                // install; an empty id ignores the click.
                case "APP":
                    String appUrl = bannerData.getId();
                    if (appUrl == null || appUrl.length() <= 0) return;
                    trackBannerClick(appUrl, "OUTSIDE_APP");
                    CommonUtils.openOrInstallApp(appUrl, getContext());
                    break;

                case "URL":
                    String url = bannerData.getId();
                    if (url == null || url.length() <= 0) return;
                    if (!url.startsWith("http://") && !url.startsWith("https://"))
                        url = "http://" + url;
                    if (isFragmentActive()) {
                        trackBannerClick(url, "URL");
                        if (url.contains("www.partner-app.example")) {
                            homeActivity.openDeepLink(Uri.parse(url));
                        } else {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appendAgentParams(url))));
                        }
                    }
                    break;

                case "PAGE":
                    onBannerAction(bannerData.getId(), position);
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showServerDate(String serverTime) {
        // The server's own time is checked here, unlike isSessionValidLocally, and an invalid
        // session sends the logout broadcast.
        boolean validSession = SessionDateValidator.INSTANCE.isSessionValid(serverTime);
        logger.info("isValidSession " + validSession);
        if (!validSession) {
            sendLogoutEvent();
        }
    }

    public void openReferTab(String tabName) {
        if (isFragmentActive()) {
            // Runs only while the fragment is active, through the base class's runIfActive.
            runIfActive(() -> launchReferActivity(tabName));
        }
    }

    public static VodaDashboardFragment newInstance() {
        return new VodaDashboardFragment();
    }

    /**
     * Makes the floating gamification icon draggable; a short tap opens gamification.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupFloatingDrag() {
        floatingImage.setOnTouchListener((view, motionEvent) -> {
            int currentX = (int) motionEvent.getRawX();
            int currentY = (int) motionEvent.getRawY();

            switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {

                case MotionEvent.ACTION_DOWN:
                    touchDownTime = System.currentTimeMillis();
                    FrameLayout.LayoutParams downParams =
                            (FrameLayout.LayoutParams) view.getLayoutParams();

                    // Example: touch at raw x 500 with leftMargin 420 gives offset 80; moving the
                    // finger to 600 sets leftMargin 520.
                    dragOffsetX = currentX - downParams.leftMargin;
                    dragOffsetY = currentY - downParams.topMargin;
                    break;

                case MotionEvent.ACTION_UP:
                    long pressDuration = System.currentTimeMillis() - touchDownTime;

                    // A quick lift opens gamification; a longer press that never moved does
                    // nothing.
                    if (pressDuration < clickThresholdMillis) {
                        // treat as click
                        openGamification();
                        return false;
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    FrameLayout.LayoutParams moveParams =
                            (FrameLayout.LayoutParams) view.getLayoutParams();

                    moveParams.leftMargin = currentX - dragOffsetX;
                    moveParams.topMargin = currentY - dragOffsetY;
                    // Right and bottom margins are cleared so only the left and top margins place
                    // the icon.
                    moveParams.rightMargin = 0;
                    moveParams.bottomMargin = 0;

                    view.setLayoutParams(moveParams);
                    break;
            }

            // Consuming the events keeps the move and up events coming to this listener.
            return true;
        });
    }

    private void onActivationClick(View v) {
        checkLsaAndActivate();
    }

    private void onServicesClick(View v) {
        startServices();
    }

    private void onTopupClick(View v) {
        openAddBalance();
    }

    private void onContactBookClick(View v) {
        onContactClick();
    }

    private void onHomeClick(View v) {
        openReferTab(null);
    }

    /**
     * Opens verification add flow.
     */
    private void openVerificationAdd() {
        // Location permissions are requested again under the ADD_FRAGMENT tag; the grant adds the
        // activation connection-type screen in onPermissionsGranted.
        requestAppPermissions(PermissionUtils.getLocationPermissions(), "ADD_FRAGMENT", this);
    }

    private void openHelpSupport(String openFrom) {
        addFragment(R.id.content_main_db, HelpSupportFragment.newInstance(openFrom), true, "helpsupport");
    }

    private void openTrainingVideos() {
        addFragment(R.id.content_main_db, TrainingVideosFragment.newInstance(), false, "help");
    }

    public void openAddBalance() {
        startAddBalanceFlow();
    }

    /**
     * Returns the current activity as BaseActivity.
     */
    @Override
    public BaseActivity getHostActivity() {
        return getBaseActivity();
    }

    public String bannerImageKey(int index) {
        return bannerPrefix + index;
    }

    /**
     * Example: key BannerImages2 maps to <cacheDir>/BannerImages2.png with the platform separator.
     */
    public String bannerFilePath(String key) {
        return cacheDir + File.separator + key + ".png";
    }

    @Override
    public void showDashboardError() {
        // Failures are handled only while the fragment is active, through the base class's
        // runIfActive.
        runIfActive(() -> onBannerLoadFailed());
    }

    @Override
    public boolean isFetchingBalance() {
        // True once a pull-to-refresh has started a balance fetch.
        return offersRefreshed;
    }

    @Override
    public void setContactSyncEligible(boolean contactSyncEligible) {
    }
}
