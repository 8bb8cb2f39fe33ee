/*
 * Holds a Gson-mapped response that groups recharge offers into named categories, each a nullable
 * list of BestOffer. The JSON keys come from the SerializedName annotations. The outer class
 * extends BaseResponseModel, and it and its nested classes implement Serializable. BestOffer
 * equality and hashing look only at the price parsed from mrp, so collections treat two offers
 * with the same price as one item.
 */
package com.norlanex.recharge.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.utils.CommonUtils
import java.io.Serializable

@Keep
class RechargeEShopOffers(@SerializedName("offers")
                          var offers: Offers? = null): BaseResponseModel(), Serializable {

    /**
     * Each category list stays null when its key is absent from the JSON, so callers must
     * null-check before iterating.
     */
    class Offers : Serializable {
        @SerializedName("plan_voucher")
        var planVoucher: List<BestOffer>? = null

        @SerializedName("internet")
        var internet: List<BestOffer>? = null

        @SerializedName("all_rounder")
        var allRounder: List<BestOffer>? = null

        @SerializedName("sms")
        var sms: List<BestOffer>? = null

        @SerializedName("unlimited")
        var unlimited: List<BestOffer>? = null

        @SerializedName("first_recharge")
        var firstRecharge: List<BestOffer>? = null

        @SerializedName("talktime")
        var talktime: List<BestOffer>? = null

        @SerializedName("others")
        var others: List<BestOffer>? = null

        @Keep
        data class BestOffer (

            @SerializedName("benifits")
            var benifits: String = "",

            @SerializedName("mrp")
            var mrp: String = "",

            @SerializedName("validity")
            var validity: String = "",

            @SerializedName("talktime")
            var talktime: String = "",

            @SerializedName("network")
            var network: String = "",

            @SerializedName("serviceValidity")
            var serviceValidity: String?="",

            @SerializedName("voiceLine")
            var voiceLine: String?="",

            @SerializedName("smsLine")
            var smsLine: String?="",

            @SerializedName("dataLine")
            var dataLine: String?="",

            @SerializedName("promotionTitle")
            var promotionTitle: String?="",

            @SerializedName("talktimeLine")
            var talktimeLine: String?="",

            @SerializedName("type")
            var type: String = "",
        ): Serializable {

            /**
             * This is declared in the class body rather than the constructor, so copy() and the
             * generated component functions do not carry it over, and it never affects equality.
             */
            @SerializedName("isTextExpanded")
            var isTextExpanded: Boolean = false

            /**
             * Equality ignores every field except mrp, after CommonUtils.parseIntSafe converts it.
             * For example, two offers with mrp "199" are equal even if their benefits or validity
             * differ, so distinct() or a set keeps only one of them.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false

                other as BestOffer

                return CommonUtils.parseIntSafe(mrp) == CommonUtils.parseIntSafe(other.mrp)
            }

            /**
             * This is derived from the same parsed mrp as equals, so equal offers always share a
             * hash code.
             */
            override fun hashCode(): Int {
                return CommonUtils.parseIntSafe(mrp).hashCode()
            }
        }
    }
}
