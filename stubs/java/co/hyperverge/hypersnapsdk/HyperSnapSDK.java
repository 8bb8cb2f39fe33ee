// Stand-in for the HyperVerge HyperSnap SDK (co.hyperverge:hypersnapsdk, served only from the
// vendor's private repository): the SDK set-up the app calls. Captures and API calls are done by
// the stand-ins beside it, on this machine.
package co.hyperverge.hypersnapsdk;

import android.content.Context;

import org.json.JSONObject;

import co.hyperverge.hypersnapsdk.objects.HyperSnapParams;

public final class HyperSnapSDK {
    private static Context appContext;
    private static String appId;
    private static boolean debugMode;
    private static int connectTimeoutSeconds = 30;
    private static int readTimeoutSeconds = 30;
    private static boolean returnFullResponse;
    private static boolean useLocation;
    private static boolean eventsEnabled;
    private static JSONObject customUIStrings;

    private HyperSnapSDK() {
    }

    /** Starts the SDK for one app; captures and calls fail until this has run. */
    public static void init(Context context, String id, String key, HyperSnapParams.Region region) {
        appContext = context.getApplicationContext();
        appId = id;
    }

    public static boolean isInitialized() {
        return appContext != null && appId != null;
    }

    /** Ends the user's session: the next journey has to initialise the SDK again. */
    public static void endUserSession() {
        appContext = null;
        appId = null;
    }

    public static void setNetworkTimeouts(int connectSeconds, int readSeconds) {
        connectTimeoutSeconds = connectSeconds;
        readTimeoutSeconds = readSeconds;
    }

    public static void setShouldReturnFullResponse(Boolean value) {
        returnFullResponse = value;
    }

    public static void setShouldUseLocation(boolean value) {
        useLocation = value;
    }

    public static void setShouldSendEvents(boolean value) {
        eventsEnabled = value;
    }

    public static void setDebugMode(boolean value) {
        debugMode = value;
    }

    public static void setCustomUIStrings(JSONObject strings) {
        customUIStrings = strings;
    }

    public static Context getContext() {
        return appContext;
    }
}
