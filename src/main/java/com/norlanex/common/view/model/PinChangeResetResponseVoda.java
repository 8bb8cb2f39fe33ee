/*
 * Carries the same TYPE, TXNSTATUS, PIN and MESSAGE keys as PinChangeResetResponse.Command, but at
 * the top level of the reply rather than inside a COMMAND object, so the two shapes need different
 * classes.
 */
package com.norlanex.common.view.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

@Keep
public class PinChangeResetResponseVoda extends BaseResponseModel {

    @SerializedName("TYPE")
    private String type;

    /**
     * All four values are strings, so a status is compared as text and is null when its key is
     * missing.
     */
    @SerializedName("TXNSTATUS")
    private String trxnStatus;

    @SerializedName("PIN")
    private String pin;

    @SerializedName("MESSAGE")
    private String message;

    public String getMessage() {
        return message;
    }

    public String getPin() {
        return pin;
    }

    public String getTrxnStatus() {
        return trxnStatus;
    }

    public String getType() {
        return type;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setTrxnStatus(String trxnStatus) {
        this.trxnStatus = trxnStatus;
    }

    public void setType(String type) {
        this.type = type;
    }

}
