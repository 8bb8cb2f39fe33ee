/*
 * Carries the details of one payment order. Gson fills it from the JSON keys named in each field
 * annotation, and it is passed between Android components as a Parcel. The secondary constructor
 * and writeToParcel handle the six string fields in one fixed order, and CREATOR calls that
 * constructor to rebuild an instance.
 */
package com.norlanex.smartret.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.norlanex.core.model.BaseResponseModel

@Keep
data class C2CTransactionDetailsModel(

    @field:SerializedName("orderId")
    val orderId: String?,

    @field:SerializedName("paymentDate")
    val paymentDate: String?,

    @field:SerializedName("paymentMode")
    val paymentMode: String?,

    @field:SerializedName("subStatus")
    val subStatus: String?,

    @field:SerializedName("remark")
    val remark: String?,

    @field:SerializedName("paymentId")
    val paymentID: String?

) : BaseResponseModel(),Parcelable {

    /**
     * Reads the strings back in exactly the order writeToParcel wrote them. Reordering either side
     * would shift values, for example putting the payment date into orderId.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orderId)
        parcel.writeString(paymentDate)
        parcel.writeString(paymentMode)
        parcel.writeString(subStatus)
        parcel.writeString(remark)
        parcel.writeString(paymentID)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Android framework finds it when rebuilding the object from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<C2CTransactionDetailsModel> {
        override fun createFromParcel(parcel: Parcel): C2CTransactionDetailsModel {
            return C2CTransactionDetailsModel(parcel)
        }

        override fun newArray(size: Int): Array<C2CTransactionDetailsModel?> {
            return arrayOfNulls(size)
        }
    }

}
