/*
 * Joins the SIM card ICC IDs into one string. On API 22 and later, each active subscription's ID
 * is followed by "#", so two SIMs give "A#B#". Older versions append the single SIM serial number
 * with no separator.
 */
package com.norlanex.core.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import java.util.List;

public class SimUtils {

    @SuppressLint("MissingPermission")
    public static String getIccIds(Context context) {
        StringBuilder iccId = new StringBuilder();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            SubscriptionManager subscriptionManager = SubscriptionManager.from(context);
            List<SubscriptionInfo> subscriptionInfoList = subscriptionManager.getActiveSubscriptionInfoList();
            // A null subscription list yields an empty string.
            if (subscriptionInfoList != null) {
                for (int i = 0; i < subscriptionInfoList.size(); i++) {
                    // The separator follows every entry, including the last.
                    iccId.append(subscriptionInfoList.get(i).getIccId()).append("#");
                }
            }
        } else {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A null serial is appended as the text "null", since StringBuilder does that for null
            // strings.
            iccId.append(telephonyManager.getSimSerialNumber());
        }
        return iccId.toString();
    }
}
