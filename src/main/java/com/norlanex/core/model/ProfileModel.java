/*
 * Gson response model for a profile: entity email and identity numbers, an agent address and
 * email, names, an outlet, a live image string, plus status and timing values and a nested
 * ResponseHeaders block. Several Java names differ from their JSON keys, so lookups must follow
 * the @SerializedName value rather than the field name. toString prints only a subset of the
 * fields.
 */
package com.norlanex.core.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class ProfileModel extends BaseResponseModel {
    @SerializedName("Entity_Email")
    @Expose
    private String entityEmail;
    @SerializedName("Entity_PANNO")
    @Expose
    private String entityPANNO;
    @SerializedName("Entity_GSTINNO")
    @Expose
    private String entityGSTINNO;
    @SerializedName("Entity_AdharNO")
    @Expose
    private String entityAdharNO;
    /**
     * Read from "subAgentAddress", not from "address".
     */
    @SerializedName("subAgentAddress")
    @Expose
    private String address;
    @SerializedName("First_Name")
    @Expose
    private String firstName;
    @SerializedName("Last_Name")
    @Expose
    private String lastName;
    @SerializedName("Outlet_Name")
    @Expose
    private String outletName;
    /**
     * Read from the lowercase "email" key, while entityEmail comes from "Entity_Email"; the two
     * hold separate values.
     */
    @SerializedName("email")
    @Expose
    private String subAgentEmail;
    @SerializedName("liveImage")
    @Expose
    private String liveImage;
    /**
     * Nested object bound to the inner ResponseHeaders type; it stays null when the payload has no
     * such key.
     */
    @SerializedName("responseHeaders")
    @Expose
    private ResponseHeaders responseHeaders;
    /**
     * Boxed Integer, so responseTime and totalTime are null rather than 0 when missing, and
     * unboxing them needs a check.
     */
    @SerializedName("responseTime")
    @Expose
    private Integer responseTime;
    @SerializedName("statusReason")
    @Expose
    private String statusReason;
    @SerializedName("totalTime")
    @Expose
    private Integer totalTime;
    /**
     * Boxed Boolean: null means the key was missing, which is distinct from false.
     */
    @SerializedName("isSuccessful")
    @Expose
    private Boolean isSuccessful;
    /**
     * StatusCode and StatusMsg use capitalised keys, and Gson matching is case-sensitive, so a
     * payload key "statusCode" would not fill this field.
     */
    @SerializedName("StatusCode")
    @Expose
    private String statusCode;
    @SerializedName("StatusMsg")
    @Expose
    private String statusMsg;

    public String getAddress() {
        return address;
    }

    public String getEntityAdharNO() {
        return entityAdharNO;
    }

    public String getEntityEmail() {
        return entityEmail;
    }

    public String getEntityGSTINNO() {
        return entityGSTINNO;
    }

    public String getEntityPANNO() {
        return entityPANNO;
    }

    public String getFirstName() {
        return firstName;
    }

    public Boolean getIsSuccessful() {
        return isSuccessful;
    }

    public String getLastName() {
        return lastName;
    }

    public String getLiveImage() {
        return liveImage;
    }

    public String getOutletName() {
        return outletName;
    }

    public ResponseHeaders getResponseHeaders() {
        return responseHeaders;
    }

    public Integer getResponseTime() {
        return responseTime;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public String getStatusReason() {
        return statusReason;
    }

    public String getSubAgentEmail() {
        return subAgentEmail;
    }

    public Integer getTotalTime() {
        return totalTime;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setEntityAdharNO(String entityAdharNO) {
        this.entityAdharNO = entityAdharNO;
    }

    public void setEntityEmail(String entityEmail) {
        this.entityEmail = entityEmail;
    }

    public void setEntityGSTINNO(String entityGSTINNO) {
        this.entityGSTINNO = entityGSTINNO;
    }

    public void setEntityPANNO(String entityPANNO) {
        this.entityPANNO = entityPANNO;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setIsSuccessful(Boolean isSuccessful) {
        this.isSuccessful = isSuccessful;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLiveImage(String liveImage) {
        this.liveImage = liveImage;
    }

    public void setOutletName(String outletName) {
        this.outletName = outletName;
    }

    public void setResponseHeaders(ResponseHeaders responseHeaders) {
        this.responseHeaders = responseHeaders;
    }

    public void setResponseTime(Integer responseTime) {
        this.responseTime = responseTime;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }

    public void setStatusReason(String statusReason) {
        this.statusReason = statusReason;
    }

    public void setSubAgentEmail(String subAgentEmail) {
        this.subAgentEmail = subAgentEmail;
    }

    public void setTotalTime(Integer totalTime) {
        this.totalTime = totalTime;
    }

    /**
     * Builds a string from six fields only: the four entity values, the address and liveImage.
     * Names, outlet, sub-agent email and all status and timing fields are left out. A null field
     * prints as the text null inside its quotes, for example entityEmail='null'.
     */
    public String toString() {
        return "ProfileModel{entityEmail='" + this.entityEmail + '\'' + ", entityPANNO='" + this.entityPANNO + '\'' + ", entityGSTINNO='" + this.entityGSTINNO + '\'' + ", entityAdharNO='" + this.entityAdharNO + '\'' + ", address='" + this.address + '\'' + ", liveImage='" + this.liveImage + '\'' + '}';
    }

    /**
     * Non-static inner class, so creating one in code needs an enclosing ProfileModel; Gson fills
     * it from the object under "responseHeaders".
     */
    @Keep
    public class ResponseHeaders {
        /**
         * The keys are HTTP header names containing hyphens, which cannot be Java identifiers, so
         * each is mapped to a camel-case field.
         */
        @SerializedName("Content-Language")
        @Expose
        private String contentLanguage;
        @SerializedName("Content-Type")
        @Expose
        private String contentType;
        @SerializedName("Date")
        @Expose
        private String date;
        @SerializedName("Transfer-Encoding")
        @Expose
        private String transferEncoding;
        @SerializedName("X-Powered-By")
        @Expose
        private String xPoweredBy;

        public String getContentLanguage() {
            return this.contentLanguage;
        }

        public String getContentType() {
            return this.contentType;
        }

        public String getDate() {
            return this.date;
        }

        public String getTransferEncoding() {
            return this.transferEncoding;
        }

        public String getXPoweredBy() {
            return this.xPoweredBy;
        }

        public void setContentLanguage(String contentLanguage) {
            this.contentLanguage = contentLanguage;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setTransferEncoding(String transferEncoding) {
            this.transferEncoding = transferEncoding;
        }

        public void setXPoweredBy(String xPoweredBy) {
            this.xPoweredBy = xPoweredBy;
        }

    }

}
