/*
 * Lists the states the recharge status screen can render: a successful BaseResponseModel, an error
 * message to show, or a loading flag turned on or off.
 */
package com.norlanex.recharge.ui.rechargestatus

import com.norlanex.core.base.mvibase.ViewState
import com.norlanex.core.model.BaseResponseModel

sealed class RechargeStatusViewState : ViewState {
    data class Success(val baseResponseModel: BaseResponseModel) : RechargeStatusViewState()
    data class ShowErrorMessage(val errorMessage: String) : RechargeStatusViewState()
    data class Loading(val isLoading: Boolean) : RechargeStatusViewState()

}
