/*
 * Holds one retailer's dsmId, name and msisdn, filled by Gson from JSON and passed through Parcels
 * as an element of PromoterModel's retailer list.
 */
package com.norlanex.smartpromo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RetailerDetailModel implements Parcelable {

    /**
     * PromoterModel's createTypedArrayList uses this CREATOR to rebuild each list element.
     */
    public static final Creator<RetailerDetailModel> CREATOR = new Creator<RetailerDetailModel>() {
        @Override
        public RetailerDetailModel createFromParcel(Parcel in) {
            return new RetailerDetailModel(in);
        }

        @Override
        public RetailerDetailModel[] newArray(int size) {
            return new RetailerDetailModel[size];
        }
    };
    @Expose
    @SerializedName("dsm_id")
    private String dsmId;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("msisdn")
    private String msisdn;

    public RetailerDetailModel() {
    }

    /**
     * Reads the three strings in the same order writeToParcel writes them, so the two methods must
     * change together.
     */
    protected RetailerDetailModel(Parcel in) {
        dsmId = in.readString();
        name = in.readString();
        msisdn = in.readString();
    }

    @Override
    public String toString() {
        return "RetailerDetailModel{" +
                "dsmId='" + dsmId + '\'' +
                ", name='" + name + '\'' +
                ", msisdn='" + msisdn + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeString accepts null, so a retailer with missing fields still round-trips, with those
     * fields null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dsmId);
        dest.writeString(name);
        dest.writeString(msisdn);
    }
}
