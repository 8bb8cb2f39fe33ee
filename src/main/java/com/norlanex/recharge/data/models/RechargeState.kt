/*
 * Keeps the state of one recharge flow in a process-wide singleton: the number, operator, circle,
 * amount, offers, PIN and server responses. getInstance creates the object lazily, and
 * clearInstance discards it so the next flow starts with every field reset.
 */
package com.norlanex.recharge.data.models

class RechargeState {

    var msisdn: String? = null

    var operator: String? = null

    var circle: String? = null

    var rechargeAmount: Double = 0.toDouble()

    var offerCode: String? = null

    var applied: Boolean = false

    var bestOffer: RechargeBestOffer? = null

    var eShopOffers: RechargeEShopOffers? = null

    var planOffer: RechargeBestOffer.BestOffer? = null

    var altOffer: RechargeBestOffer.BestOffer? = null

    var offerList: List<RechargeBestOffer.BestOffer>? = null

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, so check
     * hasSelectedOffer first.
     */
    lateinit var selectedOffer: RechargeBestOffer.BestOffer

    var lastOffer: RechargeBestOffer.BestOffer? = null

    var previousOffer: RechargeBestOffer.BestOffer? = null

    var balance: Double = 0.toDouble()

    var message: String = ""

    var rechargeNote: String = ""

    /**
     * The same rule holds for mpin and mainRechargeResponse: each must be assigned before it is
     * read, and this class offers no isInitialized check for them.
     */
    lateinit var mpin: String

    lateinit var mainRechargeResponse: RechargeResponseModel

    var rechargeResponse: RechargeResponseModel? = null
    var secondaryResponse: RechargeResponseModel? = null

    var transactionId: String? = null

    var reference: String? = null

    /**
     * This method is used to check current selecetd oofer is initialized or not
     *
     * @return true if current offer is initalized.
     */
    fun hasSelectedOffer(): Boolean =    ::selectedOffer.isInitialized
    companion object {

        @Volatile
        private var instance: RechargeState? = null

        /**
         * The null check and the creation run under one lock, so concurrent first calls cannot
         * build two instances.
         */
        @Synchronized
        fun getInstance(): RechargeState {
            if (instance == null) {
                instance = RechargeState()
            }

            return instance!!
        }

        /**
         * Callers that already hold the old object keep it, while the next getInstance returns a
         * fresh RechargeState.
         */
        fun clearInstance() {
            instance = null
        }
    }
}
