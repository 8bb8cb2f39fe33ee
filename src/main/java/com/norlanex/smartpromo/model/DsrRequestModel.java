package com.norlanex.smartpromo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

/**
 * Request payload built through setters. Every value is a String, even count, so numbers must be
 * formatted before they are set.
 */
public class DsrRequestModel extends BaseResponseModel {

    @Expose
    @SerializedName("count")
    private String count;
    /**
     * The customer numbers go out as one String, not a JSON array, so joining them is up to the
     * caller.
     */
    @Expose
    @SerializedName("customer_number_list")
    private String customerNumberList;
    /**
     * Uses the same "kpi_id" key that RetailerKpiList.KpiList reads.
     */
    @Expose
    @SerializedName("kpi_id")
    private String kpiId;
    @Expose
    @SerializedName("promo_dsmid")
    private String promoDsmId;
    /**
     * Unlike the other keys, this one starts with a capital letter. JSON keys are case-sensitive,
     * so changing the case changes the key that is sent.
     */
    @Expose
    @SerializedName("Attendance_id")
    private String attendanceId;

    /**
     * Gets count.
     *
     * @return the count
     */
    public String getCount() {
        return count;
    }

    /**
     * Sets count.
     *
     * @param count the count
     */
    public void setCount(String count) {
        this.count = count;
    }

    /**
     * Gets customer number list.
     *
     * @return the customer number list
     */
    public String getCustomerNumberList() {
        return customerNumberList;
    }

    /**
     * Sets customer number list.
     *
     * @param customerNumberList the customer number list
     */
    public void setCustomerNumberList(String customerNumberList) {
        this.customerNumberList = customerNumberList;
    }

    /**
     * Gets kpi id.
     *
     * @return the kpi id
     */
    public String getKpiId() {
        return kpiId;
    }

    /**
     * Sets kpi id.
     *
     * @param kpiId the kpi id
     */
    public void setKpiId(String kpiId) {
        this.kpiId = kpiId;
    }

    /**
     * Gets promo dsmid.
     *
     * @return the promo dsmid
     */
    public String getPromoDsmId() {
        return promoDsmId;
    }

    /**
     * Sets promo dsmid.
     *
     * @param promoDsmId the promo dsmid
     */
    public void setPromoDsmId(String promoDsmId) {
        this.promoDsmId = promoDsmId;
    }

    /**
     * Gets attendance id.
     *
     * @return the attendance id
     */
    public String getAttendanceId() {
        return attendanceId;
    }

    /**
     * Sets attendance id.
     *
     * @param attendanceId the attendance id
     */
    public void setAttendanceId(String attendanceId) {
        this.attendanceId = attendanceId;
    }

}
