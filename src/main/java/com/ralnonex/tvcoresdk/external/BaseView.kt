package com.ralnonex.tvcoresdk.external

import android.content.Context
import android.os.Handler

import com.ralnonex.apisdk.data.TVApiError

/**
 * What every screen view gives the flow: API error handling, its context, its main Handler and
 * moving to the next step.
 */
interface BaseView {
    fun onAPIErrors(apiError: TVApiError)

    val viewContext: Context?

    val fragmentMainHandler: Handler

    fun moveToNextStep()
}
