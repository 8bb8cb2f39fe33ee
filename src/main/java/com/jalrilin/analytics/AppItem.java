/*
 * Holds one referred app's details, set once in the constructor and read only through getters.
 */
package com.jalrilin.analytics;

/**
 * One app the retailer refers: its id, name, referral link and code, download count and logo.
 */
public class AppItem {
    private final String appId;
    private final String appName;
    private final String link;
    /**
     * The download count is kept as a String, so any formatting or parsing is left to the caller.
     */
    private final String downloadCount;
    private final String referralCode;
    private final String referralText;
    private final String logoUrl;

    /**
     * Arguments are stored as given, with no checks, so null values stay null.
     */
    public AppItem(String appId, String appName, String link, String downloadCount, String referralCode,
                   String referralText, String logoUrl) {
        this.appId = appId;
        this.appName = appName;
        this.link = link;
        this.downloadCount = downloadCount;
        this.referralCode = referralCode;
        this.referralText = referralText;
        this.logoUrl = logoUrl;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getLink() {
        return link;
    }

    public String getDownloadCount() {
        return downloadCount;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public String getReferralText() {
        return referralText;
    }

    public String getLogoUrl() {
        return logoUrl;
    }
}
