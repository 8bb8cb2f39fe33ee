/*
 * Shared string constants for the app: an error message, storage keys and a log archive path.
 */
package com.norlanex.smartret.common;

import java.io.File;

/*
* Use this class to define static constants to be used in app
* */

public class AppConstants {

    public static String errorLoadingData = "Could not load the data. Please try later.";
    public static String ideaTransactionsKey = "allIdeaTransactions";
    public static String vodaTransactionsKey = "allVodaTransactions";
    /**
     * Built from File.separator, so on Android it is "logs/Logs.zip", a path relative to whatever
     * base directory the caller joins it to.
     */
    public static final String logsZipPath = "logs" + File.separator + "Logs.zip";
    public static String newOfferKey = "NEW_OFFER";
    public static String appUpdateUnifiedKey = "APP_UPDATE_UNIFIED_NEW";
    public static String rewardDataKey = "reward_data";
    public static String inAppUpdateSitKey = "IN_APP_UPDATE_SIT";
    public static String inAppUpdateProdKey = "IN_APP_UPDATE_PROD";
}
