/*
 * Gson-mapped balance response holding a prepaid and a postpaid balance, both as unparsed strings;
 * either is null when its key is missing.
 */
package com.norlanex.simexlib.voda.model.nonekyc;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

@Keep
public class VodaBalanceModel extends BaseResponseModel {

    /**
     * Field names are camelCase while the keys are snake_case, so renaming a field leaves the JSON
     * mapping unchanged.
     */
    @SerializedName("prepaid_balance")
    @Expose
    private String prepaidBalance;
    @SerializedName("postpaid_balance")
    @Expose
    private String postpaidBalance;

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
