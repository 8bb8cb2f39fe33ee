package com.norlanex.smartpromo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

import java.util.ArrayList;

/**
 * Dashboard figures in two blocks, "actuals" and "reported". Each block holds its list under the
 * key "kpi".
 */
public class KpiDashboardModel extends BaseResponseModel {

    @Expose
    @SerializedName("actuals")
    private KpiActuals actuals;
    @Expose
    @SerializedName("reported")
    private KpiReported reported;

    /**
     * Gets actuals.
     *
     * @return the actuals
     */
    public KpiActuals getActuals() {
        return actuals;
    }

    /**
     * Boxed Long, so this is null when the key is missing. The field itself is declared further
     * down.
     */
    public Long getLastUpdatedOn() {
        return lastUpdatedOn;
    }

    /**
     * Gets reported.
     *
     * @return the reported
     */
    public KpiReported getReported() {
        return reported;
    }

    /**
     * Gson maps by field name, so declaring this after the getters has no effect on parsing.
     */
    @Expose
    @SerializedName("lastUpdatedOn")
    private Long lastUpdatedOn;

    /**
     * Holds KpiMetric items, while KpiActuals holds KpiRecord items, although both read the key
     * "kpi".
     */
    public class KpiReported {
        @Expose
        @SerializedName("kpi")
        private ArrayList<KpiMetric> kpiList;

        /**
         * Gets kpi list.
         *
         * @return the kpi list
         */
        public ArrayList<KpiMetric> getKpiList() {
            return kpiList;
        }
    }

    /**
     * Same keys and types as KpiRecord. A key added to one class is not read into the other.
     */
    public class KpiMetric {
        @Expose
        @SerializedName("kpiName")
        private String kpiName;
        /**
         * All figures are Strings, so parsing numbers and handling null or blank values is up to
         * the caller.
         */
        @Expose
        @SerializedName("ftd")
        private String ftd;
        @Expose
        @SerializedName("lmtd")
        private String lmtd;
        @Expose
        @SerializedName("mtd")
        private String mtd;
        @Expose
        @SerializedName("lm")
        private String lm;

        /**
         * Gets ftd.
         *
         * @return the ftd
         */
        public String getFtd() {
            return ftd;
        }

        /**
         * Gets kpi name.
         *
         * @return the kpi name
         */
        public String getKpiName() {
            return kpiName;
        }

        /**
         * Gets lm.
         *
         * @return the lm
         */
        public String getLm() {
            return lm;
        }

        /**
         * Gets lmtd.
         *
         * @return the lmtd
         */
        public String getLmtd() {
            return lmtd;
        }

        /**
         * Gets mtd.
         *
         * @return the mtd
         */
        public String getMtd() {
            return mtd;
        }
    }

    public class KpiRecord {

        @Expose
        @SerializedName("kpiName")
        private String kpiName;
        @Expose
        @SerializedName("ftd")
        private String ftd;
        @Expose
        @SerializedName("lmtd")
        private String lmtd;
        @Expose
        @SerializedName("mtd")
        private String mtd;
        @Expose
        @SerializedName("lm")
        private String lm;

        /**
         * Gets ftd.
         *
         * @return the ftd
         */
        public String getFtd() {
            return ftd;
        }

        /**
         * Gets kpi name.
         *
         * @return the kpi name
         */
        public String getKpiName() {
            return kpiName;
        }

        /**
         * Gets lm.
         *
         * @return the lm
         */
        public String getLm() {
            return lm;
        }

        /**
         * Gets lmtd.
         *
         * @return the lmtd
         */
        public String getLmtd() {
            return lmtd;
        }

        /**
         * Gets mtd.
         *
         * @return the mtd
         */
        public String getMtd() {
            return mtd;
        }
    }

    /**
     * The actuals block. Its elements are KpiRecord, not KpiMetric.
     */
    public class KpiActuals {
        @Expose
        @SerializedName("kpi")
        private ArrayList<KpiRecord> kpiList;

        /**
         * Gets kpi list.
         *
         * @return the kpi list
         */
        public ArrayList<KpiRecord> getKpiList() {
            return kpiList;
        }
    }
}
