/*
 * Carries one call's outcome: either an AIHvTsResponse or an AIError.
 */
package com.ai.data.models

sealed class AIResult {
    class Success(val response: AIHvTsResponse) : AIResult()
    class Failure(val error: AIError) : AIResult()
}
