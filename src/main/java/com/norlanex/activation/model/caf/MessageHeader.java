/*
 * Holds five String header values that Gson maps to and from JSON through the keys in each
 * @SerializedName, with plain getters and setters and no validation.
 */
package com.norlanex.activation.model.caf;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class MessageHeader {

    @SerializedName("AgentID")
    @Expose
    private String agentID;
    @SerializedName("MessageID")
    @Expose
    private String messageID;
    /**
     * The requested date is a String, so its format comes from the JSON and is not checked here.
     */
    @SerializedName("RequestedDate")
    @Expose
    private String requestedDate;
    @SerializedName("SourceName")
    @Expose
    private String sourceName;
    /**
     * CAFType keeps the key's capital letters in the field name. Because of that, setCAFType's
     * parameter has the same name and needs this. to reach the field.
     */
    @SerializedName("CAFType")
    @Expose
    private String CAFType;

    public String getAgentID() {
        return agentID;
    }

    public void setAgentID(String agentID) {
        this.agentID = agentID;
    }

    public String getCAFType() {
        return CAFType;
    }

    public void setCAFType(String CAFType) {
        this.CAFType = CAFType;
    }

    public String getMessageID() {
        return messageID;
    }

    public void setMessageID(String messageID) {
        this.messageID = messageID;
    }

    public String getRequestedDate() {
        return requestedDate;
    }

    public void setRequestedDate(String requestedDate) {
        this.requestedDate = requestedDate;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

}
