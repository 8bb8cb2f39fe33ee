package com.norlanex.simexmodule.storyboard

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import com.norlanex.core.utils.ErrorMessageResolver

/**
 * Base of the SIM exchange view models: the application they run in and the text of an adapter's
 * exception code.
 */
abstract class BaseSimexViewModel(application: Application) : AndroidViewModel(application) {

    fun resolveMessage(code: String?, context: Context?): String =
        ErrorMessageResolver.getErrorMessage(code, context)
}
