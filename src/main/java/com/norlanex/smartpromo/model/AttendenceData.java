package com.norlanex.smartpromo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

import java.util.List;

/**
 * Attendance summary for a promoter. The Integer fields are boxed, so a missing key leaves null
 * rather than 0.
 */
public class AttendenceData extends BaseResponseModel {

    @Expose
    @SerializedName("attendance_lastmonth_totaldays")
    private Integer attendanceLastMonthTotalDays;
    @Expose
    @SerializedName("attendance_lastmonth_count")
    private Integer attendanceLastMonthCount;
    @Expose
    @SerializedName("attendance")
    private AttendanceRecord attendance;
    @Expose
    @SerializedName("promoter_dsmid")
    private String promoterDsmId;

    /**
     * Gets attendance last month total days.
     *
     * @return the attendance last month total days
     */
    public Integer getAttendanceLastMonthTotalDays() {
        return attendanceLastMonthTotalDays;
    }

    /**
     * Gets attendance last month count.
     *
     * @return the attendance last month count
     */
    public Integer getAttendanceLastMonthCount() {
        return attendanceLastMonthCount;
    }

    /**
     * Gets attendance.
     *
     * @return the attendance
     */
    public AttendanceRecord getAttendance() {
        return attendance;
    }

    /**
     * One month's attendance. attendedDays is null when its key is absent, not an empty list.
     */
    public class AttendanceRecord {
        @Expose
        @SerializedName("attended_days")
        private List<Integer> attendedDays;

        /**
         * This is a primitive long, so a missing key leaves 0, which cannot be told apart from a
         * sent 0.
         */
        @Expose
        @SerializedName("month")
        private long month;

        /**
         * Gets attended days.
         *
         * @return the attended days
         */
        public List<Integer> getAttendedDays() {
            return attendedDays;
        }

        /**
         * Gets month.
         *
         * @return the month
         */
        public long getMonth() {
            return month;
        }

    }
}
