/*
 * Holds the daily and monthly limits left, a status and a status message, read by Gson from a
 * response with upper-case keys. Unlike the other caf models, its fields have no @Expose, so a
 * Gson instance built to require that annotation would skip them.
 */
package com.norlanex.activation.model.caf;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.norlanex.core.utils.CommonUtils;

@Keep
public class AdharLimit {
    @SerializedName("DAILY_LIMIT_LEFT")
    private String dailylimit;
    @SerializedName("MONTHLY_LIMIT_LEFT")
    private String monthlyLimit;
    @SerializedName("STATUS_MSG")
    private String msg;
    @SerializedName("STATUS")
    private String status;

    /**
     * Returns a fixed connectivity message whenever CommonUtils.isValidString rejects msg, so
     * callers get displayable text without doing their own check.
     */
    public String getMsg() {
        if (!CommonUtils.isValidString(msg)) {
            return "We are unable to process your request as it seems to be some internet connectivity issue. Please try again later.";
        }
        return msg;
    }

    /**
     * The limits stay strings exactly as received, so callers must parse them before comparing or
     * counting.
     */
    public String getDailylimit() {
        return dailylimit;
    }

    public String getMonthlyLimit() {
        return monthlyLimit;
    }

    public String getStatus() {
        return status;
    }

    public void setDailylimit(String dailylimit) {
        this.dailylimit = dailylimit;
    }

    public void setMonthlyLimit(String monthlyLimit) {
        this.monthlyLimit = monthlyLimit;
    }

    /**
     * The value is stored as given; the fallback applies only when getMsg reads it, so storing a
     * rejected message still makes getMsg return the fixed text.
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
