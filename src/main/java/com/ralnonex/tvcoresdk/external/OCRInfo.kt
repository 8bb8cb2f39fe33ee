/*
 * Carries one title and value pair, either of which may be null, across a Parcel.
 */
package com.ralnonex.tvcoresdk.external

import android.os.Parcel
import android.os.Parcelable

class OCRInfo(val title: String?, val value: String?): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The creator reads the strings back in this same order, so title must be written before
        // value.
        out.writeString(title)
        out.writeString(value)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OCRInfo> = object : Parcelable.Creator<OCRInfo> {
            override fun createFromParcel(parcel: Parcel) = OCRInfo(parcel.readString(), parcel.readString())
            override fun newArray(size: Int) = arrayOfNulls<OCRInfo>(size)
        }
    }
}
