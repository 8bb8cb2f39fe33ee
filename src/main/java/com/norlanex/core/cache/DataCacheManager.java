package com.norlanex.core.cache;

import android.app.Application;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's in-memory data cache, one per process; a session that ends (login from another
 * device, sign-out) clears it.
 */
public class DataCacheManager {
    private static DataCacheManager instance;
    private final Map<String, Object> cache = new ConcurrentHashMap<>();

    private DataCacheManager() {
    }

    public static synchronized DataCacheManager getInstance(Application application) {
        if (instance == null) {
            instance = new DataCacheManager();
        }
        return instance;
    }

    public Map<String, Object> getCache() {
        return cache;
    }
}
