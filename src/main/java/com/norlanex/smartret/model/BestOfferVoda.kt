/*
 * Models a Gson-parsed offer response with segmented, default and APOP offers alongside customer
 * circle, validity, name and type, and is Serializable so it can be passed whole. Both nested
 * offer types override the generated data-class equality so that identity rests only on the
 * integer parsed from their MRP string. As a result, hash sets, maps and distinct() collapse
 * offers that share a price, while toString still shows every field.
 */
package com.norlanex.smartret.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.norlanex.common.view.model.CustServiceValidityModel
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.utils.CommonUtils

import java.io.Serializable

@Keep
class BestOfferVoda(
    @SerializedName("segmented_offer")
    var bestOffers: MutableList<BestOffer>,
    @SerializedName("default_Offers")
    var defaultOffers: MutableList<DefaultOffer>,
    @SerializedName("validity")
    var serviceValidity: CustServiceValidityModel,
    @SerializedName("customer_circle")
    var customerCircle: String,
    @SerializedName("subs_name")
    var subscriberName: String,
    @SerializedName("mrp_mapping")
    var mrpMapping: String,
    @SerializedName("mvaEnable")
    var mvaEnable: Boolean,
    @SerializedName("apop_offer")
    var apopOffers: BestOffer,
    @SerializedName("customerType")
    var customerType: String,

) : BaseResponseModel(), Serializable {

    /**
     * isChecked has no SerializedName annotation, so Gson maps it under its own property name.
     */
    @Keep
    data class BestOffer(
        @SerializedName("offer_text")
        var offer_text: String,
        @SerializedName("offer_category")
        var offer_category: String,
        @SerializedName("offer_priority")
        var offer_priority: String,
        @SerializedName("commission")
        var commission: String,
        @SerializedName("commission_category")
        var commission_category: String,
        @SerializedName("short_message")
        var shortMessage: String,
        @SerializedName("validity")
        var validity: String,
        @SerializedName("mrp")
        var MRP: String,
        @SerializedName("offerType")
        var offerType: String,

        var isChecked: Boolean
    ) : Serializable {


        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // An exact class match rather than an is-check means only two BestOffer instances can
            // ever be equal.
            if (javaClass != other?.javaClass) return false

            other as BestOffer

            // Equality holds when parseIntSafe gives the same value for both MRP strings. Text,
            // category, commission, validity and isChecked are ignored, so a checked and an
            // unchecked offer at one price compare equal.
            if (CommonUtils.parseIntSafe(MRP) != CommonUtils.parseIntSafe(other.MRP)) return false

            return true
        }

        /**
         * Hashes the same parsed MRP that equals compares, which keeps equal offers in one bucket
         * as HashSet and HashMap require.
         */
        override fun hashCode(): Int {
            return CommonUtils.parseIntSafe(MRP).hashCode()
        }

        /**
         * Prints every property, including isChecked, so two offers that are equal can still print
         * differently.
         */
        override fun toString(): String {
            return "BestOffer(offer_text=$offer_text," +
                    " offer_category=$offer_category," +
                    " offer_priority=$offer_priority," +
                    " commission=$commission," +
                    " commission_category=$commission_category," +
                    " shortMessage=$shortMessage," +
                    " validity=$validity," +
                    " MRP=$MRP," +
                    " offerType=$offerType," +
                    " isChecked=$isChecked)"
        }
    }


    /**
     * Parsed from the default_Offers array. Gson can leave these non-null String properties null
     * when a key is absent, because it does not go through Kotlin's null checks.
     */
    @Keep
    data class DefaultOffer(

        @SerializedName("mrp")
        var mrp: String,

        @SerializedName("commission")
        var commission: String,

        @SerializedName("priority")
        var priority: String,

        @SerializedName("product_category")
        var productCategory: String,

        @SerializedName("product_summary")
        var productShortDesc: String,

        @SerializedName("product_desc")
        var productLongDesc: String


    ) : Serializable {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as DefaultOffer

            // As in BestOffer, only the parsed mrp decides equality. Commission, priority,
            // category and both descriptions are ignored.
            if (CommonUtils.parseIntSafe(mrp) != CommonUtils.parseIntSafe(other.mrp)) return false

            return true
        }

        /**
         * Hashes the parsed mrp alone, so it stays consistent with equals.
         */
        override fun hashCode(): Int {
            return CommonUtils.parseIntSafe(mrp).hashCode()
        }


        override fun toString(): String {
            return "DefaultOffer(mrp=$mrp," +
                    " commission=$commission," +
                    " priority=$priority," +
                    " productCategory=$productCategory," +
                    " productShortDesc=$productShortDesc," +
                    " productLongDesc=$productLongDesc)"
        }
    }
}
