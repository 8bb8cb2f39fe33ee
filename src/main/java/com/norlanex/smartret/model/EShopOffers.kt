/*
 * Models an offers response in which Gson maps each JSON category key, such as roaming_pack or
 * talktime, to a list of plan entries. EShopOffers wraps one Offers object, which holds nine
 * category lists of BestOffer. Every level is Serializable, so the whole tree can be passed as one
 * value.
 */
package com.norlanex.smartret.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.norlanex.core.model.BaseResponseModel
import java.io.Serializable

@Keep
class EShopOffers (@field:SerializedName("offers")
                   var offers: Offers) : BaseResponseModel(), Serializable{

    /**
     * Several property names differ from their JSON keys. For example, internet feeds internetPack
     * and first_recharge feeds firstRecharge, so the annotation values are what must match the
     * response.
     */
    class Offers (@field:SerializedName("roaming_pack")
                  var roamingPack:List<BestOffer>,
                  @field:SerializedName("bonus_card")
                  var bonusCard:List<BestOffer>,
                  @field:SerializedName("plan_voucher")
                  var plan_voucher:List<BestOffer>,
                  @field:SerializedName("internet")
                  var internetPack:List<BestOffer>,
                  @field:SerializedName("all_rounder")
                  var all_rounder:List<BestOffer>,
                  @field:SerializedName("sms")
                  var sms:List<BestOffer>,
                  @field:SerializedName("unlimited")
                  var unlimited:List<BestOffer>,
                  @field:SerializedName("first_recharge")
                  var firstRecharge:List<BestOffer>,
                  @field:SerializedName("talktime")
                  var talktimePack:List<BestOffer>) :Serializable{


        @Keep
        data class BestOffer(@field:SerializedName("benifits")
                             var benifits: String,
                             @field:SerializedName("mrp")
                             var mrp: String,
                             @field:SerializedName("validity")
                             var validity: String,
                             @field:SerializedName("talktime")
                             var talktime: String,
                             @field:SerializedName("network")
                             var network: String,
                             @field:SerializedName("serviceValidity")
                             var serviceValidity: String?,
                             @field:SerializedName("type")
                             var type: String) : Serializable {
            /**
             * Declared in the body rather than the constructor, so it defaults to false and is
             * left out of the data class equals, hashCode, toString and copy. Two offers that
             * differ only in this flag compare equal.
             */
            @SerializedName("isTextExpanded")
            var isTextExpanded: Boolean = false

        }
    }
}
