/*
 * Parcelable key-value pair from OCR output, written and read as two strings in key-then-value
 * order.
 */
package com.ralnonex.tvsdk;

import android.os.Parcel;
import android.os.Parcelable;

public class OCRInfo implements Parcelable {
    private String key;
    private String value;

    /**
     * The read order must match writeToParcel, because swapping it would silently exchange key and
     * value.
     */
    protected OCRInfo(Parcel in) {
        key = in.readString();
        value = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(value);
    }

    public static final Parcelable.Creator<OCRInfo> CREATOR = new Parcelable.Creator<OCRInfo>() {
        @Override
        public OCRInfo createFromParcel(Parcel in) {
            return new OCRInfo(in);
        }

        @Override
        public OCRInfo[] newArray(int size) {
            return new OCRInfo[size];
        }
    };
}
