/*
 * Holds two permission strings in a response that extends BaseResponseModel.
 */
package com.norlanex.common.view.model

import androidx.annotation.Keep
import com.norlanex.core.model.BaseResponseModel

@Keep
data class SyncEntityDetailsModel(val posPermission: String, val sbaPermission: String) :
    BaseResponseModel()
