/*
 * Publishes a config response: a null model posts nothing, and exception code "1000" sends the
 * model to appConfig as AppConfigData.
 */
package com.norlanex.rv.ui.authentication.viewmodel

import com.norlanex.core.model.AppConfigData
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.rv.R

internal suspend fun ViewModelRVMsisdnAuthentication.handleResponse(model: BaseResponseModel?){ model?.let { when{ model.exceptionCode.equals("1000") -> { appConfig.postValue(model as AppConfigData) }
    else -> { model.exceptionCode = cposConfigErrorCode
        model.exceptionMsg = getApplication<android.app.Application>().getString(R.string.message_something_went_wrong)
        getResponseLiveData().postValue(model) } } } }
