/*
 * Wraps one optional scratch card so it can be parcelled, writing an int presence flag before the
 * card's own fields.
 */
package com.norlanex.smartret.model.rewards

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class RewardsData(

    val details: RewardScratchCardDetail?

) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RewardsData> = object : Parcelable.Creator<RewardsData> {
            override fun createFromParcel(parcel: Parcel): RewardsData {
                return RewardsData(parcel)
            }

            override fun newArray(size: Int): Array<RewardsData?> {
                return arrayOfNulls(size)
            }

        }
    }

    /**
     * The flag is read first: 0 yields null and reads nothing more, any other value hands the rest
     * to the card's CREATOR.
     */
    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null
        else RewardScratchCardDetail.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (details == null) {
            out.writeInt(0)
        } else {
            // This 1 is what the constructor tests against 0; the card's sixteen strings follow
            // directly after it.
            out.writeInt(1)
            details.writeToParcel(out, flags)
        }
    }


    override fun describeContents(): Int {
        return 0
    }

}
