/*
 * Outgoing request body naming an entity type, message, MSISDN, notification type and source, each
 * written under its capitalised JSON key.
 */
package com.norlanex.core.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class NotificationRequest {

    @SerializedName("EntityType")
    private String entityType;
    @SerializedName("Message")
    private String message;
    @SerializedName("MSISDN")
    private String msisdn;
    @SerializedName("NotificationType")
    private String notificationType;
    @SerializedName("Source")
    private String source;

    public String getEntityType() {
        return entityType;
    }

    public String getMessage() {
        return message;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public String getSource() {
        return source;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    public void setSource(String source) {
        this.source = source;
    }

}
