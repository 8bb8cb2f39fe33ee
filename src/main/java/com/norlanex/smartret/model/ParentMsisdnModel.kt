package com.norlanex.smartret.model

import androidx.annotation.Keep
import com.norlanex.core.model.BaseResponseModel

/**
 * The help contacts of a retailer (distributor, helpline and the others the server names), built
 * by HelpAndSupportJsonDeserializer from SalesServiceAdapterNew/getParentMsisdn.
 */
@Keep
class ParentMsisdnModel : BaseResponseModel() {
    var helpSupporterList: List<HelpSupporterModel> = emptyList()
    var parentMsisdn: String? = null
    var helpLineNumber: String? = null
}
