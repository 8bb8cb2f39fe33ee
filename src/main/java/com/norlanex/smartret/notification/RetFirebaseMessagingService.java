/*
 * Receives Firebase Cloud Messaging pushes and turns them into local effects. onMessageReceived
 * sends a data payload with a permissions key to handlePermissionsMessage and any other data
 * payload to handleDataMessage. handleDataMessage branches on the nt value to show a survey
 * notice, upload logs, log out, clear app data, or pass the message on to CleverTap. A payload
 * with only a notification part is shown and stored directly. Several paths end in
 * showNotification, which posts a system notification that opens HomeActivity, and
 * saveNotification, which stores a row and broadcasts ACTION_NOTIFICATION_RECEIVE.
 */
package com.norlanex.smartret.notification;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.norlanex.core.dbhelper.sqlite.SmartDbManager;
import com.norlanex.core.prefs.PrefsManager;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.core.utils.FileUtils;
import com.norlanex.core.utils.LogHelper;
import com.norlanex.smartret.R;
import com.norlanex.smartret.ui.home.HomeActivity;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Random;

import org.apache.log4j.Logger;

public class RetFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Static, so every instance of the service shares it; showNotification reassigns it from the
     * given context on each call before using it.
     */
    private static NotificationManager notificationManager;
    private Logger logger = Logger.getLogger(getClass());


    /**
     * Writes the row to the notification table before broadcasting ACTION_NOTIFICATION_RECEIVE, so
     * a receiver that reloads on the broadcast sees the new entry. The broadcast is limited to
     * this app's package.
     */
    private void saveNotification(String title, String message, String type, String deepLinkUrl, String imageUrl) {

        SmartDbManager.getInstance(getApplicationContext()).getHelper().getNotificationDao().insertNotification(title, message, type, deepLinkUrl, imageUrl);
        PrefsManager.init((Application) getApplicationContext());

        Intent intent = new Intent("ACTION_NOTIFICATION_RECEIVE");
        intent.setPackage(getApplication().getPackageName());
        getApplicationContext().sendBroadcast(intent);
    }


    /**
     * Runs the pm clear shell command for the app's package through Runtime.exec. An IOException
     * from starting the command is only printed, and the code does not wait for the process to
     * finish.
     */
    private void clearAppData() {
        Runtime runtime = Runtime.getRuntime();
        try {
            runtime.exec("pm clear com.norlanex.smartret");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void showNotification(String message, Context context, String tag) {
        try {
            // The ID is drawn from 0 to 99, so two notifications that draw the same number replace
            // each other instead of stacking.
            final int NOTIFY_ID = new Random().nextInt(100); // ID of notification
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            Intent intent = new Intent(context, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setPackage(this.getApplication().getPackageName());
            // A tag of RNVP, in any case, only adds the redirectTo extra. Any other accepted tag
            // also sets the PUSH_NOTIFICATION action and fromNotification. A tag that
            // isValidString rejects adds nothing, so HomeActivity opens plainly.
            if (CommonUtils.isValidString(tag)) {
                if (tag.equalsIgnoreCase("RNVP")) {
                    intent.putExtra("redirectTo", tag);
                } else {
                    intent.setAction("PUSH_NOTIFICATION");
                    intent.putExtra("fromNotification", true);
                    intent.putExtra("redirectTo", tag);
                }
            }
            PendingIntent pendingIntent;
            // From Android 12 a mutability flag is mandatory. All versions use
            // FLAG_UPDATE_CURRENT, so the latest extras replace those already in the shared slot.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            String NOTIFICATION_CHANNEL_ID = "default_channel_id";
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID);

            notificationBuilder.setContentText(message)
                    .setSmallIcon(R.drawable.icon_app_notification) // notification icon
                    .setContentTitle(context.getString(R.string.app_name)) // title for notification
                    .setDefaults(-1)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setTicker(message)
                    .setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

            // Below Android 8 the heads-up level comes from the builder's priority; from Android 8
            // on it comes from the channel. The channel is created only when it is absent, so
            // editing its settings here does not change a channel that already exists.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                notificationBuilder.setPriority(Notification.PRIORITY_HIGH);
            } else{
                if (notificationManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID) == null) {
                    String NOTIFICATION_CHANNEL_NAME = "Default Channel";
                    NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
                    mChannel.enableVibration(true);
                    mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                    mChannel.setShowBadge(true);
                    notificationManager.createNotificationChannel(mChannel);

                }
            }

            Notification notification = notificationBuilder.build();
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            // auto-cancel: notification is automatically canceled when the user clicks on it
            notificationManager.notify(NOTIFY_ID, notification);
        } catch (Exception e) {
            // Any failure here is only logged, so a push that fails to display is dropped without
            // a retry.
            logger.info("Notification Exception " + e.getLocalizedMessage());
        }
    }


    /**
     * Marks the user logged out, resets the language to en, stores empty JSON objects for the
     * three cached gamification entries and deletes the data file. It then ends the process with
     * System.exit(0), so no code after this call runs.
     */
    private void logout() {
        PrefsManager.init((Application) getApplicationContext());
        PrefsManager.getInstance().putBoolean("login_status", false);
        PrefsManager.getInstance().putString("selected_lang", "en");
        PrefsManager.getInstance().putBoolean("vodaDashboardItems", true);
        PrefsManager.getInstance().putString("GAMIFICATION_DASHBOARD", "{}");
        PrefsManager.getInstance().putString("SP_GAMIFICATION_LB", "{}");
        PrefsManager.getInstance().putString("GAMIFICATION_TRXN_SUMMARY", "{}");
        File file = new File(FileUtils.getDataFilePath(getApplicationContext()));
        file.delete();
        System.exit(0);
    }

    /**
     * Copies the push data into a Bundle, the form that CleverTap's createNotification takes. On
     * Android 8 and later it also makes sure CleverTap's notification channel exists before any
     * branch posts to it.
     */
    private void handleDataMessage(Map<String, String> remoteData) {
        Bundle data = new Bundle();
        for (Map.Entry<String, String> entry : remoteData.entrySet()) {
            data.putString(entry.getKey(), entry.getValue());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CleverTapAPI.createNotificationChannel(getApplicationContext(), "SmartConnectNotification", "SmartConnectCleverTap", "Notification from cleverTap", NotificationManager.IMPORTANCE_MAX, true);
        }
        // Each branch checks that nt exists first, because getString returns null for a missing
        // key and calling equalsIgnoreCase on that null would throw. In the survey case the nm
        // value is stored as the survey ID after the notice is shown and saved.
        if (data.containsKey("nt") && data.getString("nt").equalsIgnoreCase("CLEVERTAP_RNPS_SURVEY")) {
            showNotification("Please complete survey", getApplicationContext(), "RNPS");
            saveNotification("RNPS","Please complete survey","RNPS","","");
            PrefsManager.getInstance().putString("SP_RNPS_SURBEY_ID", data.getString("nm"));

        } else if (data.containsKey("nt") && data.getString("nt").equalsIgnoreCase("ACTION_SEND_LOGS")) {
            logger.info("##::## send log notification received");
            uploadLogs();
        } else if (data.containsKey("nt") && data.getString("nt").equalsIgnoreCase("ACTION_LOGOUT")) {
            logout();
        } else if (data.containsKey("nt") && data.getString("nt").equalsIgnoreCase("ACTION_CLEAR_DATA")) {
            clearAppData();
        } else {
            // Any other nt value, or no nt at all, goes to CleverTap to render. Only messages
            // without wzrk_acts are also stored, with wzrk_dl as the deep link and wzrk_bp as the
            // image, each defaulting to an empty string.
            CleverTapAPI.createNotification(getApplicationContext(), data);
            if (!data.containsKey("wzrk_acts")) {
                String deepLinkUrl = "";
                String imageUrl = "";
                if (data.containsKey("wzrk_dl")) {
                          deepLinkUrl = data.getString("wzrk_dl");
                }

                if (data.containsKey("wzrk_bp")) {
                     imageUrl = data.getString("wzrk_bp");

                }
                // If nt or nm is missing, calling toString on null throws here. onMessageReceived
                // catches and logs the exception, and the CleverTap notification that was already
                // posted stays.
                saveNotification(data.get("nt").toString(), data.get("nm").toString(), "cleverTap",deepLinkUrl, imageUrl );
            }
        }
    }

    /**
     * A value containing @ is treated as an access change. The registration and login flags are
     * cleared, app data and the database are wiped, and the full string is broadcast as the
     * permissions extra of action_access_change. Only the text before the first @ is shown, so
     * abc@def displays abc. Any other value is shown as it is, and one containing market visit, in
     * any case, is also saved.
     */
    private void handlePermissionsMessage(String dataString) {
        if (dataString.contains("@")) {
            if (CommonUtils.isValidString(dataString)) {
                PrefsManager.getInstance().putBoolean("user_registered", false);
                PrefsManager.getInstance().putBoolean("login_status", false);
                CommonUtils.clearAppData(getApplication());
                SmartDbManager.getInstance(getApplication()).getHelper().clearAll();
                Intent intent = new Intent("action_access_change");
                intent.putExtra("permissions", dataString);
                intent.setPackage(getApplication().getPackageName());
                getApplicationContext().sendBroadcast(intent);
                showNotification(dataString.split("@")[0], getApplicationContext(), "HierarchyUpdated");
            }
        } else {
            if (dataString.toLowerCase().contains("market visit")) {
                saveNotification("Market Visit",dataString,"DISPLAY","","");
                showNotification(dataString, getApplicationContext(), "OTP");
            } else {
                showNotification(dataString, getApplicationContext(), "UNKNOWN");
            }
        }
    }

    /**
     * Shows a progress notice through LogUploadNotifier, then starts the upload through LogHelper
     * with the label production_PushNotification.
     */
    private void uploadLogs() {
        LogUploadNotifier uploadNotifier = new LogUploadNotifier(getApplication());
        uploadNotifier.showNotification("Log uploading...");
        new LogHelper((Application) getApplicationContext(), null).uploadLogs("production_PushNotification");
    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        logger.info("onMessageReceived");
        Map<String, String> remoteData = remoteMessage.getData();
        // A non-empty data payload takes precedence; the notification part is read only when the
        // data map is null or empty.
        if (remoteData != null && remoteData.size() > 0) {
            try {
                // Initialised here because handlePermissionsMessage and the survey branch call
                // PrefsManager.getInstance without initialising it themselves.
                PrefsManager.init((Application) getApplicationContext());
                if (remoteData.containsKey("permissions")) {
                    String dataString = remoteData.get("permissions");
                    handlePermissionsMessage(dataString);
                } else {
                    handleDataMessage(remoteData);
                }
            } catch (Exception e) {
                // Catches anything the handlers throw, such as a null permissions value reaching
                // contains, so a bad payload produces only a log line.
                logger.info("Exception:: " + e.getLocalizedMessage());
            }
        } else {
            if (remoteMessage.getNotification() != null) {
                String message = remoteMessage.getNotification().getBody();
                String title = remoteMessage.getNotification().getTitle();
                String tag = remoteMessage.getNotification().getTag();
                // A title containing Force-Logout triggers forceLogout, and the call is followed
                // by the same show-and-save steps as any other notification payload.
                if (title != null && title.contains("Force-Logout")) {
                    CommonUtils.forceLogout(getApplication());
                }

                showNotification(message, getApplicationContext(), tag);
                saveNotification(title, message,"DISPLAY","","");
            }
        }
    }
}
