package com.norlanex.smartret.util

import android.app.Activity
import com.norlanex.core.listener.ConfirmListener
import org.json.JSONObject

/**
 * Offers the retailer a better pack in place of a typed recharge amount. The offer data is a JSON
 * object keyed by amount, each entry {"amount", "offerName", "offerCategory"}; an amount with no
 * entry (or data that isn't such an object) gets the amount "-1": no replacement.
 */
class RechargeOrchestrator {

    class OfferUpdate(val amount: String, val offerName: String, val offerCategory: String)

    interface RechargeCallback {
        fun onConfirm()
        fun onCancel()
    }

    fun updateOfferData(mobileNumber: String, offerData: String, amount: String): OfferUpdate {
        val offer = try {
            JSONObject(offerData).optJSONObject(amount)
        } catch (notJson: Exception) {
            null
        } ?: return OfferUpdate("-1", "", "")
        return OfferUpdate(offer.optString("amount", "-1"), offer.optString("offerName"), offer.optString("offerCategory"))
    }

    /** Asks whether to take the named offer instead; the answer goes to the callback. */
    fun runOfferUpdate(activity: Activity, offerName: String, offerCategory: String, callback: RechargeCallback) {
        AppPermissionUtils.showConfirmDialog(activity, "$offerName ($offerCategory)?", object : ConfirmListener {
            override fun onConfirm() = callback.onConfirm()
            override fun onCancel() = callback.onCancel()
        })
    }
}
