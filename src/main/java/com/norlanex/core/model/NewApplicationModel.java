/*
 * Gson model of an app catalogue: the root holds one Applications object, which splits AppDetails
 * entries into available and upcoming lists. Each AppDetails carries a download URL, an icon URL,
 * an enable flag, a display name, a package and the user types it applies to. Both nested types
 * are non-static inner classes, so code that constructs them directly needs an enclosing
 * NewApplicationModel instance.
 */
package com.norlanex.core.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class NewApplicationModel {

    @SerializedName("applications")
    @Expose
    private Applications applications;

    public Applications getApplications() {
        return applications;
    }

    public void setApplications(Applications applications) {
        this.applications = applications;
    }

    @Keep
    public class Applications {

        @SerializedName("available_apps")
        @Expose
        private List<AppDetails> availableApps = null;
        @SerializedName("upcoming_apps")
        @Expose
        private List<AppDetails> upcomingApps = null;

        public List<AppDetails> getAvailableApps() {
            return availableApps;
        }

        public List<AppDetails> getUpcomingApps() {
            return upcomingApps;
        }

        public void setAvailableApps(List<AppDetails> availableApps) {
            this.availableApps = availableApps;
        }

        public void setUpcomingApps(List<AppDetails> upcomingApps) {
            this.upcomingApps = upcomingApps;
        }

    }

    @Keep
    public class AppDetails {

        @SerializedName("app_download_url")
        @Expose
        private String appDownloadUrl;
        /**
         * Gson matches keys case-sensitively, so the payload must use "icon_Url" exactly as
         * written here.
         */
        @SerializedName("icon_Url")
        @Expose
        private String iconUrl;
        /**
         * Primitive boolean, so an entry without the key reads as false.
         */
        @SerializedName("isEnable")
        @Expose
        private boolean isEnable;
        @SerializedName("name")
        @Expose
        private String name;
        /**
         * "package" is a Java keyword and cannot name a field, hence the underscore field mapped
         * to that key.
         */
        @SerializedName("package")
        @Expose
        private String _package;
        @SerializedName("user_type")
        @Expose
        private List<String> userType = null;

        public String getAppDownloadUrl() {
            return appDownloadUrl;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getName() {
            return name;
        }

        public String getPackage() {
            return _package;
        }

        public List<String> getUserType() {
            return userType;
        }

        public boolean isIsEnable() {
            return isEnable;
        }

        public void setAppDownloadUrl(String appDownloadUrl) {
            this.appDownloadUrl = appDownloadUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setIsEnable(boolean isEnable) {
            this.isEnable = isEnable;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPackage(String _package) {
            this._package = _package;
        }

        public void setUserType(List<String> userType) {
            this.userType = userType;
        }

    }

}
