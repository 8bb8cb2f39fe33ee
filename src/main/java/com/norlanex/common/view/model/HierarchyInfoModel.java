/*
 * Maps a JSON response carrying request timing and status details, the HTTP headers, and a list of
 * hierarchy entries, each with contact details, a level and a call flag. Gson fills the fields by
 * reflection from the keys named in @SerializedName; only the hierarchy list is exposed through a
 * getter on the outer class.
 */
package com.norlanex.common.view.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

import java.util.ArrayList;

public class HierarchyInfoModel extends BaseResponseModel {
    @Expose
    @SerializedName("responseTime")
    private Integer responseTime;
    @Expose
    @SerializedName("responseHeaders")
    private ResponseHeaders responseHeaders;
    @Expose
    @SerializedName("isSuccessful")
    private Boolean successful;
    @Expose
    @SerializedName("statusCode")
    private Integer statusCode;
    @Expose
    @SerializedName("statusReason")
    private String statusReason;
    @Expose
    @SerializedName("totalTime")
    private Integer totalTime;
    @Expose
    @SerializedName("hierarchy")
    private ArrayList<HierarchyEntry> hierarchy = null;

    public ArrayList<HierarchyEntry> getHierarchy() {
        return hierarchy;
    }

    public class ResponseHeaders {

        /**
         * Keys are the literal HTTP header names, so hyphenated and capitalised names bind to
         * camelCase fields.
         */
        @Expose
        @SerializedName("Date")
        private String date;
        @Expose
        @SerializedName("Transfer-Encoding")
        private String transferEncoding;
        @Expose
        @SerializedName("Content-Type")
        private String contentType;
        @Expose
        @SerializedName("X-Powered-By")
        private String poweredBy;
        @Expose
        @SerializedName("Content-Language")
        private String contentLanguage;

    }

    public class HierarchyEntry {

        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("number")
        private String number;
        @Expose
        @SerializedName("email")
        private String email;
        @Expose
        @SerializedName("entityLevel")
        private String entityLevel;
        /**
         * Only key in snake case; the boxed Boolean is null when the key is missing, so test it
         * with Boolean.TRUE.equals rather than unboxing.
         */
        @Expose
        @SerializedName("call_allowed")
        private Boolean callAllowed;

        public Boolean getCallAllowed(){
            return callAllowed;
        }

        public String getEmail() {
            return email;
        }

        public String getEntityLevel() {
            return entityLevel;
        }

        public String getName() {
            return name;
        }

        public String getNumber() {
            return number;
        }
    }
}
