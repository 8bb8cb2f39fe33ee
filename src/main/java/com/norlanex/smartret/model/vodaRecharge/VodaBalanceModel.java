/*
 * Gson model for a balance reply that adds a postpaid and a prepaid balance to the fields of
 * BaseResponseModel, both kept as the raw strings read from the postpaid_balance and
 * prepaid_balance keys.
 */
package com.norlanex.smartret.model.vodaRecharge;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

@Keep
public class VodaBalanceModel extends BaseResponseModel {
    @SerializedName("postpaid_balance")
    @Expose
    private String postpaidBalance;
    @SerializedName("prepaid_balance")
    @Expose
    private String prepaidBalance;

    public String getPostpaidBalance() {
        return postpaidBalance;
    }

    public String getPrepaidBalance() {
        return prepaidBalance;
    }

    public void setPostpaidBalance(String postpaidBalance) {
        this.postpaidBalance = postpaidBalance;
    }

    public void setPrepaidBalance(String prepaidBalance) {
        this.prepaidBalance = prepaidBalance;
    }
}
