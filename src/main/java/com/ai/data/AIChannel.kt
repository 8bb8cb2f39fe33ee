/*
 * Two channels an AI call can belong to: customer or agent.
 */
package com.ai.data

enum class AIChannel {
    CUSTOMER, AGENT
}
