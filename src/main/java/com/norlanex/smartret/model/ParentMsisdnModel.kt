package com.norlanex.smartret.model

import androidx.annotation.Keep

/**
 * The help contacts of a retailer (distributor, helpline and the others the server names), built
 * by HelpAndSupportJsonDeserializer from SalesServiceAdapterNew/getParentMsisdn.
 */
@Keep
class ParentMsisdnModel {
    var helpSupporterList: List<HelpSupporterModel> = emptyList()
    var parentMsisdn: String? = null
    var helpLineNumber: String? = null
    var autoRead: Boolean = false
    var success: Boolean? = null
    var exceptionCode: String? = null
    var exceptionMsg: String? = null
}
