/*
 * Gson reads a PIN change or reset reply into this class, whose single COMMAND object carries the
 * TYPE, TXNSTATUS, PIN and MESSAGE strings in the inner Command class.
 */
package com.norlanex.common.view.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

@Keep
public class PinChangeResetResponse extends BaseResponseModel {


    /**
     * getCommand is null when the COMMAND key is absent, so callers check it before reading any
     * status or message.
     */
    @SerializedName("COMMAND")
    private Command command;

    public Command getCommand() {
        return command;
    }

    public void setCommand(Command command) {
        this.command = command;
    }

    @Keep
    public class Command{

        @SerializedName("TYPE")
        private String type;

        /**
         * The field name trxnStatus differs from the key TXNSTATUS, and only the annotation ties
         * them together.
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

}
