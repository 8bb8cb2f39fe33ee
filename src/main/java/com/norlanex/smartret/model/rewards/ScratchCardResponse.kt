/*
 * Holds two nullable fields, TXNID and EXTTXNNUMBER, both defaulting to null, on top of
 * BaseResponseModel.
 */
package com.norlanex.smartret.model.rewards

import androidx.annotation.Keep

import com.norlanex.core.model.BaseResponseModel

@Keep
data class ScratchCardResponse(val TXNID: String? = null,
                               val EXTTXNNUMBER: String? = null) : BaseResponseModel()
