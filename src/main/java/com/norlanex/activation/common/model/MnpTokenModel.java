/*
 * Gson-mapped response with three strings, MSG, STATUS and TOKEN, read and written through plain
 * getters and setters.
 */
package com.norlanex.activation.common.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

@Keep
public class MnpTokenModel extends BaseResponseModel
{
    /**
     * Explicit no-argument constructor, which Gson can use to create instances; each field stays
     * null until a matching key fills it.
     */
    public MnpTokenModel() {
    }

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

    public String getSTATUS() {
        return sTATUS;
    }

    public String getTOKEN() {
        return tOKEN;
    }

    public void setMSG(String mSG) {
        this.mSG = mSG;
    }

    public void setSTATUS(String sTATUS) {
        this.sTATUS = sTATUS;
    }

    public void setTOKEN(String tOKEN) {
        this.tOKEN = tOKEN;
    }

}
