/*
 * Acts as a process-wide static entry point. init stores the endpoint and authorization provider
 * and registers a service named "default". createApiService adds further named services, each an
 * ApiServiceImpl built from the endpoint and provider current at that moment, so init must come
 * first. Callers fetch services by name through getInstance, and the cancel methods fan out to the
 * registered services. Channel, transaction and X-Request-Id values live in static fields that
 * other code reads and writes through the getters and setters.
 */
package com.ralnonex.apisdk;

import com.ralnonex.apisdk.data.TVEmptyException;
import com.ralnonex.apisdk.utils.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class TVApi {
    private static IDeviceInfo deviceInfo;
    private static String endpoint;
    private static String channelId;
    private static String transactionId;
    private static String xRequestId;
    private static IAuthorizationProvider authorizationProvider;
    /**
     * Keyed by service name; putting a name that already exists replaces the earlier service.
     */
    private static final Map<String, ApiService> apiServices = new HashMap<>();

    public static void reset() {}

    public static void cancelAllRequests() {
        for (Map.Entry<String, ApiService> entry : apiServices.entrySet()) {
            if(entry != null && entry.getValue() != null) entry.getValue().cancelAllRequests();
        }
    }

    /**
     * A null list cancels everything; names with no registered service are skipped.
     */
    public static void cancelRequestsOfTypes(List<String> types) {
        if (types == null) {
            cancelAllRequests();
        } else {
            for (String type : types) {
                ApiService value = apiServices.get(type);
                if (value != null) {
                    value.cancelAllRequests();
                }
            }
        }
    }

    public static IDeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public static void setDeviceInfo(IDeviceInfo deviceInfo) {
        TVApi.deviceInfo = deviceInfo;
    }

    public static String getChannelId() {
        return channelId;
    }

    public static void setChannelId(String channelId) {
        TVApi.channelId = channelId;
    }

    public static String getTransactionId() {
        return transactionId;
    }

    public static void setTransactionId(String transactionId) {
        TVApi.transactionId = transactionId;
    }

    public static String getXRequestId() {
        return xRequestId;
    }

    public static void setXRequestId(String xRequestId) {
        TVApi.xRequestId = xRequestId;
    }

    public static IAuthorizationProvider getProvider() {
        return authorizationProvider;
    }

    /**
     * Init TVApi
     *
     * @param endpoint Host url, it should as this format: "https://example.com/api"
     * @param authorizationProvider, it is a object to provide authorization value
     * @throws TVEmptyException when endpoint is empty
     */
    public static void init(String endpoint, IAuthorizationProvider authorizationProvider) throws TVEmptyException {
        // The provider is not checked here, so a null provider passes init but makes isInitialized
        // return false.
        if (TvApiUtils.isEmpty(endpoint)) {
            throw new TVEmptyException("endpoint");
        }
        TVApi.endpoint = endpoint;
        TVApi.authorizationProvider = authorizationProvider;
        // Running init again replaces the "default" service with one bound to the new endpoint and
        // provider.
        createApiService("default", new ApiServiceOptions.Builder().build());
    }

    /**
     * Check to see if sdk is initialized or not
     *
     * @return true if sdk is initialized, false otherwise
     */
    public static Boolean isInitialized() {
        // init registers the "default" service; the "logger" one exists only when server logging is on.
        return endpoint != null && authorizationProvider != null && apiServices.containsKey("default");
    }

    public static void createApiService(String serviceName, ApiServiceOptions options) {
        // Captures the endpoint and provider as they stand now; a later init does not change
        // services that were already created.
        apiServices.put(serviceName, new ApiServiceImpl(endpoint, authorizationProvider, options));

        // The id is generated once and then shared. Only the first service whose options ask for
        // it creates a UUID, and later services reuse it until setXRequestId empties it.
        if(options.isShouldGenerateXRequestId() && TvApiUtils.isEmpty(xRequestId)) {
            xRequestId = UUID.randomUUID().toString();
            Log.i("TVApi", "xRequestId " + xRequestId);
        }
    }

    public static ApiService getInstance() throws TVEmptyException {
        return TVApi.getInstance("default");
    }
    public static ApiService getInstance(String serviceName) throws TVEmptyException {
        // Only the "default" name throws when it is absent; any other unknown name returns null.
        if("default".equals(serviceName) && apiServices.get(serviceName) == null) throw new TVEmptyException("sApiService");
        return apiServices.get(serviceName);
    }

    public static String getEndpoint() {
        return endpoint;
    }

    public static String getCurrentEnvironment() {
        // Maps the four known endpoint URLs to short labels and returns null for any other
        // endpoint. The endpoint must already be set, because a switch on a null String throws
        // NullPointerException.
        switch (endpoint){
            case "https://tv-testing.service.example/api":
                return "T";
            case "https://tv-staging.service.example/api":
                return "S";
            case "https://tv-staging-in.service.example/api":
                return "S(I)";
            case "https://vanilla-cream.service.example/api":
                return "P";
            default:
                break;
        }
        return null;
    }
}
