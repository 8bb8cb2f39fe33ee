/*
 * Models a recharge response that Gson splits into two lists of AppTransactionData, one under
 * "SuccessRecharge" and one under "FailedRecharge".
 */
package com.norlanex.smartret.ui.home.vtopup.transaction.apptransaction.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.norlanex.core.model.BaseResponseModel

@Keep
data class AppTransactionResponse(@Expose
                                  @SerializedName("SuccessRecharge")
                                  val listSuccess: List<AppTransactionData>,
                                  @Expose
                                  @SerializedName("FailedRecharge")
                                  val listFailure: List<AppTransactionData>) : BaseResponseModel()
