/*
 * Immutable record of nine strings describing the login user, retailer, customer, channel and
 * type.
 */
package com.norlanex.activation.ui.mnpeligibility

import androidx.annotation.Keep

/**
 * Keep stops minification from removing or renaming this class and its fields.
 */
@Keep
data class MNPEligibilityDataModel(
	val loginNumber: String,
	val loginName: String,
	val loginRole: String,
	val retailerNumber: String,
	val loginCircle: String,
	val customerNumber: String,
	val customerCircle: String,
	val channel: String,
	val type: String
)
