package com.norlanex.razorpay.ui.intent

/**
 * Asks the view model to create an order: the retailer number, the logged-in user's number and
 * the C2C transaction id, sent as retailerMsisdn, sbaMsisdn and c2cTrxId.
 */
class PaymentRetryIntent(trxnId: String, userMsisdn: String, appTrxId: String) : PaymentEvent() {
    val retailerMsisdn = trxnId
    val sbaMsisdn = userMsisdn
    val c2cTrxId = appTrxId
}
