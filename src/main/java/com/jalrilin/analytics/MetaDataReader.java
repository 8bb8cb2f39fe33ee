/*
 * Reads values from the app's manifest meta-data, caches successful reads for the process and
 * turns every failure into AnalyticsMetadataNotFoundException. Values already held in
 * AnalyticsClient.appId or secretKey take precedence over both the cache and the manifest.
 */
package com.jalrilin.analytics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.jalrilin.analytics.exception.AnalyticsMetadataNotFoundException;

import java.util.HashMap;

final class MetaDataReader {
    private static HashMap<String, String> cache = new HashMap<>();

    public static String readMetaData(Context context, String name) throws AnalyticsMetadataNotFoundException {

        if (name.equals("IDEA_ANALYTICS_APPID") && AnalyticsClient.appId != null) {
            return AnalyticsClient.appId;
        }
        if (name.equals("IDEA_ANALYTICS_SECRET_KEY") && AnalyticsClient.secretKey != null) {
            return AnalyticsClient.secretKey;
        }
        // Only successful reads are cached, so a missing entry is looked up again on each call.
        String val = cache.get(name);
        if (val != null) {
            return val;
        }

        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo ai = packageManager.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle aBundle = ai.metaData;
            if (aBundle == null) {
                throw new PackageManager.NameNotFoundException();
            }
            // Any non-null value is stringified, so an integer entry comes back as its decimal
            // text; a missing key and a missing meta-data bundle end in the same exception.
            Object objVal = aBundle.get(name);
            if (objVal == null) {
                throw new Exception();
            }
            val = objVal.toString();
            cache.put(name, val);
            return val;
        }catch(Throwable t) {
            throw new AnalyticsMetadataNotFoundException("Required meta data entry " + name + " is not specified");
        }
    }
}
