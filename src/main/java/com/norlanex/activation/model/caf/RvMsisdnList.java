/*
 * Bundles a device serial number, a transaction key and a list of MsisdnDtls entries into one
 * Gson-mapped object. Its accessors pass values in and out without copying or checking them.
 */
package com.norlanex.activation.model.caf;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class RvMsisdnList {

    @Expose
    @SerializedName("DeviceSerialNo")
    private String deviceSerialNo;
    /**
     * Gson reads the field's generic type to build each list element as MsisdnDtls. If the key is
     * absent, the field stays null rather than holding an empty list, so callers that iterate must
     * check for null.
     */
    @SerializedName("rvMsisdnList")
    @Expose
    private List<MsisdnDtls> rvMsisdnList;
    @SerializedName("UniqueTransactionKey")
    @Expose
    private String UniqueTransactionKey;

    public String getDeviceSerialNo() {
        return deviceSerialNo;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes entries changes the
     * contents of this object.
     */
    public List<MsisdnDtls> getRvMsisdnList() {
        return rvMsisdnList;
    }

    public String getUniqueTransactionKey() {
        return UniqueTransactionKey;
    }

    public void setDeviceSerialNo(String deviceSerialNo) {
        this.deviceSerialNo = deviceSerialNo;
    }

    public void setRvMsisdnList(List<MsisdnDtls> rvMsisdnList) {
        this.rvMsisdnList = rvMsisdnList;
    }

    /**
     * Assigns without "this." because the parameter differs from the field only in letter case.
     */
    public void setUniqueTransactionKey(String uniqueTransactionKey) {
        UniqueTransactionKey = uniqueTransactionKey;
    }
}
