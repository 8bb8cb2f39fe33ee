/*
 * Holds one automatic C2C transaction record that Gson parses from JSON, and carries it between
 * Android components as a Parcelable. The parcel constructor must read values in exactly the order
 * writeToParcel writes them, with the nested details model in eighth place.
 */
package com.norlanex.smartret.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a JSON object missing any key still deserializes. The nested
 * details object is the only var, so it can be replaced after parsing.
 */
@Keep
data class AutoC2CTrans(
    @SerializedName("trxnId")
    val trxnId: String?,
    @SerializedName("dateTime")
    val dateTime: String?,
    @SerializedName("msisdn")
    val msisdn: String?,
    @SerializedName("totalAmount")
    val totalAmount: String?,
    @SerializedName("payableAmount_float")
    val payableAmount: String?,
    @SerializedName("collectionStatus")
    val collectionStatus: String?,
    @SerializedName("collectionDateTime")
    val collectionDateTime: String?,
    @SerializedName("transactionDetails")
    var c2cTransactionDetail: C2CTransactionDetailsModel?,
    @SerializedName("distributorName")
    val distributorName: String?,
    @SerializedName("distributorMsisdn")
    val distributorMsisdn: String?,
    @SerializedName("commissionMsg")
    val commissionMsg: String?
) : Parcelable {
    /**
     * Reads the eleven values by position, so adding, removing or reordering a property needs the
     * same change in writeToParcel, or every later value is read into the wrong field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(C2CTransactionDetailsModel::class.java.classLoader),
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
        parcel.writeString(collectionStatus)
        parcel.writeString(collectionDateTime)
        // Written as a nested Parcelable with the caller's flags, and read back with the details
        // class's loader so that its CREATOR can be found.
        parcel.writeParcelable(c2cTransactionDetail, flags)
        parcel.writeString(distributorName)
        parcel.writeString(distributorMsisdn)
        parcel.writeString(commissionMsg)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the outer class the static CREATOR field that Android
     * looks up to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<AutoC2CTrans> {
        override fun createFromParcel(parcel: Parcel): AutoC2CTrans {
            return AutoC2CTrans(parcel)
        }

        override fun newArray(size: Int): Array<AutoC2CTrans?> {
            return arrayOfNulls(size)
        }
    }


}
