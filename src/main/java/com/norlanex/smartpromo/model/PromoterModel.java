/*
 * Carries one promoter parsed by Gson, including its nested retailer list, and lets it travel
 * between Android components as a Parcelable. writeToParcel writes dsmId, name, msisdn and then
 * the typed retailer list, and the Parcel constructor reads them back in that same order. Only
 * those four fields go into the parcel; circle is not among them.
 */
package com.norlanex.smartpromo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseListDialogModel;

import java.util.List;

public class PromoterModel extends BaseListDialogModel implements Parcelable {

    /**
     * The Android framework looks up this static CREATOR to rebuild objects from a Parcel;
     * newArray only allocates an empty array of the given size.
     */
    public static final Creator<PromoterModel> CREATOR = new Creator<PromoterModel>() {
        @Override
        public PromoterModel createFromParcel(Parcel in) {
            return new PromoterModel(in);
        }

        @Override
        public PromoterModel[] newArray(int size) {
            return new PromoterModel[size];
        }
    };
    @Expose
    @SerializedName("circle")
    private String circle;
    @Expose
    @SerializedName("dsm_id")
    private String dsmId;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("msisdn")
    private String msisdn;
    @Expose
    @SerializedName("retailer_list")
    private List<RetailerDetailModel> retailerList = null;

    /**
     * No-arg constructor for Gson and direct creation; every field stays null until filled.
     */
    public PromoterModel() {
    }

    /**
     * Gets circle.
     *
     * @return the circle
     */
    public String getCircle() {
        return circle;
    }

    /**
     * Gets dsm id.
     *
     * @return the dsm id
     */
    public String getDsmId() {
        return dsmId;
    }

    /**
     * Gets msisdn.
     *
     * @return the msisdn
     */
    public String getMsisdn() {
        return msisdn;
    }

    /**
     * Gets name.
     *
     * @return the name
     */
    public String getName() {
        return name;
    }


    /**
     * Must read in exactly the order writeToParcel writes; adding or moving a field means changing
     * both methods, or later values land in the wrong fields.
     */
    protected PromoterModel(Parcel in) {
        dsmId = in.readString();
        name = in.readString();
        msisdn = in.readString();
        // Each element is rebuilt through RetailerDetailModel.CREATOR, matching writeTypedList on
        // the write side.
        retailerList = in.createTypedArrayList(RetailerDetailModel.CREATOR);
    }

    @Override
    public String toString() {
        // The retailer list prints through each element's RetailerDetailModel.toString.
        return "PromoterModel{" +
                "dsmId='" + dsmId + '\'' +
                ", name='" + name + '\'' +
                ", msisdn='" + msisdn + '\'' +
                ", retailerList=" + retailerList +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dsmId);
        dest.writeString(name);
        dest.writeString(msisdn);
        dest.writeTypedList(retailerList);
    }
}
