package com.norlanex.smartpromo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseListDialogModel;
import com.norlanex.core.model.BaseResponseModel;

import java.util.List;

/**
 * Response with retailer and KPI lists plus totals. Both lists stay null when their keys are
 * absent.
 */
public class RetailerKpiList extends BaseResponseModel {

    @Expose
    @SerializedName("retailer_list")
    private List<RetailerList> retailerList;
    @Expose
    @SerializedName("kpi_list")
    private List<KpiList> kpiList;
    /**
     * The sum, threshold and end time arrive as Strings, so any numeric or time comparison
     * requires parsing by the caller.
     */
    @Expose
    @SerializedName("rvTodaySum")
    private String rvTodaySum;
    @Expose
    @SerializedName("end_time")
    private String endTime;
    @Expose
    @SerializedName("rv_threshold")
    private String rvThreshold;

    /**
     * Gets end time.
     *
     * @return the end time
     */
    public String getEndTime() {
        return endTime;
    }

    /**
     * Gets kpi list.
     *
     * @return the kpi list
     */
    public List<KpiList> getKpiList() {
        return kpiList;
    }

    /**
     * Gets retailer list.
     *
     * @return the retailer list
     */
    public List<RetailerList> getRetailerList() {
        return retailerList;
    }

    /**
     * Gets rv today sum.
     *
     * @return the rv today sum
     */
    public String getRvTodaySum() {
        return rvTodaySum;
    }

    /**
     * Gets rv threshold.
     *
     * @return the rv threshold
     */
    public String getRvThreshold() {
        return rvThreshold;
    }

    /**
     * retailerNumber and retailerDsmId are parsed but have no getters, so they cannot be read
     * outside this class.
     */
    public class RetailerList extends BaseListDialogModel {

        @Expose
        @SerializedName("retailer_name")
        private String retailerName;
        @Expose
        @SerializedName("retailer_number")
        private String retailerNumber;
        @Expose
        @SerializedName("retailer_dsmid")
        private String retailerDsmId;
        /**
         * Same "attendance_id" key as PromoGenerateOTPModel.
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
         * Gets retailer name.
         *
         * @return the retailer name
         */
        public String getRetailerName() {
            return retailerName;
        }

    }

    /**
     * kpiId is a String under "kpi_id", the same key that DsrRequestModel sends.
     */
    public class KpiList extends BaseListDialogModel {

        @Expose
        @SerializedName("kpi_id")
        private String kpiId;
        @Expose
        @SerializedName("kpi_name")
        private String kpiName;

        /**
         * Gets kpi id.
         *
         * @return the kpi id
         */
        public String getKpiId() {
            return kpiId;
        }

        /**
         * Gets kpi name.
         *
         * @return the kpi name
         */
        public String getKpiName() {
            return kpiName;
        }

    }

}
