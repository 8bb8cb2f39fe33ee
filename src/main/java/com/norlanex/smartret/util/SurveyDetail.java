/*
 * Mutable holder for a survey notification's fields: circle, message, category, redirect URL,
 * survey id, title and transaction id, each a String with a plain getter and setter. The @Keep
 * annotation stops code shrinking from removing or renaming the class, which keeps member names
 * stable for anything that reads them by name.
 */
package com.norlanex.smartret.util;

import androidx.annotation.Keep;

@Keep
public class SurveyDetail {

    /**
     * Every field starts null until its setter runs, and no getter substitutes a default.
     */
    private String circleId;
    private String message;
    private String notificationCategory;
    private String redirectUrl;
    private String surveyId;
    private String title;
    private String transId;

    public String getCircleId() {
        return circleId;
    }

    public String getMessage() {
        return message;
    }

    public String getNotificationCategory() {
        return notificationCategory;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getSurveyId() {
        return surveyId;
    }

    public String getTitle() {
        return title;
    }

    public String getTransId() {
        return transId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNotificationCategory(String notificationCategory) {
        this.notificationCategory = notificationCategory;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public void setSurveyId(String surveyId) {
        this.surveyId = surveyId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }
}
