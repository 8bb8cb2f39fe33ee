/*
 * Builds an invite screen with two tabs: one shares a referral message and one shows referral
 * status, and both are filled from values a server returns. onCreate needs a UNIQUE_PROFILE_ID
 * extra and stores it. When no referral_id is saved, it first posts profile data and sets up the
 * views only when that request answers, or at once if building the profile throws. initViews binds
 * the views, colours the tabs from optional intent extras and, only when a referral_id is saved,
 * calls fetchInviteData. fetchInviteData caches the response strings in PrefsStore and writes them
 * into the views, and the downloadCount it keeps decides which layout the status tab shows.
 */
package com.jalrilin.analytics;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.jalrilin.analytics.exception.AnalyticsMetadataNotFoundException;
import com.jalrilin.analytics.exception.AnalyticsPermissionsNotSatisfied;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityInvite extends AppCompatActivity implements
        View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Stays null until a successful invite response; onCheckedChanged shows the empty layout only
     * for an exact "0", so null shows the status layout.
     */
    String downloadCount;
    /**
     * Packed colour ints, set once in initViews from optional hex extras or colour resources, and
     * read by onCheckedChanged and the invite button tint.
     */
    private int selectedTabColor, unselectedTabColor, inviteButtonColor;
    private RadioGroup tabGroup;
    private TextView inviteSubTextView, inviteMainTextView, youWinLabelView,
            friendWinLabelView, friendTalkTimeView, youWinTalkTimeView, downloadCountView;
    private ScrollView scrollView;
    private View inviteButton, secondInviteButton, inviteLayout, statusLayout, emptyInviteLayout;
    private EditText referralCodeEditText;
    private RadioButton inviteTabButton, statusTabButton;
    /**
     * Read from PrefsStore in initViews only to fill the referral code field.
     */
    private String referralId;
    private TextView friendWinView, youWinView, appNameView, earningView, earningTypeView,
            youWinTextView, wonBottomTextView;
    private RelativeLayout termsLayout;
    private TextView howInviteWorksView;
    /**
     * Created by showProgressDialog on first use and reused on later calls; fetchInviteData closes
     * it through dismissProgressDialog when its response arrives.
     */
    private ProgressDialog progressDialog;


    /**
     * Posts referral_id and profile_id, using "" when either is missing, as request type 7. Only a
     * "SUCCESS" status updates prefs and views. A malformed response is caught and leaves the
     * screen as it was; a total_benefit that is not a number leaves the earnings and download
     * count unset.
     */
    private void fetchInviteData() {
        // The dialog is dismissed only in onResponse below, so it stays up until the server
        // answers.
        progressDialog = showProgressDialog(this, "", "Please wait...");
        Map<String, String> recordMap = new HashMap<>();
        recordMap.put("referral_id", PrefsStore.getString(ActivityInvite.this,
                "referral_id", ""));
        recordMap.put("profile_id", PrefsStore.getString(ActivityInvite.this,
                "profile_id", ""));

        // The map becomes a flat JSON object with exactly the two keys, such as referral_id "R1"
        // and profile_id "".
        JSONObject recordJson = new JSONObject(recordMap);

            // Request type 7 is this invite-data call; the views are filled only inside this
            // callback.
            ServerRequest.sendRequest(ActivityInvite.this, recordJson.toString(), 7, new ServerRequest.Callback() {

                @Override
                public boolean onComplete(boolean isCompleted) {
                    // Hands back the completion flag it receives, unchanged.
                    return isCompleted;
                }

                @Override
                public void onResponse(String response) {
                    // Dismissed before parsing so that the dialog closes even when the parsing
                    // below throws.
                    dismissProgressDialog(progressDialog);
                    DialogUtils.logDebug("TAG", "Response=" + response);
                    try {
                        JSONObject rootObject = new JSONObject(response);
                        // Status is compared ignoring case, so "success" also passes; a missing
                        // status gives "" from optString and skips every update.
                        if (rootObject.optString("status").equalsIgnoreCase("SUCCESS")) {
                            // getJSONObject throws when "response" is absent, which ends in the
                            // catch before any pref or view is touched.
                            JSONObject response_object = rootObject.getJSONObject("response");
                            // Kept in the field so that a later switch to the status tab can pick
                            // the empty layout when it is "0".
                            downloadCount = response_object.optString("downloadCount");

                            // optString returns "" for absent keys, so none of these strings is
                            // null.
                            String appName = response_object.optString("appName");
                            String friendWin = response_object.optString("friendWin");
                            String youWin = response_object.optString("youWin");
                            String refWelcomeText = response_object.optString("refWelcomeText");
                            String welcomeText = response_object.optString("welcomeText");
                            String benefitText = response_object.optString("benefitText");
                            String friendWinUnit = response_object.optString("friendWinUnit");
                            String friendWinunitDesc = response_object.optString("friendWinunitDesc");
                            String friendWinUnitPlace = response_object.optString("friendWinUnitPlace");
                            String inviteMainText = response_object.optString("inviteMainText");
                            String inviteSubText = response_object.optString("inviteSubText");
                            String youWinUnit = response_object.optString("youWinUnit");
                            String youWinunitDesc = response_object.optString("youWinunitDesc");
                            String youWinUnitPlace = response_object.optString("youWinUnitPlace");
                            String statusDescription = response_object.optString("statusDescription");
                            String downloadText = response_object.optString("downloadText");
                            String friendWinText = response_object.optString("friendWinText");
                            String youWinText = response_object.optString("youWinText");
                            String shareMsg = response_object.optString("shareMsg");
                            String total_benefit = response_object.optString("total_benefit");
                            String youWinLimitText = response_object.optString("youWinLimitText");
                            String wonPageBottomText = response_object.optString("wonPageBottomText");

                            // Every value is stored before any Float parse below, so even a
                            // response whose total_benefit fails to parse updates the cached prefs
                            // and the texts set before that parse.
                            PrefsStore.putString(ActivityInvite.this,
                                    "refWelcomeText", refWelcomeText);
                            PrefsStore.putString(ActivityInvite.this, "welcomeText", welcomeText);
                            PrefsStore.putString(ActivityInvite.this, "benefitText", benefitText);
                            PrefsStore.putString(ActivityInvite.this, "friendWinUnit", friendWinUnit);
                            PrefsStore.putString(ActivityInvite.this, "friendWinunitDesc", friendWinunitDesc);
                            PrefsStore.putString(ActivityInvite.this, "friendWinUnitPlace", friendWinUnitPlace);
                            PrefsStore.putString(ActivityInvite.this, "inviteMainText", inviteMainText);
                            PrefsStore.putString(ActivityInvite.this, "inviteSubText", inviteSubText);
                            PrefsStore.putString(ActivityInvite.this, "youWinUnit", youWinUnit);
                            PrefsStore.putString(ActivityInvite.this, "youWinunitDesc", youWinunitDesc);
                            PrefsStore.putString(ActivityInvite.this, "youWinUnitPlace", youWinUnitPlace);
                            PrefsStore.putString(ActivityInvite.this, "statusDescription",statusDescription);
                            PrefsStore.putString(ActivityInvite.this, "friendWin", friendWin);
                            PrefsStore.putString(ActivityInvite.this, "youWin", youWin);
                            PrefsStore.putString(ActivityInvite.this, "downloadText", downloadText);
                            PrefsStore.putString(ActivityInvite.this, "appName", appName);
                            PrefsStore.putString(ActivityInvite.this, "friendWinText", friendWinText);
                            PrefsStore.putString(ActivityInvite.this, "youWinText", youWinText);
                            PrefsStore.putString(ActivityInvite.this, "shareMsg", shareMsg);
                            PrefsStore.putString(ActivityInvite.this, "total_benefit",total_benefit);
                            PrefsStore.putString(ActivityInvite.this, "welcomeText", youWinLimitText);
                            PrefsStore.putString(ActivityInvite.this, "wonPageBottomText", wonPageBottomText);
                            PrefsStore.getString(ActivityInvite.this, "youWin", "");

                            // These views read the values just written to PrefsStore rather than
                            // the local strings, so they show the same text as the cache.
                            inviteSubTextView.setText(PrefsStore.getString(ActivityInvite.this,
                                    "inviteSubText", ""));
                            inviteMainTextView.setText(PrefsStore.getString(ActivityInvite.this,
                                    "inviteMainText", ""));
                            appNameView.setText(PrefsStore.getString(ActivityInvite.this, "appName", ""));
                            appNameView.setText(appName);

                            friendTalkTimeView.setText(PrefsStore.getString(ActivityInvite.this,
                                    "friendWinunitDesc", ""));

                            youWinTalkTimeView.setText(PrefsStore.getString(ActivityInvite.this,
                                    "youWinunitDesc", ""));
                            youWinLabelView.setText(PrefsStore.getString(ActivityInvite.this,
                                    "youWinText", ""));
                            // The asterisk pairs with the " * " prefix put on the bottom text a
                            // few lines below.
                            youWinLabelView.append(" *");
                            friendWinLabelView.setText(PrefsStore.getString(ActivityInvite.this,
                                    "friendWinText", ""));
                            // UNDERLINE_TEXT_FLAG is ORed into the existing paint flags, so other
                            // flags already set on the view are kept.
                            youWinTextView.setPaintFlags(youWinTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                            wonBottomTextView.setText(" * "+PrefsStore.getString(ActivityInvite.this,
                                    "wonPageBottomText", ""));
                            // youWin decides between real values and zero placeholders; since
                            // optString never returns null, only an empty youWin takes the else
                            // branch.
                            if (youWin != null && !youWin.isEmpty()) {
                                // Only "right" puts the unit after the number: friendWin "10" with
                                // unit "pts" gives "10 pts", while any other value, "" included,
                                // gives "pts 10".
                                if (friendWinUnitPlace.equals("right")) {
                                    friendWinView.setText(friendWin + " " + friendWinUnit);
                                } else {
                                    friendWinView.setText(friendWinUnit + " " + friendWin);
                                }
                                // The same placement rule applies to youWin and the earning;
                                // total_benefit must parse as a float in both branches, so "12.5"
                                // shows as "12.5" and "" throws NumberFormatException before the
                                // earning type and download count are set.
                                if (youWinUnitPlace.equals("right")) {
                                    youWinView.setText(youWin + " " + youWinUnit);
                                    // total_benefit is shown as a float: "5" as "5.0". One that
                                    // does not parse ends in the catch below.
                                    earningView.setText(Float.parseFloat(total_benefit) + " " + youWinUnit);
                                } else {
                                    youWinView.setText(youWinUnit + " " + youWin);
                                    earningView.setText(youWinUnit + " " + Float.parseFloat(total_benefit));
                                }

                                earningTypeView.setText(PrefsStore.getString(ActivityInvite.this,
                                        "youWinunitDesc", ""));
                                downloadCountView.setText(downloadCount);
                            } else {
                                // Without a youWin value the amounts show "00" with their units,
                                // and only the first invite button is disabled; the second keeps
                                // its click listener.
                                youWinView.setText("00" + " " + youWinUnit);
                                friendWinView.setText("00" + " " + friendWinUnit);
                                // The earning shows the rupee sign and 0 here, whatever youWinUnit
                                // holds.
                                earningView.setText("\u20B9" + " " + 0);
                                downloadCountView.setText("0");
                                inviteButton.setEnabled(false);
                            }
                        }
                    } catch (JSONException | NumberFormatException e) {
                    }
                }
            });
    }

    /**
     * A null or hidden dialog is skipped, so a second call does nothing.
     */
    private void dismissProgressDialog(ProgressDialog progressDialog) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Must run after setContentView, since every findViewById here reads the inflated layout, and
     * before fetchInviteData, whose callback writes into these view fields.
     */
    private void initViews() {
        // A present colour extra is parsed with Color.parseColor, for example "#FF0000"; a string
        // it cannot parse throws and stops initViews.
        this.selectedTabColor = getIntent().hasExtra("tab_select_color_code")?
                Color.parseColor(getIntent().getStringExtra("tab_select_color_code")):
                ContextCompat.getColor(this, R.color.gray);

        this.unselectedTabColor = getIntent().hasExtra("tab_unselect_color_code")?
                Color.parseColor(getIntent().getStringExtra("tab_unselect_color_code")):
                ContextCompat.getColor(this, R.color.light_blue);

        this.inviteButtonColor = getIntent().hasExtra("invite_button_color_code")?
                Color.parseColor(getIntent().getStringExtra("invite_button_color_code")):
                ContextCompat.getColor(this, R.color.light_blue);

        this.inviteTabButton = findViewById(R.id.radio_button_invite);
        // This gray is replaced by onCheckedChanged only when the invite layout is not already
        // shown at the call below.
        inviteTabButton.setTextColor(ContextCompat.getColor(this, R.color.gray));
        this.statusTabButton = findViewById(R.id.radio_button_status);
        this.inviteButton = findViewById(R.id.btn_invite);
        this.secondInviteButton = findViewById(R.id.btn_invite_1);
        this.referralCodeEditText = findViewById(R.id.edt_referral_code);
        this.tabGroup = findViewById(R.id.radio_group);
        this.inviteLayout = findViewById(R.id.layout_invite);
        this.statusLayout = findViewById(R.id.layout_status);

        this.inviteSubTextView = findViewById(R.id.tv_label);
        this.inviteMainTextView = findViewById(R.id.tv_invite);

        this.emptyInviteLayout = findViewById(R.id.layout_emptyinvite);

        this.youWinLabelView = findViewById(R.id.tv_youwinlabel);
        this.friendWinLabelView = findViewById(R.id.tv_friendWinlabel);
        this.friendTalkTimeView = findViewById(R.id.tv_friendtalktime);
        this.youWinTalkTimeView = findViewById(R.id.tv_youWintalktime);
        this.scrollView = findViewById(R.id.scrollView);

        referralId = PrefsStore.getString(this, "referral_id", "");
        // Both branches set the text, so the field never keeps an earlier value.
        if(referralId.length() > 0){
            referralCodeEditText.setText(referralId);
        }else{
            referralCodeEditText.setText("");
        }

        this.inviteButton.setOnClickListener(this);
        this.secondInviteButton.setOnClickListener(this);
        this.tabGroup.setOnCheckedChangeListener(this);
        // The direct call applies the invite layout and tab colours even when the button was
        // already checked, when setChecked raises no change callback.
        inviteTabButton.setChecked(true);
        onCheckedChanged(tabGroup, R.id.radio_button_invite);

        // The background is set before the cast: round_light_blue must inflate to a LayerDrawable
        // or the cast throws ClassCastException. SRC_ATOP then tints its layers with
        // inviteButtonColor.
        this.inviteButton.setBackgroundResource(R.drawable.round_light_blue);
        LayerDrawable backDrawable = (LayerDrawable) inviteButton.getBackground();
        backDrawable.setColorFilter(inviteButtonColor, PorterDuff.Mode.SRC_ATOP);

        // These views are used by fetchInviteData's response handler, so the lookups must stay
        // above the fetch call at the end.
        friendWinView = findViewById(R.id.tv_friend_win);
        youWinView = findViewById(R.id.tv_you_win);
        appNameView = findViewById(R.id.tv_app_name);
        earningView = findViewById(R.id.tv_earning);
        earningTypeView = findViewById(R.id.tv_earning_type);
        downloadCountView = findViewById(R.id.tv_download_count);
        youWinTextView = findViewById(R.id.tv_youwinTextView);
        termsLayout = findViewById(R.id.rl_TnC);
        termsLayout.setOnClickListener(this);
        howInviteWorksView = findViewById(R.id.tv_howInviteWorks);
        howInviteWorksView.setOnClickListener(this);
        wonBottomTextView = findViewById(R.id.tv_wonBottomText);

        // Without a saved referral id no invite request is made, and the texts and counts are left
        // as the layout has them.
        if (!PrefsStore.getString(this, "referral_id", "").equalsIgnoreCase("")) {
            fetchInviteData();
        }
    }

    /**
     * Only the first call creates the dialog, so the context matters only then; later calls set
     * the new title and message on the same instance and show it again.
     */
    private ProgressDialog showProgressDialog(Context context, String title, String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }

        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.show();
        return progressDialog;
    }

    @Override
    public void onClick(View v) {
        // Both invite buttons run the same share action, identified by reference comparison with
        // the bound views.
        if ((v == inviteButton)||(v==secondInviteButton)) {

            try {
                MetaDataReader.readMetaData(ActivityInvite.this, "IDEA_ANALYTICS_APPID");
            }catch (AnalyticsMetadataNotFoundException e){
                e.printStackTrace();
            }
            // share_url comes from PrefsStore, not from the invite response; the body is shareMsg,
            // a blank line, then a fixed base link with share_url appended, or the bare base link
            // when it is absent.
            String prodUrl = PrefsStore.getString(ActivityInvite.this, "share_url", "");
            String shareBody = PrefsStore.getString(ActivityInvite.this,
                    "shareMsg", "") + "\n" + "\n" + "https://invite-app.example/" + prodUrl;

            Intent i = new Intent(android.content.Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(android.content.Intent.EXTRA_SUBJECT,
                    "Download app");
            i.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);

            // The chooser lists apps that accept a plain-text ACTION_SEND, titled by the
            // share_using string.
            startActivity(Intent.createChooser(i, getResources().getString(R.string.share_using)));

        } else if (v == termsLayout) {
            // The terms layout and the how-it-works text open the same activity and differ only in
            // pageContent: 1 here, 2 below.
            Intent termsIntent = new Intent(this, TermsAndConditionsActivity.class);
            termsIntent.putExtra("pageContent", 1);
            startActivity(termsIntent);
        }else if(v == howInviteWorksView){
            Intent termsIntent = new Intent(this, TermsAndConditionsActivity.class);
            termsIntent.putExtra("pageContent", 2);
            startActivity(termsIntent);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.radio_button_invite) {
            // isShown also needs every ancestor visible and the view attached, so a hidden parent
            // lets this branch run even when the layout itself is VISIBLE.
            if (!this.inviteLayout.isShown()) {
                ViewGroup.LayoutParams layout = scrollView
                        .getLayoutParams();
                layout.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layout.height = ViewGroup.LayoutParams.MATCH_PARENT;
                scrollView.requestLayout();
                this.inviteLayout.setVisibility(View.VISIBLE);
                this.statusLayout.setVisibility(View.GONE);
                this.emptyInviteLayout.setVisibility(View.GONE);
                this.inviteTabButton
                        .setTextColor(this.selectedTabColor);
                this.statusTabButton.setTextColor(this.unselectedTabColor);
            }
        } else if (checkedId == R.id.radio_button_status) {
            ViewGroup.LayoutParams layout = scrollView
                    .getLayoutParams();
            layout.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layout.height = ViewGroup.LayoutParams.MATCH_PARENT;
            scrollView.requestLayout();
            // Only an exact "0" from the last response shows the empty layout; null before any
            // response, or any other count, shows the status layout.
            if (downloadCount != null && downloadCount.equals("0")) {
                this.statusLayout.setVisibility(View.GONE);
                this.emptyInviteLayout.setVisibility(View.VISIBLE);
            }
            else{
                this.statusLayout.setVisibility(View.VISIBLE);
                this.emptyInviteLayout.setVisibility(View.GONE);
            }
            // The invite layout is hidden in both status cases, so exactly one of the three
            // layouts is visible afterwards.
            this.inviteLayout.setVisibility(View.GONE);
            this.statusTabButton.setTextColor(selectedTabColor);
            this.inviteTabButton.setTextColor(unselectedTabColor);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);

        // Without the profile extra the activity closes, and return skips the rest of onCreate so
        // no views are bound.
        if(!getIntent().hasExtra("UNIQUE_PROFILE_ID")){
            finish();
            return;
        }

        String uniqueProfileId = getIntent().getStringExtra("UNIQUE_PROFILE_ID");
        // Stored under uniqueProfileId before any request, so the value is saved even when the
        // profile send fails.
        PrefsStore.putString(ActivityInvite.this,"uniqueProfileId",uniqueProfileId);
        // Without a referral id the profile is sent first; views are set up once it responds
        if(PrefsStore.getString(this,"referral_id","").equalsIgnoreCase("")){
            try {
                HashMap<String, String> data = new HashMap<String, String>();
                data.put("id", uniqueProfileId);
                // buildProfileData may throw either of the two exceptions caught below, and both
                // fall back to binding the views without sending anything.
                JSONObject profileJson = AnalyticsClient
                        .getInstance(this).buildProfileData(this, uniqueProfileId,data);
                // Sent as request type 1. If building the profile throws, the views are set up
                // without sending it.
                ServerRequest.sendRequest(this, profileJson.toString(), 1,
                        new ServerRequest.Callback() {
                            @Override
                            public void onResponse(String response) {
                                // initViews runs from this callback, so the views stay unbound and
                                // their listeners unset until this response arrives.
                                initViews();
                            }

                            @Override
                            public boolean onComplete(boolean isCompleted) {
                                // Returns false whatever flag it gets, unlike the invite request's
                                // callback, which returns the flag.
                                return false;
                            }
                        });
            }catch (AnalyticsMetadataNotFoundException e) {
                e.printStackTrace();
                initViews();
            } catch (AnalyticsPermissionsNotSatisfied e) {
                e.printStackTrace();
                initViews();
            }
        }else {
            initViews();
        }
    }
}
