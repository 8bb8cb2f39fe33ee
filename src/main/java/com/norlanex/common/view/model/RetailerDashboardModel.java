/*
 * Gson reads a retailer dashboard payload into this model. It holds the retailer name, a
 * commission block split into three breakdowns, a tertiary block with figures and a total, a
 * receipt block and a list of monthly incentive records. Five of the nested classes hold only
 * strings keyed d-1, lm, lmtd or mtd, each reached through its parent's getter. IncentiveEarned
 * alone is a static Parcelable and parcels its category list through IncentiveErndModel.CatDetail,
 * so the two classes share one parcel layout. The model does not extend BaseResponseModel and
 * checks none of its values.
 */
package com.norlanex.common.view.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class RetailerDashboardModel {

    /**
     * Each nested object field is null when its key is absent, so a chain such as
     * getMyCommission().getVtopup().getMtd() needs a null check at each step.
     */
    @SerializedName("my_commission")
    @Expose
    private MyCommission myCommission;
    @SerializedName("retailer_name")
    @Expose
    private String retailerName;
    @SerializedName("tertiary")
    @Expose
    private Tertiary tertiary;
    @SerializedName("vtopup_receipt")
    @Expose
    private VtopupReceipt vtopupReceipt;
    /**
     * Starts null, unlike the empty lists in the other models, so a missing key leaves
     * getIncentiveEarned returning null and callers must check before iterating.
     */
    @SerializedName("incentiveEarned")
    @Expose
    private List<IncentiveEarned> incentiveEarned = null;

    public List<IncentiveEarned> getIncentiveEarned() {
        return incentiveEarned;
    }

    public MyCommission getMyCommission() {
        return myCommission;
    }

    public String getRetailerName() {
        return retailerName;
    }

    public Tertiary getTertiary() {
        return tertiary;
    }

    public VtopupReceipt getVtopupReceipt() {
        return vtopupReceipt;
    }

    public void setIncentiveEarned(List<IncentiveEarned> incentiveEarned) {
        this.incentiveEarned = incentiveEarned;
    }

    public void setMyCommission(MyCommission myCommission) {
        this.myCommission = myCommission;
    }

    public void setRetailerName(String retailerName) {
        this.retailerName = retailerName;
    }

    public void setTertiary(Tertiary tertiary) {
        this.tertiary = tertiary;
    }

    public void setVtopupReceipt(VtopupReceipt vtopupReceipt) {
        this.vtopupReceipt = vtopupReceipt;
    }

    /**
     * Groups three breakdowns under base_margin, promotional and vtopup; each is its own class
     * even though all three have the same d-1, lm and mtd keys, so a change to one does not reach
     * the others.
     */
    @Keep
    public class MyCommission {
        @SerializedName("base_margin")
        @Expose
        private BaseMargin baseMargin;
        @SerializedName("promotional")
        @Expose
        private Promotional promotional;
        @SerializedName("vtopup")
        @Expose
        private Vtopup vtopup;

        public BaseMargin getBaseMargin() {
            return baseMargin;
        }

        public Promotional getPromotional() {
            return promotional;
        }

        public Vtopup getVtopup() {
            return vtopup;
        }

        public void setBaseMargin(BaseMargin baseMargin) {
            this.baseMargin = baseMargin;
        }

        public void setPromotional(Promotional promotional) {
            this.promotional = promotional;
        }

        public void setVtopup(Vtopup vtopup) {
            this.vtopup = vtopup;
        }
    }

    @Keep
    public class BaseMargin {

        /**
         * The key d-1 has a hyphen, which a Java field name cannot hold, so the annotation is the
         * only link to d1; the values stay strings, so any number in them must be parsed by the
         * caller.
         */
        @SerializedName("d-1")
        @Expose
        private String d1;
        @SerializedName("lm")
        @Expose
        private String lm;
        @SerializedName("mtd")
        @Expose
        private String mtd;

        public String getD1() {
            return d1;
        }

        public String getLm() {
            return lm;
        }

        public String getMtd() {
            return mtd;
        }

        public void setD1(String d1) {
            this.d1 = d1;
        }

        public void setLm(String lm) {
            this.lm = lm;
        }

        public void setMtd(String mtd) {
            this.mtd = mtd;
        }
    }

    @Keep
    public class Promotional {

        @SerializedName("d-1")
        @Expose
        private String d1;
        @SerializedName("lm")
        @Expose
        private String lm;
        @SerializedName("mtd")
        @Expose
        private String mtd;

        public String getD1() {
            return d1;
        }

        public String getLm() {
            return lm;
        }

        public String getMtd() {
            return mtd;
        }

        public void setD1(String d1) {
            this.d1 = d1;
        }

        public void setLm(String lm) {
            this.lm = lm;
        }

        public void setMtd(String mtd) {
            this.mtd = mtd;
        }
    }

    @Keep
    public class Vtopup {

        @SerializedName("d-1")
        @Expose
        private String d1;
        @SerializedName("lm")
        @Expose
        private String lm;
        @SerializedName("mtd")
        @Expose
        private String mtd;

        public String getD1() {
            return d1;
        }

        public String getLm() {
            return lm;
        }

        public String getMtd() {
            return mtd;
        }

        public void setD1(String d1) {
            this.d1 = d1;
        }

        public void setLm(String lm) {
            this.lm = lm;
        }

        public void setMtd(String mtd) {
            this.mtd = mtd;
        }
    }

    /**
     * Pairs the data figures with a total whose type, DashboardModel.Total, comes from another
     * model, so changing that class changes how this block is read.
     */
    @Keep
    public class Tertiary implements Serializable {

        @SerializedName("data")
        @Expose
        private Data data;
        @SerializedName("total")
        @Expose
        private DashboardModel.Total total;

        public Data getData() {
            return data;
        }

        public DashboardModel.Total getTotal() {
            return total;
        }

        public void setData(Data data) {
            this.data = data;
        }

        public void setTotal(DashboardModel.Total total) {
            this.total = total;
        }

    }

    /**
     * Like VtopupReceipt it holds lm, lmtd and mtd strings; unlike BaseMargin and its siblings it
     * has lmtd and no d-1.
     */
    @Keep
    public class Data implements Serializable {

        @SerializedName("lm")
        @Expose
        private String lm;
        @SerializedName("lmtd")
        @Expose
        private String lmtd;
        @SerializedName("mtd")
        @Expose
        private String mtd;

        public String getLm() {
            return lm;
        }

        public String getLmtd() {
            return lmtd;
        }

        public String getMtd() {
            return mtd;
        }

        public void setLm(String lm) {
            this.lm = lm;
        }

        public void setLmtd(String lmtd) {
            this.lmtd = lmtd;
        }

        public void setMtd(String mtd) {
            this.mtd = mtd;
        }
    }

    /**
     * Has the same keys as Data but is a separate class that does not implement Serializable.
     */
    @Keep
    public class VtopupReceipt {
        @SerializedName("lm")
        @Expose
        private String lm;
        @SerializedName("lmtd")
        @Expose
        private String lmtd;
        @SerializedName("mtd")
        @Expose
        private String mtd;

        public String getLm() {
            return lm;
        }

        public String getLmtd() {
            return lmtd;
        }

        public String getMtd() {
            return mtd;
        }

        public void setLm(String lm) {
            this.lm = lm;
        }

        public void setLmtd(String lmtd) {
            this.lmtd = lmtd;
        }

        public void setMtd(String mtd) {
            this.mtd = mtd;
        }
    }

    /**
     * Static so that it can declare the static CREATOR field and be built without an enclosing
     * RetailerDashboardModel instance.
     */
    @Keep
    public static class IncentiveEarned implements Parcelable {

        /**
         * Reads monthKey, monthName, totalEarning and catDetails in the order writeToParcel writes
         * them; catDetails comes back through CatDetail.CREATOR, and a list written as null reads
         * back as null.
         */
        protected IncentiveEarned(Parcel in) {
            monthKey = in.readString();
            monthName = in.readString();
            totalEarning = in.readInt();
            catDetails = in.createTypedArrayList(IncentiveErndModel.CatDetail.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(monthKey);
            dest.writeString(monthName);
            dest.writeInt(totalEarning);
            // writeTypedList writes each CatDetail through its own writeToParcel, so a field added
            // to CatDetail must be written and read there too for this layout to stay in step.
            dest.writeTypedList(catDetails);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * createFromParcel hands off to the Parcel constructor above, and newArray only allocates
         * an array of the requested size with null slots.
         */
        public static final Creator<IncentiveEarned> CREATOR = new Creator<IncentiveEarned>() {
            @Override
            public IncentiveEarned createFromParcel(Parcel in) {
                return new IncentiveEarned(in);
            }

            @Override
            public IncentiveEarned[] newArray(int size) {
                return new IncentiveEarned[size];
            }
        };

        @SerializedName("month_key")
        @Expose
        private String monthKey;
        @SerializedName("month_name")
        @Expose
        private String monthName;
        /**
         * Primitive int, so an absent totalEarning reads as 0 and cannot be told apart from a real
         * zero.
         */
        @SerializedName("totalEarning")
        @Expose
        private int totalEarning;

        public ArrayList<IncentiveErndModel.CatDetail> getCatDetails() {
            return catDetails;
        }

        /**
         * Gson maps this field by its annotation wherever it is declared; it starts null, so an
         * absent key leaves getCatDetails returning null.
         */
        @SerializedName("catDetails")
        @Expose
        private ArrayList<IncentiveErndModel.CatDetail> catDetails = null;

        public String getMonthKey() {
            return monthKey;
        }

        public String getMonthName() {
            return monthName;
        }

        public int getTotalEarning() {
            return totalEarning;
        }

        public void setCatDetails(ArrayList<IncentiveErndModel.CatDetail> catDetails) {
            this.catDetails = catDetails;
        }

        public void setMonthKey(String monthKey) {
            this.monthKey = monthKey;
        }

        public void setMonthName(String monthName) {
            this.monthName = monthName;
        }

        public void setTotalEarning(int totalEarning) {
            this.totalEarning = totalEarning;
        }
    }

}
