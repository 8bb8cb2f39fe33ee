/*
 * Holds one app transaction record that Gson fills from JSON and that Android can pass between
 * components as a Parcelable. Some JSON keys differ from the property names; for example
 * "txnNumber" fills txnId and "RETAILER_MSISDN" fills retailerMsisdn. writeToParcel and the nested
 * creator must handle the same ten strings in the same order.
 */
package com.norlanex.smartret.ui.home.vtopup.transaction.apptransaction.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.norlanex.core.model.BaseResponseModel

@Keep
data class AppTransactionData(@Expose
                              @SerializedName("custMsisdn")
                              var custMsisdn: String? = null,
                              @Expose
                              @SerializedName("RETAILER_MSISDN")
                              val retailerMsisdn: String? = null,
                              @Expose
                              @SerializedName("txnDate")
                              val txnDate: String? = null,
                              @Expose
                              @SerializedName("txnType")
                              val txnType: String? = null,
                              @Expose
                              @SerializedName("amount")
                              val amount: String? = null,
                              @Expose
                              @SerializedName("message")
                              val message: String? = null,
                              @Expose
                              @SerializedName("txnNumber")
                              val txnId: String? = null,
                              @Expose
                              @SerializedName("productCategory")
                              val productCategory: String? = null,
                              @Expose
                              @SerializedName("isEligibleForWRR")
                              var isEligibleForWRR: String? = null,
                              @Expose
                              @SerializedName("newEnterMsisdn")
                              var newEnterMsisdn: String? = null) : BaseResponseModel(), Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppTransactionData> = AppTransactionDataCreator()
    }

    // Writes the ten properties in constructor order. createFromParcel reads them back by
    // position, so adding, removing or reordering a field must change both places or values land
    // in the wrong properties. Null strings are written as null and read back as null.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(custMsisdn)
        out.writeString(retailerMsisdn)
        out.writeString(txnDate)
        out.writeString(txnType)
        out.writeString(amount)
        out.writeString(message)
        out.writeString(txnId)
        out.writeString(productCategory)
        out.writeString(isEligibleForWRR)
        out.writeString(newEnterMsisdn)
    }

    // Returns 0 because the parcel holds only strings and no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    class AppTransactionDataCreator : Parcelable.Creator<AppTransactionData> {
        override fun createFromParcel(parcel: Parcel): AppTransactionData {
            // Each readString call fills the next constructor parameter, matching the order used
            // in writeToParcel.
            return AppTransactionData(parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())

        }

        override fun newArray(size: Int): Array<AppTransactionData?> {
            // Creates an empty array of the requested size for the Parcelable framework to fill.
            return arrayOfNulls(size)
        }
    }
}
