/*
 * Gson model for a balance reply: the balance and a status code, both kept as the strings
 * received, on top of the common response fields.
 */
package com.norlanex.core.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class CurrentBalanceModel extends BaseResponseModel {

    @Expose
    @SerializedName("statusCode")
    private String statusCode;
    @Expose
    @SerializedName("balance")
    private String balance;

    public String getBalance() {
        return balance;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

}
