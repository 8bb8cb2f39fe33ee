package com.norlanex.activation.reservenum

import com.norlanex.activation.ui.common.mobileconnection.choiceNumber.Category

/** The circle's number categories, or the message why they are missing. */
sealed class CategoryDataResult {
    data class Success(val value: Category) : CategoryDataResult()
    data class Error(val value: String) : CategoryDataResult()
}
