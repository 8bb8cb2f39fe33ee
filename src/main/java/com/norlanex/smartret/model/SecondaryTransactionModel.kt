/*
 * Response model for a transaction query, split into pending and paid AutoC2CTrans lists plus an
 * OtherTrans list, parsed by Gson through the serialized names. It extends BaseResponseModel and
 * is Parcelable by hand: writeToParcel and the Parcel constructor walk the eight fields in one
 * fixed order, and CREATOR ties the two together.
 */
package com.norlanex.smartret.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.norlanex.core.model.BaseResponseModel

@Keep
data class SecondaryTransactionModel(
    @SerializedName("isSuccessful")
    val isSuccessful: Boolean,
    @SerializedName("responseTime")
    val responseTime: Int,
    @SerializedName("PendingC2CTransactions")
    val pendingC2CTransactions: List<AutoC2CTrans>?,
    @SerializedName("PaidC2CTransactions")
    val paidC2CTransactions: List<AutoC2CTrans>?,
    @SerializedName("OthersTransactions")
    val otherTransactions: List<OtherTrans>?,
    @SerializedName("statusCode")
    val statusCode: Int,
    @SerializedName("statusReason")
    val statusReason: String?,
    @SerializedName("totalTime")
    val totalTime: Int
) : BaseResponseModel(), Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readInt(),
        parcel.createTypedArrayList(AutoC2CTrans.CREATOR),
        parcel.createTypedArrayList(AutoC2CTrans.CREATOR),
        parcel.createTypedArrayList(OtherTrans.CREATOR),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The Boolean is stored as one byte, 1 for true and 0 for false, and the constructor
        // treats any nonzero byte as true.
        parcel.writeByte(if (isSuccessful) 1 else 0)
        parcel.writeInt(responseTime)
        // writeTypedList writes a length of -1 for a null list and createTypedArrayList returns
        // null for it, so null lists survive the round trip.
        parcel.writeTypedList(pendingC2CTransactions)
        parcel.writeTypedList(paidC2CTransactions)
        parcel.writeTypedList(otherTransactions)
        parcel.writeInt(statusCode)
        parcel.writeString(statusReason)
        parcel.writeInt(totalTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SecondaryTransactionModel> {
        override fun createFromParcel(parcel: Parcel): SecondaryTransactionModel {
            return SecondaryTransactionModel(parcel)
        }

        override fun newArray(size: Int): Array<SecondaryTransactionModel?> {
            return arrayOfNulls(size)
        }
    }
}
