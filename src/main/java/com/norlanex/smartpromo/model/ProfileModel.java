/*
 * Maps a profile response through Gson: entity and person identity fields, status fields, and a
 * nested block of HTTP-style response headers. Only the three entity fields have getters, and
 * toString prints those same three. The other fields are stored when parsed but have no accessor
 * in this class.
 */
package com.norlanex.smartpromo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

public class ProfileModel extends BaseResponseModel {

    @Expose
    @SerializedName("Entity_AdharNO")
    private String entityAdharNo;
    @Expose
    @SerializedName("Entity_Email")
    private String entityEmail;
    @Expose
    @SerializedName("Entity_GSTINNO")
    private String entityGstinNo;
    @Expose
    @SerializedName("Entity_PANNO")
    private String entityPanNo;
    @Expose
    @SerializedName("First_Name")
    private String firstName;
    /**
     * The JSON key "isSuccessful" maps to a boxed Boolean, so a missing key leaves null rather
     * than false.
     */
    @Expose
    @SerializedName("isSuccessful")
    private Boolean successful;
    @Expose
    @SerializedName("Last_Name")
    private String lastName;
    @Expose
    @SerializedName("Outlet_Name")
    private String outletName;
    @Expose
    @SerializedName("responseHeaders")
    private ResponseHeaders responseHeaders;
    /**
     * Boxed Integer, so an absent key stays null instead of 0; the same holds for totalTime.
     */
    @Expose
    @SerializedName("responseTime")
    private Integer responseTime;
    @Expose
    @SerializedName("StatusCode")
    private String statusCode;
    @Expose
    @SerializedName("StatusMsg")
    private String statusMsg;
    @Expose
    @SerializedName("statusReason")
    private String statusReason;
    @Expose
    @SerializedName("totalTime")
    private Integer totalTime;

    /**
     * Gets entity adhar no.
     *
     * @return the entity adhar no
     */
    public String getEntityAdharNO() {
        // The method name uses the JSON casing (AdharNO) while the field uses camel case; both
        // refer to the key "Entity_AdharNO".
        return entityAdharNo;
    }

    /**
     * Gets entity email.
     *
     * @return the entity email
     */
    public String getEntityEmail() {
        return entityEmail;
    }

    /**
     * Gets entity pan no.
     *
     * @return the entity pan no
     */
    public String getEntityPANNO() {
        return entityPanNo;
    }

    @Override
    public String toString() {
        // Labels reuse the JSON key names and values come through the getters, so an unset field
        // prints as the text null.
        return "ProfileModel{" +
                "Entity_Email='" + getEntityEmail() + '\'' +
                ", Entity_PANNO='" + getEntityPANNO() + '\'' +
                ", Entity_AdharNO='" + getEntityAdharNO() + '\'' +
                '}';
    }

    public class ResponseHeaders {
        @Expose
        @SerializedName("Content-Language")
        private String contentLanguage;
        @Expose
        @SerializedName("Content-Type")
        private String contentType;
        @Expose
        @SerializedName("Date")
        private String date;
        @Expose
        @SerializedName("Transfer-Encoding")
        private String transferEncoding;
        @Expose
        @SerializedName("X-Powered-By")
        private String xPoweredBy;

    }
}
