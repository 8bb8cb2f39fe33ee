/*
 * Sends adapter procedure calls to a Worklight server as resource requests and obtains access
 * tokens for them. invokeAdapter hands each call to a new thread. There the synchronized
 * sendIfNotDuplicate lets only one call be outstanding at a time and clears the shared static
 * requestInProgress flag once the wrapped listener is answered. invokeAdapterWithMap and
 * invokeAdapterNoMap send directly, without that check. invokeAdapterWithMap builds the adapter
 * URI, attaches identity headers from SmartUser and Firebase plus any caller headers, and reports
 * any exception to the listener as a failure. The class is a lazily created singleton, and the
 * first getInstance call also fills the Entity_Type list.
 */
package com.norlanex.core.mfphelper;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonArray;
import com.norlanex.core.constant.AppConstants;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.utils.CommonUtils;
import com.worklight.wlclient.api.WLAccessTokenListener;
import com.worklight.wlclient.api.WLAuthorizationManager;
import com.worklight.wlclient.api.WLErrorCode;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLRequestOptions;
import com.worklight.wlclient.api.WLResourceRequest;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;
import com.worklight.wlclient.auth.AccessToken;
import com.worklight.wlclient.auth.WLAuthorizationManagerInternal;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class ClusterRequestHelper extends BaseMfpAdapter {
    /**
     * Volatile so that a thread passing the unlocked null check in getInstance sees a fully built
     * instance.
     */
    private static volatile ClusterRequestHelper instance;
    /**
     * One static flag shared by all threads started from invokeAdapter. It is written by
     * sendIfNotDuplicate, by the response callbacks and by setRequestInProgress.
     */
    private static volatile boolean requestInProgress;
    /**
     * Sent as the App_Id header on every request.
     */
    private static String appId = "SmartRET";
    /**
     * Filled once with three entity codes under the class lock in getInstance. Its toString,
     * ["RET","SBA","PROMO"], is sent as the Entity_Type header.
     */
    private static JsonArray entityTypes = new JsonArray();
    private boolean tokenDelivered = false;
    private Logger logger = Logger.getLogger(this.getClass());


    private ClusterRequestHelper() {

    }


    public static ClusterRequestHelper getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two racing first callers from adding the
            // entity codes twice or building two instances. Later calls skip the lock entirely.
            synchronized (ClusterRequestHelper.class) {
                if (instance == null) {
                    entityTypes.add("RET");
                    entityTypes.add("SBA");
                    entityTypes.add("PROMO");
                    requestInProgress = false;
                    // Assigned last, so any thread that reads a non-null instance through the
                    // volatile field also sees the filled entityTypes list.
                    instance = new ClusterRequestHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized so that checking and setting requestInProgress is one step. While the flag is
     * true, every new call fails at once with REQUEST_TIMEOUT and is not sent. The flag clears
     * when the sent request is answered, or by setRequestInProgress(false).
     */
    private synchronized void sendIfNotDuplicate(String adapterName, String procedureName, Object[] params, Map<String, String> headersMap, String requestType, WLResponseListener listener) {
        logger.info("Checking Duplicate request for procedureName " + procedureName);
        if (ClusterRequestHelper.requestInProgress) {
            logger.info("Duplicate request for procedureName " + procedureName);
            // Rejected calls are reported as REQUEST_TIMEOUT with empty request options, and
            // nothing reaches the server.
            WLFailResponse wlFailResponse = new WLFailResponse(WLErrorCode.REQUEST_TIMEOUT, "Something went wrong..", new WLRequestOptions());
            listener.onFailure(wlFailResponse);

        } else {
            logger.info("No Duplicate request for procedureName " + procedureName);
            // Set while the lock is held, so a second call that enters after this method returns
            // is rejected until one of the callbacks below clears the flag.
            setRequestInProgress(true);
            // The wrapper clears the flag before passing the result on. If invokeAdapterWithMap
            // catches an exception, it calls onFailure on this wrapper, which also clears the
            // flag.
            invokeAdapterWithMap(adapterName, procedureName, params, headersMap, requestType, new WLResponseListener() {
                @Override
                public void onSuccess(WLResponse response) {
                    setRequestInProgress(false);
                    listener.onSuccess(response);
                }

                @Override
                public void onFailure(WLFailResponse response) {
                    setRequestInProgress(false);
                    listener.onFailure(response);
                }
            });
        }
    }

    /**
     * Returns at once. The duplicate check, request building and send all run on a new thread, so
     * a rejected duplicate reaches the listener on that thread.
     */
    @Override
    public void invokeAdapter(final String adapterName, final String procedureName, final Object[] params,
                              final Map<String, String> headersMap, final String requestType, final WLResponseListener listener) {

        new Thread(new Runnable() {

            @Override
            public void run() {
                sendIfNotDuplicate(adapterName, procedureName, params, headersMap, requestType, listener);
            }
        }).start();

    }


    /**
     * Example: adapter Acct and procedure getBal give /adapters/Acct/getBal, or
     * /adapters/AcctNDC/getBal for an NDC-migrated circle. Any exception while building or sending
     * is logged and becomes a REQUEST_TIMEOUT failure on the listener.
     */
    @Override
    public void invokeAdapterWithMap(String adapterName, String procedureName, Object[] params,
                                     Map<String, String> headersMap, String requestType, WLResponseListener listener) {
        try {
            StringBuilder uriPath = new StringBuilder();
            // NDC-migrated circles use the NDC variant of the adapter, except for these two adapters
            if (SmartUser.getInstance().isNdcMigratedCircle() && !adapterName.equalsIgnoreCase("UserMgmtAdapterVIL") && !adapterName.equalsIgnoreCase("OneServeAdapterPhase2")) {
                uriPath.append("/adapters/");
                uriPath.append(adapterName);
                uriPath.append("NDC");
                uriPath.append("/");
                uriPath.append(procedureName);
            } else {
                uriPath.append("/adapters/");
                uriPath.append(adapterName);
                uriPath.append("/");
                uriPath.append(procedureName);
            }
            URI adapterPath = URI.create(uriPath.toString());

            Map<String, String> parameters = new HashMap<String, String>();

            // The third argument is the scope the request asks an access token for.
            WLResourceRequest request = new WLResourceRequest(adapterPath, requestType, "RegisteredClient");
            request.addHeader("content-type", "application/x-www-form-urlencoded");
            request.addHeader("App_Version", AppConstants.appVersion);
            request.addHeader("App_Id", appId);
            request.addHeader("Entity_Type", entityTypes.toString());
            request.addHeader("RN", SmartUser.getInstance().getLoginNumber());
            request.addHeader("CN", SmartUser.getInstance().getCustomerNoNeedToSend());
            request.addHeader("DI", SmartUser.getInstance().getImei());
            request.addHeader("sessionId", SmartUser.getInstance().getSessionId());
            // Firebase registration token. It is replaced by "--" when CommonUtils.isValidString
            // rejects it, so the UID header is never left out.
            String uid = FirebaseInstanceId.getInstance().getToken();
            if (!CommonUtils.isValidString(uid)) {
                uid = "--";
            }
            request.addHeader("UID", uid);


            // Caller headers are added after the fixed ones; a null or empty map adds nothing.
            if (headersMap != null && headersMap.size() > 0) {
                for (Map.Entry<String, String> entry : headersMap.entrySet()) {
                    request.addHeader(entry.getKey(), entry.getValue());
                }
            }
            // All arguments travel as one form field named params, holding the JSON text built by
            // argsToJsonString.
            String azureModelInParam = argsToJsonString(params);
            parameters.put("params", azureModelInParam);
            // Uses whichever of the two configured timeouts is larger.
            request.setTimeout(Math.max(AppConstants.requestTimeout, AppConstants.timeout));
            // Send the request to Worklight
            SingleShotResponseListener responseListener = new SingleShotResponseListener(listener);
            request.send(parameters, responseListener);

            // Logged after send is called, so this line does not mean the server has answered.
            logger.info("Ret cluster request: URI " + request.getUrl() + " adapterName: " + adapterName + " procedureName: " + procedureName);
        } catch (Exception e) {
            logger.error("Ret cluster request: Error while sending request to server " + e.getMessage());
            WLFailResponse wlFailResponse = new WLFailResponse(WLErrorCode.REQUEST_TIMEOUT, "Could not connect to server.", new WLRequestOptions());
            listener.onFailure(wlFailResponse);
        }

    }

    /**
     * Each call keeps its own tokenDelivered flag, checked in onSuccess, so the caller gets at most
     * one success per request.
     */
    public void requestAccessToken(final WLAccessTokenListener listener) {
        tokenDelivered = false;
        // An empty scope string is passed to obtainAccessToken.
        WLAuthorizationManager.getInstance().obtainAccessToken("", new WLAccessTokenListener() {
            private boolean tokenDelivered = false;

            @Override
            public void onSuccess(AccessToken token) {
                // The access token has been successfully received; deliver it only once.
                if (!tokenDelivered) {
                    tokenDelivered = true;
                    listener.onSuccess(token);

                }

            }

            @Override
            public void onFailure(WLFailResponse response) {
                logger.info("##::## onFailure " + response.getErrorStatusCode());
                // The caller hears of the failure before any registration is cleared.
                listener.onFailure(response);
                try {
                    String errorStatusCode = CommonUtils.nonEmptyOrEmpty(response.getErrorStatusCode());
                    // Only a 403 status, compared as text and ignoring case, clears the stored
                    // client registration. Errors while clearing are only logged and never reach
                    // the listener.
                    if (errorStatusCode.equalsIgnoreCase("403")) {
                        WLAuthorizationManagerInternal.getInstance().clearRegistration();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    logger.info("##::## clearRegistration Exception " + e.getLocalizedMessage());
                }

            }
        });
    }

    /**
     * Creates the singleton early, so later getInstance calls skip the lock.
     */
    public static void initialize() {
        getInstance();
    }

    /**
     * Once the singleton exists, this returns the same object; it never builds a new one.
     */
    public static ClusterRequestHelper refreshInstance() {
        instance = getInstance();
        return instance;
    }

    /**
     * Calls invokeAdapterWithMap on the calling thread with no caller headers and without the
     * duplicate check.
     */
    @Override
    public void invokeAdapterNoMap(String adapterName, String procedureName, Object[] params, String requestType, WLResponseListener listener) {
        this.invokeAdapterWithMap(adapterName, procedureName, params, null, requestType, listener);

    }

    /**
     * Writes the static flag without taking the lock and relies on its volatile visibility.
     * Callers can use it to clear a flag that was left set.
     */
    public void setRequestInProgress(boolean inProgress) {
        ClusterRequestHelper.requestInProgress = inProgress;
    }
}
