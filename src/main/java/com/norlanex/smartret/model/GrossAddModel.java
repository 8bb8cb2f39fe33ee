package com.norlanex.smartret.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

/**
 * Gross adds of the month beyond the dashboard's monthly figures (ApiClient getDseGrossAdd): the
 * daily run rate, current against required, and the month's targets, each for MNP, normal and
 * choice connections. GrossAddDSEFragment caches it as the file "dseGrossAdd".
 */
@Keep
public class GrossAddModel extends BaseResponseModel {
    @SerializedName("dailyRunRate")
    private DailyRunRate dailyRunRate;
    @SerializedName("achievmentVsTarget")
    private AchievmentVsTarget achievmentVsTarget;

    public DailyRunRate getDailyRunRate() {
        return dailyRunRate;
    }

    public AchievmentVsTarget getAchievmentVsTarget() {
        return achievmentVsTarget;
    }

    @Keep
    public static class DailyRunRate {
        @SerializedName("mnp")
        private Mnp mnp;
        @SerializedName("normal")
        private Normal normal;
        @SerializedName("choice")
        private Choice choice;

        public Mnp getMnp() {
            return mnp;
        }

        public Normal getNormal() {
            return normal;
        }

        public Choice getChoice() {
            return choice;
        }

        /** A run rate: adds a day so far and adds a day needed to reach the target. */
        @Keep
        public static class Rate {
            @SerializedName("current")
            private String current;
            @SerializedName("required")
            private String required;

            public String getCurrent() {
                return current;
            }

            public String getRequired() {
                return required;
            }
        }

        @Keep
        public static class Mnp extends Rate {
        }

        @Keep
        public static class Normal extends Rate {
        }

        @Keep
        public static class Choice extends Rate {
        }
    }

    @Keep
    public static class AchievmentVsTarget {
        @SerializedName("mnp")
        private Mnp mnp;
        @SerializedName("normal")
        private Normal normal;
        @SerializedName("choice")
        private Choice choice;

        public Mnp getMnp() {
            return mnp;
        }

        public Normal getNormal() {
            return normal;
        }

        public Choice getChoice() {
            return choice;
        }
    }

    /** A month's target (text: the server may send "--"). */
    @Keep
    public static class Target {
        @SerializedName("target")
        private String target;

        public String getTarget() {
            return target;
        }
    }

    @Keep
    public static class Mnp extends Target {
    }

    @Keep
    public static class Normal extends Target {
    }

    @Keep
    public static class Choice extends Target {
    }
}
