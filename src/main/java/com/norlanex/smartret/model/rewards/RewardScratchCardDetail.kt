/*
 * Describes one scratch card from the rewards reply, filled from JSON by Gson and passed between
 * Android components as a Parcelable. Several properties bind to differently named keys
 * (paid_amount, cardValue, feature), so the key is what the server must send. Parcelling is
 * positional: writeToParcel emits all sixteen fields as strings in declaration order, and the
 * private Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package com.norlanex.smartret.model.rewards

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * cardStatus is the sole var; every other field is fixed once the object is built.
 */
@Keep
data class RewardScratchCardDetail(

    @SerializedName("scratchcard_id")
    val scratchcard_id: String?,
    @SerializedName("user_msisdn")
    val user_msisdn: String?,
    @SerializedName("upi_transaction_id")
    val upi_transaction_id: String?,

    @SerializedName("paid_amount")
    val transactionalAmount: String?,
    @SerializedName("issue_date")
    val cardIssueDate: String?,

    @SerializedName("scratchcard_status")
    var cardStatus: String?,
    @SerializedName("cashbackWon")
    val cashbackWon:String?,
    @SerializedName("topup_amount")
    val topupAmount:String?,
    @SerializedName("noOfDaysToExpire")
    val noOfDaysToExpire:String?,

    @SerializedName("scratching_date")
    val scratchingDate: String?,
    @SerializedName("etop_transaction_id")
    val etopTransactionId:String?,
    @SerializedName("scratching_status")
    val scratchingStatus:String?,
    @SerializedName("expiry_date")
    val expiryDate:String?,
    @SerializedName("cardValue")
    val runs: String?,
    @SerializedName("feature")
    val cardType: String?,
    @SerializedName("customer_msisdn")
    val customer_msisdn: String?
) : Parcelable {
    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Android runtime looks up by name
         * to rebuild instances.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<RewardScratchCardDetail> = object : Parcelable.Creator<RewardScratchCardDetail> {
            override fun createFromParcel(parcel: Parcel): RewardScratchCardDetail {
                return RewardScratchCardDetail(parcel)
            }

            override fun newArray(size: Int): Array<RewardScratchCardDetail?> {
                return arrayOfNulls(size)
            }

        }
    }

    /**
     * Each readString fills the next constructor parameter in order, and a null written by
     * writeString comes back as null, so nullable fields survive the round trip.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Any write added, removed or reordered here must be mirrored in the Parcel constructor, or
     * later values would land in the wrong properties.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(scratchcard_id)
        out.writeString(user_msisdn)
        out.writeString(upi_transaction_id)
        out.writeString(transactionalAmount)
        out.writeString(cardIssueDate)

        out.writeString(cardStatus)
        out.writeString(cashbackWon)
        out.writeString(topupAmount)
        out.writeString(noOfDaysToExpire)

        out.writeString(scratchingDate)
        out.writeString(etopTransactionId)
        out.writeString(scratchingStatus)
        out.writeString(expiryDate)
        out.writeString(runs)
        out.writeString(cardType)
        out.writeString(customer_msisdn)
    }


    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

}
