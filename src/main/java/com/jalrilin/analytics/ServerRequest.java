/*
 * Posts JSON payloads to the analytics server on background AsyncTasks. sendRequest picks an
 * endpoint from a numeric request type and starts a RequestTask, which adds app, app-id,
 * secret-key and session-id headers and writes the payload. On HTTP 200 it sets a per-type sent
 * flag, stores selected response fields in PrefsStore and hands the body to the optional Callback
 * on the main thread. Non-200 replies and most exceptions schedule the same request again after
 * five seconds, limited by one static counter shared by every request.
 */
package com.jalrilin.analytics;

import android.content.Context;
import android.os.AsyncTask;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.jalrilin.analytics.exception.AnalyticsMetadataNotFoundException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public final class ServerRequest {

    /**
     * Starts at 1 and only increases: a retry is scheduled while it is 3 or less and each one adds
     * one, so across all requests in the process at most three retries are scheduled.
     */
    private static int retryCount = 1;

    /**
     * The analytics server, from the manifest meta-data IDEA_ANALYTICS_BASE_URL (ending in "/");
     * without that entry, the public server.
     */
    static String baseUrl(Context context) {
        try {
            // MetaDataReader caches the entry after its first successful read, while a missing
            // entry is looked up again on every request before falling back.
            return MetaDataReader.readMetaData(context, "IDEA_ANALYTICS_BASE_URL");
        } catch (AnalyticsMetadataNotFoundException e) {
            return "https://api.analytics.example/";
        }
    }

    // Posts the payload to the endpoint that belongs to the request type.
    static void sendRequest(Context context,
                            String jsonString,
                            int requestType,
                            Callback callback){

            DialogUtils.logDebug("eventValues",jsonString.toString());
            // Each call builds a fresh RequestTask because an AsyncTask runs once, which is also
            // why retries go back through sendRequest.
            RequestTask requestTask = new RequestTask(context, requestType, callback);
            requestTask.payload = jsonString;
            // Types map to endpoints: 1 updateProfile, 2 installApp, 3 trackEvent, 5 setReferral,
            // 6 getConfig, 7 profileDetail, 8 logout, 9 setProfile, 10 setRetailerProfile, 12
            // viewRetailerProfile, 13 sendRetailerLink, 14 setMyAppProfile. For every other number
            // no task is executed, so its callback never runs.
            if (requestType == 2){
                requestTask.execute(baseUrl(context) + "installApp");

            }else if (requestType == 1){
                requestTask.execute(baseUrl(context) + "updateProfile");

            }else   if (requestType == 3){
                requestTask.execute(baseUrl(context) + "trackEvent");
            }else   if(requestType == 4){
                // nothing is sent for this type
            }else   if(requestType == 5){
                requestTask.execute(baseUrl(context) + "setReferral");
            }
            else   if(requestType == 6){
                requestTask.execute(baseUrl(context) + "getConfig");
            }
            else   if(requestType == 7){
                requestTask.execute(baseUrl(context) + "profileDetail");
            }
            else   if(requestType == 8){
                requestTask.execute(baseUrl(context) + "logout");
            }
            else   if(requestType == 9){
                requestTask.execute(baseUrl(context) + "setProfile");
            }
            else   if(requestType == 10){
                requestTask.execute(baseUrl(context) + "setRetailerProfile");
            }
            else   if(requestType == 11){
                // nothing is sent for this type
            }
            else   if(requestType == 12){
                requestTask.execute(baseUrl(context) + "viewRetailerProfile");
            }
            else   if(requestType == 13){
                requestTask.execute(baseUrl(context) + "sendRetailerLink");
            }
            else if(requestType == 14){
                requestTask.execute(baseUrl(context) + "setMyAppProfile");
            }
    }

    /**
     * sendRequest sets payload after construction and before execute, and passes the full endpoint
     * as the single URL parameter. Context, type and callback are kept so a retry can rebuild an
     * identical request.
     */
    private static class RequestTask extends AsyncTask<String, Void, String> {
        String payload;
        Callback callback;
        Context context;
        int requestType;

        public RequestTask(Context context, int requestType, Callback callback) {
            this.context = context;
            this.requestType = requestType;
            this.callback = callback;
        }

        /**
         * Timeouts of 30000 ms give 30 seconds each to connect and to read. The connection is
         * wrapped by Firebase Performance instrumentation before the headers are set. app-id and
         * secret-key come from AnalyticsClient's lazily read manifest values, and session-id is
         * empty when none was stored.
         */
        HttpURLConnection openConnection2(Context context, String requestUrl) throws IOException, AnalyticsMetadataNotFoundException {

            HttpURLConnection urlObject;
            urlObject = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(requestUrl).openConnection());
            urlObject.setReadTimeout(30000);
            urlObject.setConnectTimeout(30000);
            urlObject.setRequestMethod("POST");
            urlObject.setRequestProperty("app", context.getPackageName());
            urlObject.setRequestProperty("Content-Type", "application/json");
            urlObject.setRequestProperty("app-id", AnalyticsClient.getAppId(context));
            urlObject.setRequestProperty("secret-key", AnalyticsClient.getSecretKey(context));
            urlObject.setRequestProperty("session-id", PrefsStore.getString(context, "session_id", ""));
            urlObject.setDoInput(true);
            urlObject.setDoOutput(true);

            return urlObject;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            int responseCode;

            try {
                DialogUtils.logDebug("URL=",params[0]);
                // Setup params
                HttpURLConnection urlConnection = openConnection2(this.context, params[0]);
                OutputStream os = urlConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                // A write failure disconnects before rethrowing, and the outer catch then
                // schedules a retry.
                try {
                    try {
                        writer.write(this.payload);
                        writer.flush();
                    } finally {
                        writer.close();
                        os.close();
                    }
                } catch (IOException e) {
                    urlConnection.disconnect();
                    throw e;
                }

                // getOutputStream has already opened the connection, so connect() has no further
                // effect here.
                urlConnection.connect();
                responseCode = urlConnection.getResponseCode();
                // Only HTTP 200 counts as success; any other code, including other 2xx codes, goes
                // to the retry branch.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    DialogUtils.logDebug("Status 200 ok","");
                    // Flags are set as soon as the status is 200 and stay set even if reading or
                    // parsing the body then fails: 2 isInstallationDataSent, 3 isDeviceDataSent, 4
                    // appInitSent, 9 isProfileDataSent, 6 appGetConfig, 10 retailCreateEventSent.
                    if(this.requestType == 2){
                        PrefsStore.putBoolean(this.context, "isInstallationDataSent", true);
                    }else if(this.requestType == 3){
                        PrefsStore.putBoolean(this.context, "isDeviceDataSent", true);
                    }else if(this.requestType == 4){
                        PrefsStore.putBoolean(this.context, "appInitSent", true);
                    }else if(this.requestType == 9){
                        PrefsStore.putBoolean(this.context, "isProfileDataSent", true);
                    }
                    else if(this.requestType == 6){
                        PrefsStore.putBoolean(this.context, "appGetConfig", true);
                    }
                    else if(this.requestType == 10){
                        PrefsStore.putBoolean(this.context, "retailCreateEventSent", true);
                    }
                    // A null stream or an empty body makes the task return null, so the callback
                    // later gets onComplete but no onResponse.
                    InputStream inputStream = urlConnection.getInputStream();
                    StringBuffer buffer = new StringBuffer();
                    if (inputStream == null) {
                        // Nothing to do.
                        return null;
                    }
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        // Since it's JSON, adding a newline isn't necessary (it won't affect parsing)
                        // But it does make debugging a *lot* easier if you print out the completed
                        // buffer for debugging.
                        buffer.append(line + "\n");
                    }
                    if (buffer.length() == 0) {
                        // Stream was empty.  No point in parsing.
                        return null;
                    }

                    String output = buffer.toString();
                    DialogUtils.logDebug("OUTPUT",output);

                    // Parsing expects a JSON object with a status field; a status of success in
                    // any case copies response fields into preferences, otherwise
                    // statusDescription is read for logging. Malformed JSON or a missing status,
                    // response or statusDescription throws into the outer catch, which schedules a
                    // retry although the server answered 200. Types without a case just return the
                    // body.
                    switch (this.requestType){

                        // Types 1 and 9 handle the reply the same way, overwriting referral_id and
                        // share_url; optString yields an empty string for an absent field, so a
                        // missing one clears the stored value.
                        case 1:

                            if (buffer.length() != 0) {
                                JSONObject json = new JSONObject(buffer.toString());
                                String status=json.getString("status");
                                if (status.equalsIgnoreCase("success")) {
                                    JSONObject response = json.getJSONObject("response");
                                    String profileId = response.optString("profile_id");
                                    String referralId = response.optString("referral_id");
                                    String shareUrl = response.optString("share_url");

                                    DialogUtils.logDebug("TAG","Referral of me:"+referralId);
                                    PrefsStore.putString(this.context, "referral_id", referralId);
                                    PrefsStore.putString(this.context, "share_url", shareUrl);

                                    // A first_install of 1, or a missing field through the
                                    // default, sets FIRST_INSTALL true; any other number, such as
                                    // 0, sets it false.
                                    int firstInstall = response.optInt("first_install", 1);
                                    PrefsStore.setFirstInstall(this.context, (firstInstall == 1)?true:false);

                                }else {
                                    DialogUtils.logDebug("Reflib",json.getString("statusDescription"));
                                }
                            }
                            break;
                        // The configuration texts are stored under keys that differ from their
                        // JSON names, for example refWelcomeText under message_referral_welcome.
                        case 6:
                            if (buffer.length() != 0) {
                                JSONObject json = new JSONObject(buffer.toString());
                                String s = json.getString("status");
                                if (s.equalsIgnoreCase("success")) {
                                    JSONObject jsonObject1 = json.getJSONObject("response");
                                    String messageRefWelcomeText = jsonObject1.optString("refWelcomeText");
                                    String messageWelcomeText = jsonObject1.optString("welcomeText");
                                    String messageWelcomeBenefitText = jsonObject1.optString("benefitText");
                                    String howInviteWorks = jsonObject1.optString("howInviteWorks");
                                    String termsConditions = jsonObject1.optString("termsConditions");

                                    PrefsStore.putString(this.context, "message_referral_welcome",messageRefWelcomeText);
                                    PrefsStore.putString(this.context, "message_welcome",messageWelcomeText);
                                    PrefsStore.putString(this.context, "message_welcome_benefit",messageWelcomeBenefitText);
                                    PrefsStore.putString(this.context, "how_invite_works",howInviteWorks);
                                    PrefsStore.putString(this.context, "terms_and_conditions",termsConditions);

                                }else {
                                    DialogUtils.logDebug("Reflib",json.getString("statusDescription"));
                                }
                            }
                            break;
                        // optString turns numeric fields into text, so a downloadCount of 12 is
                        // stored as the string "12".
                        case 7:
                            if (buffer.length() != 0) {
                                JSONObject json = new JSONObject(buffer.toString());
                                String s = json.getString("status");
                                if (s.equalsIgnoreCase("success")) {
                                    JSONObject jsonObject1 = json.getJSONObject("response");
                                    String downloadCount = jsonObject1.optString("downloadCount");
                                    PrefsStore.putString(this.context, "downloadCount",downloadCount);


                                    String totalEarning = jsonObject1.optString("total_benefit");
                                    PrefsStore.putString(this.context, "downloadCount", downloadCount);
                                    PrefsStore.putString(this.context, "total_benefit", totalEarning);

                                }else {
                                    DialogUtils.logDebug("Reflib",json.getString("statusDescription"));
                                }
                            }
                            break;
                        case 9:
                            if (buffer.length() != 0) {
                                JSONObject json = new JSONObject(buffer.toString());
                                String s = json.getString("status");
                                if (s.equalsIgnoreCase("success")) {
                                    JSONObject jsonObject1 = json.getJSONObject("response");
                                    String profileId = jsonObject1.optString("profile_id");
                                    String referralId = jsonObject1.optString("referral_id");
                                    String shareUrl = jsonObject1.optString("share_url");

                                    DialogUtils.logDebug("TAG","Referral of me:"+referralId);
                                    PrefsStore.putString(this.context, "referral_id", referralId);
                                    PrefsStore.putString(this.context, "share_url", shareUrl);
                                    // Same first_install rule as in the type 1 branch.
                                    int firstInstall = jsonObject1.optInt("first_install", 1);
                                    PrefsStore.setFirstInstall(this.context, (firstInstall == 1)?true:false);

                                }else {
                                    DialogUtils.logDebug("Reflib",json.getString("statusDescription"));
                                }
                            }
                            break;
                        case 10:
                            if (buffer.length() != 0) {
                                JSONObject json = new JSONObject(buffer.toString());
                                String s = json.getString("status");
                                if (s.equalsIgnoreCase("success")) {
                                    JSONObject jsonObject1 = json.getJSONObject("response");
                                    // The response msisdn is stored under retailIdProfile and is
                                    // empty when absent.
                                    String msisdn = jsonObject1.optString("msisdn");
                                    PrefsStore.putString(this.context, "retailIdProfile", msisdn);
                                }else {
                                    DialogUtils.logDebug("Reflib",json.getString("statusDescription"));
                                }
                            }
                            break;
                        // Writes how_invite_works and terms_and_conditions, the same keys as type
                        // 6, so whichever of these replies arrives last decides the stored text.
                        case 12:
                            if (buffer.length() != 0) {
                                JSONObject json = new JSONObject(buffer.toString());
                                String s = json.getString("status");
                                if (s.equalsIgnoreCase("success")) {
                                    JSONObject jsonObject1 = json.getJSONObject("response");
                                    String howItWorks = jsonObject1.optString("how_it_works");
                                    String termsConditions = jsonObject1.optString("terms_conditions");

                                    //store here in preference
                                    PrefsStore.putString(this.context, "how_invite_works",howItWorks);
                                    PrefsStore.putString(this.context, "terms_and_conditions",termsConditions);

                                }else {
                                    DialogUtils.logDebug("Reflib",json.getString("statusDescription"));
                                }
                            }
                            break;
                    }
                    // The whole body, lines joined with newlines, is what onResponse receives.
                    return buffer.toString();
                }else {
                    DialogUtils.logDebug("Error",String.valueOf(responseCode));
                    // Non-200 reply: while retryCount is 3 or less, the same request is rebuilt
                    // from this task's fields and sent again after 5 seconds on a new
                    // single-thread scheduler.
                    if(retryCount <= 3) {
                        retryCount += 1;
                        ScheduledExecutorService worker =
                                Executors.newSingleThreadScheduledExecutor();
                        Runnable retryTask = new Runnable() {
                            public void run() {
                                // The retry keeps the original callback, so the caller hears about
                                // a later success; this failed attempt still ends with a null
                                // result, so onComplete runs once per attempt.
                                sendRequest(this.task.context,this.task.payload, this.task.requestType, this.task.callback);
                            }

                            // init hands the task to the anonymous Runnable, which cannot take
                            // constructor arguments, and returns it ready to schedule.
                            Runnable init(RequestTask task){
                                this.task = task;
                                return this;
                            }
                            private RequestTask task;
                        }.init(this);

                        worker.schedule(retryTask, 5, TimeUnit.SECONDS);
                        // shutdown right after schedule still lets the delayed task run, since
                        // delayed tasks run after shutdown by default, and the scheduler's thread
                        // ends once it has.
                        worker.shutdown();
                    }
                }
            } catch(MalformedURLException exception){
                // A malformed URL is not retried, because a resend would build the same URL from
                // the same base and endpoint.
                DialogUtils.logDebug("MalformedURLException",exception.toString());
                exception.printStackTrace();
            }catch(Exception exception){
                DialogUtils.logDebug("Exception",exception.toString());
                exception.printStackTrace();
                DialogUtils.logDebug("retry cunt",String.valueOf(retryCount));
                // Every other exception, including timeouts, write failures and JSON errors in a
                // 200 body, follows the same retry rule and shared counter as a non-200 reply.
                if(retryCount <= 3) {
                    retryCount += 1;
                    ScheduledExecutorService worker =
                            Executors.newSingleThreadScheduledExecutor();
                    Runnable retryTask = new Runnable() {
                        public void run() {
                            sendRequest(this.task.context,this.task.payload, this.task.requestType, this.task.callback);
                        }

                        Runnable init(RequestTask task){
                            this.task = task;
                            return this;
                        }
                        private RequestTask task;
                    }.init(this);

                    worker.schedule(retryTask, 5, TimeUnit.SECONDS);
                    worker.shutdown();
                }
            }

            // Reached after a non-200 reply or a caught exception, so those attempts give
            // onPostExecute a null result.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if(callback != null){
                callback.onComplete(true);
                if (result != null) {
                    callback.onResponse(result);
                }
            }
        }
    }

    /**
     * RequestTask ignores the boolean returned by onComplete.
     */
    interface Callback {
        boolean onComplete(boolean status);
        void onResponse(String onResponse);
    }
}
