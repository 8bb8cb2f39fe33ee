/*
 * Four journey states of the AI API calls: none, started, in progress, ended.
 */
package com.ai.data

enum class AIApiStatus {
    NONE, STARTED, IN_PROGRESS, ENDED
}
