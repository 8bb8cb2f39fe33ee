/*
 * Gson-mapped response for a recharge offer lookup, carrying segmented best offers, fallback
 * default offers, an optional single apop offer and customer details. Every class here is
 * Serializable, so the whole response can travel in a Bundle or Intent. Each nested offer type
 * replaces its data-class equality with one based only on the parsed MRP value.
 */
package com.norlanex.recharge.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.utils.parseIntSafe
import java.io.Serializable

@Keep
class RechargeBestOffer (

    @SerializedName("segmented_offer")
    var bestOffers: List<BestOffer> = emptyList(),

    @SerializedName("default_Offers")
    var defaultOffers: List<DefaultOffer> = emptyList(),

    @SerializedName("customer_circle")
    var customerCircle: String = "",

    @SerializedName("subs_name")
    var subscriberName: String = "",

    @SerializedName("mrp_mapping")
    var mrpMapping: String? = "",

    @SerializedName("mvaEnable")
    var mvaEnable: Boolean = false,


    @SerializedName("apop_offer")
    var apopOffers: BestOffer? = null,

    @SerializedName("customerType")
    var customerType: String = "") : BaseResponseModel(), Serializable {

    @Keep
    data class BestOffer(

        @SerializedName("offer_text")
        var offer_text: String = "",

        @SerializedName("offer_category")
        var offer_category: String = "",

        @SerializedName("offer_priority")
        var offer_priority: String = "",

        @SerializedName("commission")
        var commission: String = "",

        @SerializedName("commission_category")
        var commission_category: String = "",

        @SerializedName("short_message")
        var shortMessage: String = "",

        @SerializedName("validity")
        var validity: String = "",

        @SerializedName("mrp")
        var MRP: String = "",


        @SerializedName("voiceLine")
        var voiceLine: String? = "",

        @SerializedName("smsLine")
        var smsLine: String? = "",

        @SerializedName("dataLine")
        var dataLine: String? = "",

        @SerializedName("promotionTitle")
        var promotionTitle: String? = "",

        @SerializedName("talktimeLine")
        var talktimeLine: String? = "",

        var serviceValidity: String? = "",

        @SerializedName("offerType")
        var offerType: String = "",

        var isChecked: Boolean = false
    ) : Serializable {
        // Offers are equal when their MRP values parse to the same number
        override fun equals(other: Any?): Boolean {
            // Identity short-circuits before any parsing is done.
            if (this === other) return true
            // An exact class match rejects null and any subclass, so equality stays symmetric.
            if (javaClass != other?.javaClass) return false

            // This smart cast is safe because the class check above has already passed.
            other as BestOffer

            // Only the price counts. Two offers with MRP "199" but different offer_text or
            // validity are equal, so a set or distinct() keeps just one of them.
            if (MRP.parseIntSafe() != other.MRP.parseIntSafe()) return false

            return true
        }

        /**
         * The hash is built from the same parsed MRP value as equals, so equal offers always land
         * in the same hash bucket.
         */
        override fun hashCode(): Int {
            return MRP.parseIntSafe().hashCode()
        }
    }

    /**
     * DefaultOffer uses the same price-only equality as BestOffer, keyed on mrp.
     */
    @Keep
    data class DefaultOffer(
        @SerializedName("mrp")
        var mrp: String = "",

        @SerializedName("commission")
        var commission: String = "",

        @SerializedName("priority")
        var priority: String = "",

        @SerializedName("product_category")
        var productCategory: String = "",

        @SerializedName("product_summary")
        var productShortDesc: String = "",

        @SerializedName("voiceLine")
        var voiceLine: String? = "",

        @SerializedName("smsLine")
        var smsLine: String? = "",

        @SerializedName("dataLine")
        var dataLine: String? = "",

        @SerializedName("promotionTitle")
        var promotionTitle: String? = "",

        @SerializedName("talktimeLine")
        var talktimeLine: String? = "",

        @SerializedName("validity")
        var validity: String = "",

        @SerializedName("product_desc")
        var productLongDesc: String = ""
    ) : Serializable {
        // Offers are equal when their MRP values parse to the same number
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as DefaultOffer

            // Category, descriptions and commission are ignored, so defaults with equal parsed mrp
            // are duplicates.
            if (mrp.parseIntSafe() != other.mrp.parseIntSafe()) return false

            return true
        }

        /**
         * This stays consistent with equals because both methods use mrp.parseIntSafe().
         */
        override fun hashCode(): Int {
            return mrp.parseIntSafe().hashCode()
        }
    }
}
