package com.norlanex.recharge.ui.planselectionstep1.state

/**
 * The roaming packs asked for: destination country, brand and the customer's circle.
 */
data class ProductDetailsModel(val country: String, val brandName: String, val customerCircle: String)
