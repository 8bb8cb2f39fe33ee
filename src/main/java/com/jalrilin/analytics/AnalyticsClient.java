/*
 * Provides the library's entry points: a process-wide singleton that, when first built, checks the
 * INTERNET permission and two manifest meta-data entries, plus static helpers for the install
 * referrer, referral codes and user profiles. The steps share state through PrefsStore.
 * handleReferrer saves the referrer. buildProfileData reads it along with stored ids, then saves
 * the assembled payload under profileData. Each getInstance call schedules a check ten seconds
 * later that posts that saved payload unless isProfileDataSent is set. setReferral posts a
 * referral request and, unless silent, shows the server's answer in a dialog.
 */
package com.jalrilin.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.jalrilin.analytics.exception.AnalyticsMetadataNotFoundException;
import com.jalrilin.analytics.exception.AnalyticsPermissionsNotSatisfied;
import com.jalrilin.analytics.views.DialogHelper;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class to handle all reflib analytics functionality.
 *
 */

public class AnalyticsClient {

    /**
     * Application context handed in by getInstance, so the singleton does not keep an Activity
     * alive; buildProfileData uses it for most of its preference reads.
     */
    private final Context context;
    /**
     * Built once by getInstance and reused afterwards; it stays null while calls pass a null
     * context or while the constructor keeps throwing, so a later call can try again.
     */
    private static AnalyticsClient instance;
    /**
     * Filled lazily by getAppId; once non-null, MetaDataReader returns it directly instead of
     * reading the manifest, so assigning it replaces the manifest value for every later read.
     */
    public static String appId = null;
    /**
     * Same role as appId for the value sent in the secret-key header; MetaDataReader also prefers
     * it over the manifest once it is non-null.
     */
    public static String secretKey = null;
    private static final ExecutorService executor = Executors.newFixedThreadPool(1);
    private static long sentTime = 0;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Throws before the instance is stored if the permission or either meta-data entry is missing,
     * leaving getInstance's instance null.
     */
    private AnalyticsClient(Context context) throws AnalyticsMetadataNotFoundException, AnalyticsPermissionsNotSatisfied {
        this.context = context;
        checkRequirements(context);
    }

    /**
     * Returns the cached id, reading the manifest on first use; a missing entry is only logged and
     * null is returned, so the next call reads again. ServerRequest puts the result in the app-id
     * header.
     */
    protected static String getAppId(Context context) {
        if (appId == null) {
            try {
                appId = MetaDataReader.readMetaData(context, "IDEA_ANALYTICS_APPID");
            } catch (Exception e) {
                Logger.log("Error reading accountID: " + e.toString());
            }
        }
        return appId;
    }

    /**
     * Synchronized so concurrent first calls build a single instance. Every call, not only the
     * first, schedules the delayed profile resend below, and that task uses the caller's context
     * rather than the stored application context.
     */
    public static synchronized AnalyticsClient getInstance(Context context) throws AnalyticsMetadataNotFoundException, AnalyticsPermissionsNotSatisfied {
        if (instance == null && context!=null) {
            instance = new AnalyticsClient(context.getApplicationContext());
        }



        // A new Timer per call, firing once after 10*1000 = 10 000 ms; the task runs on that
        // timer's own background thread, not the main thread.
        final Timer myTimer = new Timer();
        myTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // One-shot task: release the timer thread once this run completes.
                myTimer.cancel();
                // Resend the stored profile if it has not been sent yet
                if(!PrefsStore.getBoolean(context, "isProfileDataSent", false)){
                    // An empty stored payload means buildProfileData has not run yet, so nothing
                    // is sent; otherwise the stored string is parsed and re-serialized, and a
                    // JSONException only prints a stack trace.
                    if(!PrefsStore.getString(context, "profileData", "").equals("")) {
                        try {
                            // Posts to the updateProfile endpoint (request type 1) with no
                            // callback, so the reply only updates preferences inside
                            // ServerRequest.
                            ServerRequest.sendRequest(context, new JSONObject(PrefsStore.getString(context, "profileData", "")).toString(), 1, null);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        }, 10*1000);

        return instance;
    }

    /**
     * Same lazy read as getAppId, for the IDEA_ANALYTICS_SECRET_KEY entry; on failure it logs and
     * returns null, and the next call reads again.
     */
    protected static String getSecretKey(Context context) {
        if (secretKey == null) {
            try {
                secretKey = MetaDataReader.readMetaData(context, "IDEA_ANALYTICS_SECRET_KEY");
            } catch (Exception e) {
                Logger.log("Error reading accountID: " + e.toString());
            }
        }
        return secretKey;
    }

    /**
     * Handle intent as passed by activity to get the referrer param.
     */
    public static void handleReferrer(final Context context, Intent intent){

        // A null intent leaves any earlier stored referrer untouched, while an intent without the
        // referrer extra overwrites it with an empty string.
        if(intent != null) {

            String parsedParam = intent.getStringExtra("referrer");
            if(parsedParam == null){
                parsedParam = "";
            }
            DialogUtils.logDebug("referrer", parsedParam);
            // buildProfileData later sends this stored value as campaign_id.
            PrefsStore.putString(context, "referrer", parsedParam);
        }
    }


    /**
     * A null response shows nothing. The body must be JSON with a status field; bad JSON or a
     * missing field is caught and no dialog appears. A status of success in any letter case gives
     * the success title and message, anything else the failure ones.
     */
    private static void showReferralResult(final Context context, String onResponse, final String referralCode){

        if(onResponse == null){
            return;
        }

        String onDialogClick = context.getResources().getString(R.string.alert_failure);
        try {
            JSONObject jsonObject = new JSONObject(onResponse);
            String status = jsonObject.getString("status");

            String msg = "Referral code seems to be invalid";

            if(status.equalsIgnoreCase("success")){
                msg = "Referral code successfully applied";
                onDialogClick = context.getResources().getString(R.string.alert_success);
            }

            final String dialogTitle = onDialogClick;
            DialogHelper.showDialog(context,
                    onDialogClick,
                    msg,
                    context.getResources().getString(R.string.button_ok),
                    null,
                    new DialogHelper.DialogCallback() {
                        @Override
                        public void onPositiveButtonClicked() {

                            // The title string doubles as the outcome flag: only after a success
                            // dialog does OK finish the context, which must then be an Activity or
                            // the cast throws ClassCastException.
                            if(dialogTitle.equals(context.getResources().getString(R.string.alert_success))){
                                ((Activity)context).finish();
                            }
                        }
                        @Override
                        public void onNegativeButtonClicked() {
                        }
                    });

        }catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * The values read here are discarded, but MetaDataReader caches successful reads, so these
     * calls fail fast on a missing entry and warm the cache for later requests.
     */
    private void checkRequirements(Context context) throws AnalyticsMetadataNotFoundException, AnalyticsPermissionsNotSatisfied {
        PermissionChecker.requirePermission(context, "android.permission.INTERNET");
        MetaDataReader.readMetaData(context, "IDEA_ANALYTICS_APPID");
        MetaDataReader.readMetaData(context, "IDEA_ANALYTICS_SECRET_KEY");
    }

    /**
     * Sends the referral code set by the user to the server.
     */
    public static void setReferral(final Context context, final String referralId, final String uniqueProfileId, final boolean silent){

        // Stored first because the payload below reads unique_profile_id back from preferences, so
        // the two always match; profile_id is whatever preferences already hold, or empty.
        PrefsStore.putString(context, "uniqueProfileId", uniqueProfileId);

            JSONObject obj = new JSONObject();
        try {
            obj.put("referral_id", referralId);
            obj.put("profile_id", PrefsStore.getString(context, "profile_id", ""));
            obj.put("unique_profile_id", PrefsStore.getString(context, "uniqueProfileId", ""));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Request type 5 goes to the setReferral endpoint; RequestTask ignores the value returned
        // by onComplete.
        ServerRequest.sendRequest(context,
                obj.toString(),
                5, new ServerRequest.Callback() {
                    @Override
                    public boolean onComplete(boolean status) {
                        return false;
                    }

                    @Override
                    public void onResponse(String onResponse) {
                        // Silent callers still send the code but get no dialog; onResponse is
                        // called only when the server returned a non-empty body.
                        if (!silent) {
                            showReferralResult(context, onResponse, referralId);
                        }
                    }
                });
    }

    /**
     * Builds the user profile payload and stores it for sending.
     */

    protected JSONObject buildProfileData(Context context, String uniqueProfileId, HashMap<String, String> profile){
        // Saves the unique id before building, as setReferral does; the map built below is both
        // returned and saved under profileData, the key getInstance's delayed task resends.
        PrefsStore.putString(this.context, "uniqueProfileId", uniqueProfileId);

            JSONObject profileObj = new JSONObject();
            HashMap<String, Object> paramMap = new HashMap<>();
            try{
                JSONObject profileData = new JSONObject();

                // Each entry is judged on its own. A key that converts to empty, a value the
                // converter rejects, a bad phone number or an out-of-range age skips only that
                // entry, and accepted pairs go into profile_data.
                for(String key : profile.keySet()){
                    Object value = profile.get(key);

                    ParamResult paramResult = ParamConverter.toKeyParam(key);
                    String keyResult = paramResult.getValue().toString();
                    if (keyResult != null && !keyResult.isEmpty()) {
                        ParamResult valResult;
                        try{
                            // Any Throwable from conversion, not only an Exception, drops this
                            // field and moves to the next key.
                            valResult = ParamConverter.toValueParam(value, true, true);
                        }catch(Throwable t){
                            // Not a primitive
                            ParamResult res = new ParamResult();
                            res.setStatus(512);
                            String msg = "Object value wasn't a primitive (" + value + ") for profile field " + keyResult;
                            res.setMessage(msg);
                            Logger.log(msg);
                            continue;
                        }


                        Object val = valResult.getValue();

                        // The key match ignores case, so "phone" and "PHONE" both qualify; the
                        // value is sent as a string, and any exception from validatePhoneNumber
                        // drops the field.
                        if (keyResult.equalsIgnoreCase("Phone")) {
                            try {
                                val = val.toString();
                                ParamConverter.validatePhoneNumber(val.toString());
                            } catch (Exception exception) {
                                Logger.log("Invalid phone number");
                                continue;
                            }
                        }

                        // Age must come out of conversion as an Integer strictly between 0 and
                        // 120: 25 is kept, while 0, 120 or any non-Integer value is dropped.
                        if (keyResult.equalsIgnoreCase("Age")) {
                            if (!(val instanceof Integer)) {
                                Logger.log("Age looks to be of an unsupported data type");
                                continue;
                            }
                            int i = (Integer) val;
                            if (i <= 0 || i >= 120) {
                                Logger.log("Invalid age supplied");
                                continue;
                            }
                        }
                        profileObj.put(keyResult, val);
                        profileData.put(keyResult, val);
                    } else {
                        ParamResult res = new ParamResult();
                        res.setStatus(512);
                        res.setMessage("Profile push key is empty");
                        Logger.log("Profile push key is empty");
                    }
                }

                paramMap.put("id", PrefsStore.getString(context, "profile_id", ""));
                paramMap.put("installation_id", PrefsStore.getString(context, "installation_id", ""));
                paramMap.put("device_id", PrefsStore.getString(this.context, "deviceId", ""));
                paramMap.put("app_id", getAppId(this.context));
                // The referrer saved by handleReferrer, or null when it was never stored.
                paramMap.put("campaign_id", PrefsStore.getString(this.context, "referrer", null));
                paramMap.put("unique_profile_id", uniqueProfileId);
                // The accepted profile fields travel as one serialized JSON string inside the
                // outer object, not as a nested object.
                paramMap.put("profile_data", profileData.toString());
                paramMap.put("referral_id", PrefsStore.getString(context, "referral_id", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An exception inside the try block is only printed, and the map is still saved and
            // returned with whatever fields were put before the failure.
            PrefsStore.putString(this.context, "profileData", new JSONObject(paramMap).toString());
            return new JSONObject(paramMap);
    }

}
