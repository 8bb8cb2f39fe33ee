/*
 * Holds a biometric error's message, type and metaData strings and can be written to, and rebuilt
 * from, an Android Parcel.
 */
package com.norlanex.ekyc.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class BiometricErrorData implements Parcelable {
    private String message;
    private String type;
    private String metaData;


    /**
     * Reads the three strings in the same order writeToParcel writes them. Changing one order
     * without the other would swap fields on the receiving side.
     */
    public BiometricErrorData(Parcel in) {
        message = in.readString();
        type = in.readString();
        metaData = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        dest.writeString(type);
        dest.writeString(metaData);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds instances from a Parcel, and allocates arrays of them, through this static
     * CREATOR field.
     */
    public static final Creator<BiometricErrorData> CREATOR = new Creator<BiometricErrorData>() {
        @Override
        public BiometricErrorData createFromParcel(Parcel in) {
            return new BiometricErrorData(in);
        }

        @Override
        public BiometricErrorData[] newArray(int size) {
            return new BiometricErrorData[size];
        }
    };

    public BiometricErrorData(String message, String type, String metaData) {
        this.message = message;
        this.type = type;
        this.metaData = metaData;
    }

    public String getMessage() {
        return message;
    }

    public String getMetaData() {
        return metaData;
    }

    public String getType() {
        return type;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMetaData(String metaData) {
        this.metaData = metaData;
    }

    public void setType(String type) {
        this.type = type;
    }
}
