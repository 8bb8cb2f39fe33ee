/*
 * Hand-written Parcelable for one transaction row, with Gson names matching the JSON keys. The
 * secondary constructor reads the five strings in the same order writeToParcel writes them, and
 * CREATOR rebuilds instances from a Parcel through that constructor.
 */
package com.norlanex.smartret.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class OtherTrans(
    @SerializedName("trxnId")
    val trxnId: String?,
    @SerializedName("dateTime")
    val dateTime: String?,
    @SerializedName("msisdn")
    val msisdn: String?,
    @SerializedName("totalAmount")
    val totalAmount: String?,
    @SerializedName("payableAmount")
    val payableAmount: String?
) : Parcelable {
    /**
     * Read order must match writeToParcel exactly, because all five fields are nullable strings
     * and a reordering would silently swap values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(trxnId)
        parcel.writeString(dateTime)
        parcel.writeString(msisdn)
        parcel.writeString(totalAmount)
        parcel.writeString(payableAmount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OtherTrans> {
        override fun createFromParcel(parcel: Parcel): OtherTrans {
            return OtherTrans(parcel)
        }

        override fun newArray(size: Int): Array<OtherTrans?> {
            return arrayOfNulls(size)
        }
    }
}
