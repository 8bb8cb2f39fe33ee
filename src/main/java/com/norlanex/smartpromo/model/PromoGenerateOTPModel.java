package com.norlanex.smartpromo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

/**
 * Read-only response with no setters, so the fields can only be filled by Gson.
 */
public class PromoGenerateOTPModel extends BaseResponseModel {

    @Expose
    @SerializedName("retailer_name")
    private String retailerName;
    @Expose
    @SerializedName("retailer_dsmid")
    private String retailerDsmId;
    @Expose
    @SerializedName("retailer_circle")
    private String retailerCircle;
    /**
     * Same "attendance_id" key as RetailerKpiList.RetailerList. It stays null when absent.
     */
    @Expose
    @SerializedName("attendance_id")
    private String attendanceId;

    /**
     * Gets attendance id.
     *
     * @return the attendance id
     */
    public String getAttendanceId() {
        return attendanceId;
    }

    /**
     * Gets retailer circle.
     *
     * @return the retailer circle
     */
    public String getRetailerCircle() {
        return retailerCircle;
    }

    /**
     * Gets retailer dsm id.
     *
     * @return the retailer dsm id
     */
    public String getRetailerDsmId() {
        return retailerDsmId;
    }

    /**
     * Gets retailer name.
     *
     * @return the retailer name
     */
    public String getRetailerName() {
        return retailerName;
    }

}
