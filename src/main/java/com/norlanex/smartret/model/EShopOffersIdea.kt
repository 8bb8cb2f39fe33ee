/*
 * Has the same shape as EShopOffers but for a second offers response. EShopOffersIdea wraps an
 * Offers object whose eight category lists hold BestOffer entries, all Serializable. This response
 * has a web_exclusive category and has no roaming_pack or bonus_card.
 */
package com.norlanex.smartret.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.norlanex.core.model.BaseResponseModel
import java.io.Serializable

@Keep
class EShopOffersIdea (@field:SerializedName("offers")
                       var offers: Offers) : BaseResponseModel(), Serializable{

    /**
     * JSON keys map to differently named properties, for example all_rounder to appRounderPack and
     * unlimited to unLimitedPack.
     */
    class Offers (@field:SerializedName("web_exclusive")
                  var webExclusivePack :List<BestOffer>,
                  @field:SerializedName("all_rounder")
                  var appRounderPack:List<BestOffer>,
                  @field:SerializedName("internet")
                  var internetPack:List<BestOffer>,
                  @field:SerializedName("first_recharge")
                  var firstRechargePack:List<BestOffer>,
                  @field:SerializedName("unlimited")
                  var unLimitedPack:List<BestOffer>,
                  @field:SerializedName("sms")
                  var smsPack:List<BestOffer>,
                  @field:SerializedName("plan_voucher")
                  var planVoucherPack:List<BestOffer>,
                  @field:SerializedName("talktime")
                  var talktimePack:List<BestOffer>) :Serializable{


        /**
         * Unlike the BestOffer in EShopOffers, this one has no talktime or network fields and no
         * isTextExpanded flag. serviceValidity is its only nullable field.
         */
        @Keep
        data class BestOffer(@field:SerializedName("benifits")
                             var benifits: String,
                             @field:SerializedName("mrp")
                             var mrp: String,
                             @field:SerializedName("validity")
                             var validity: String,
                             @field:SerializedName("serviceValidity")
                             var serviceValidity: String?,
                             @field:SerializedName("type")
                             var type: String): Serializable {

        }
    }
}
