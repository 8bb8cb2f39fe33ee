/*
 * Gson target for a token response whose keys are upper case ("MSG", "STATUS", "TOKEN"). It
 * extends BaseResponseModel and adds these three string fields. Keys missing from the JSON leave
 * the matching field null.
 */
package com.norlanex.activation.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

@Keep
public class MnpTokenModel extends BaseResponseModel {

    @SerializedName("MSG")
    @Expose
    private String mSG;
    @SerializedName("STATUS")
    @Expose
    private String sTATUS;
    @SerializedName("TOKEN")
    @Expose
    private String tOKEN;

    public String getMSG() {
        return mSG;
    }

    public void setMSG(String mSG) {
        this.mSG = mSG;
    }

    public String getSTATUS() {
        return sTATUS;
    }

    public void setSTATUS(String sTATUS) {
        this.sTATUS = sTATUS;
    }

    public String getTOKEN() {
        return tOKEN;
    }

    public void setTOKEN(String tOKEN) {
        this.tOKEN = tOKEN;
    }

}
