/*
 * Holds an error's code, message and optional originating request; @Keep prevents removal by
 * shrinking.
 */
package com.ai.data.models

import androidx.annotation.Keep

@Keep
data class AIError(val responseCode: String?, val msg: String?, val aiRequestData: AIRequestData? = null)
