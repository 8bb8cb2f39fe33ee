package com.norlanex.smartpromo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable, so it can be put in a Bundle or Intent. Its two ArrayList fields are Serializable
 * as well.
 */
public class DsrResponseModel extends BaseResponseModel implements Serializable {

    private String responseStatus;
    private String responseMessage;
    private String responseCode;
    /**
     * Each list stays null when its key is missing, so check before iterating.
     */
    @Expose
    @SerializedName("list_success")
    private ArrayList<String> listSuccess;
    @Expose
    @SerializedName("list_failure")
    private ArrayList<String> listFailure;

    /**
     * Gets response status.
     *
     * @return the response status
     */
    public String getResponseStatus() {
        return responseStatus;
    }

    /**
     * Gets list failure.
     *
     * @return the list failure
     */
    public ArrayList<String> getListFailure() {
        return listFailure;
    }

    /**
     * Gets list success.
     *
     * @return the list success
     */
    public ArrayList<String> getListSuccess() {
        return listSuccess;
    }

    /**
     * Gets response message.
     *
     * @return the response message
     */
    public String getResponseMessage() {
        return responseMessage;
    }

    /**
     * Gets response code.
     *
     * @return the response code
     */
    public String getResponseCode() {
        return responseCode;
    }

    /**
     * Sets response status.
     *
     * @param responseStatus the response status
     */
    public void setResponseStatus(String responseStatus) {
        this.responseStatus = responseStatus;
    }

    /**
     * Sets response message.
     *
     * @param responseMessage the response message
     */
    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    /**
     * Sets response code.
     *
     * @param responseCode the response code
     */
    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

}
